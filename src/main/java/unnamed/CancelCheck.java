/*
 * Reads the token's volatile cancelled flag on each invoke and returns it boxed; the kind byte is
 * accepted but not stored.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

/** Asks whether a CancellationToken has been cancelled. */
public final class CancelCheck implements Function0 {
    public final CancellationToken token;

    public CancelCheck(CancellationToken token, byte kind) {
        this.token = token;
    }

    @Override
    public Object invoke() {
        return this.token.cancelled;
    }
}
