package com.flurry.android;

/** Stand-in for the analytics SDK's session listener: onSessionStarted() is called when a session starts. */
public interface FlurryAgentListener {
	void onSessionStarted();
}
