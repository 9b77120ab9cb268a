// Stand-in for WorkManager's WorkTypeConverters.stateToInt: only the members Ramblr calls.
package unnamed;

public final class WorkStateConverter {
    private WorkStateConverter() {
    }

    /** The code stored in the workspec state column: ENQUEUED 0, RUNNING 1, SUCCEEDED 2, FAILED 3, BLOCKED 4, CANCELLED 5. */
    public static int toCode(WorkState state) {
        return state.ordinal();
    }
}
