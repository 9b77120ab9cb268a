package unnamed;

/**
 * What a downloaded model is for. The declaration order matters: ModelDownloadWorker dispatches
 * on the ordinal (0 reloads the recogniser, 1 finishes the live session).
 */
public enum ModelKind {
    TRANSCRIPTION,
    STREAMING,
    LOCAL_CLEANUP,
    SILENCE_DETECTOR
}
