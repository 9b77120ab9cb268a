package unnamed;

/** Normalises the numbers in a text and lists them in order. */
public final class NumericScanner {
    private NumericScanner() {
    }

    public static NumericScan scan(String text) {
        throw new UnsupportedOperationException("unwritten");
    }
}
