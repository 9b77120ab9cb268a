package unnamed;

import kotlin.jvm.internal.Ref;

/**
 * Receives the sha256 computed while a download streams, and marks the download verified when it
 * equals the expected sum.
 */
public final class CapturingCallback implements ResultCallback {
    public final String expectedSha256;
    public final Ref.BooleanRef verified;
    public final byte kind;

    public CapturingCallback(String expectedSha256, Ref.BooleanRef verified, byte kind) {
        this.expectedSha256 = expectedSha256;
        this.verified = verified;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object digest) {
        verified.element = expectedSha256 != null && expectedSha256.equalsIgnoreCase((String) digest);
        return UnitValue.INSTANCE;
    }
}
