package unnamed;

import android.content.Context;

/**
 * Supplies the fallback model for a lookup from the context; kind 1 is the cleanup model.
 */
public final class ContextProvider {
    public final Context context;
    public final byte kind;

    public ContextProvider(Context context, byte kind) {
        this.context = context;
        this.kind = kind;
    }
}
