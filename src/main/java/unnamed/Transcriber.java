package unnamed;

/** Handle of a running local or cloud speech-to-text engine. */
public interface Transcriber {
    void stop();
}
