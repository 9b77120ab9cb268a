package unnamed;

import android.net.ConnectivityManager;
import android.net.Network;

import com.norlebex.ramblr.WhisperAccessibilityService;

/**
 * Default-network changes (kind 1): they end the cloud cleanup cursor.
 */
public final class NetworkStateCallback extends ConnectivityManager.NetworkCallback {
    public final WhisperAccessibilityService service;
    public final byte kind;

    public NetworkStateCallback(WhisperAccessibilityService service, byte kind) {
        this.service = service;
        this.kind = kind;
    }

    @Override
    public void onAvailable(Network network) {
        throw new UnsupportedOperationException("unwritten");
    }

    @Override
    public void onLost(Network network) {
        throw new UnsupportedOperationException("unwritten");
    }
}
