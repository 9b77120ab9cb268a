package unnamed;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.IOException;

import kotlin.jvm.functions.Function0;

/**
 * Download, checksum and install steps for catalogue models: resumable HTTP download, sha256
 * check, tar.bz2 extraction and atomic replacement of an install directory.
 */
public final class ModelDownloader {
    public static final nj0 state = new nj0();

    private ModelDownloader() {
    }

    /** True for models that have no download source and must be copied onto the device. */
    public static boolean isSideloadOnly(ModelSpec spec) {
        throw new UnsupportedOperationException("unwritten");
    }

    public static File extractDir(Context context, ModelSpec spec) {
        throw new UnsupportedOperationException("unwritten");
    }

    public static File installTarget(Context context, ModelSpec spec) {
        throw new UnsupportedOperationException("unwritten");
    }

    /**
     * Downloads url into dest, resuming a partial file, until done or stopped says so; reports
     * states to listener and hands the streamed sha256 to onDigest.
     */
    public static void download(String url, File dest, Function0<Boolean> stopped, DownloadProgressListener listener,
                                ResultCallback onDigest) throws IOException {
        throw new UnsupportedOperationException("unwritten");
    }

    public static void log(String message) {
        Log.i("ModelDownloader", message);
    }

    /** Throws ChecksumMismatchException when file's sha256 is not sha256. */
    public static void verifyChecksum(File file, String sha256) throws IOException {
        throw new UnsupportedOperationException("unwritten");
    }

    /** Runs install to build target afresh, replacing the old target only when it succeeds. */
    public static void replaceAtomically(File target, Work install) throws IOException {
        throw new UnsupportedOperationException("unwritten");
    }

    public static void extractArchive(File archiveFile, File extractDir, File target, String archive) throws IOException {
        throw new UnsupportedOperationException("unwritten");
    }
}
