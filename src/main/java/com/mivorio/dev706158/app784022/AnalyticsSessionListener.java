/*
 * When an analytics session starts, tags the session with the package name and logs one app_launch
 * event whose only parameter carries the same name.
 */
package com.mivorio.dev706158.app784022;

import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryAgentListener;

import java.util.HashMap;
import java.util.Map;

final class AnalyticsSessionListener implements FlurryAgentListener {

    AnalyticsSessionListener() {
    }

    @Override
    public final void onSessionStarted() {
        FlurryAgent.addSessionProperty("package_name", "com.mivorio.dev706158.app784022");
        Map<String, String> startSession = new HashMap<>();
        startSession.put("package_name", "com.mivorio.dev706158.app784022");
        FlurryAgent.logEvent("app_launch", startSession);
    }
}
