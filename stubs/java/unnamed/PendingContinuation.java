// Stand-in for Kotlin's Continuation: only the members Ramblr calls.
package unnamed;

public interface PendingContinuation {
    void resume(Object value);
}
