/*
 * Stateless singleton context element that is its own key. get, minusKey and plus are delegated to
 * the shared ContextElements helpers, and fold calls the handler once with this element.
 */
package unnamed;

public final class EmptyContextElement implements CoroutineContextElement, ContextKey {
    public static final EmptyContextElement INSTANCE = new EmptyContextElement();

    @Override // unnamed.CoroutineContextElement
    public final ExecutionContext minusKey(ContextKey key) {
        return ContextElements.minusKey(this, key);
    }

    @Override // unnamed.CoroutineContextElement
    public final CoroutineContextElement get(ContextKey key) {
        return ContextElements.get(this, key);
    }

    @Override // unnamed.CoroutineContextElement
    public final ExecutionContext plus(ExecutionContext context) {
        return ContextElements.plus(this, context);
    }

    @Override // unnamed.CoroutineContextElement
    public final Object fold(Object obj, ActionHandler actionHandler) {
        return actionHandler.invoke(obj, this);
    }

    @Override // unnamed.CoroutineContextElement
    public final ContextKey getKey() {
        // Returning this makes INSTANCE both the element and the key it is looked up by.
        return this;
    }
}
