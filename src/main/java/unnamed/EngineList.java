package unnamed;

import java.util.List;

/** The engine chosen for each chunk of a job, by chunk index. */
public final class EngineList {
    public final List engines;

    public EngineList(List engines) {
        this.engines = engines;
    }
}
