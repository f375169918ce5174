package com.mivorio.dev706158.app784022;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.flurry.android.FlurryAgent;

/**
 * Base of the app's screens: theme, layout and title, the Up arrow, ads and a page view for each
 * start.
 */
public abstract class MivorioActivity extends AppCompatActivity {

	/** Tells whether an ad network is switched on; "none" names no network. */
	public static final class SettingsHelper {
		/**
		 * Any value other than "none" counts as switched on, null included.
		 */
		public boolean isEnabled(Context context, String network) {
			return !"none".equals(network);
		}
	}

	/** Whether this screen shows ads, as loadSettings read it. */
	boolean adEnabled;

	@Override
	public int getThemeResId() {
		return R.style.DetailOverrides_UnpinnedNoImage;
	}

	protected abstract void applyLayout();

	protected abstract String getPageTitle();

	protected abstract boolean hasBackButton();

	protected abstract String getScreenName();

	protected abstract boolean isAdEnabled();

	public abstract String[] getActivityClasses();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The theme must be set before super.onCreate, which applies it to the window.
		setTheme(getThemeResId());
		super.onCreate(savedInstanceState);
		// adEnabled is read before applyLayout, so the layout's ad code sees the screen's setting.
		loadSettings();
		applyLayout();
		setTitle(getPageTitle());
	}

	/** Reads this screen's settings. */
	protected void loadSettings() {
		adEnabled = isAdEnabled();
	}

	/** Shows the Up arrow when this screen has a back button. */
	protected void initActivity() {
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(hasBackButton());
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// android.R.id.home is the Up arrow. It finishes this screen instead of navigating to a
		// parent.
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The session is opened first so that the page view below is logged inside it.
		FlurryAgent.onStartSession(this);
		AnalyticsTracker.logPageView(getScreenName());
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Each stop ends the session that the matching onStart opened.
		AnalyticsTracker.endSession();
	}
}
