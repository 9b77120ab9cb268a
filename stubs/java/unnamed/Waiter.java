// Stand-in for the kotlinx.coroutines continuation a finished callback resumes: only the member Ramblr calls.
package unnamed;

public interface Waiter {
    void resume(Object value);
}
