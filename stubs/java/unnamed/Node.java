// Stand-in for androidx.arch.core's SafeIterableMap.Entry: only the members Ramblr calls.
package unnamed;

public final class Node {
    public Node prev;
    public Node next;
}
