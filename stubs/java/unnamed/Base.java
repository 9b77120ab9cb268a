// Stand-in for Kotlin's AbstractCoroutineContextElement: only the members Ramblr calls.
package unnamed;

public abstract class Base {
    public final ContextKey key;

    public Base(ContextKey key) {
        this.key = key;
    }
}
