package unnamed;

public final class PipelineHolder {
    public final RequestOptions options;
    public final BaseDatabase database;

    /**
     * Each holder gets its own insert adapter. SwitchCallback's default kind inserts entries through it.
     */
    public PipelineHolder(BaseDatabase database) {
        this.database = database;
        this.options = new RequestOptions((byte) 6);
    }
}
