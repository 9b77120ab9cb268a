// Stand-in for okhttp3.internal.Util.toNonNegativeInt.
package unnamed;

public final class zb1 {
    private zb1() {
    }

    /** The number as an int clamped to 0..Integer.MAX_VALUE, or defaultValue when it is null or not a number. */
    public static int n(String text, int defaultValue) {
        if (text == null) {
            return defaultValue;
        }
        try {
            long value = Long.parseLong(text);
            if (value > Integer.MAX_VALUE) {
                return Integer.MAX_VALUE;
            }
            return value < 0 ? 0 : (int) value;
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
