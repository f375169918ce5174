/*
 * Resolves the launcher activity through the package manager, builds it under Robolectric and
 * waits until every thumbnail in the grid has a drawable. It then prints the title, the column
 * count and each thumbnail's file, size and state. It asserts nothing: the printed lines are its
 * output.
 */
package com.mivorio.dev706158.app784022;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Does the host's part: starts the manifest's launcher activity under Robolectric and prints what
 * its screen shows. Run with: mvn -q test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

	@Test
	public void start() throws Exception {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		// The first launcher the manifest declares; get(0) throws when there is none.
		ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
		Class<? extends Activity> screen = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(screen, main).setup().get();
		GridView grid = activity.findViewById(R.id.recycler);
		// Waits with loaded as the condition.
		Screens.idle(() -> loaded(grid));
		System.out.println("Screen: " + screen.getSimpleName() + ", title: " + activity.getTitle());
		System.out.println("Grid: " + grid.getNumColumns() + " columns, " + grid.getChildCount() + " thumbnails");
		// The i-th grid child is labelled with the i-th entry of the index's file list.
		String[] files = activity.getResources().getStringArray(R.array.Gallery146180_photo_index_files);
		for (int i = 0; i < grid.getChildCount(); i++) {
			ImageView thumbnail = grid.getChildAt(i).findViewById(R.id.thumbnail);
			System.out.println("  " + files[i] + ": " + thumbnail.getWidth() + "x" + thumbnail.getHeight() + " px, "
					+ (thumbnail.getDrawable() == null ? "loading" : "shown"));
		}
	}

	private static boolean loaded(GridView grid) {
		for (int i = 0; i < grid.getChildCount(); i++) {
			if (((ImageView) grid.getChildAt(i).findViewById(R.id.thumbnail)).getDrawable() == null) {
				return false;
			}
		}
		// An empty grid counts as not loaded, so the wait can't end before the thumbnails are laid
		// out.
		return grid.getChildCount() > 0;
	}
}
