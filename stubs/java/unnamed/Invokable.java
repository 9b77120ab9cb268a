// Stand-in for Kotlin's Function0: only the members Ramblr calls.
package unnamed;

public interface Invokable {
}
