package unnamed;

/** Result of one cleanup step: SkipResult, InterruptedResult, ErrorResult or TextResult. */
public abstract class UiResult {
}
