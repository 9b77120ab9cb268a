package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Continuation of one cleanup waterfall step: receives the step's UiResult, emits a TextResult as
 * the final ApiError, and otherwise records the failure and runs the next step.
 */
public final class CleanupContext implements ResultCallback {
    public final boolean showProgress;
    public final ArrayList steps;
    public final int index;
    public final String text;
    public final long startedAt;
    public final Context appContext;
    public final String source;
    public final CleanupSink sink;
    public final d00 clock;
    public final ResultCallback emit;
    public final CancellationToken cancelToken;
    public final String systemPrompt;
    public final String userPrompt;
    public final List learnedVocabulary;
    public final CallbackDispatcher resolveCredential;
    public final ResultCallback resolveAliasCredential;
    public final HttpClient client;
    public final HttpClient localClient;
    public final d00 localModelName;
    public final long deadline;
    public final Context trackerContext;
    public final long stepBudgetMs;
    public final EstimatorCache estimators;
    public final ArrayList failures;

    public CleanupContext(boolean showProgress, ArrayList steps, int index, String text, long startedAt, Context appContext, String source, CleanupSink sink, d00 clock, ResultCallback emit, CancellationToken cancelToken, String systemPrompt, String userPrompt, List learnedVocabulary, CallbackDispatcher resolveCredential, ResultCallback resolveAliasCredential, HttpClient client, HttpClient localClient, d00 localModelName, long deadline, Context trackerContext, long stepBudgetMs, EstimatorCache estimators, ArrayList failures) {
        this.showProgress = showProgress;
        this.steps = steps;
        this.index = index;
        this.text = text;
        this.startedAt = startedAt;
        this.appContext = appContext;
        this.source = source;
        this.sink = sink;
        this.clock = clock;
        this.emit = emit;
        this.cancelToken = cancelToken;
        this.systemPrompt = systemPrompt;
        this.userPrompt = userPrompt;
        this.learnedVocabulary = learnedVocabulary;
        this.resolveCredential = resolveCredential;
        this.resolveAliasCredential = resolveAliasCredential;
        this.client = client;
        this.localClient = localClient;
        this.localModelName = localModelName;
        this.deadline = deadline;
        this.trackerContext = trackerContext;
        this.stepBudgetMs = stepBudgetMs;
        this.estimators = estimators;
        this.failures = failures;
    }

    @Override
    public Object invoke(Object stepResult) {
        throw new UnsupportedOperationException("unwritten");
    }
}
