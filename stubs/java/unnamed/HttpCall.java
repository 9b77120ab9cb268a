// Stand-in for OkHttp's Call: only its type is used.
package unnamed;

public interface HttpCall {
}
