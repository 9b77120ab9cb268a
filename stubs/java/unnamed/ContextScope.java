// Stand-in for kotlinx.coroutines' CoroutineScope(context): only the members Ramblr calls.
package unnamed;

public final class ContextScope {
    public final ContextChain context;

    public ContextScope(ContextChain context) {
        this.context = context;
    }

    public static ContextScope scopeOf(ContextChain context) {
        return new ContextScope(context);
    }
}
