package com.mivorio.dev706158.app784022;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.util.Log;

final class IntentHelper {

	private IntentHelper() {
	}

	/** Starts the intent; when no activity takes it, nothing happens. */
	static void startIntent(Activity activity, Intent intent) {
		try {
			// ActivityNotFoundException is caught and logged, so a menu or share action with no
			// taker never crashes the screen.
			activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Log.w("IntentHelper", "No activity for " + intent, e);
		}
	}
}
