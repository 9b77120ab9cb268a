// Stand-in for androidx.activity's ActivityResultRegistry (R8-renamed to a): only the members Ramblr calls.
package androidx.activity.result;

public abstract class a {
}
