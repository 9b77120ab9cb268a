/*
 * Checks the WorkManager database layer built by AppUtilsKt.buildDatabase against Robolectric's
 * SQLite. setUp opens a fresh WorkRuntime before each test; tests write through RoomTasks.execute
 * with SwitchCallback objects and read back with raw SQL via text. insertWork creates the WorkSpec
 * rows the tests need and returns each row's random UUID string, which later writes, progress
 * updates and queries key on. The content-URI trigger limit, reflective lookup of transaction
 * methods and the one-time cache cleanup are covered too.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.work.impl.WorkDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;

/** The WorkManager and Room pieces the app holds, on Android's SQLite. */
@RunWith(RobolectricTestRunner.class)
public class WorkManagerPiecesTest {
    private Application app;
    /**
     * Holds the database and the scheduler list that buildDatabase made.
     */
    private WorkRuntime runtime;
    private WorkDatabase database;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // buildDatabase is given a single-thread executor; since setUp runs before each test,
        // every test gets its own runtime.
        runtime = AppUtilsKt.buildDatabase(app, new DatabaseParams(Executors.newSingleThreadExecutor(), null));
        database = runtime.database;
    }

    @Test
    public void buildDatabaseOpensTheWorkDatabaseWithItsSchedulers() {
        // The class name checked is Room's generated implementation of WorkDatabase.
        assertEquals("androidx.work.impl.WorkDatabase_Impl", database.getClass().getName());
        assertTrue(runtime.schedulers.get(0) instanceof SystemScheduler);
        assertTrue(runtime.schedulers.get(1) instanceof DelayedScheduler);
        // The open SQLite file sits at the app's database path under this name.
        assertEquals(app.getDatabasePath("androidx.work.workdb").getPath(), sqlite().getPath());
    }

    @Test
    public void insertKindsStoreTheirEntities() {
        String id = insertWork(WorkState.ENQUEUED, false);
        // Each write pairs a DAO, or a PipelineHolder, and an entity with a byte code; the reads
        // below check which rows landed.
        write(new SwitchCallback(new LinkDao(), new LinkEntry(id, "earlier"), (byte) 10));
        write(new SwitchCallback(new TagDao(), new TagEntry("model", id), (byte) 11));
        write(new SwitchCallback(new TagDao(), new TagEntry("download", id), (byte) 11));
        write(new SwitchCallback(new NameDao(), new NameEntry("tiny-asr", id), (byte) 15));
        // The system id 42 is read back below as the string "42".
        write(new SwitchCallback(new IdDao(), new IdEntry(id, 0, 42), (byte) 16));
        write(new SwitchCallback(new PipelineHolder(database), new Preference("last_cancel_all_time_ms", 1234L), (byte) 99));
        // A preference is replaced, a tag already there is ignored.
        write(new SwitchCallback(new PipelineHolder(database), new Preference("last_cancel_all_time_ms", 5678L), (byte) 99));
        // This second insert of the model tag must not add a row.
        write(new SwitchCallback(new TagDao(), new TagEntry("model", id), (byte) 11));

        assertEquals("earlier", text("SELECT prerequisite_id FROM Dependency WHERE work_spec_id=?", id));
        assertEquals("tiny-asr", text("SELECT name FROM WorkName WHERE work_spec_id=?", id));
        assertEquals("42", text("SELECT system_id FROM SystemIdInfo WHERE work_spec_id=?", id));
        // The second preference write replaced the first, so the stored value is 5678, not 1234.
        assertEquals("5678", text("SELECT long_value FROM Preference WHERE key=?", "last_cancel_all_time_ms"));
        List<String> tags = new StringLookup(database).lookup(id);
        assertEquals(Set.of("model", "download"), Set.copyOf(tags));
        // There are two tags despite three tag writes, so the duplicate was ignored.
        assertEquals(2, tags.size());
    }

    @Test
    public void updateKindsChangeTheRowAndCountIt() {
        String id = insertWork(WorkState.ENQUEUED, false);

        // The write returns the number of rows changed: 1 for the real id, 0 for an id with no
        // row.
        assertEquals(1, write(new SwitchCallback(WorkState.RUNNING, id, (byte) 17)));
        assertEquals(0, write(new SwitchCallback(WorkState.RUNNING, "missing", (byte) 17)));
        assertEquals(WorkState.RUNNING, database.workSpecDao().getWorkSpec(id).state);
        // This stores output data on the row; the check below only confirms the column is no
        // longer empty.
        write(new SwitchCallback(new WorkData(Map.of("error", "boom")), id, (byte) 18));
        assertNotNull(text("SELECT output FROM WorkSpec WHERE id=?", id));
        assertNull(database.workSpecDao().getWorkSpec("missing"));
    }

    @Test
    public void progressIsStoredOnlyForRunningWork() {
        String running = insertWork(WorkState.RUNNING, false);
        String finished = insertWork(WorkState.SUCCEEDED, false);

        // Both ids get the same progress, but only the running one keeps it.
        update(running, Map.of("phase", "verifying"));
        update(finished, Map.of("phase", "verifying"));

        assertNotNull(text("SELECT progress FROM WorkProgress WHERE work_spec_id=?", running));
        assertNull(text("SELECT progress FROM WorkProgress WHERE work_spec_id=?", finished));
        try {
            // A fresh random UUID has no WorkSpec row, so the update fails with
            // IllegalStateException.
            update(UUID.randomUUID().toString(), Map.of());
            fail();
        } catch (IllegalStateException expected) {
            assertTrue(expected.getMessage().startsWith("Calls to setProgressAsync() must complete"));
        }
        // The failed update ended its transaction: the database takes writes again.
        insertWork(WorkState.ENQUEUED, false);
    }

    @Test
    public void contentUriTriggerLimitCountsUnfinishedWork() {
        for (int i = 0; i < 6; i++) {
            // Six enqueued specs with a content-URI trigger count toward the limit.
            insertWork(WorkState.ENQUEUED, true);
        }
        // The finished spec and the spec without triggers are left out, as the message's count of
        // 6 shows.
        insertWork(WorkState.SUCCEEDED, true);
        insertWork(WorkState.RUNNING, false);

        // 6 enqueued plus 2 new triggered requests, 8 in all, is accepted.
        CleanupUtils.checkContentUriTriggerWorkersLimit(database, new Configuration(), continuation(2, 1));
        try {
            // 6 plus 3, 9 in all, is rejected, and the message carries both counts.
            CleanupUtils.checkContentUriTriggerWorkersLimit(database, new Configuration(), continuation(3, 0));
            fail();
        } catch (IllegalArgumentException expected) {
            assertTrue(expected.getMessage().contains("already enqueued count: 6;\ncurrent enqueue operation count: 3."));
        }
    }

    @Test
    public void threadSessionReflectionFindsBeginTransaction() {
        // BackgroundTask returns a reflected Method: code 11 yields beginTransaction and code 10
        // yields getThreadSession.
        Method begin = (Method) new BackgroundTask((byte) 11).execute();
        assertEquals("beginTransaction", begin.getName());
        assertEquals("getThreadSession", ((Method) new BackgroundTask((byte) 10).execute()).getName());
    }

    @Test
    public void cacheCleanerDeletesTheFilesOnce() throws Exception {
        File dir = new File(app.getCacheDir(), "clean-me");
        dir.mkdirs();
        new File(dir, "a.wav").createNewFile();
        new File(dir, "b.wav").createNewFile();

        CacheCleaner.scheduleCleanup(dir);
        // The cleanup runs on a worker, so the test polls its running flag until it reads true
        // before checking the directory.
        waitFor(() -> ((java.util.concurrent.atomic.AtomicBoolean) CacheCleaner.cleanupWorker.running).get());
        assertEquals(0, dir.list().length);

        // After one full cleanup nothing more is deleted.
        new File(dir, "c.wav").createNewFile();
        // The second call returns with the new file still in place.
        CacheCleaner.scheduleCleanup(dir);
        assertEquals(1, dir.list().length);
    }

    private String insertWork(WorkState state, boolean withTriggers) {
        WorkSpec spec = new WorkSpec();
        // A random UUID string keeps rows from colliding and can be parsed back by update.
        spec.id = UUID.randomUUID().toString();
        spec.state = state;
        if (withTriggers) {
            // The trigger is stored as the bytes of the URI string.
            spec.contentUriTriggers = "content://media/external".getBytes();
        }
        // The row is inserted through the work spec DAO along the same write path the tests use.
        write(new SwitchCallback(database.workSpecDao(), spec, (byte) 3));
        return spec.id;
    }

    private Object write(SwitchCallback callback) {
        // Returns whatever the callback yields, such as the changed-row count used in the update
        // test.
        return RoomTasks.execute(database, false, true, callback);
    }

    private void update(String id, Map<String, Object> progress) {
        // The id must be a UUID string, since UUID.fromString parses it.
        new ActionTask(new WorkProgressUpdater(database, null), UUID.fromString(id), new WorkData(progress), (byte) 10).call();
    }

    private static WorkContinuationImpl continuation(int withTriggers, int without) {
        List<WorkRequest> requests = new ArrayList<>();
        for (int i = 0; i < withTriggers + without; i++) {
            // The first withTriggers requests get one URI trigger and the rest get none, so
            // continuation(2, 1) makes two triggered requests and one plain.
            Set<String> triggers = i < withTriggers ? Set.of("content://media/external") : Set.of();
            requests.add(new WorkRequest(new WorkRequest.WorkSpec(new WorkRequest.Constraints(triggers))));
        }
        return new WorkContinuationImpl(requests);
    }

    private SQLiteDatabase sqlite() {
        // The Android SQLite database under Room, used for direct queries.
        return database.connectionManager.database();
    }

    private String text(String sql, String argument) {
        try (Cursor cursor = sqlite().rawQuery(sql, new String[]{argument})) {
            // Returns null when no row matches; a blob column reads as "blob" so callers can test
            // for presence, and other values come back as strings, for example 5678 as "5678".
            return cursor.moveToFirst() ? (cursor.getType(0) == Cursor.FIELD_TYPE_BLOB ? "blob" : cursor.getString(0)) : null;
        }
    }

    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // Polls every 10 ms for at most 5 s and then asserts, so a condition that never holds
        // fails the test instead of hanging it.
        long deadline = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }
}
