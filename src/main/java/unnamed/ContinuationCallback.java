/*
 * Ignores its argument, resumes the held continuation with UnitValue.INSTANCE and returns that
 * value; every call resumes the continuation again.
 */
package unnamed;

public final class ContinuationCallback implements ResultCallback {
    public final PendingContinuation continuation;

    public ContinuationCallback(PendingContinuation continuation) {
        this.continuation = continuation;
    }

    @Override
    public final Object invoke(Object cause) {
        PendingContinuation continuation = this.continuation;
        UnitValue value = UnitValue.INSTANCE;
        continuation.resume(value);
        return value;
    }
}
