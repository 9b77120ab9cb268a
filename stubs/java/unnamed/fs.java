// Stand-in for kotlinx.coroutines' DispatchedContinuation: a continuation resumed through a dispatcher.
package unnamed;

public final class fs implements nn {
    public final vn dispatcher;
    public final on continuation;

    public fs(vn dispatcher, on continuation) {
        this.dispatcher = dispatcher;
        this.continuation = continuation;
    }
}
