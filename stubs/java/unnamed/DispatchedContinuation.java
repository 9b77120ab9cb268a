// Stand-in for kotlinx.coroutines' DispatchedContinuation: a continuation resumed through a dispatcher.
package unnamed;

public final class DispatchedContinuation implements Continuation {
    public DispatchedContinuation(CoroutineDispatcher dispatcher, ContinuationImpl continuation) {
    }
}
