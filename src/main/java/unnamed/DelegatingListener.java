package unnamed;

public final class DelegatingListener extends BaseListener {
    public final CallbackDispatcher listener;

    public DelegatingListener(CallbackDispatcher listener) {
        super();
        this.listener = listener;
    }

    /**
     * Forwards every non-null event unchanged; a null event fails at getClass.
     */
    @Override
    public final void dispatch(Object event) {
        event.getClass();
        this.listener.invoke(event);
    }
}
