package unnamed;

/** Asks whether a CancellationToken has been cancelled. */
public final class CancelCheck implements d00 {
    public final CancellationToken token;

    public CancelCheck(CancellationToken token, byte kind) {
        this.token = token;
    }

    @Override
    public Object a() {
        return this.token.cancelled;
    }
}
