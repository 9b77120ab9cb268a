// Stand-in for androidx.lifecycle's LifecycleOwner: only the members Ramblr calls.
package unnamed;

public interface LifecycleHost {
}
