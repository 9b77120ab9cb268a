// Stand-in for Kotlin's CoroutineContext.Key: only the members Ramblr calls.
package unnamed;

public interface ContextKey {
}
