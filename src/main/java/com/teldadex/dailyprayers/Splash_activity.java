/*
 * Splash screen that shows its layout, then posts a StartMainRunnable to run after delayMillis,
 * which is 1200 ms, to move on to the main screen.
 */
package com.teldadex.dailyprayers;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

public class Splash_activity extends Activity {
	
	private static int delayMillis = 1200;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash_activity);
		new Handler().postDelayed(new StartMainRunnable(this), delayMillis);
	}
}
