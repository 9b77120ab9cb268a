// Stand-in for kotlinx.coroutines.channels.Channel's default buffer capacity.
package unnamed;

public final class Channel {
    public static final int CHANNEL_DEFAULT_CAPACITY = 64;

    private Channel() {
    }
}
