package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

/** Numbers the recording generations; only the latest one may deliver a result. */
public final class GenerationCounter {
    public final AtomicInteger counter = new AtomicInteger();

    public final boolean isCurrent(int generation) {
        return this.counter.get() == generation;
    }
}
