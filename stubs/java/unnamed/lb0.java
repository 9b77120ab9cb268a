// Stand-in for WorkManager's ListenableWorker.Result.Failure under its R8 name.
package unnamed;

import java.util.Map;

public final class lb0 extends ob0 {
    public final WorkData outputData;

    public lb0() {
        this(new WorkData(Map.of()));
    }

    public lb0(WorkData outputData) {
        this.outputData = outputData;
    }
}
