package com.mivorio.dev706158.app784022;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.util.LruCache;

/** The app's one cache of decoded photos, by asset path, within an eighth of the memory. */
final class ImageCache {

	private static ImageCache instance;

	/**
	 * The budget is in bytes because sizeOf returns byte counts. A 256 MB heap allows 32 MB of
	 * photos, and the min keeps the int cast from overflowing.
	 */
	private final LruCache<String, BitmapDrawable> drawables = new LruCache<String, BitmapDrawable>(
			(int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE)) {
		@Override
		protected int sizeOf(String path, BitmapDrawable drawable) {
			return drawable.getBitmap().getByteCount();
		}
	};

	private ImageCache() {
	}

	static synchronized ImageCache getInstance(Context context) {
		if (instance == null) {
			instance = new ImageCache();
		}
		return instance;
	}

	/** Gives the cached photo, or starts the task that loads it and gives null. */
	BitmapDrawable get(String path, ImageLoadTask task) {
		BitmapDrawable drawable = drawables.get(path);
		if (drawable == null) {
			// Every miss executes the given task, so each call needs a new one: an AsyncTask can
			// execute only once.
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, this);
		}
		return drawable;
	}

	void put(String path, BitmapDrawable drawable) {
		drawables.put(path, drawable);
	}
}
