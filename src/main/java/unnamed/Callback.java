/*
 * Declares a no-argument, no-result action that also counts as a Kotlin Function.
 */
package unnamed;

import kotlin.Function;

public interface Callback extends Function {
    void execute();
}
