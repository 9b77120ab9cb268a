// Stand-in for WorkManager's SystemJobScheduler: only the members Ramblr calls.
package unnamed;

import android.content.Context;

import androidx.work.impl.WorkDatabase;

public final class SystemScheduler implements WorkScheduler {
    public SystemScheduler(Context context, WorkDatabase database, DatabaseParams params) {
    }
}
