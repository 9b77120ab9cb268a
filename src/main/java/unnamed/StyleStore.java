package unnamed;

import android.content.Context;

import java.util.List;

/** The keys of the styles shown in the quick style menu. */
public final class StyleStore {
    private StyleStore() {
    }

    public static List loadQuickStyleIds(Context context) {
        throw new UnsupportedOperationException("unwritten");
    }

    public static void saveQuickStyleIds(Context context, List styleKeys) {
        throw new UnsupportedOperationException("unwritten");
    }
}
