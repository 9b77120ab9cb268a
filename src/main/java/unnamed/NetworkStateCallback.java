package unnamed;

import android.net.ConnectivityManager;
import android.net.Network;
import android.util.Log;

import com.norlebex.ramblr.WhisperAccessibilityService;

/**
 * Default-network changes (kind 1). No cleanup state in the app follows the network yet, so they
 * are only logged.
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
        Log.i("PhoneWhisper", "Default network available: " + network);
    }

    @Override
    public void onLost(Network network) {
        Log.i("PhoneWhisper", "Default network lost: " + network);
    }
}
