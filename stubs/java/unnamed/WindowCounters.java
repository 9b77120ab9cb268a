// Stand-in for OkHttp's flow-control WindowCounter: only the members Ramblr calls.
package unnamed;

public final class WindowCounters {
    public long total;
    public long acknowledged;

    public synchronized long unacknowledged() {
        return total - acknowledged;
    }

    /** update$default: bit 1 of mask leaves total at 0, bit 2 leaves acknowledged at 0. */
    public static void update(WindowCounters counter, long total, long acknowledged, int mask) {
        synchronized (counter) {
            counter.total += (mask & 1) != 0 ? 0L : total;
            counter.acknowledged += (mask & 2) != 0 ? 0L : acknowledged;
        }
    }
}
