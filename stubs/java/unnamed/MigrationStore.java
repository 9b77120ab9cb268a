// Stand-in for Room's MigrationContainer: only the members Ramblr calls.
package unnamed;

import java.util.LinkedHashMap;
import java.util.TreeMap;

public final class MigrationStore {
    /** Start version to (end version to migration). */
    public final LinkedHashMap<Integer, TreeMap<Integer, SchemaMigration>> byStartVersion = new LinkedHashMap<>();

    public void add(SchemaMigration migration) {
        byStartVersion.computeIfAbsent((int) migration.startVersion, start -> new TreeMap<>()).put((int) migration.endVersion, migration);
    }
}
