package unnamed;

import javax.crypto.BadPaddingException;

/** Tells a corrupt keystore or keyset from a passing failure. */
public final class KeystoreErrors {
    private KeystoreErrors() {
    }

    /**
     * Corrupt when the error or one of its causes is a failed decryption (BadPaddingException,
     * AEADBadTagException among them) or a keyset that does not parse (InvalidProtoException);
     * other failures, such as a keystore that is not ready, are passing.
     */
    public static boolean isCorruption(Exception error) {
        for (Throwable cause = error; cause != null; cause = cause.getCause()) {
            if (cause instanceof BadPaddingException || cause instanceof InvalidProtoException) {
                return true;
            }
        }
        return false;
    }
}
