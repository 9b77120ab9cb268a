/*
 * Moves the tracked lifecycle state to an event's target, notifying observers in between.
 */
package unnamed;

public final class LifecycleStateTracker {
    public LifecycleState currentState;
    public LifecycleObserverAdapter observers;

    public final void dispatchEvent(LifecycleHost owner, LifecycleEvent event) {
        LifecycleState newState = event.getTargetState();
        LifecycleState state = this.currentState;
        // Observers see the lower of the old and target states during the callback; the target is
        // set afterwards.
        this.currentState = newState.compareTo(state) < 0 ? newState : state;
        this.observers.onStateChanged(owner, event);
        this.currentState = newState;
    }
}
