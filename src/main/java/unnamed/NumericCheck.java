package unnamed;

/** Whether a local model output kept the input's numbers: NumericCheckPassed or NumericDivergence. */
public abstract class NumericCheck {
}
