package com.mivorio.dev706158.app784022;

import android.app.Application;

import com.flurry.android.FlurryAgent;

/**
 * The app's Application: gives its context to the parts that have none, and starts the analytics
 * session listener.
 */
public class MivorioApplication extends Application {

	private static MivorioApplication instance;

	public static MivorioApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// getInstance returns null until this line has run.
		instance = this;
		FlurryAgent.setListener(new AnalyticsSessionListener());
	}
}
