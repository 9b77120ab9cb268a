package com.norlebex.ramblr;

import android.app.Activity;

public class ServiceRecoveryActivity extends Activity {
}
