/*
 * A LinearLayout that, on its first draw, records the canvas's maximum bitmap width and height in
 * TextureLimits when the canvas is hardware accelerated on API 14 or later. After that it stops
 * drawing.
 */
package com.mivorio.dev706158.app784022;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class MaxTextureSizeLinearLayout
		extends LinearLayout {

	public MaxTextureSizeLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Drawing is switched on so onDraw runs once; without this a LinearLayout skips onDraw.
		setWillNotDraw(false);
	}

	public MaxTextureSizeLinearLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setWillNotDraw(false);
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			if (canvas.isHardwareAccelerated()) {
				TextureLimits.maxWidth = canvas.getMaximumBitmapWidth();
				TextureLimits.maxHeight = canvas.getMaximumBitmapHeight();
			}
		}
		// Switched off after the first draw whatever the result, so if that canvas was not
		// accelerated the limits are never recorded.
		setWillNotDraw(true);
	}
}
