// Stand-in for Tink's Registry: its key templates by name (guarded by the class).
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class mr0 {
    public static final Map d = new HashMap();

    private mr0() {
    }
}
