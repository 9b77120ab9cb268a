// Stand-in for kotlinx.coroutines.channels.ConflatedBufferedChannel: capacity and overflow policy.
package unnamed;

public final class cm extends le {
    public final he onBufferOverflow;

    public cm(int capacity, he onBufferOverflow) {
        super(capacity);
        this.onBufferOverflow = onBufferOverflow;
    }
}
