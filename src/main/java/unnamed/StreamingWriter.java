package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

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
    public final int channelCount;
    public final boolean floatPcm;

    public StreamingWriter(int sampleRate, int channelCount, boolean floatPcm, WriterWrapper sink) {
        this.sink = sink;
        this.channelCount = Math.max(1, channelCount);
        this.floatPcm = floatPcm;
        this.framesPerSample = sampleRate / 16000.0;
        this.remainingFrames = this.framesPerSample;
        this.pendingBuffer = new byte[65536];
    }

    /** Appends one output sample (a mono value in -1..1) to pendingBuffer, flushing it when full. */
    public void emitSample(double value) throws IOException {
        int sample = (int) Math.round(Math.max(-1.0, Math.min(1.0, value)) * 32767.0);
        pendingBuffer[pendingCount++] = (byte) sample;
        pendingBuffer[pendingCount++] = (byte) (sample >> 8);
        if (pendingCount == pendingBuffer.length) {
            sink.write(pendingBuffer, pendingCount);
            pendingCount = 0;
        }
    }

    /** Reads the size bytes from the buffer's position as whole frames (little-endian). */
    public void write(ByteBuffer buffer, int size) throws IOException {
        ByteBuffer data = buffer.slice().order(ByteOrder.LITTLE_ENDIAN);
        int frameBytes = (floatPcm ? 4 : 2) * channelCount;
        int frames = Math.min(size, data.remaining()) / frameBytes;
        for (int frame = 0; frame < frames; frame++) {
            double mono = 0;
            for (int channel = 0; channel < channelCount; channel++) {
                mono += floatPcm ? data.getFloat() : data.getShort() / 32768.0;
            }
            mono /= channelCount;
            // One input frame may complete an output sample and start the next (downsampling by a
            // fraction) or complete several (upsampling).
            double weight = 1.0;
            while (weight > 1e-9) {
                double take = Math.min(weight, remainingFrames);
                accumulator += mono * take;
                remainingFrames -= take;
                weight -= take;
                if (remainingFrames <= 1e-9) {
                    emitSample(accumulator / framesPerSample);
                    accumulator = 0;
                    remainingFrames = framesPerSample;
                }
            }
        }
    }
}
