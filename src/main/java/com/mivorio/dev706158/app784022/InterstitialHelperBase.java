/*
 * Base for interstitial ad helpers. show stores a callback that must run once the ad flow ends,
 * and subclasses report progress through getState and the onClosed and onFailed hooks. Each exit
 * path of show, onClosed and onFailed calls AdHelper.onInterstitialFinished, while the callback
 * runs only in the states each path allows. A static receiver records the item of the first
 * paused-playback event.
 */
package com.mivorio.dev706158.app784022;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class InterstitialHelperBase {
	static Context               appContext;
	static AudioServiceReceiver  audioReceiver;
	static AudioItem             currentAudio;
	static boolean               audioPaused;

	public static class AudioServiceReceiver
			extends BroadcastReceiver {
		@Override
		public void onReceive(Context ctx, Intent intent) {
			if (intent != null) {
				if ("".equals(intent.getAction())) {

					String eventType = intent.getStringExtra("");

					switch (PlaybackEvents.Type.valueOf(eventType)) {
						case Paused:
							// Records the first paused item and keeps it while audioPaused stays
							// true, so later pause events do not overwrite it.
							if (!audioPaused) {
								currentAudio = intent.getParcelableExtra("");
								audioPaused = true;
							}
							break;
						default:
							break;
					}
				}
			}
		}
	}

	private Runnable     pendingAction;
	boolean enabled = true;

	// Runs the pending action once and then drops the reference to it.
	private void runPendingAction() {
		if (pendingAction != null) {
			pendingAction.run();
			pendingAction = null;
		}
	}

	protected abstract int getState();

	protected abstract boolean canShow(Activity activity);

	/**
	 * When idle, the callback runs at once and false is returned. Otherwise it tries to load: if
	 * that fails, or the state is LOADED right after, the callback runs now. In any other case it
	 * waits for onClosed or onFailed. The return value is tryLoad's result.
	 */
	public final boolean show(Runnable afterDismiss) {

		pendingAction = afterDismiss;

		if (getState() == AdState.IDLE) {
			runPendingAction();
			AdHelper.onInterstitialFinished();
			return false;
		}

		boolean showStarted = tryLoad();

		if (!showStarted || getState() == AdState.LOADED) {
			runPendingAction();
			AdHelper.onInterstitialFinished();
		}

		return showStarted;
	}

	protected abstract boolean isLoaded();

	protected abstract boolean tryLoad();

	protected abstract void release();

	protected void onCancel() {
	}

	protected final void onClosed() {
		// The callback runs only if the ad reached SHOWING or CLOSED; the finished notice is sent
		// in every case.
		if (getState() == AdState.SHOWING || getState() == AdState.CLOSED) {
			runPendingAction();
		}
		AdHelper.onInterstitialFinished();
	}

	protected final void onFailed() {
		if (getState() == AdState.CLOSED) {
			runPendingAction();
		}
		AdHelper.onInterstitialFinished();
	}
}
