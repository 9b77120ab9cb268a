package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;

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
    public final Function0 clock;
    public final ResultCallback emit;
    public final CancellationToken cancelToken;
    public final String systemPrompt;
    public final String userPrompt;
    public final List learnedVocabulary;
    public final CallbackDispatcher resolveCredential;
    public final ResultCallback resolveAliasCredential;
    public final HttpClient client;
    public final HttpClient localClient;
    public final Function0 localModelName;
    public final long deadline;
    public final Context trackerContext;
    public final long stepBudgetMs;
    public final EstimatorCache estimators;
    public final ArrayList failures;

    public CleanupContext(boolean showProgress, ArrayList steps, int index, String text, long startedAt, Context appContext, String source, CleanupSink sink, Function0 clock, ResultCallback emit, CancellationToken cancelToken, String systemPrompt, String userPrompt, List learnedVocabulary, CallbackDispatcher resolveCredential, ResultCallback resolveAliasCredential, HttpClient client, HttpClient localClient, Function0 localModelName, long deadline, Context trackerContext, long stepBudgetMs, EstimatorCache estimators, ArrayList failures) {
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

    /**
     * A TextResult ends the waterfall. An error or interruption is added to failures as
     * "<step type>: <message>" and its message is the lastError of the next step; a skipped step
     * passes none.
     */
    @Override
    public Object invoke(Object stepResult) {
        if (stepResult instanceof TextResult) {
            TextResult result = (TextResult) stepResult;
            this.emit.invoke(new ApiError(result.text, null, result.partial, result.counts));
            return UnitValue.INSTANCE;
        }
        String error = null;
        if (stepResult instanceof ErrorResult) {
            error = ((ErrorResult) stepResult).message;
        } else if (stepResult instanceof InterruptedResult) {
            error = ((InterruptedResult) stepResult).message;
        }
        if (error != null) {
            this.failures.add(((ProviderSpec) this.steps.get(this.index)).type + ": " + error);
        }
        CleanupUtils.runCleanupStep(this.steps, this.emit, this.cancelToken, this.clock, this.startedAt, this.text,
                this.systemPrompt, this.userPrompt, this.learnedVocabulary, this.resolveCredential,
                this.resolveAliasCredential, this.client, this.localClient, this.localModelName, this.deadline,
                this.trackerContext, this.stepBudgetMs, this.estimators, this.showProgress, this.appContext,
                this.source, this.sink, this.failures, this.index + 1, error);
        return UnitValue.INSTANCE;
    }
}
