// Stand-in for Kotlin's Ref.ObjectRef: a mutable slot a lambda shares with its caller.
package unnamed;

public final class ObjectHolder {
    public Object value;
}
