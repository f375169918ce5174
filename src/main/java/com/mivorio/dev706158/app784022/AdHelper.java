package com.mivorio.dev706158.app784022;

import android.view.View;
import android.widget.LinearLayout;

/** Places the screens' banners with this app's ad networks and counts screens between interstitials. */
final class AdHelper {

	/** This app's ad networks, offered a banner in turn. */
	static final AdHandler[] handlers = { new NoOpAdHandlerA(), new NoOpAdHandlerB(), new NoOpAdHandlerC(),
			new NoOpAdHandlerD() };
	/** Screens created since the last interstitial finished. */
	static int screensSinceInterstitial;

	private AdHelper() {
	}

	/** Offers the banner to each available network when the screen's ads are on; hides the layout when none shows it. */
	static void loadBannerAd(MivorioActivity activity, LinearLayout layout, AdConfig.AdType type) {
		// A screen with no banner area gets nothing, and no network is asked.
		if (layout == null) {
			return;
		}
		if (activity.adEnabled) {
			// The array order is the priority. The first network that shows the banner wins and
			// later ones are not asked. i is that network's slot.
			for (int i = 0; i < handlers.length; i++) {
				if (handlers[i].isAvailable() && handlers[i].showBanner(activity, layout, i)) {
					AnalyticsTracker.logBannerAd();
					return;
				}
			}
		}
		// This is reached when ads are off or every network declined, so no empty area stays on
		// screen.
		layout.setVisibility(View.GONE);
	}

	static void onActivityCreated() {
		// This counts every created screen until onInterstitialFinished sets it back to 0.
		screensSinceInterstitial++;
	}

	static void onInterstitialFinished() {
		screensSinceInterstitial = 0;
	}
}
