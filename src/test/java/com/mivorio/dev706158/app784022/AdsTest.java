/*
 * Checks banner placement across AdHelper's networks, the interstitial flow of
 * InterstitialHelperBase through a stub subclass, and the audio receiver. The stubs expose their
 * state as fields that each test sets directly. The tests change static state (the handlers array
 * and the screen counter), so the banner test puts the original network back in a finally block.
 */
package com.mivorio.dev706158.app784022;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.flurry.android.FlurryAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

	/** An interstitial as an ad network would write one. */
	static class Interstitial extends InterstitialHelperBase {
		/**
		 * state holds one of the AdState values, and loads is what tryLoad answers.
		 */
		int state;
		boolean loads;

		@Override
		protected int getState() {
			return state;
		}

		@Override
		protected boolean canShow(Activity activity) {
			return true;
		}

		@Override
		protected boolean isLoaded() {
			return state == AdState.LOADED;
		}

		@Override
		protected boolean tryLoad() {
			return loads;
		}

		@Override
		protected void release() {
		}
	}

	/** A network that shows every banner it is offered. */
	static class ShowingHandler extends AdHandler {
		@Override
		protected int getAdType() {
			return 0;
		}

		@Override
		protected boolean isAvailable() {
			return true;
		}

		@Override
		protected boolean showAd(Activity activity, View progressView) {
			return true;
		}

		@Override
		public boolean showBanner(Activity activity, ViewGroup container, int index) {
			return true;
		}
	}

	@Test
	public void bannerGoesToTheFirstNetworkThatShowsItElseItsAreaIsHidden() {
		Gallery146180 index = Robolectric.buildActivity(Gallery146180.class).setup().get();
		index.adEnabled = true;
		LinearLayout area = new LinearLayout(index);
		AdHelper.loadBannerAd(index, area, AdConfig.AdType.CONTENT);
		// None of the app's own networks shows a banner here, so the area is hidden.
		assertEquals(View.GONE, area.getVisibility());

		AdHandler network = AdHelper.handlers[2];
		// The finally block restores this entry, because handlers is shared by every test.
		AdHelper.handlers[2] = new ShowingHandler();
		try {
			area = new LinearLayout(index);
			// Cleared so that the banner event is the first one recorded.
			FlurryAgent.events.clear();
			AdHelper.loadBannerAd(index, area, AdConfig.AdType.CONTENT);
			assertEquals(View.VISIBLE, area.getVisibility());
			assertEquals("banner_ad", FlurryAgent.events.get(0).getKey());
		} finally {
			AdHelper.handlers[2] = network;
		}
	}

	@Test
	public void interstitialRunsItsActionOnceOnEveryPathAndReportsTheFinish() {
		int[] runs = new int[1];
		Interstitial idle = new Interstitial();
		idle.loads = true;
		// Set to 5 so that a reset to 0 proves the finish was reported.
		AdHelper.screensSinceInterstitial = 5;
		// An idle interstitial shows nothing, yet its action still runs once: runs goes from 0 to
		// 1.
		assertFalse(idle.show(() -> runs[0]++));
		assertEquals(1, runs[0]);
		assertEquals(0, AdHelper.screensSinceInterstitial);

		Interstitial loaded = new Interstitial();
		loaded.state = AdState.LOADED;
		loaded.loads = true;
		// A loaded interstitial shows, and the action runs: runs goes from 1 to 2.
		assertTrue(loaded.show(() -> runs[0]++));
		assertEquals(2, runs[0]);

		Interstitial showing = new Interstitial();
		showing.state = AdState.SHOWING;
		showing.loads = true;
		// While an interstitial is showing, the action waits for the close, and two closes raise
		// runs only from 2 to 3.
		showing.show(() -> runs[0]++);
		assertEquals(2, runs[0]);
		AdHelper.screensSinceInterstitial = 5;
		showing.onClosed();
		showing.onClosed();
		assertEquals(3, runs[0]);
		assertEquals(0, AdHelper.screensSinceInterstitial);
	}

	@Test
	public void audioReceiverTakesAPausedEvent() {
		InterstitialHelperBase.audioPaused = false;
		// A paused event, passed by its enum name, sets audioPaused.
		new InterstitialHelperBase.AudioServiceReceiver().onReceive(RuntimeEnvironment.getApplication(),
				new Intent("").putExtra("", PlaybackEvents.Type.Paused.name()));
		assertTrue(InterstitialHelperBase.audioPaused);
	}
}
