package com.braravik.ilkokulmatematik;

import android.app.Activity;

public class GameLayout extends Activity {
}
