package unnamed;

import java.util.Collections;
import java.util.List;

/**
 * Outcome of one local-model inference call: CancelledOutcome, TimeoutOutcome, ErrorOutcome or
 * TextOutcome. The static I is Kotlin's listOf(single element).
 */
public abstract class wd {
    public static List I(Object element) {
        return Collections.singletonList(element);
    }
}
