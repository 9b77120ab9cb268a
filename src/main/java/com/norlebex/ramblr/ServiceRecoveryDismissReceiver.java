package com.norlebex.ramblr;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ServiceRecoveryDismissReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        throw new UnsupportedOperationException("unwritten");
    }
}
