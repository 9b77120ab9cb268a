// Stand-in for androidx.lifecycle's Lifecycle.State: only the members Ramblr calls.
package unnamed;

/** In order from the end of a lifecycle to its fullest state, so compareTo tells which is lower. */
public enum LifecycleState {
    DESTROYED,
    INITIALIZED,
    CREATED,
    STARTED,
    RESUMED
}
