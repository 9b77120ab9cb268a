// Stand-in for kotlinx.coroutines' JobSupport: only the members Ramblr calls.
package unnamed;

public abstract class CancellableTask implements Cancellable {
}
