// Stand-in for Kotlin's CoroutineContext.Element: only the members Ramblr calls.
package unnamed;

public interface CoroutineContextElement extends ExecutionContext {
    ExecutionContext minusKey(ContextKey key);

    CoroutineContextElement get(ContextKey key);

    ExecutionContext plus(ExecutionContext context);

    Object fold(Object initial, ActionHandler operation);

    ContextKey getKey();
}
