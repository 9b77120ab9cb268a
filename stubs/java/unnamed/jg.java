// Stand-in for kotlinx.coroutines.channels.Channel's default buffer capacity.
package unnamed;

public final class jg {
    public static final int b = 64;

    private jg() {
    }
}
