package unnamed;

/**
 * Service runnables: 14 (service, message) shows a feedback message; 15 (icon, service) ends the
 * idle fade of the ring icon.
 */
public final class ServiceRunnable implements Runnable {
    public final Object arg1;
    public final Object arg2;
    public final byte kind;

    public ServiceRunnable(Object arg1, Object arg2, byte kind) {
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.kind = kind;
    }

    @Override
    public void run() {
        throw new UnsupportedOperationException("unwritten");
    }
}
