/*
 * Five outcomes of a copy: four completion variants and one failure.
 */
package unnamed;

public enum CopyStatus {
    DONE,
    DONE_COPIED,
    DONE_CLEANUP_FAILED,
    DONE_CLEANUP_PARTIAL,
    FAILED
}
