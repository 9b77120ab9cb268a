package unnamed;

import java.io.IOException;

/** A download failure that retrying cannot fix. */
public final class NonRetryableException extends IOException {
    public NonRetryableException(String message) {
        super(message);
    }
}
