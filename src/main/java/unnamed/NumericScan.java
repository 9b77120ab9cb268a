package unnamed;

import java.util.List;

/** Text with its numbers normalised for the model, and those numbers in order. */
public final class NumericScan {
    public final String text;
    public final List numbers;

    public NumericScan(String text, List numbers) {
        this.text = text;
        this.numbers = numbers;
    }
}
