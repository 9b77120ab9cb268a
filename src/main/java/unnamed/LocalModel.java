package unnamed;

/** Handle of a loaded on-device speech recogniser; LocalModelLoader makes it. */
public final class LocalModel {
    public final SpeechEngine engine;

    public LocalModel(SpeechEngine engine) {
        this.engine = engine;
    }
}
