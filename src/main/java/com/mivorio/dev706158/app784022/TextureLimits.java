package com.mivorio.dev706158.app784022;

/** The largest bitmap the screen's canvas can draw, in pixels; 0 until a canvas told it. */
final class TextureLimits {

	/**
	 * ImageLoadTask reads these. While either is 0, photos decode at full size.
	 */
	static int maxWidth;
	static int maxHeight;

	private TextureLimits() {
	}
}
