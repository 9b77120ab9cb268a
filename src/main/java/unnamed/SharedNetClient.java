package unnamed;

import kotlin.Lazy;
import kotlin.LazyKt;

/** The app's shared HTTP client (10 s connect, 120 s read and write, 180 s per call). */
public final class SharedNetClient {
    private static final Lazy client = LazyKt.lazy(() -> new BackgroundTask((byte) 18).execute());

    private SharedNetClient() {
    }

    public static NetClient get() {
        return (NetClient) client.getValue();
    }
}
