/*
 * Recorder lifecycle states; ActionRunnable runs its delayed step only in IDLE.
 */
package unnamed;

public enum RecorderState {
    IDLE,
    RECORDING,
    TRANSCRIBING
}
