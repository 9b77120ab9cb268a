// Stand-in for R8's enum-unboxing helper of protobuf-lite's MethodToInvoke.
package unnamed;

public final class Util {
    private Util() {
    }

    /** R8 passes an unboxed enum as its ordinal + 1; this gives back the ordinal that the switch uses. */
    public static int methodIndex(int unboxedMethod) {
        return unboxedMethod - 1;
    }
}
