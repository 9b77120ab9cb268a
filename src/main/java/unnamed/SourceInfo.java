package unnamed;

/**
 * Source and model metadata of a dictation, stored with its history row.
 */
public final class SourceInfo {
}
