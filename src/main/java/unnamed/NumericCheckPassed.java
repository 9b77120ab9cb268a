package unnamed;

/** The output's numbers match the input's. */
public final class NumericCheckPassed extends NumericCheck {
    public static final NumericCheckPassed INSTANCE = new NumericCheckPassed();

    private NumericCheckPassed() {
    }
}
