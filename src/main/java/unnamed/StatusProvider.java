/*
 * Reports readiness and exposes the observable state behind it.
 */
package unnamed;

public interface StatusProvider {
    boolean isReady();

    ObservableState getState();
}
