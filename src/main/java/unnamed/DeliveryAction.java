package unnamed;

import java.util.Collections;
import java.util.List;

/**
 * What happens to the clipboard after an insertion: copy now, nothing, or restore it later
 * (DeliveryOption, ClearAfterDelay). Also holds the one-element list helper.
 */
public abstract class DeliveryAction {
    public static List listOf(Object element) {
        return Collections.singletonList(element);
    }
}
