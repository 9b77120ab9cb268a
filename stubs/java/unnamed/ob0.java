// Stand-in for WorkManager's ListenableWorker.Result under its R8 name.
package unnamed;

public abstract class ob0 {
}
