/*
 * Static helpers wrap the Flurry agent to log page-view and banner-ad events, report whether a
 * session is active, and end the session. Each helper depends on the agent's active-session flag,
 * and both events carry this app's package name as a parameter.
 */
package com.mivorio.dev706158.app784022;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

public final class AnalyticsTracker {

    public static void logPageView(String type) {
        // Each logging method does nothing unless FlurryAgent.isSessionActive() returns true.
        if (FlurryAgent.isSessionActive()) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("package_name", "com.mivorio.dev706158.app784022");
            // A null or empty type leaves out the activity_type key, so the event carries only
            // package_name; "home" would add activity_type=home.
            if (type != null && !type.equals("")) {
                params.put("activity_type", type);
            }
            FlurryAgent.logEvent("page_view", params);
        }
    }

    public static boolean isEnabled() {
        return FlurryAgent.isSessionActive();
    }

    public static void endSession() {
        // onEndSession is called only while a session is active; otherwise nothing happens.
        if (FlurryAgent.isSessionActive()) {
            FlurryAgent.onEndSession();
        }
    }

    public static void logBannerAd() {
        if (FlurryAgent.isSessionActive()) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("package_name", "com.mivorio.dev706158.app784022");
            FlurryAgent.logEvent("banner_ad", params);
        }
    }

}
