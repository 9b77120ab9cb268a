package unnamed;

import android.content.Context;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;

/** What every chunk of one file-transcription job shares: the call canceller, the cancel check and the context. */
public final class TranscriptionRuntime {
    public static final int SAMPLE_RATE = 16000;
    public final CallCanceller canceller;
    public final CancelledCheck cancelledCheck;
    public final Context context;

    public TranscriptionRuntime(CallCanceller canceller, CancelledCheck cancelledCheck, Context context) {
        this.canceller = canceller;
        this.cancelledCheck = cancelledCheck;
        this.context = context;
    }

    /**
     * Transcribes one chunk of the input with the on-device recogniser. The chunk's samples are
     * chunkFile's 16 kHz mono 16-bit PCM; without a chunk file they are read from inputFile.
     */
    public static String transcribeLocally(LocalModel model, File inputFile, File chunkFile) throws IOException {
        return model.engine.transcribe(readPcm(chunkFile != null ? chunkFile : inputFile), SAMPLE_RATE);
    }

    /** The samples (-1..1) of a 16-bit little-endian PCM file, or of a WAV file past its 44-byte header. */
    public static float[] readPcm(File file) throws IOException {
        byte[] bytes = Files.readAllBytes(file.toPath());
        int offset = bytes.length >= 44 && bytes[0] == 'R' && bytes[1] == 'I' && bytes[2] == 'F' && bytes[3] == 'F' ? 44 : 0;
        ByteBuffer buffer = ByteBuffer.wrap(bytes, offset, bytes.length - offset).order(ByteOrder.LITTLE_ENDIAN);
        float[] samples = new float[(bytes.length - offset) / 2];
        for (int i = 0; i < samples.length; i++) {
            samples[i] = buffer.getShort() / 32768f;
        }
        return samples;
    }

    /** Writes pcmFile (16 kHz mono 16-bit) as a WAV file, the form the cloud APIs take. */
    public static File writeWav(File pcmFile, File wavFile) throws IOException {
        int dataLength = (int) pcmFile.length();
        ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        header.put("RIFF".getBytes()).putInt(36 + dataLength).put("WAVEfmt ".getBytes()).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(SAMPLE_RATE).putInt(SAMPLE_RATE * 2)
                .putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(dataLength);
        try (OutputStream out = new BufferedOutputStream(new FileOutputStream(wavFile)); InputStream in = new FileInputStream(pcmFile)) {
            out.write(header.array());
            in.transferTo(out);
        }
        return wavFile;
    }
}
