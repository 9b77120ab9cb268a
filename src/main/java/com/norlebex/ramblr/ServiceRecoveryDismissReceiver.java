package com.norlebex.ramblr;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Records that the user swiped away the service-recovery notification; the service clears the
 * flag again when it starts.
 */
public class ServiceRecoveryDismissReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.example.ramblr.action.RECOVERY_NOTIFICATION_DISMISSED".equals(intent.getAction())) {
            context.getSharedPreferences("ramblr", Context.MODE_PRIVATE).edit().putBoolean("service_recovery_notification_dismissed", true).apply();
        }
    }
}
