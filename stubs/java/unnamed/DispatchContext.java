// Stand-in for kotlinx.coroutines' CoroutineDispatcher: only the members Ramblr calls.
package unnamed;

public final class DispatchContext {
}
