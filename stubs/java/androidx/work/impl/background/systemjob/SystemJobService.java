// Stand-in for WorkManager's SystemJobService: only the members Ramblr calls.
package androidx.work.impl.background.systemjob;

import android.app.job.JobService;

public abstract class SystemJobService extends JobService {
}
