package com.mivorio.dev706158.app784022;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/** One ad network. */
public abstract class AdHandler {

	protected abstract int getAdType();

	/**
	 * loadBannerAd asks this before showBanner and skips a network that is not available.
	 */
	protected abstract boolean isAvailable();

	protected abstract boolean showAd(Activity activity, View progressView);

	/** Shows a banner in the container; false when it shows none. */
	public abstract boolean showBanner(Activity activity, ViewGroup container, int index);
}
