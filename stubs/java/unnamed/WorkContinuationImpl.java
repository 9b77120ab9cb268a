// Stand-in for WorkManager's WorkContinuationImpl: its work requests.
package unnamed;

import java.util.List;

public final class WorkContinuationImpl {
    /** The WorkRequests of this continuation. */
    public final List work;

    public WorkContinuationImpl(List work) {
        this.work = work;
    }
}
