package unnamed;

/**
 * Result of one insertion attempt: how it went, the field text before a direct write, and whether
 * the remaining candidates must not be tried.
 */
public final class InjectionResult {
    public final InjectionOutcome outcome;
    public final String text;
    public final boolean stopSearch;

    /** Lost Kotlin defaults mask: 2 = text not given (null), 4 = stopSearch not given (false). */
    public InjectionResult(InjectionOutcome outcome, String text, int mask) {
        this.outcome = outcome;
        this.text = (mask & 2) != 0 ? null : text;
        this.stopSearch = (mask & 4) == 0;
    }
}
