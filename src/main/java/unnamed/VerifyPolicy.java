package unnamed;

/**
 * How EditCommitter checks a write by reading the field back.
 */
public final class VerifyPolicy {
}
