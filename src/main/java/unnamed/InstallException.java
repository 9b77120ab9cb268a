package unnamed;

import java.io.IOException;

/** A verified download could not be extracted or moved into place; never retried. */
public final class InstallException extends IOException {
    public InstallException(String message, Throwable cause) {
        super(message, cause);
    }
}
