package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.os.Process;
import android.os.SystemClock;

import com.norlebex.ramblr.WhisperAccessibilityService;

import java.io.File;

import kotlin.jvm.functions.Function0;

/**
 * Service lambdas: 0 the value of the delivery-policy holder; 1 the hook given to
 * VoiceInputService; 3, 9, 11, 12 start-up jobs run on threads; 13 builds the
 * DictationOutcomeHandler (clipboard copier and notifier); 14 the suggestion controller's source.
 */
public final class ServiceLambda implements Function0 {
    public final WhisperAccessibilityService service;
    public final byte kind;

    public ServiceLambda(WhisperAccessibilityService service, byte kind) {
        this.service = service;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0:
                return service.deliveryPolicy.getValue();
            case 1:
                // The recorder's state changed: the ring follows it on the main thread.
                service.mainHandler.post(service::syncIconState);
                service.mainHandler.post(new WhisperWindowTask(service, (byte) 6));
                return UnitValue.INSTANCE;
            case 3:
                // The dictation engine is made before the first tap.
                service.getDictationSession();
                return UnitValue.INSTANCE;
            case 9:
                // The chosen on-device recogniser is loaded before the first dictation.
                service.reloadModel();
                return UnitValue.INSTANCE;
            case 11: {
                // Recordings an earlier process left in the cache (one the system killed mid-session).
                long processStart = System.currentTimeMillis()
                    - (SystemClock.elapsedRealtime() - Process.getStartElapsedRealtime());
                File[] leftovers = service.getCacheDir().listFiles((dir, name) -> name.startsWith("recording-"));
                if (leftovers != null) {
                    for (File file : leftovers) {
                        if (file.lastModified() < processStart) {
                            file.delete();
                        }
                    }
                }
                return UnitValue.INSTANCE;
            }
            case 12: {
                // The live-preview recogniser is loaded before the first dictation too.
                VoiceInputService session = service.getDictationSession();
                File liveModelFile = ModelFiles.findModelFile(service, ModelKind.STREAMING);
                if (session.liveModel == null && liveModelFile != null) {
                    session.liveModel = LocalModelLoader.load(service, liveModelFile.getPath());
                }
                return UnitValue.INSTANCE;
            }
            case 13:
                ServiceBridge clipboard = new ServiceBridge(service, (byte) 3);
                return new DictationOutcomeHandler(clipboard::invoke, value -> {
                    DictationNotice notice = (DictationNotice) value;
                    Notification notification = new Notification.Builder(service, "dictation")
                        .setSmallIcon(com.norlebex.ramblr.R.drawable.ic_mic)
                        .setContentTitle(notice.title)
                        .setContentText(notice.body)
                        .setStyle(new Notification.BigTextStyle().bigText(notice.body))
                        .setAutoCancel(true)
                        .build();
                    service.getSystemService(NotificationManager.class).notify(7175, notification);
                });
            default:
                return service.getServiceInfo();
        }
    }
}
