/*
 * Base for Kotlin zero-argument functions, handing fixed zero and null values upward.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public abstract class AbstractDefaultBase extends ReferenceBase implements Function0 {
    protected AbstractDefaultBase() {
        super(0, null, null, null, 0);
    }
}
