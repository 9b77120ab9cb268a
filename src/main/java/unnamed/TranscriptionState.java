package unnamed;

import android.content.Context;

import com.norlebex.ramblr.BackgroundTranscriptionService;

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

    /**
     * A background transcription starts: the service is started, or its watchdog pushed back.
     * The context is what the service is started from.
     */
    public void begin(Context context) {
        BackgroundTranscriptionService.appContext = context.getApplicationContext();
        synchronized (this) {
            activeCount++;
        }
        onBusy.execute();
    }

    /** A background transcription ended; with none left the service stops. */
    public void end() {
        boolean idle;
        synchronized (this) {
            if (activeCount > 0) {
                activeCount--;
            }
            idle = activeCount == 0;
        }
        if (idle) {
            onIdle.execute();
        }
    }
}
