// Stand-in for Kotlin's Ref.BooleanRef: a mutable flag a lambda shares with its caller.
package unnamed;

public final class FlagHolder {
    public boolean value;
}
