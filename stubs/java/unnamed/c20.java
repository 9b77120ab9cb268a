// Stand-in for okhttp3.Headers: names and values in one array, name at 2*i, value at 2*i+1.
package unnamed;

public final class c20 {
    public final String[] namesAndValues;

    public c20(String[] namesAndValues) {
        this.namesAndValues = namesAndValues;
    }

    public int size() {
        return this.namesAndValues.length / 2;
    }
}
