/*
 * This Runnable starts a stored animation on a view when it runs, and it holds the view only
 * weakly so a pending run does not keep it alive.
 */
package com.mivorio.dev706158.app784022;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

final class AnimationStarter implements Runnable {

	private final WeakReference<View> viewRef;
	private final Animation animation;

	public AnimationStarter(View view, Animation animation) {
		this.viewRef = new WeakReference<View>(view);
		this.animation = animation;
	}

	@Override
	public final void run() {
		View view = viewRef.get();
		if (view != null && animation != null) {
			// Views that are GONE are skipped, but INVISIBLE ones still get the animation.
			if (view.getVisibility() != View.GONE) {
				view.startAnimation(animation);
			}
		}
	}
}
