package unnamed;

/**
 * Latencies of one dictation, in ms from the recording start, and how the text was inserted.
 */
public final class InjectionTiming {
    public final Long finishDelay;
    public final Long injectDelay;
    public final String outcome;
    public final Long totalDelay;

    public InjectionTiming(Long finishDelay, Long injectDelay, String outcome, Long totalDelay) {
        this.finishDelay = finishDelay;
        this.injectDelay = injectDelay;
        this.outcome = outcome;
        this.totalDelay = totalDelay;
    }
}
