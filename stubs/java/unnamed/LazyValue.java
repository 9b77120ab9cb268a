// Stand-in for Kotlin's synchronized Lazy (kotlin.SynchronizedLazyImpl): computes the value once, on first use.
package unnamed;

public final class LazyValue {
    private static final Object UNSET = new Object();

    private Block initializer;
    private volatile Object value = UNSET;

    public LazyValue(Block initializer) {
        this.initializer = initializer;
    }

    public final Object getValue() {
        Object current = value;
        if (current != UNSET) {
            return current;
        }
        synchronized (this) {
            if (value == UNSET) {
                value = initializer.invoke();
                initializer = null;
            }
            return value;
        }
    }
}
