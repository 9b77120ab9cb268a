// Stand-in for androidx.lifecycle's Lifecycle.Event: only the members Ramblr calls.
package unnamed;

public enum LifecycleEvent {
    ;

    public LifecycleState getTargetState() {
        throw new UnsupportedOperationException("unwritten");
    }
}
