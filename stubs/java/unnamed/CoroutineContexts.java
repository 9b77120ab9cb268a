// Stand-in for Kotlin's CoroutineContext.plus: only the members Ramblr calls.
package unnamed;

import java.util.List;

public final class CoroutineContexts {
    private CoroutineContexts() {
    }

    public static ContextChain plus(Object element, ParentJob job) {
        return new ContextChain(List.of(element, job));
    }
}
