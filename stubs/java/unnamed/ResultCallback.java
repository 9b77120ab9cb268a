// Stand-in for Kotlin's Function1 (kotlin.jvm.functions.Function1): a one-argument callback.
package unnamed;

import kotlin.Function;

public interface ResultCallback extends Function {
    Object invoke(Object value);
}
