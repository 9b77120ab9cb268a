package unnamed;

public final class PipelineHolder {
    public final RequestOptions buffer;
    public final ProviderConfig source;

    /**
     * Each holder gets its own buffer. SwitchCallback's default kind inserts entries through it.
     */
    public PipelineHolder(ProviderConfig config) {
        this.source = config;
        this.buffer = new RequestOptions((byte) 6);
    }
}
