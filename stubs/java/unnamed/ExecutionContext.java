// Stand-in for Kotlin's CoroutineContext: only the members Ramblr calls.
package unnamed;

public interface ExecutionContext {
    Object fold(Object initial, ActionHandler operation);

    ExecutionContext minusKey(ContextKey key);
}
