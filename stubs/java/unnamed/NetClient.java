// Stand-in for OkHttp's OkHttpClient: the timeouts and retry setting of one HTTP client.
package unnamed;

public final class NetClient {
    public final int callTimeoutMs;
    public final int connectTimeoutMs;
    public final int readTimeoutMs;
    public final int writeTimeoutMs;
    public final boolean retryOnFailure;

    public NetClient(NetClientBuilder builder) {
        this.callTimeoutMs = builder.callTimeoutMs;
        this.connectTimeoutMs = builder.connectTimeoutMs;
        this.readTimeoutMs = builder.readTimeoutMs;
        this.writeTimeoutMs = builder.writeTimeoutMs;
        this.retryOnFailure = builder.retryOnFailure;
    }

    public NetClientBuilder newBuilder() {
        return new NetClientBuilder(this);
    }
}
