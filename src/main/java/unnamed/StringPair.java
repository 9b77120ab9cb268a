package unnamed;

public final class StringPair {
    public final String first;
    public final String second;

    public StringPair(String first, String second) {
        // first.getClass() throws NullPointerException when first is null; second may be null.
        first.getClass();
        this.first = first;
        this.second = second;
    }
}
