// Stand-in for kotlinx.coroutines.channels.BufferedChannel: only its capacity.
package unnamed;

public class le {
    public final int capacity;

    public le(int capacity) {
        this.capacity = capacity;
    }
}
