// Stand-in for kotlinx.coroutines' internal Symbol: a named marker object.
package unnamed;

public final class Sentinel {
    public final String symbol;

    public Sentinel(String symbol, byte kind) {
        this.symbol = symbol;
    }

    @Override
    public String toString() {
        return "<" + this.symbol + ">";
    }
}
