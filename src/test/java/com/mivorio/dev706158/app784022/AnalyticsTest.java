/*
 * Runs the index and photo screens in one session and checks the recorded events: one launch, then
 * a page view for each screen. Once both screens have stopped, tracking is off and further logs
 * add nothing.
 */
package com.mivorio.dev706158.app784022;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.flurry.android.FlurryAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

	@Test
	public void aSessionLogsOneLaunchAndEachPageView() {
		// Ends sessions left open by earlier tests, so this test starts from none.
		while (FlurryAgent.isSessionActive()) {
			FlurryAgent.onEndSession();
		}
		FlurryAgent.events.clear();
		ActivityController<Gallery146180> index = Robolectric.buildActivity(Gallery146180.class).setup();
		ActivityController<Gallery146180_Content> photo = Robolectric.buildActivity(Gallery146180_Content.class).setup();
		index.pause().stop();

		// The events are app_launch, the index's page view (activity_type Photo Index, plus the
		// package name) and the photo's page view.
		assertEquals(3, FlurryAgent.events.size());
		assertEquals("app_launch", FlurryAgent.events.get(0).getKey());
		assertEquals("com.mivorio.dev706158.app784022", FlurryAgent.events.get(0).getValue().get("package_name"));
		assertEquals(Map.of("package_name", "com.mivorio.dev706158.app784022", "activity_type", "Photo Index"),
				FlurryAgent.events.get(1).getValue());
		assertEquals("page_view", FlurryAgent.events.get(2).getKey());
		assertEquals("Photo", FlurryAgent.events.get(2).getValue().get("activity_type"));

		photo.pause().stop();
		// With every screen stopped, the tracker is disabled, so the two logs below leave the
		// count at 3.
		assertFalse(AnalyticsTracker.isEnabled());
		AnalyticsTracker.logPageView("Photo");
		AnalyticsTracker.logBannerAd();
		assertEquals(3, FlurryAgent.events.size());
	}
}
