// Stand-in for Kotlin's CoroutineContext.Element.DefaultImpls: only the members Ramblr calls.
package unnamed;

public final class ContextElements {
    public static ExecutionContext minusKey(CoroutineContextElement element, ContextKey key) {
        throw new UnsupportedOperationException("unwritten");
    }

    public static CoroutineContextElement get(CoroutineContextElement element, ContextKey key) {
        return element.getKey() == key ? element : null;
    }

    public static ExecutionContext plus(CoroutineContextElement element, ExecutionContext context) {
        throw new UnsupportedOperationException("unwritten");
    }
}
