// Stand-in for kotlinx.coroutines.channels.ConflatedBufferedChannel: only the members Ramblr calls.
package unnamed;

public final class cm extends le {
    public cm(int capacity, he onBufferOverflow) {
        super(capacity);
    }
}
