/*
 * Runs a Runnable on the next display frame through the Choreographer.
 */
package unnamed;

import android.view.Choreographer;

public abstract class FrameUtils {
    public static void postFrame(Runnable runnable) {
        Choreographer.getInstance().postFrameCallback(new RunnableFrameCallback(runnable));
    }
}
