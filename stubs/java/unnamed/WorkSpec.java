// Stand-in for WorkManager's WorkSpec entity: only the members Ramblr uses.
package unnamed;

public final class WorkSpec {
    public WorkState state;
}
