/*
 * Empty activity that a tapped daily reminder notification starts.
 */
package com.jalvivio.game;

import android.app.Activity;

public class GameActivity extends Activity {

}
