// Stand-in for Kotlin's Ref.BooleanRef under its R8 name.
package unnamed;

public final class cr0 {
    public boolean c;
}
