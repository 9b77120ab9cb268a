package unnamed;

/** A digest callback that ignores the digest (used for the clean re-download, verified afterwards). */
public final class StatelessCallback implements ResultCallback {
    public final byte kind;

    public StatelessCallback(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object digest) {
        return UnitValue.INSTANCE;
    }
}
