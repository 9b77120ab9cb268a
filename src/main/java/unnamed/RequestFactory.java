package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/** Gives the RequestTracker and builds the ContentIdentity of a request. */
public final class RequestFactory {
    private static SharedPreferences trackerPreferences;
    private static RequestTracker tracker;

    private RequestFactory() {
    }

    /**
     * The one tracker of the app's preferences, loaded from "temperature_capabilities" on first
     * use and stored there through CallbackDispatcher kind 10.
     */
    public static RequestTracker trackerFor(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("ramblr", Context.MODE_PRIVATE);
        synchronized (RequestFactory.class) {
            if (tracker == null || trackerPreferences != preferences) {
                tracker = new RequestTracker(preferences.getString("temperature_capabilities", null),
                        new CallbackDispatcher(preferences, (byte) 10));
                trackerPreferences = preferences;
            }
            return tracker;
        }
    }

    /**
     * Digest of (kind, url, headers, model, extra, alias): SHA-256 in hex, with the headers in name
     * order. The headers hold the API key, which is why only a digest is kept.
     */
    public static ContentIdentity build(ProviderKind kind, String url, Map headers, String model, String extra, String alias) {
        StringBuilder text = new StringBuilder();
        text.append(kind).append('\n').append(url).append('\n');
        for (Object entry : new TreeMap<Object, Object>(headers).entrySet()) {
            Map.Entry header = (Map.Entry) entry;
            text.append(header.getKey()).append(": ").append(header.getValue()).append('\n');
        }
        text.append(model).append('\n').append(extra).append('\n').append(alias);
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return new ContentIdentity(hex.toString());
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
