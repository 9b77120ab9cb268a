package unnamed;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Build;
import android.os.PersistableBundle;

import com.norlebex.ramblr.WhisperAccessibilityService;

/**
 * Small service lambdas handed to helpers: kind 0 applies the suggestion controller's service
 * info to the service; kind 3 is the staging sink of a StageHolder and puts the text on the
 * clipboard.
 */
public final class ServiceBridge implements ResultCallback {
    public final WhisperAccessibilityService service;
    public final byte kind;

    public ServiceBridge(WhisperAccessibilityService service, byte kind) {
        this.service = service;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value) {
        if (kind == 0) {
            service.setServiceInfo((AccessibilityServiceInfo) value);
            return UnitValue.INSTANCE;
        }
        ClipData clipData = ClipData.newPlainText("ramblr", (String) value);
        if (Build.VERSION.SDK_INT >= 33) {
            PersistableBundle extras = new PersistableBundle();
            extras.putBoolean("android.content.extra.IS_SENSITIVE", true);
            clipData.getDescription().setExtras(extras);
        }
        ((ClipboardManager) service.getSystemService("clipboard")).setPrimaryClip(clipData);
        return UnitValue.INSTANCE;
    }
}
