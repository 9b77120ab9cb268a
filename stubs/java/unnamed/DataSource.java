// Stand-in for okio's Source: only the members Ramblr calls.
package unnamed;

public interface DataSource {
    long read(Buffer sink, long byteCount);

    void close();

    Timeout timeout();
}
