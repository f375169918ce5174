package com.mivorio.dev706158.app784022;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;

import org.robolectric.fakes.RoboMenuItem;

import java.util.function.BooleanSupplier;

/** What the screen tests share. */
final class Screens {

	static final String PHOTOS = "Gallery146180/gallery_784022_706158_146180/";

	private Screens() {
	}

	/** Runs the main looper until the photo loads have ended, for two seconds at most; tells whether they did. */
	static boolean idle(BooleanSupplier done) throws InterruptedException {
		// 100 rounds of 20 ms give the two seconds. The sleep lets the loading threads run, and
		// idling delivers what they post to the main thread.
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Checked once more so that a load that ended in the last round still counts.
		return done.getAsBoolean();
	}

	/** As idle, and fails when the loads have not ended in time. */
	static void idleUntil(BooleanSupplier done) throws InterruptedException {
		if (!idle(done)) {
			throw new AssertionError("not done in time");
		}
	}

	/** A long-press menu item as the screens add them: group 1 wallpaper, 3 share. */
	static MenuItem contextItem(int group, int id) {
		RoboMenuItem item = new RoboMenuItem(id);
		item.setGroupId(group);
		return item;
	}

	/** The intent a chooser offers. */
	static Intent offered(Intent chooser) {
		return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
	}
}
