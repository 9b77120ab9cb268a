// Stand-in for androidx.arch.core's SafeIterableMap.SupportRemove: only the members Ramblr calls.
package unnamed;

public abstract class NodeCursor {
    public abstract void remove(Node node);
}
