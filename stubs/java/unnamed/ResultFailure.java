// Stand-in for kotlin.Result.Failure: the boxed exception of a failed result.
package unnamed;

public final class ResultFailure {
    public final Throwable exception;

    public ResultFailure(Throwable exception) {
        this.exception = exception;
    }
}
