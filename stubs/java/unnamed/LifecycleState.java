// Stand-in for androidx.lifecycle's Lifecycle.State: only the members Ramblr calls.
package unnamed;

public enum LifecycleState {
}
