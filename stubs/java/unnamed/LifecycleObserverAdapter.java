// Stand-in for androidx.lifecycle's LifecycleEventObserver: only the members Ramblr calls.
package unnamed;

public interface LifecycleObserverAdapter {
    void onStateChanged(LifecycleHost owner, LifecycleEvent event);
}
