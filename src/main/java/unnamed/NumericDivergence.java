package unnamed;

/** The output's numbers differ from the input's; reason says how. */
public final class NumericDivergence extends NumericCheck {
    public final String reason;

    public NumericDivergence(String reason) {
        this.reason = reason;
    }
}
