package unnamed;

/** Download state: the verified archive is being extracted. */
public final class ExtractingState {
    public static final ExtractingState INSTANCE = new ExtractingState();

    private ExtractingState() {
    }
}
