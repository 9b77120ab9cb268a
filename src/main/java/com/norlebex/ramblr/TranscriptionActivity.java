package com.norlebex.ramblr;

import android.app.Activity;

import java.util.LinkedHashMap;
import java.util.Map;

import unnamed.ModelSpec;
import unnamed.WorkIdTracker;

public class TranscriptionActivity extends Activity {
    public static final int CLASS_INIT = 0;

    public final WorkIdTracker workTracker = new WorkIdTracker();
    /** Model card views by model name. */
    public final LinkedHashMap modelCards = new LinkedHashMap();
    /** Last seen download work state by model name. */
    public final Map modelStates = new LinkedHashMap();

    public void refreshModelCard(ModelSpec model) {
        throw new UnsupportedOperationException("unwritten");
    }

    public void selectModel(String modelName) {
        throw new UnsupportedOperationException("unwritten");
    }
}
