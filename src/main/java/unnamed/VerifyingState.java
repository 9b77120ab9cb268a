package unnamed;

/** Download state: the file is downloaded and its checksum is being checked. */
public final class VerifyingState {
    public static final VerifyingState INSTANCE = new VerifyingState();

    private VerifyingState() {
    }
}
