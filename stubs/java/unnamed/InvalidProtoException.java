// Stand-in for protobuf-lite's InvalidProtocolBufferException: only the members Ramblr calls.
package unnamed;

import java.io.IOException;

public final class InvalidProtoException extends IOException {
    public InvalidProtoException(String message) {
        super(message);
    }
}
