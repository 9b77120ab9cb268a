package unnamed;

import com.norlebex.ramblr.LlamaCppInference;

import kotlin.Lazy;
import kotlin.LazyKt;

/** Holds the loaded local cleanup model and the single thread that runs it. */
public final class LlmRuntime {
    public static final LlmRuntime INSTANCE = new LlmRuntime();
    /** The loaded model, or null. */
    public static volatile LlamaCppInference current;
    /** The ScheduledExecutorService all model calls run on, created on first use. */
    public static final Lazy executor = LazyKt.lazy(() -> new BackgroundTask((byte) 14).execute());

    private LlmRuntime() {
    }
}
