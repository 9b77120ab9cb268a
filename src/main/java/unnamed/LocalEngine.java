package unnamed;

/** Transcription with the on-device recogniser. */
public final class LocalEngine implements Engine {
    public static final LocalEngine INSTANCE = new LocalEngine();

    private LocalEngine() {
    }
}
