package unnamed;

import java.io.IOException;
import java.io.OutputStream;

import kotlin.jvm.internal.Ref;

/** Writes PCM bytes to out and adds their count to byteCount. */
public final class WriterWrapper {
    public final OutputStream out;
    public final Ref.LongRef byteCount;

    public WriterWrapper(OutputStream out, Ref.LongRef byteCount, byte kind) {
        this.out = out;
        this.byteCount = byteCount;
    }

    public void write(byte[] buffer, int length) throws IOException {
        out.write(buffer, 0, length);
        byteCount.element += length;
    }
}
