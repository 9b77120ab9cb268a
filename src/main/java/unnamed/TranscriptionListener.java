package unnamed;

import java.util.concurrent.CountDownLatch;

import kotlin.jvm.internal.Ref;

/** Takes a cloud transcription's answer: the text, the flag for an answer without text, or the error; then opens the latch. */
public final class TranscriptionListener {
    public final Ref.ObjectRef text;
    public final Ref.BooleanRef completedEmpty;
    public final CountDownLatch latch;
    public final byte kind;
    public volatile String error;

    public TranscriptionListener(Ref.ObjectRef text, Ref.BooleanRef completedEmpty, CountDownLatch latch, byte kind) {
        this.text = text;
        this.completedEmpty = completedEmpty;
        this.latch = latch;
        this.kind = kind;
    }
}
