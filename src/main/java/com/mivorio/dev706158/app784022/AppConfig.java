package com.mivorio.dev706158.app784022;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.MenuItem;

/** The app's configuration and its own menu items. */
final class AppConfig {

	private AppConfig() {
	}

	/** The id of the installed configuration (the app's version code), or -1 when unknown. */
	static int load(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return -1;
		}
	}

	/** Starts the intent an app menu item carries; false for an item with none. */
	static boolean handleMenuItem(Activity activity, MenuItem item) {
		// Items the screen handles itself carry no intent. Returning false leaves them to the
		// caller.
		if (item.getIntent() == null) {
			return false;
		}
		// Goes through IntentHelper, so an intent that no app takes is logged rather than thrown.
		IntentHelper.startIntent(activity, item.getIntent());
		return true;
	}
}
