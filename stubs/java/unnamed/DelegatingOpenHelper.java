// Stand-in for Room's DelegatingOpenHelper: only the members Ramblr calls.
package unnamed;

public interface DelegatingOpenHelper {
    OpenHelper getDelegate();
}
