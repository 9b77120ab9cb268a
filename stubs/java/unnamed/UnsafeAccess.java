// Stand-in for protobuf-lite's UnsafeUtil: only the members Ramblr calls (offset first, then the object).
package unnamed;

import sun.misc.Unsafe;

public final class UnsafeAccess {
    private static final Unsafe UNSAFE = UnsafeHolder.UNSAFE;

    public static Object getObject(long offset, Object target) {
        return UNSAFE.getObject(target, offset);
    }

    public static void putObject(long offset, Object target, Object value) {
        UNSAFE.putObject(target, offset, value);
    }
}
