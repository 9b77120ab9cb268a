package com.norlebex.ramblr;

import android.app.Activity;

public class ProcessTextActivity extends Activity {
}
