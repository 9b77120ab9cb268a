package com.norlebex.ramblr;

import android.app.Activity;

import unnamed.WorkState;

public class BehaviorActivity extends Activity {
    public static final int CLASS_INIT = 0;

    /** State of the silence-detection model's download work, or null when there is none. */
    public WorkState silenceModelState;
    /** Set while a silence-detection model download started from this screen is running. */
    public boolean awaitingSilenceModel;

    public void refreshSilenceSettings() {
        throw new UnsupportedOperationException("unwritten");
    }
}
