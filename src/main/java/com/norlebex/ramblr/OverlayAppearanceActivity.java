package com.norlebex.ramblr;

import android.app.Activity;

public class OverlayAppearanceActivity extends Activity {
    public static final int CLASS_INIT = 0;
    public static final int PICK_IMAGE_REQUEST = 2;
}
