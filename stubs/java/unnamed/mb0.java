// Stand-in for WorkManager's ListenableWorker.Result.Retry under its R8 name.
package unnamed;

public final class mb0 extends ob0 {
}
