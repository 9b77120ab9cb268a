package com.norlebex.ramblr;

import android.app.Activity;

public class DataLogsActivity extends Activity {
    public static final int initMarker = 0;
}
