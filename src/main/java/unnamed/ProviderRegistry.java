package unnamed;

import android.content.Context;

import java.util.ArrayList;

/**
 * The stored chain of cleanup providers.
 */
public final class ProviderRegistry {
    public final Context context;

    public ProviderRegistry(Context context) {
        this.context = context;
    }

    public static ProviderRegistry of(Context context) {
        return new ProviderRegistry(context);
    }

    /** The providers of the chain, in order. */
    public ArrayList<ProviderConfig> getAll(boolean includeDisabled) {
        throw new UnsupportedOperationException("unwritten");
    }
}
