// Stand-in for WorkManager's RescheduleMigration and WorkMigration9To10: only the members Ramblr calls.
package unnamed;

import android.content.Context;

public final class ContextMigration extends SchemaMigration {
    public ContextMigration(Context context, int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    /** The step from version 9 to 10. */
    public ContextMigration(Context context) {
        this(context, 9, 10);
    }
}
