package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

/**
 * Starts the cleanup waterfall (CleanupUtils.runCleanupStep) over the stored provider chain, with
 * the stored keys, vocabulary and local cleanup model, and waits for its result.
 */
public final class CleanupRunner {
    /** Local-model timing estimates, shared by all runs of the process. */
    private static final EstimatorCache ESTIMATORS = new EstimatorCache();

    private CleanupRunner() {
    }

    /**
     * Cleans text with prompt (the system prompt of cloud steps and of the local model) and
     * blocks until the waterfall ends: the ApiError carries the cleaned text as message, or the
     * error as fallback. Cloud steps are left out while "provider_chain_cloud_cleanup_enabled" is
     * off. The waterfall gets its 8 s budget; a long text cleaned in chunks by a last local step
     * gets up to 120 s.
     */
    public static ApiError run(Context context, String text, String prompt) throws InterruptedException {
        Context app = context.getApplicationContext();
        SharedPreferences preferences = app.getSharedPreferences("ramblr", Context.MODE_PRIVATE);
        boolean cloud = preferences.getBoolean("provider_chain_cloud_cleanup_enabled", true);
        ArrayList<ProviderSpec> steps = new ArrayList<>();
        for (ProviderConfig provider : ProviderRegistry.of(app).getAll(false)) {
            if (provider.kind == ProviderKind.LOCAL) {
                steps.add(new ProviderSpec(ProviderType.LOCAL_LLM, provider.model, null, ""));
            } else if (cloud) {
                steps.add(new ProviderSpec(stepType(provider.kind), provider.model, provider.baseUrl, ""));
            }
        }
        ApiError[] result = new ApiError[1];
        CountDownLatch done = new CountDownLatch(1);
        ResultCallback emit = value -> {
            result[0] = (ApiError) value;
            done.countDown();
            return UnitValue.INSTANCE;
        };
        long now = System.currentTimeMillis();
        CleanupUtils.runCleanupStep(steps, emit, new CancellationToken(), System::currentTimeMillis, now, text, prompt, prompt,
                VocabularyTerms.parse(preferences.getString("custom_vocabulary_terms", VocabularyTerms.DEFAULT_TERMS)),
                new CallbackDispatcher((ResultCallback) kind -> CleanupUtils.getProviderKey(app, (ProviderKind) kind), (byte) 7),
                alias -> CleanupUtils.getStoredCredential(app, (String) alias), new HttpClient(), new HttpClient(),
                () -> localModelPath(app), now + 8000L, app, 120000L, ESTIMATORS, false, app, "cleanup", new CleanupSink(),
                new ArrayList(), 0, null);
        done.await();
        return result[0];
    }

    private static ProviderType stepType(ProviderKind kind) {
        switch (kind) {
            case ANTHROPIC:
                return ProviderType.ANTHROPIC_DIRECT;
            case GEMINI:
                return ProviderType.GEMINI_DIRECT;
            case OMNIROUTE:
                return ProviderType.OMNIROUTE;
            default:
                return ProviderType.OPENAI_DIRECT;
        }
    }

    /** The downloaded file of the selected cleanup model, or null when it is not on the device. */
    private static String localModelPath(Context context) {
        String name = context.getSharedPreferences("ramblr", Context.MODE_PRIVATE).getString("local_cleanup_model_name", "");
        File file = ModelRegistry.locate(context, ModelRegistry.lookup(ModelCatalog.cleanupModels, name == null ? "" : name,
                new ContextProvider(context, (byte) 1)));
        return file == null ? null : file.getPath();
    }
}
