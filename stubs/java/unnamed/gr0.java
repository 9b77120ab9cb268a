// Stand-in for Kotlin's Ref.ObjectRef under its R8 name.
package unnamed;

public final class gr0 {
    public Object c;
}
