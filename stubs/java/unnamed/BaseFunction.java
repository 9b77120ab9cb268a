// Stand-in for Kotlin's Function marker interface: only the members Ramblr calls.
package unnamed;

public interface BaseFunction {
}
