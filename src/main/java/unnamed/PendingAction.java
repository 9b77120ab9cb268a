package unnamed;

/** An action the audio files screen defers until its permission request returns. */
public interface PendingAction {
    void run();
}
