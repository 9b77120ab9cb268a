// Stand-in for kotlinx.coroutines.channels.BufferedChannel: only the members Ramblr calls.
package unnamed;

public class BufferedChannel {
    public BufferedChannel(int capacity) {
    }
}
