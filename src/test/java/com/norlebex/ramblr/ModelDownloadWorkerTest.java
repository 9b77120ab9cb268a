/*
 * Runs ModelDownloadWorker.doWork() directly, with parameters backed by a real work database and a
 * single-thread task executor. A local HTTP server answers the download requests. Each test adds a
 * ModelSpec to one of the ModelCatalog lists and serves or fails the file at the path the worker
 * requests. It then checks the Result, the installed and cached files, the kinds collected in
 * installed, the notifications and the progress map stored in the WorkProgress table. The catalog
 * lists and listeners are static, so tearDown clears them after every test.
 */
package com.norlebex.ramblr;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.database.Cursor;

import androidx.work.ListenableWorker.Result;
import androidx.work.WorkerParameters;
import androidx.work.impl.WorkDatabase;

import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveOutputStream;
import org.apache.commons.compress.compressors.bzip2.BZip2CompressorOutputStream;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectInputStream;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executors;

import stubserver.StandInServer;
import unnamed.AppUtilsKt;
import unnamed.DatabaseParams;
import unnamed.LocalModel;
import unnamed.ModelCatalog;
import unnamed.ModelDownloader;
import unnamed.ModelInstallEvents;
import unnamed.ModelKind;
import unnamed.ModelSpec;
import unnamed.RoomTasks;
import unnamed.SwitchCallback;
import unnamed.WorkData;
import unnamed.WorkProgressUpdater;
import unnamed.WorkSpec;
import unnamed.WorkState;
import unnamed.WorkTaskExecutor;
import unnamed.OrderedExecutor;
import unnamed.WorkForegroundUpdater;

/** ModelDownloadWorker run as WorkManager runs it, against the stand-in download server. */
@RunWith(RobolectricTestRunner.class)
public class ModelDownloadWorkerTest {
    /**
     * Specs with no URL of their own are fetched from here as <name>.tar.bz2.
     */
    private static final String RELEASES = "/k2-fsa/sherpa-onnx/releases/download/asr-models/";

    private Application app;
    private StandInServer server;
    private WorkDatabase database;
    private WorkTaskExecutor taskExecutor;
    /**
     * Collects every model kind announced through ModelInstallEvents during a test.
     */
    private final List<Object> installed = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = new StandInServer();
        // Sends HTTPS requests to this local server, so the release host is reached without any
        // network.
        StandInServer.routeHttpsTo(server);
        // A work database on its own single-thread executor; worker() inserts rows into it.
        database = AppUtilsKt.buildDatabase(app, new DatabaseParams(Executors.newSingleThreadExecutor(), null)).database;
        taskExecutor = new WorkTaskExecutor(new OrderedExecutor(Executors.newSingleThreadExecutor()));
        ModelInstallEvents.listeners.add(kind -> installed.add(kind));
        // No service instance by default, so only the test that sets one sees the recogniser
        // reload.
        WhisperAccessibilityService.instance = null;
    }

    @After
    public void tearDown() {
        server.close();
        // A spec left in a static list would let the next test find a model it never added.
        ModelCatalog.transcriptionModels.clear();
        ModelCatalog.streamingModels.clear();
        ModelCatalog.cleanupModels.clear();
        ModelCatalog.vadModels.clear();
        ModelInstallEvents.listeners.clear();
        WhisperAccessibilityService.instance = null;
    }

    @Test
    public void installsArchiveFromTheReleaseHost() throws Exception {
        // The bytes are seeded, so the archive and its hash are the same on every run.
        byte[] model = randomBytes(300_000);
        byte[] archive = tarBz2("tiny-asr", Map.of("tokens.txt", "a 1\nb 2\n".getBytes(), "model.onnx", model));
        server.serveFile(RELEASES + "tiny-asr.tar.bz2", archive);
        // The expected hash is the SHA-256 of the whole archive as served.
        ModelSpec spec = new ModelSpec("tiny-asr", "Tiny ASR", null, null, sha256(archive), (short) 1, false, false);
        ModelCatalog.transcriptionModels.add(spec);
        ModelDownloadWorker worker = worker("tiny-asr", 0);
        // The running dictation service, as onServiceConnected leaves it (without its start-up loads).
        WhisperAccessibilityService service = Robolectric.setupService(WhisperAccessibilityService.class);
        WhisperAccessibilityService.instance = service;

        Result result = worker.doWork();

        assertTrue(result instanceof Result.Success);
        // The service reloads its recogniser from the new model.
        assertTrue(service.getDictationSession().modelHolder.element instanceof LocalModel);
        // The archive's tiny-asr root folder is unpacked straight into the install target, and the
        // cached archive and extraction folder are removed.
        File target = ModelDownloader.installTarget(app, spec);
        assertArrayEquals(model, Files.readAllBytes(new File(target, "model.onnx").toPath()));
        assertEquals("a 1\nb 2\n", new String(Files.readAllBytes(new File(target, "tokens.txt").toPath())));
        assertFalse(new File(app.getCacheDir(), "tiny-asr.tar.bz2").exists());
        assertFalse(ModelDownloader.extractDir(app, spec).exists());
        assertEquals(List.of(ModelKind.TRANSCRIPTION), installed);
        assertEquals("Tiny ASR ready", title(notifications().getNotification(resultId("tiny-asr"))));
        // Progress and foreground updates run on the task executor, so it is drained before they
        // are read.
        drain();
        // The progress id is the hash with its sign bit and lowest bit cleared, an even
        // non-negative number. resultId adds 1 to it, so the two ids never clash.
        Notification progress = notifications().getNotification("tiny-asr".hashCode() & 0x7ffffffe);
        assertEquals("Downloading Tiny ASR", title(progress));
        // The last stored progress phase is extracting, so phases after the download are reported
        // too.
        assertEquals("extracting", progressOf(worker).get("phase"));
    }

    @Test
    public void installsSingleFileAfterCleanRestartOfCorruptResume() throws Exception {
        byte[] file = randomBytes(150_000);
        server.serveFile("/vad/silero.onnx", file);
        // A single-file spec with its own URL; the cache file is named after its file name,
        // silero.onnx.
        ModelSpec spec = new ModelSpec("silero-vad", "Silero VAD", "silero.onnx", server.baseUrl() + "/vad/silero.onnx", sha256(file),
                (short) 1, false, true);
        ModelCatalog.vadModels.add(spec);
        // A partial file from an earlier run whose bytes do not match the served file.
        Files.write(new File(app.getCacheDir(), "silero.onnx").toPath(), new byte[1000]);

        Result result = worker("silero-vad", 0).doWork();

        assertTrue(result instanceof Result.Success);
        assertArrayEquals(file, Files.readAllBytes(new File(ModelDownloader.installTarget(app, spec), "silero.onnx").toPath()));
        assertFalse(new File(app.getCacheDir(), "silero.onnx").exists());
        // A spec from the vadModels list is announced as SILENCE_DETECTOR.
        assertEquals(List.of(ModelKind.SILENCE_DETECTOR), installed);
        // Two GETs for the file: the stale 1000 bytes led to a second, full download before the
        // install succeeded.
        assertEquals(2, server.requests.stream().filter(r -> r.startsWith("GET /vad/silero.onnx")).count());
    }

    @Test
    public void checksumMismatchFailsAtOnceAndDropsTheArchive() throws Exception {
        byte[] archive = tarBz2("tiny-asr", Map.of("tokens.txt", "x".getBytes()));
        server.serveFile(RELEASES + "tiny-asr.tar.bz2", archive);
        // The expected hash belongs to different bytes, so verifying the served archive must fail.
        ModelSpec spec = new ModelSpec("tiny-asr", "Tiny ASR", null, null, sha256("other".getBytes()), (short) 1, false, false);
        ModelCatalog.streamingModels.add(spec);

        Result result = worker("tiny-asr", 0).doWork();

        assertTrue(result instanceof Result.Failure);
        String error = ((Result.Failure) result).outputData.getString("error");
        assertTrue(error, error.startsWith("Checksum mismatch"));
        Notification notice = notifications().getNotification(resultId("tiny-asr"));
        assertEquals("Tiny ASR download failed", title(notice));
        // The failure notification shows the same error string as the Result's output.
        assertEquals(error, notice.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertFalse(new File(app.getCacheDir(), "tiny-asr.tar.bz2").exists());
        assertFalse(ModelDownloader.installTarget(app, spec).exists());
        assertTrue(installed.isEmpty());
    }

    @Test
    public void retriesOnlyPlainIoErrorsAndAtMostThreeRuns() throws Exception {
        // Every request for the archive gets HTTP 500.
        server.failFile(RELEASES + "tiny-asr.tar.bz2", 500);
        ModelCatalog.transcriptionModels.add(new ModelSpec("tiny-asr", "Tiny ASR", null, null, sha256(new byte[0]), (short) 1, false, false));

        ModelDownloadWorker first = worker("tiny-asr", 0);
        // Run attempt 0 with a server error gives Retry and records attempt 1 of 3 in progress,
        // with no result notification yet.
        assertTrue(first.doWork() instanceof Result.Retry);
        Map<String, Object> progress = progressOf(first);
        assertEquals("retrying", progress.get("phase"));
        assertEquals(1, progress.get("attempt"));
        assertEquals(3, progress.get("max_attempts"));
        assertTrue((String) progress.get("error"), ((String) progress.get("error")).startsWith("HTTP 500"));
        assertNull(notifications().getNotification(resultId("tiny-asr")));

        // Run attempt 2 is the third and last run, so the same error now fails and posts the
        // failure notification.
        Result last = worker("tiny-asr", 2).doWork();
        assertTrue(last instanceof Result.Failure);
        assertEquals("Tiny ASR download failed", title(notifications().getNotification(resultId("tiny-asr"))));

        // A client error cannot pass: the first run already fails.
        server.failFile(RELEASES + "tiny-asr.tar.bz2", 404);
        assertTrue(worker("tiny-asr", 0).doWork() instanceof Result.Failure);
    }

    @Test
    public void stoppedWorkerFailsWithoutNotice() throws Exception {
        byte[] archive = tarBz2("tiny-asr", Map.of("model.onnx", randomBytes(200_000)));
        server.serveFile(RELEASES + "tiny-asr.tar.bz2", archive);
        ModelSpec spec = new ModelSpec("tiny-asr", "Tiny ASR", null, null, sha256(archive), (short) 1, false, false);
        ModelCatalog.transcriptionModels.add(spec);
        ModelDownloadWorker worker = worker("tiny-asr", 0);
        // A stop reason set before doWork makes the worker find itself stopped.
        worker.mStopReason.set(1);

        Result result = worker.doWork();

        assertTrue(result instanceof Result.Failure);
        // A stopped run fails without an error string or a notification, and nothing is installed.
        assertNull(((Result.Failure) result).outputData.getString("error"));
        assertNull(notifications().getNotification(resultId("tiny-asr")));
        assertFalse(ModelDownloader.installTarget(app, spec).exists());
    }

    @Test
    public void failedInstallKeepsTheVerifiedArchiveForTheNextRun() throws Exception {
        // Random bytes whose hash matches the spec pass verification but cannot be unpacked.
        byte[] notAnArchive = randomBytes(5000);
        server.serveFile(RELEASES + "tiny-asr.tar.bz2", notAnArchive);
        ModelCatalog.cleanupModels.add(new ModelSpec("tiny-asr", "Tiny ASR", null, null, sha256(notAnArchive), (short) 1, false, false));
        File cached = new File(app.getCacheDir(), "tiny-asr.tar.bz2");

        Result result = worker("tiny-asr", 0).doWork();

        assertTrue(result instanceof Result.Failure);
        assertTrue(((Result.Failure) result).outputData.getString("error").startsWith("Downloaded Tiny ASR but could not install it"));
        // The verified file stays in the cache at its full length.
        assertEquals(notAnArchive.length, cached.length());
        // The next run finds the whole file in the cache (416 past its end) and checks it again.
        Result again = worker("tiny-asr", 0).doWork();
        assertTrue(((Result.Failure) again).outputData.getString("error").startsWith("Downloaded Tiny ASR but could not install it"));
        assertEquals(notAnArchive.length, cached.length());
    }

    @Test
    public void inputErrorsFailWithoutDownloading() throws Exception {
        // The input data has no archive key at all.
        assertEquals("Missing archive name", ((Result.Failure) worker(null, 0).doWork()).outputData.getString("error"));
        assertEquals("Unknown model: nope", ((Result.Failure) worker("nope", 0).doWork()).outputData.getString("error"));
        // A spec with a file name but no URL, which the worker reports as impossible to download.
        ModelCatalog.cleanupModels.add(new ModelSpec("local-llm", "Local LLM", "llm.gguf", null, "00", (short) 1, true, false));
        Result sideload = worker("local-llm", 0).doWork();
        assertEquals("Local LLM is sideload-only \u2014 no download URL", ((Result.Failure) sideload).outputData.getString("error"));
        assertEquals("Local LLM download failed", title(notifications().getNotification(resultId("local-llm"))));
        // None of the three failures sent a request to the server.
        assertTrue(server.requests.isEmpty());
    }

    private ModelDownloadWorker worker(String archive, int runAttempt) {
        // A fresh id for each call, so several runs in one test keep separate progress rows.
        UUID id = UUID.randomUUID();
        WorkSpec row = new WorkSpec();
        row.id = id.toString();
        row.state = WorkState.RUNNING;
        // Inserts a RUNNING row for this id before the worker is built.
        RoomTasks.execute(database, false, true, new SwitchCallback(database.workSpecDao(), row, (byte) 3));
        Map<String, Object> input = new HashMap<>();
        if (archive != null) {
            input.put("archive", archive);
        }
        // runAttempt becomes the worker's run attempt; progress is written to the database, and
        // foreground updates go through the task executor.
        WorkerParameters params = new WorkerParameters(id, new WorkData(input), runAttempt,
                new WorkProgressUpdater(database, taskExecutor), new WorkForegroundUpdater(taskExecutor));
        return new ModelDownloadWorker(app, params);
    }

    /** Waits until the progress and foreground tasks queued so far have run. */
    private void drain() throws Exception {
        // An empty task on the serial executor can finish only after everything queued before it.
        CompletableFuture.runAsync(() -> { }, taskExecutor.serialTaskExecutor).get();
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> progressOf(ModelDownloadWorker worker) throws Exception {
        drain();
        // The progress column holds a Java-serialised map, read back through ObjectInputStream.
        try (Cursor cursor = database.connectionManager.database().rawQuery("SELECT progress FROM WorkProgress WHERE work_spec_id=?",
                new String[]{worker.mWorkerParams.mId.toString()})) {
            assertTrue(cursor.moveToFirst());
            return (Map<String, Object>) new ObjectInputStream(new ByteArrayInputStream(cursor.getBlob(0))).readObject();
        }
    }

    private ShadowNotificationManager notifications() {
        return shadowOf(app.getSystemService(NotificationManager.class));
    }

    private static int resultId(String archive) {
        // Odd, one more than the even progress id, so "tiny-asr" gets two different notifications.
        return (archive.hashCode() & 0x7ffffffe) + 1;
    }

    private static String title(Notification notification) {
        return notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString();
    }

    static byte[] randomBytes(int size) {
        byte[] bytes = new byte[size];
        // Seeding with the size gives the same bytes for a given size on every run.
        new Random(size).nextBytes(bytes);
        return bytes;
    }

    static byte[] tarBz2(String root, Map<String, byte[]> files) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Each map entry becomes root/<name>; closing the tar stream also finishes the bzip2
        // stream.
        try (TarArchiveOutputStream tar = new TarArchiveOutputStream(new BZip2CompressorOutputStream(bytes))) {
            for (Map.Entry<String, byte[]> file : files.entrySet()) {
                TarArchiveEntry entry = new TarArchiveEntry(root + "/" + file.getKey());
                entry.setSize(file.getValue().length);
                tar.putArchiveEntry(entry);
                tar.write(file.getValue());
                tar.closeArchiveEntry();
            }
        }
        return bytes.toByteArray();
    }

    static String sha256(byte[] bytes) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(bytes)) {
            // Lower-case hex, two digits per byte, 64 characters in all.
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
