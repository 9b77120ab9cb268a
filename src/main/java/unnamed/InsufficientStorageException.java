package unnamed;

import java.io.IOException;

/** Not enough free space for a download and its install; never retried. */
public final class InsufficientStorageException extends IOException {
    public InsufficientStorageException(long requiredBytes, long availableBytes) {
        super("Not enough storage: " + requiredBytes / 1000000L + " MB needed, " + availableBytes / 1000000L + " MB free");
    }
}
