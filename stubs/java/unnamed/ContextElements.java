// Stand-in for Kotlin's CoroutineContext.Element.DefaultImpls: only the members Ramblr calls.
package unnamed;

public final class ContextElements {
    public static ExecutionContext minusKey(CoroutineContextElement element, ContextKey key) {
        return element.getKey() == key ? EmptyExecutionContext.INSTANCE : element;
    }

    public static CoroutineContextElement get(CoroutineContextElement element, ContextKey key) {
        return element.getKey() == key ? element : null;
    }

    /** CoroutineContext.plus: each element of added replaces the one with its key in context, and goes last. */
    public static ExecutionContext plus(ExecutionContext context, ExecutionContext added) {
        if (added == EmptyExecutionContext.INSTANCE) {
            return context;
        }
        return (ExecutionContext) added.fold(context, (accumulated, element) -> {
            CoroutineContextElement addedElement = (CoroutineContextElement) element;
            ExecutionContext removed = ((ExecutionContext) accumulated).minusKey(addedElement.getKey());
            return removed == EmptyExecutionContext.INSTANCE ? addedElement : new CombinedExecutionContext(removed, addedElement);
        });
    }
}
