// Stand-in for Kotlin's CombinedContext: a context of two or more elements, the newest one last.
package unnamed;

/**
 * Folds the older part first, then this element; minusKey drops a matching element.
 */
public final class CombinedExecutionContext implements ExecutionContext {
    public final ExecutionContext left;
    public final CoroutineContextElement element;

    public CombinedExecutionContext(ExecutionContext left, CoroutineContextElement element) {
        this.left = left;
        this.element = element;
    }

    @Override
    public Object fold(Object initial, ActionHandler operation) {
        return operation.invoke(left.fold(initial, operation), element);
    }

    @Override
    public ExecutionContext minusKey(ContextKey key) {
        if (element.get(key) != null) {
            return left;
        }
        ExecutionContext newLeft = left.minusKey(key);
        if (newLeft == left) {
            return this;
        }
        return newLeft == EmptyExecutionContext.INSTANCE ? element : new CombinedExecutionContext(newLeft, element);
    }
}
