package com.norlebex.ramblr;

import android.app.Activity;

public class StyleManagerActivity extends Activity {
    public static final int CLASS_INIT = 0;

    public void refreshStyles() {
        throw new UnsupportedOperationException("unwritten");
    }
}
