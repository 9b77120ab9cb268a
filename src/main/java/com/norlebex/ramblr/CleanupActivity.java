package com.norlebex.ramblr;

import android.app.Activity;
import android.content.SharedPreferences;

import java.util.LinkedHashMap;
import java.util.Map;

import unnamed.CleanupMode;
import unnamed.ModelSpec;
import unnamed.WorkIdTracker;

public class CleanupActivity extends Activity {
    public static final int CLASS_INIT = 0;

    public final WorkIdTracker workTracker = new WorkIdTracker();
    /** Model card views by model name. */
    public final LinkedHashMap modelCards = new LinkedHashMap();
    /** Last seen download work state by model name. */
    public final Map modelStates = new LinkedHashMap();
    /** Set when the user asked for local cleanup before its model was downloaded. */
    public boolean switchToLocalWhenReady;

    public SharedPreferences preferences() {
        return getSharedPreferences("ramblr", 0);
    }

    public void refreshModelCard(ModelSpec model) {
        throw new UnsupportedOperationException("unwritten");
    }

    public void refreshLocalModels() {
        throw new UnsupportedOperationException("unwritten");
    }

    public void refreshCleanupOptions() {
        throw new UnsupportedOperationException("unwritten");
    }

    public void selectCleanupMode(CleanupMode mode) {
        throw new UnsupportedOperationException("unwritten");
    }
}
