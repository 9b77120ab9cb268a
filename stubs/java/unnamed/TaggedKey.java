// Stand-in for coroutine-context Key objects, one class told apart by a tag: only the members Ramblr calls.
package unnamed;

public final class TaggedKey implements ContextKey {
    public TaggedKey(byte tag) {
    }
}
