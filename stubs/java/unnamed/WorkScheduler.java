// Stand-in for WorkManager's Scheduler: only the members Ramblr calls.
package unnamed;

public interface WorkScheduler {
}
