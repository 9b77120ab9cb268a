// Stand-in for Tink's Registry: its key templates by name (guarded by the class).
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class Registry {
    public static final Map keyTemplates = new HashMap();

    private Registry() {
    }
}
