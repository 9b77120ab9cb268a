package unnamed;

/** The local inference did not finish before its deadline. */
public final class TimeoutOutcome extends InferenceOutcome {
}
