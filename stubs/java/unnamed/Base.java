// Stand-in for Kotlin's AbstractCoroutineContextElement: only the members Ramblr calls.
package unnamed;

/**
 * Acts as a one-element context; lookups, plus and minusKey go to ContextElements.
 */
public abstract class Base implements CoroutineContextElement {
    public final ContextKey key;

    public Base(ContextKey key) {
        this.key = key;
    }

    @Override
    public ContextKey getKey() {
        return key;
    }

    @Override
    public CoroutineContextElement get(ContextKey key) {
        return ContextElements.get(this, key);
    }

    @Override
    public Object fold(Object initial, ActionHandler operation) {
        return operation.invoke(initial, this);
    }

    @Override
    public ExecutionContext plus(ExecutionContext context) {
        return ContextElements.plus(this, context);
    }

    @Override
    public ExecutionContext minusKey(ContextKey key) {
        return ContextElements.minusKey(this, key);
    }
}
