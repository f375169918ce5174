/*
 * Drives DashboardActivity through a subclass whose action-bar choice is a static flag set before
 * each build. The tests check that the screen finds its own entry in its page list, hides the
 * empty content ad and counts one screen. They also check that a hidden action bar stays hidden
 * and that menu items are sent to sharing or to AppConfig.
 */
package com.mivorio.dev706158.app784022;

import static com.mivorio.dev706158.app784022.Screens.offered;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class DashboardActivityTest {

	/** A dashboard screen, as the app would declare one. */
	public static class Dashboard extends DashboardActivity {
		/**
		 * Static because Robolectric constructs the activity, and open sets it before each build.
		 */
		static boolean barHidden;

		@Override
		protected boolean isActionBarHidden() {
			return barHidden;
		}

		@Override
		protected boolean isContentAdEnabled() {
			return true;
		}

		@Override
		protected void applyLayout() {
			setContentView(R.layout.photo_index_main);
		}

		@Override
		protected String getPageTitle() {
			return "Dashboard";
		}

		@Override
		protected boolean hasBackButton() {
			return false;
		}

		@Override
		protected String getScreenName() {
			return "Dashboard";
		}

		@Override
		protected boolean isAdEnabled() {
			return false;
		}

		@Override
		public String[] getActivityClasses() {
			// The second entry is this class's name relative to the package, which is why
			// selectedIndex should be 1.
			return new String[] { "Gallery146180", "DashboardActivityTest$Dashboard" };
		}
	}

	private Dashboard open(boolean barHidden) {
		Dashboard.barHidden = barHidden;
		return Robolectric.buildActivity(Dashboard.class).setup().get();
	}

	@Test
	public void findsItsPageAndHidesTheEmptyContentAd() {
		// Reset so that onCreate's one increment leaves exactly 1.
		AdHelper.screensSinceInterstitial = 0;
		Dashboard dashboard = open(false);
		assertEquals(1, dashboard.selectedIndex);
		assertEquals(View.GONE, dashboard.findViewById(R.id.contentAdLayout).getVisibility());
		assertEquals(1, AdHelper.screensSinceInterstitial);
	}

	@Test
	public void hidesAHiddenActionBar() {
		Dashboard dashboard = open(true);
		assertFalse(dashboard.getActionBar().isShowing());
		// With the bar hidden, selectedIndex keeps its -1.
		assertEquals(-1, dashboard.selectedIndex);
	}

	@Test
	public void menuSharesTheAppAndHandsOtherItemsToAppConfig() {
		Dashboard dashboard = open(false);
		assertTrue(shadowOf(dashboard).clickMenuItem(R.id.share));
		Intent share = offered(shadowOf(dashboard).getNextStartedActivity());
		// The shared text ends with the app's store id.
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=com.mivorio.dev706158.app784022"));

		RoboMenuItem item = new RoboMenuItem(12);
		Intent page = new Intent(dashboard, Gallery146180.class);
		item.setIntent(page);
		// An item that carries an intent is started and handled, while one with no intent returns
		// false.
		assertTrue(dashboard.onOptionsItemSelected(item));
		assertEquals(page, shadowOf(dashboard).getNextStartedActivity());
		assertFalse(dashboard.onOptionsItemSelected(new RoboMenuItem(13)));
	}
}
