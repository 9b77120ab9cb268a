// Stand-in for okio's BufferedSink: only the members Ramblr calls.
package unnamed;

import java.nio.channels.WritableByteChannel;

public interface BufferedSink extends Sink, WritableByteChannel {
    BufferedSink write(ByteString byteString);

    BufferedSink write(byte[] source);

    long writeAll(DataSource source);

    BufferedSink writeUtf8(String string);

    /** write(source, 0, byteCount) */
    BufferedSink write(int byteCount, byte[] source);
}
