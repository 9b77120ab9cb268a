// Stand-in for kotlin.coroutines.jvm.internal.ContinuationImpl: its cached intercepted continuation and its context.
package unnamed;

public abstract class ContinuationImpl implements Continuation {
    /** The intercepted continuation, made on first use. */
    public Continuation intercepted;

    /** The continuation's coroutine context. */
    public abstract CoroutineContext getContext();

    /** Stand-in for kotlin.coroutines.CoroutineContext: get(key). */
    public interface CoroutineContext {
        Object get(Object key);
    }
}
