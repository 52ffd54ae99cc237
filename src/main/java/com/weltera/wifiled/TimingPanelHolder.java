/*
 * Wraps one MainActivity reference, fixed at construction, and holds no other state or behaviour.
 */
package com.weltera.wifiled;

/**
 * Holds the main screen for the listeners of the timing panel (the timing1 dialog).
 */
class TimingPanelHolder {
	final MainActivity activity;

	TimingPanelHolder(MainActivity activity) {
		this.activity = activity;
	}
}
