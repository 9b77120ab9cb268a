// Stand-in for OkHttp's Call: one request in flight, which can be cancelled.
package unnamed;

public interface HttpCall {
    void cancel();
}
