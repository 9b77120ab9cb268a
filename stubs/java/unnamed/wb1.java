// Stand-in for statics R8 merged: Room's DBUtil.performBlocking, AppCompatResources.getColorStateList, CharsKt.isWhitespace, and the app's request policy.
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;

public final class wb1 {
    private wb1() {
    }

    /** Runs block on the database (read-only or not, in a transaction or not) and returns its result. */
    public static Object B(BaseDatabase database, boolean readOnly, boolean inTransaction, ResultCallback block) {
        return RoomTasks.execute(database, readOnly, inTransaction, block);
    }

    /** The request policy for the time left between now and deadline. */
    public static RetryPolicy g(long deadline, long now) {
        return new RetryPolicy(deadline - now);
    }

    public static ColorStateList t(Context context, int resId) {
        return context.getColorStateList(resId);
    }

    public static boolean y(char c) {
        return kotlin.text.CharsKt.isWhitespace(c);
    }
}
