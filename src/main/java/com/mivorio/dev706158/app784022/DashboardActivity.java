package com.mivorio.dev706158.app784022;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Base for dashboard screens. Subclasses decide whether the action bar is hidden and whether a
 * content ad is shown.
 */
public abstract class DashboardActivity extends MivorioRecyclerActivity {

	private ImageView imageView; // loaded dashboard image
	/**
	 * Position of this activity in getPageClassNames(), or -1 when unknown. It is only looked up
	 * while the action bar is visible, so it stays -1 when the bar is hidden.
	 */
	int selectedIndex = -1;

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Get the actionbar manager for this activity
		if (isActionBarHidden()) {
			ActionBar actionBar = getSupportActionBar();
			if (actionBar != null) {
				actionBar.hide();
			}
		} else {
			// find this activity's index among the page class names
			if (selectedIndex == -1) {
				String[] pageClassNames = getPageClassNames();
				String className = getClass().getName();
				// Page class names are relative, so the package name plus a dot is prefixed before
				// comparing, e.g. "Page1" is matched as "<package>.Page1".
				String packagePrefix = getPackageName() + "."; // used to build
																// a fully
																// qualified
																// path name
				int pos = -1;
				for (int i = 0; i < pageClassNames.length; i++) {
					if (className.equals(packagePrefix + pageClassNames[i])) {
						pos = i;
						break;
					}
				}
				// Stays -1 when no page name matches this class.
				selectedIndex = pos;
			}
		}

		// Display content ad if this activity enables it
		if (isContentAdEnabled()) {
			LinearLayout adLayout = findViewById(R.id.contentAdLayout);
			AdHelper.loadBannerAd(this, adLayout, AdConfig.AdType.CONTENT);
		}
		// Called on every create, whether or not a content ad was set up.
		AdHelper.onActivityCreated();
	}

	/**
	 * Creates the options menu
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		if (inflater != null) {
			inflater.inflate(R.menu.dashboard_options_menu, menu);
		}

		// Add a share button to the actionbar.
		MenuItem shareOption = menu.add(0, R.id.share, 0, R.string.options_menu_share);
		if (shareOption != null) {
			shareOption.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
			if (shareOption != null) {
				shareOption.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
				shareOption.setIcon(R.drawable.ic_share_black_24dp);
			}
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops the image and background drawables so the view no longer references them after the
		// activity is gone.
		if (imageView != null) {
			imageView.setImageDrawable(null);
			imageView.setBackgroundDrawable(null);
			imageView = null;
		}
	}

	/**
	 * Responds to the user pressing an item on the options menu
	 * 
	 * @param item
	 *            the item they selected
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Returns false only when neither AppConfig nor the superclass consumed the item.
		boolean wasHandled = true;
		// Check if this is an app specific menu item, otherwise let the base
		// activity handle it
		switch (item.getItemId()) {
		case R.id.share:
			startActivity(DeviceCheck.createShareIntent(this));
			break;
		default:
			if (!AppConfig.handleMenuItem(this, item)) {
				if (!super.onOptionsItemSelected(item)) {
					wasHandled = false;
				}
			}
			break;
		}
		return wasHandled;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
	
	/**
	 * @return true if this activity hides its action bar
	 */
	protected abstract boolean isActionBarHidden();

	/**
	 * @return true if the activity shows a content ad
	 */
	protected abstract boolean isContentAdEnabled();
}
