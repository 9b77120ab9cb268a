// Stand-in for Kotlin's ContinuationImpl: only the members Ramblr calls.
package unnamed;

public abstract class BaseContinuation {
    public final BaseContinuation completion;

    public BaseContinuation(BaseContinuation completion) {
        this.completion = completion;
    }

    public abstract Object invokeSuspend(Object result);
}
