package unnamed;

import java.util.Objects;

public final class DelegatingListener extends BaseListener {
    public final CallbackDispatcher listener;

    public DelegatingListener(CallbackDispatcher listener) {
        super();
        this.listener = listener;
    }

    /**
     * Forwards every non-null event unchanged; a null event throws NullPointerException.
     */
    @Override
    public final void dispatch(Object event) {
        Objects.requireNonNull(event);
        this.listener.invoke(event);
    }
}
