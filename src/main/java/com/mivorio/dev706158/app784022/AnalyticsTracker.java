package com.mivorio.dev706158.app784022;

import java.util.HashMap;
import java.util.Map;

public final class AnalyticsTracker {

    public static void logPageView(String type) {
        // Each logging method does nothing unless com.flurry.android.a.a() returns true.
        if (com.flurry.android.a.a()) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("package_name", "com.mivorio.dev706158.app784022");
            // Null and empty types are left out, so the event then carries only package_name.
            if (type != null && !type.equals("")) {
                params.put("activity_type", type);
            }
            com.flurry.android.a.a("page_view", params);
        }
    }

    public static boolean isEnabled() {
        return com.flurry.android.a.a();
    }

    /**
     * Closes the session only when the same check passes.
     */
    public static void endSession() {
        if (com.flurry.android.a.a()) {
            com.flurry.android.a.b();
        }
    }

    /**
     * Unlike logPageView, this event never carries an activity_type entry.
     */
    public static void logBannerAd() {
        if (com.flurry.android.a.a()) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("package_name", "com.mivorio.dev706158.app784022");
            com.flurry.android.a.a("banner_ad", params);
        }
    }

}
