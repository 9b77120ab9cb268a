package unnamed;

/**
 * Counts the background transcriptions in progress (read and written under this object's lock)
 * and holds the callbacks for becoming busy and becoming idle.
 */
public final class TranscriptionState {
    public final ValueProvider onBusy;
    public final ValueProvider onIdle;
    public int activeCount;

    public TranscriptionState(ValueProvider onBusy, ValueProvider onIdle) {
        this.onBusy = onBusy;
        this.onIdle = onIdle;
    }
}
