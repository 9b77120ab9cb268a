package unnamed;

/**
 * Outcome of one local-model inference call: CancelledOutcome, TimeoutOutcome, ErrorOutcome or
 * TextOutcome.
 */
public abstract class InferenceOutcome {
}
