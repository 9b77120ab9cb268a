// Stand-in for WorkManager's WorkContinuationImpl: its work requests.
package unnamed;

import java.util.List;

public final class q91 {
    /** The WorkRequests (ka1) of this continuation. */
    public final List d;

    public q91(List d) {
        this.d = d;
    }
}
