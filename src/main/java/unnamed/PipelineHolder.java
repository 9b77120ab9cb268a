package unnamed;

public final class PipelineHolder {
    public final RequestOptions buffer;
    public final BaseDatabase source;

    /**
     * Each holder gets its own buffer. SwitchCallback's default kind inserts entries through it.
     */
    public PipelineHolder(BaseDatabase config) {
        this.source = config;
        this.buffer = new RequestOptions((byte) 6);
    }
}
