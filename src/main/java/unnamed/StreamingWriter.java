package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Downmixes decoded PCM (16-bit or float, any channel count) to mono and resamples it to 16 kHz
 * 16-bit, averaging framesPerSample input frames per output sample, into sink.
 */
public final class StreamingWriter {
    public final WriterWrapper sink;
    /** Input frames per output sample. */
    public double framesPerSample;
    /** Input frames still needed to complete the current output sample. */
    public double remainingFrames;
    /** Sum of the mono values gathered for the current output sample. */
    public double accumulator;
    public byte[] pendingBuffer;
    public int pendingCount;

    public StreamingWriter(int sampleRate, int channelCount, boolean floatPcm, WriterWrapper sink) {
        throw new UnsupportedOperationException("unwritten");
    }

    /** Appends one output sample (a mono value in -1..1) to pendingBuffer, flushing it when full. */
    public void emitSample(double value) throws IOException {
        throw new UnsupportedOperationException("unwritten");
    }

    public void write(ByteBuffer buffer, int size) throws IOException {
        throw new UnsupportedOperationException("unwritten");
    }
}
