// Stand-in for okhttp3's Headers accessors name(index) and value(index).
package unnamed;

public final class ss0 {
    private ss0() {
    }

    public static String c(c20 headers, int index) {
        return headers.namesAndValues[index * 2];
    }

    public static String e(c20 headers, int index) {
        return headers.namesAndValues[index * 2 + 1];
    }
}
