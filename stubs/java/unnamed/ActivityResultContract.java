// Stand-in for androidx.activity's ActivityResultContract: only the members Ramblr calls.
package unnamed;

public abstract class ActivityResultContract {
}
