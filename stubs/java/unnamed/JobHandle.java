// Stand-in for kotlinx.coroutines' Job: only the members Ramblr calls.
package unnamed;

public final class JobHandle {
}
