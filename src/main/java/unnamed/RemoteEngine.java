package unnamed;

/** Transcription by a cloud provider. */
public final class RemoteEngine implements Engine {
    public final ProviderConfig provider;

    public RemoteEngine(ProviderConfig provider) {
        this.provider = provider;
    }
}
