// Stand-in for okio's Sink: only the members Ramblr calls.
package unnamed;

public interface Sink {
    void write(Buffer source, long byteCount);

    void flush();

    void close();

    Timeout timeout();
}
