// Stand-in for Kotlin's CoroutineContext: the elements in the order they were added.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class ContextChain {
    public final List<Object> elements;

    public ContextChain(List<Object> elements) {
        this.elements = elements;
    }

    public ContextChain plus(Object element) {
        ArrayList<Object> joined = new ArrayList<>(elements);
        joined.add(element);
        return new ContextChain(joined);
    }
}
