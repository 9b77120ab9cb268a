// Stand-in for OkHttp's OkHttpClient.Builder: only the settings Ramblr sets (OkHttp's defaults).
package unnamed;

public final class NetClientBuilder {
    public int callTimeoutMs;
    public int connectTimeoutMs = 10000;
    public int readTimeoutMs = 10000;
    public int writeTimeoutMs = 10000;
    public boolean retryOnFailure = true;

    public NetClientBuilder() {
    }

    NetClientBuilder(NetClient client) {
        this.callTimeoutMs = client.callTimeoutMs;
        this.connectTimeoutMs = client.connectTimeoutMs;
        this.readTimeoutMs = client.readTimeoutMs;
        this.writeTimeoutMs = client.writeTimeoutMs;
        this.retryOnFailure = client.retryOnFailure;
    }
}
