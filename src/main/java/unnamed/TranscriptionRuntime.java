package unnamed;

import android.content.Context;

import java.io.File;

/** What every chunk of one file-transcription job shares: the call canceller, the cancel check and the context. */
public final class TranscriptionRuntime {
    public final CallCanceller canceller;
    public final CancelledCheck cancelledCheck;
    public final Context context;

    public TranscriptionRuntime(CallCanceller canceller, CancelledCheck cancelledCheck, Context context) {
        this.canceller = canceller;
        this.cancelledCheck = cancelledCheck;
        this.context = context;
    }

    /** Transcribes one chunk of the input with the on-device recogniser. */
    public static String transcribeLocally(LocalModel model, File inputFile, File chunkFile) {
        throw new UnsupportedOperationException("unwritten");
    }
}
