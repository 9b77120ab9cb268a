package unnamed;

import android.os.Handler;

/** Owner of a Handler on which delayed tasks are posted. */
public class DelayedTaskHost {
    public Handler handler;
}
