package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the analytics SDK's agent: a session stays open while a screen of the app is
 * started, its listener is called when a session begins, and each event logged in a session is
 * kept in {@link #events} and written to Logcat. Nothing is sent anywhere.
 */
public final class FlurryAgent {

	/** The events logged so far, in order: each name with its parameters. */
	public static final List<Map.Entry<String, Map<String, String>>> events = new ArrayList<>();
	/** The session's properties. */
	private static final Map<String, String> properties = new HashMap<>();
	private static FlurryAgentListener listener;
	private static int startedScreens;

	private FlurryAgent() {
	}

	public static void setListener(FlurryAgentListener sessionListener) {
		listener = sessionListener;
	}

	/** A screen started: the first one opens the session. */
	public static void onStartSession(Context context) {
		if (startedScreens++ == 0 && listener != null) {
			listener.onSessionStarted();
		}
	}

	/** A screen stopped: the last one ends the session. */
	public static void onEndSession() {
		if (startedScreens > 0) {
			startedScreens--;
		}
	}

	/** Whether a session is open. */
	public static boolean isSessionActive() {
		return startedScreens > 0;
	}

	/** Sets a property of the session. */
	public static void addSessionProperty(String key, String value) {
		properties.put(key, value);
	}

	/** Logs an event with its parameters, in a session only. */
	public static void logEvent(String event, Map<String, String> parameters) {
		if (isSessionActive()) {
			events.add(new AbstractMap.SimpleEntry<String, Map<String, String>>(event, new HashMap<>(parameters)));
			Log.i("Analytics", event + " " + parameters);
		}
	}
}
