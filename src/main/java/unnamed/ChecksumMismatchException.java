package unnamed;

import java.io.IOException;

/** A downloaded file's sha256 differs from the catalogue's; never retried. */
public final class ChecksumMismatchException extends IOException {
    public ChecksumMismatchException(String message) {
        super(message);
    }
}
