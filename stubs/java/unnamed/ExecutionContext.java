// Stand-in for Kotlin's CoroutineContext: only the members Ramblr calls.
package unnamed;

public interface ExecutionContext {
    CoroutineContextElement get(ContextKey key);

    Object fold(Object initial, ActionHandler operation);

    ExecutionContext plus(ExecutionContext context);

    ExecutionContext minusKey(ContextKey key);
}
