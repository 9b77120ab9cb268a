// Stand-in for androidx.activity's ActivityResultCallback: only the members Ramblr calls.
package unnamed;

public interface ActivityResultCallback {
    void onResult(Object result);
}
