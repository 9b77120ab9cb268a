// Stand-in for WorkManager's WorkRequest: only workSpec.constraints.contentUriTriggers.
package unnamed;

import java.util.Set;

public final class WorkRequest {
    public final WorkSpec workSpec;

    public WorkRequest(WorkSpec workSpec) {
        this.workSpec = workSpec;
    }

    /** Stand-in for WorkSpec: its constraints. */
    public static final class WorkSpec {
        public final Constraints constraints;

        public WorkSpec(Constraints constraints) {
            this.constraints = constraints;
        }
    }

    /** Stand-in for androidx.work.Constraints: its content URI triggers. */
    public static final class Constraints {
        public final Set contentUriTriggers;

        public Constraints(Set contentUriTriggers) {
            this.contentUriTriggers = contentUriTriggers;
        }
    }
}
