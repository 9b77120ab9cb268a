// Stand-in for kotlinx.coroutines.channels.ConflatedBufferedChannel: only the members Ramblr calls.
package unnamed;

public final class ConflatedBufferedChannel extends BufferedChannel {
    public ConflatedBufferedChannel(int capacity, BufferOverflow onBufferOverflow) {
        super(capacity);
    }
}
