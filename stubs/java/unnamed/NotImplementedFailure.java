// Stand-in for Kotlin's NotImplementedError: only the members Ramblr calls.
package unnamed;

public class NotImplementedFailure extends Error {
}
