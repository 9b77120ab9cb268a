// Stand-in for WorkManager's Schedulers log tag: only the members Ramblr calls.
package unnamed;

public final class JobSchedulerLog {
    public static final String TAG = "WM-Schedulers";

    private JobSchedulerLog() {
    }
}
