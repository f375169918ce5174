package com.mivorio.dev706158.app784022;

/** Base of the screens that know the app's pages. */
public abstract class MivorioRecyclerActivity extends MivorioActivity {

	/** The app's page class names, relative to the package, from the screen's string-array. */
	protected String[] getPageClassNames() {
		// The same list as getActivityClasses, unless a subclass overrides either one.
		return getActivityClasses();
	}
}
