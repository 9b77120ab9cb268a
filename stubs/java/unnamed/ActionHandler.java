// Stand-in for Kotlin's Function2 (kotlin.jvm.functions.Function2): a two-argument callback.
package unnamed;

import kotlin.Function;

public interface ActionHandler extends Function {
    Object invoke(Object first, Object second);
}
