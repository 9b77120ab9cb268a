// Stand-in for the Room query lambda of WorkSpecDao that counts enqueued workers with content URI triggers.
package unnamed;

public final class yx0 implements ResultCallback {
    public yx0(byte kind) {
    }

    @Override
    public Object invoke(Object connection) {
        throw new UnsupportedOperationException("unwritten");
    }
}
