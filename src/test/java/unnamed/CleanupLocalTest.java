package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * On-device cleanup through runCleanupStep, LlamaCppInference and the native stand-in, which
 * replies with the user text tidied: spaces collapsed, a repeated word dropped, first letter
 * upper-cased, final period. All native tests stay in this class (the library loads once).
 */
@RunWith(RobolectricTestRunner.class)
public class CleanupLocalTest {
    private static final String PROMPT = "Fix punctuation and casing. Keep every word.";
    private static String modelPath;

    @BeforeClass
    public static void makeModelFile() throws Exception {
        File model = File.createTempFile("cleanup", ".gguf");
        Files.write(model.toPath(), new byte[]{'G', 'G', 'U', 'F'});
        model.deleteOnExit();
        modelPath = model.getPath();
    }

    /** Runs the waterfall from step 0 and returns what it emits (local steps answer synchronously). */
    private static ApiError run(List<ProviderSpec> steps, String text, List vocabulary, String path, long deadline, long stepBudgetMs) {
        ApiError[] emitted = new ApiError[1];
        CleanupUtils.runCleanupStep(new ArrayList<>(steps), value -> emitted[0] = (ApiError) value, new CancellationToken(),
                System::currentTimeMillis, System.currentTimeMillis(), text, "system", PROMPT, vocabulary,
                new CallbackDispatcher((ResultCallback) kind -> "", (byte) 7), alias -> "", new HttpClient(), new HttpClient(),
                () -> path, deadline, null, stepBudgetMs, new EstimatorCache(), false, RuntimeEnvironment.getApplication(),
                "test", new CleanupSink(), new ArrayList(), 0, null);
        return emitted[0];
    }

    private static ApiError runLocal(String text, List vocabulary, String path, long deadline, long stepBudgetMs) {
        return run(List.of(new ProviderSpec(ProviderType.LOCAL_LLM, "", null, "")), text, vocabulary, path, deadline, stepBudgetMs);
    }

    private static long inSeconds(int seconds) {
        return System.currentTimeMillis() + seconds * 1000L;
    }

    @Test
    public void localModelCleansTextAndSnapsLearnedTermsButNotCommonWords() {
        ApiError result = runLocal("we  deploy on kubernets and i taste it", List.of("Kubernetes", "Tasty"), modelPath, inSeconds(10), 60000);

        assertEquals("We deploy on Kubernetes and i taste it.", result.message);
        assertNull(result.fallback);
    }

    @Test
    public void longTextIsCleanedInChunksWithinTheStepBudget() {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 40; i++) {
            text.append("this sentence is part of a long dictation about the weekly plan. ");
        }
        ApiError result = runLocal(text.toString().trim(), List.of(), modelPath, inSeconds(10), 60000);

        assertEquals(4, result.counts.total);
        assertEquals(4, result.counts.cleaned);
        assertNull(result.partial);
        // Each chunk was tidied on its own (its first word upper-cased) and the chunks joined again.
        assertEquals(text.toString().trim().length(), result.message.length());
        assertEquals(4, result.message.split("This sentence", -1).length - 1);

        // Without a timing estimate a chunk needs 20 s of step budget; none is started with less.
        ApiError stopped = runLocal(text.toString(), List.of(), modelPath, inSeconds(10), 10000);
        assertTrue(stopped.fallback, stopped.fallback.startsWith("All cleanup steps failed: step budget of 10000ms cannot fit another chunk"));
    }

    @Test
    public void localFailuresFallThroughAndEndInAllStepsFailed() {
        String failed = "All cleanup steps failed: ";
        assertEquals(failed + "Local cleanup output rejected (NUMERIC_DIVERGENCE)",
                runLocal("we need 2 2 servers", List.of(), modelPath, inSeconds(10), 60000).fallback);
        assertEquals(failed + "Local cleanup output rejected (LENGTH_COLLAPSE)",
                runLocal("no no no no no no no no no no no no no no no no no no no no", List.of(), modelPath, inSeconds(10), 60000).fallback);
        assertEquals(failed + "Local model produced an empty response", runLocal("   ", List.of(), modelPath, inSeconds(10), 60000).fallback);
        assertEquals(failed + "Local cleanup timed out", runLocal("too late", List.of(), modelPath, inSeconds(-10), 60000).fallback);
        assertEquals(failed + "Local cleanup model not downloaded", runLocal("no model", List.of(), null, inSeconds(10), 60000).fallback);
        assertEquals(failed + "Local cleanup model not found at /nonexistent/model.gguf",
                runLocal("no file", List.of(), "/nonexistent/model.gguf", inSeconds(10), 60000).fallback);

        // A local step that is not the last falls through to the next step; the last error is reported.
        ApiError result = run(Arrays.asList(new ProviderSpec(ProviderType.LOCAL_LLM, "", null, ""),
                new ProviderSpec(ProviderType.ANTHROPIC_DIRECT, "claude", null, "")), "we need 2 2 servers", List.of(), modelPath, inSeconds(10), 60000);
        assertEquals(failed + "No credential configured for ANTHROPIC_DIRECT", result.fallback);
    }
}
