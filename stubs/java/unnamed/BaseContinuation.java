// Stand-in for Kotlin's ContinuationImpl: only the members Ramblr calls.
package unnamed;

public abstract class BaseContinuation {
    public BaseContinuation(BaseContinuation completion) {
    }

    public abstract Object invokeSuspend(Object result);
}
