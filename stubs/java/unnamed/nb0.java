// Stand-in for WorkManager's ListenableWorker.Result.Success under its R8 name.
package unnamed;

public final class nb0 extends ob0 {
}
