package unnamed;

/** Makes sure the local cleanup model is loaded before the first chunk runs. */
public final class ModelDownloadCall implements d00 {
    public final String modelName;

    public ModelDownloadCall(String modelName, byte kind) {
        this.modelName = modelName;
    }

    @Override
    public Object a() {
        throw new UnsupportedOperationException("unwritten");
    }
}
