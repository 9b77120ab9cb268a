package unnamed;

/** An audio file could not be decoded; the message is shown to the user. */
public final class AudioDecodeException extends Exception {
    public AudioDecodeException(String message, Throwable cause) {
        super(message, cause);
    }
}
