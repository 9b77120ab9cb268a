// Stand-in for kotlinx.coroutines' Job: only the members Ramblr calls.
package unnamed;

import java.util.concurrent.CancellationException;

public interface Cancellable {
    void cancel(CancellationException cause);
}
