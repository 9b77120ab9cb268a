// Stand-in for WorkManager's WorkRequest: only workSpec.constraints.contentUriTriggers.
package unnamed;

import java.util.Set;

public final class ka1 {
    public final WorkSpec b;

    public ka1(WorkSpec b) {
        this.b = b;
    }

    /** Stand-in for WorkSpec: its constraints. */
    public static final class WorkSpec {
        public final Constraints j;

        public WorkSpec(Constraints j) {
            this.j = j;
        }
    }

    /** Stand-in for androidx.work.Constraints: its content URI triggers. */
    public static final class Constraints {
        public final Set i;

        public Constraints(Set i) {
            this.i = i;
        }
    }
}
