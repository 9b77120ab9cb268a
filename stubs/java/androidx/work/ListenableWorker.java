// Stand-in for WorkManager's ListenableWorker: the base of Worker, with the results a run of work ends with.
package androidx.work;

import java.util.Map;

import unnamed.WorkData;

public abstract class ListenableWorker {
    public abstract static class Result {
        public static final class Success extends Result {
        }

        public static final class Retry extends Result {
        }

        public static final class Failure extends Result {
            public final WorkData outputData;

            public Failure() {
                this(new WorkData(Map.of()));
            }

            public Failure(WorkData outputData) {
                this.outputData = outputData;
            }
        }
    }
}
