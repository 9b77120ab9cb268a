// Stand-in for kotlinx.coroutines' DispatchedContinuation: a continuation resumed through a dispatcher.
package unnamed;

public final class fs implements nn {
    public fs(vn dispatcher, on continuation) {
    }
}
