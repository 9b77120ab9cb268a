// Stand-in for Kotlin's synchronized Lazy (kotlin.SynchronizedLazyImpl): computes the value once, on first use.
package unnamed;

import kotlin.jvm.functions.Function0;

public final class LazyValue {
    private static final Object UNSET = new Object();

    private Function0 initializer;
    private volatile Object value = UNSET;

    public LazyValue(Function0 initializer) {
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
