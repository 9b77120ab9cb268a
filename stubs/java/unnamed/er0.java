// Stand-in for Kotlin's Ref.IntRef under its R8 name.
package unnamed;

public final class er0 {
    public int c;
}
