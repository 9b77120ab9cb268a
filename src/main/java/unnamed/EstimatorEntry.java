package unnamed;

/** A model's timing estimator and when it was last used. */
public final class EstimatorEntry {
    public final ChunkTimingEstimator estimator;
    public long lastUsedMs;

    public EstimatorEntry(ChunkTimingEstimator estimator, long lastUsedMs) {
        this.estimator = estimator;
        this.lastUsedMs = lastUsedMs;
    }
}
