// Stand-in for a state type of an undetermined library: only the members Ramblr calls.
package unnamed;

public final class ObservableState {
}
