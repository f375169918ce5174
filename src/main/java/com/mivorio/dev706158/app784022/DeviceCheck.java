package com.mivorio.dev706158.app784022;

import android.app.ActivityManager;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;

/** Facts of the device that the screens ask about, and the intent that shares this app. */
final class DeviceCheck {

	private DeviceCheck() {
	}

	/** A low-RAM device, where full-size wallpapers are unsuitable. */
	static boolean isLowEnd() {
		// Uses the application's context, so MivorioApplication.onCreate must have run first.
		Context context = MivorioApplication.getInstance();
		return ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).isLowRamDevice();
	}

	/** The user may not set a wallpaper. */
	static boolean isRestricted() {
		// isSetWallpaperAllowed is false when a device policy or user restriction forbids changing
		// the wallpaper.
		return !WallpaperManager.getInstance(MivorioApplication.getInstance()).isSetWallpaperAllowed();
	}

	/** A chooser that shares this app's store link. */
	static Intent createShareIntent(Context context) {
		Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain")
				.putExtra(Intent.EXTRA_TEXT, "market://details?id=" + context.getPackageName());
		return Intent.createChooser(share, context.getString(R.string.share_using));
	}
}
