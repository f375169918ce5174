/*
 * This AdHandler subclass does nothing. Its ad type is 0, it is never available, and showAd and
 * showBanner both return false whatever activity, view or index they get.
 */
package com.mivorio.dev706158.app784022;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public final class NoOpAdHandlerB extends AdHandler {

    @Override
    protected final int getAdType() {
        return 0;
    }

    @Override
    protected final boolean isAvailable() {
        return false;
    }

    @Override
    protected final boolean showAd(Activity activity, View progressView) {
        return false;
    }

    @Override
    public final boolean showBanner(Activity activity, ViewGroup container, int index) {
        return false;
    }


}
