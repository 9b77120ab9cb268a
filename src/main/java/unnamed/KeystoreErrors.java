package unnamed;

/** Tells a corrupt keystore or keyset from a passing failure. */
public final class KeystoreErrors {
    private KeystoreErrors() {
    }

    public static boolean isCorruption(Exception error) {
        throw new UnsupportedOperationException("unwritten");
    }
}
