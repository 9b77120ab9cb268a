// Stand-in for a coroutine-context key kept in a suspended call's locals: only the members Ramblr calls.
package unnamed;

public final class StateKey {
}
