/*
 * A single shared instance holding a raw HashMap of entries for callers to fill and read.
 */
package unnamed;

import java.util.HashMap;

public final class InstanceRegistry {
    public static final InstanceRegistry INSTANCE = new InstanceRegistry();
    public final HashMap entries = new HashMap<>();
}
