// Stand-in for kotlinx.coroutines.CoroutineDispatcher (a ContinuationInterceptor).
package unnamed;

public abstract class CoroutineDispatcher {
}
