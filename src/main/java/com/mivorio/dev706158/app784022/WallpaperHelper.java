package com.mivorio.dev706158.app784022;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;

/** How a saved photo becomes the wallpaper when the screens can't set it straight away. */
final class WallpaperHelper {

	private WallpaperHelper() {
	}

	/** The device can't take a wallpaper stream itself, so the photo goes through a chooser. */
	static boolean usesChooser() {
		// isWallpaperSupported is false on devices that have no wallpaper at all.
		return !WallpaperManager.getInstance(MivorioApplication.getInstance()).isWallpaperSupported();
	}

	/** An app takes the system's wallpaper chooser. */
	static boolean isChooserAvailable() {
		MivorioApplication app = MivorioApplication.getInstance();
		// False when no installed app handles ACTION_SET_WALLPAPER. Check this before calling
		// openChooser, which starts the chooser without checking.
		return new Intent(Intent.ACTION_SET_WALLPAPER).resolveActivity(app.getPackageManager()) != null;
	}

	/** Opens the system's wallpaper chooser. */
	static void openChooser(Activity activity) {
		activity.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SET_WALLPAPER),
				activity.getString(R.string.set_as_chooser_title)));
	}
}
