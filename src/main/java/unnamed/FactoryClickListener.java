package unnamed;

import android.view.View;

/**
 * A click that runs a Supplier (kind 5: a style menu row's action).
 */
public final class FactoryClickListener implements View.OnClickListener {
    public final Supplier action;
    public final byte kind;

    public FactoryClickListener(Supplier action, byte kind) {
        this.action = action;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        action.get();
    }
}
