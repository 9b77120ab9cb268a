// Stand-in for the helper that turns protobuf-lite's MethodToInvoke, passed as a number, back into its ordinal.
package unnamed;

public final class Util {
    private Util() {
    }

    /** A MethodToInvoke comes as its ordinal + 1; this gives back the ordinal that the switch uses. */
    public static int methodIndex(int unboxedMethod) {
        return unboxedMethod - 1;
    }
}
