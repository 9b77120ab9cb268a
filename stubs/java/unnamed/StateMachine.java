// Stand-in for the owner of a suspend function (library undetermined): only the members Ramblr calls.
package unnamed;

public final class StateMachine {
    public Object resume(boolean flag, Object argument, ContinuationState continuation) {
        throw new UnsupportedOperationException("unwritten");
    }
}
