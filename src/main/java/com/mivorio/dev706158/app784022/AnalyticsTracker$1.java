package com.mivorio.dev706158.app784022;

import java.util.HashMap;
import java.util.Map;

final class AnalyticsTracker$1 implements com.flurry.android.b {

    AnalyticsTracker$1() {
    }

    @Override
    public final void a() {
        com.flurry.android.a.a("package_name", "com.mivorio.dev706158.app784022");
        Map<String, String> startSession = new HashMap<>();
        startSession.put("package_name", "com.mivorio.dev706158.app784022");
        com.flurry.android.a.a("app_launch", startSession);
    }
}
