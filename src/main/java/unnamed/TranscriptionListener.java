package unnamed;

import java.util.concurrent.CountDownLatch;

/** Takes a cloud transcription's answer: the text, or the flag for an answer without text; then opens the latch. */
public final class TranscriptionListener {
    public final ObjectHolder text;
    public final FlagHolder completedEmpty;
    public final CountDownLatch latch;
    public final byte kind;

    public TranscriptionListener(ObjectHolder text, FlagHolder completedEmpty, CountDownLatch latch, byte kind) {
        this.text = text;
        this.completedEmpty = completedEmpty;
        this.latch = latch;
        this.kind = kind;
    }
}
