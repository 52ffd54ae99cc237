/*
 * Task for Logo: run starts MainActivity with Logo as the context and then finishes Logo, so Back
 * doesn't return to the splash.
 */
package com.weltera.wifiled;

import android.content.Intent;

/**
 * Ends the splash: opens the main screen and closes Logo.
 */
class SplashRunnable implements Runnable {
	final Logo logo;

	SplashRunnable(Logo logo) {
		this.logo = logo;
	}

	public void run() {
		logo.startActivity(new Intent(logo, MainActivity.class));
		logo.finish();
	}
}
