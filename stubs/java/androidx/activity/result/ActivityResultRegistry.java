// Stand-in for androidx.activity's ActivityResultRegistry: only the members Ramblr calls.
package androidx.activity.result;

public abstract class ActivityResultRegistry {
}
