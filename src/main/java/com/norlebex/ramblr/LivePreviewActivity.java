package com.norlebex.ramblr;

import android.app.Activity;

import java.util.LinkedHashMap;
import java.util.Map;

import unnamed.ModelSpec;
import unnamed.WorkIdTracker;

public class LivePreviewActivity extends Activity {
    public static final int MODE = 0;

    public final WorkIdTracker workTracker = new WorkIdTracker();
    /** Model card views by model name. */
    public final LinkedHashMap modelCards = new LinkedHashMap();
    /** Last seen download work state by model name. */
    public final Map modelStates = new LinkedHashMap();

    public void refreshModelCard(ModelSpec model) {
        throw new UnsupportedOperationException("unwritten");
    }

    public void selectStreamingModel(String modelName) {
        throw new UnsupportedOperationException("unwritten");
    }

    public void onModelClicked(ModelSpec model) {
        throw new UnsupportedOperationException("unwritten");
    }

    /** The streaming model live preview uses. */
    public ModelSpec getLivePreviewModel() {
        throw new UnsupportedOperationException("unwritten");
    }
}
