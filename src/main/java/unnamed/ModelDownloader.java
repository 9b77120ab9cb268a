package unnamed;

import android.content.Context;
import android.util.Log;

import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveInputStream;
import org.apache.commons.compress.compressors.bzip2.BZip2CompressorInputStream;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function0;

/**
 * Download, checksum and install steps for catalogue models: resumable HTTP download, sha256
 * check, tar.bz2 extraction and atomic replacement of an install directory.
 */
public final class ModelDownloader {
    private ModelDownloader() {
    }

    /** True for models that have no download source and must be copied onto the device. */
    public static boolean isSideloadOnly(ModelSpec spec) {
        // Without a URL only plain archives have a source: the sherpa-onnx release of that name.
        return spec.downloadUrl == null && (spec.isLlm || spec.isSingleFile);
    }

    /** Where an archive is unpacked before it replaces the install directory. */
    public static File extractDir(Context context, ModelSpec spec) {
        return new File(new File(context.getFilesDir(), "models"), spec.archive + ".extracting");
    }

    /** The directory a model is installed in: files/models/ARCHIVE (a single file goes inside it). */
    public static File installTarget(Context context, ModelSpec spec) {
        return new File(new File(context.getFilesDir(), "models"), spec.archive);
    }

    /**
     * Downloads url into dest, resuming a partial file, until done or stopped says so; reports
     * states to listener and hands the streamed sha256 to onDigest.
     */
    public static void download(String url, File dest, Function0<Boolean> stopped, DownloadProgressListener listener,
                                ResultCallback onDigest) throws IOException {
        long existing = dest.isFile() ? dest.length() : 0L;
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(30000);
        connection.setReadTimeout(60000);
        if (existing > 0L) {
            connection.setRequestProperty("Range", "bytes=" + existing + "-");
        }
        try {
            int code = connection.getResponseCode();
            MessageDigest digest = sha256Digest();
            if (code == 416 && existing > 0L) {
                // The partial file already holds the whole body.
                log("already complete: " + dest.getName());
                hashFile(dest, digest);
                listener.onStateChanged(new DownloadingState(existing, existing));
                onDigest.invoke(hex(digest.digest()));
                return;
            }
            if (code != 200 && code != 206) {
                String message = "HTTP " + code + " for " + url;
                // A server error or throttling may pass; any other answer will not.
                if (code >= 500 || code == 408 || code == 429) {
                    throw new IOException(message);
                }
                throw new NonRetryableException(message);
            }
            boolean append = code == 206;
            if (append) {
                hashFile(dest, digest);
            } else {
                existing = 0L;
            }
            long length = connection.getContentLengthLong();
            long total = length < 0L ? -1L : existing + length;
            long done = existing;
            File parent = dest.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            try (InputStream input = connection.getInputStream(); OutputStream output = new FileOutputStream(dest, append)) {
                byte[] buffer = new byte[64 * 1024];
                int read;
                while ((read = input.read(buffer)) != -1) {
                    if (stopped.invoke()) {
                        throw new IOException("Download stopped");
                    }
                    output.write(buffer, 0, read);
                    digest.update(buffer, 0, read);
                    done += read;
                    listener.onStateChanged(new DownloadingState(done, total));
                }
            }
            if (total >= 0L && done < total) {
                throw new IOException("Download ended early: " + done + " of " + total + " bytes");
            }
            onDigest.invoke(hex(digest.digest()));
        } finally {
            connection.disconnect();
        }
    }

    public static void log(String message) {
        Log.i("ModelDownloader", message);
    }

    /** Throws ChecksumMismatchException when file's sha256 is not sha256. */
    public static void verifyChecksum(File file, String sha256) throws IOException {
        MessageDigest digest = sha256Digest();
        hashFile(file, digest);
        String actual = hex(digest.digest());
        if (!actual.equalsIgnoreCase(sha256)) {
            throw new ChecksumMismatchException("Checksum mismatch for " + file.getName() + ": expected " + sha256 + ", got " + actual);
        }
    }

    /** Runs install to build target afresh, replacing the old target only when it succeeds. */
    public static void replaceAtomically(File target, Work install) throws IOException {
        File backup = new File(target.getPath() + ".old");
        FilesKt.deleteRecursively(backup);
        if (target.exists() && !target.renameTo(backup)) {
            throw new IOException("Could not move aside " + target);
        }
        try {
            install.call();
        } catch (Throwable e) {
            FilesKt.deleteRecursively(target);
            if (backup.exists()) {
                backup.renameTo(target);
            }
            throw e;
        }
        FilesKt.deleteRecursively(backup);
    }

    public static void extractArchive(File archiveFile, File extractDir, File target, String archive) throws IOException {
        FilesKt.deleteRecursively(extractDir);
        if (!extractDir.mkdirs()) {
            throw new IOException("Could not create " + extractDir);
        }
        try {
            String root = extractDir.getCanonicalPath() + File.separator;
            try (TarArchiveInputStream tar = new TarArchiveInputStream(
                    new BZip2CompressorInputStream(new BufferedInputStream(new FileInputStream(archiveFile))))) {
                TarArchiveEntry entry;
                while ((entry = tar.getNextTarEntry()) != null) {
                    File out = new File(extractDir, entry.getName());
                    // An entry may not climb out of the extract directory.
                    if (!out.getCanonicalPath().startsWith(root)) {
                        throw new IOException("Archive entry outside the target: " + entry.getName());
                    }
                    if (entry.isDirectory()) {
                        out.mkdirs();
                        continue;
                    }
                    out.getParentFile().mkdirs();
                    try (OutputStream output = new FileOutputStream(out)) {
                        tar.transferTo(output);
                    }
                }
            }
            // Release archives hold one top-level directory named after the archive.
            File unpacked = new File(extractDir, archive);
            File source = unpacked.isDirectory() ? unpacked : extractDir;
            File parent = target.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            replaceAtomically(target, () -> {
                if (!source.renameTo(target)) {
                    throw new IllegalStateException("Could not move " + source + " to " + target);
                }
                return UnitValue.INSTANCE;
            });
        } finally {
            FilesKt.deleteRecursively(extractDir);
        }
    }

    private static MessageDigest sha256Digest() {
        try {
            return MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void hashFile(File file, MessageDigest digest) throws IOException {
        try (InputStream input = new FileInputStream(file)) {
            byte[] buffer = new byte[64 * 1024];
            int read;
            while ((read = input.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder text = new StringBuilder();
        for (byte b : bytes) {
            text.append(String.format("%02x", b));
        }
        return text.toString();
    }
}
