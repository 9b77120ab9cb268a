// Stand-in for kotlin.coroutines.jvm.internal.ContinuationImpl: its cached intercepted continuation and its context.
package unnamed;

public abstract class on implements nn {
    /** The intercepted continuation, made on first use. */
    public nn e;

    /** The continuation's coroutine context. */
    public abstract CoroutineContext d();

    /** Stand-in for kotlin.coroutines.CoroutineContext: get(key). */
    public interface CoroutineContext {
        Object q(Object key);
    }
}
