package com.norlebex.ramblr;

import android.app.Activity;

public class MainActivity extends Activity {
    public static final int DOWNLOAD_REQUEST = 1;
}
