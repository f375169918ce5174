/*
 * ImageCache.get starts this task with the cache as its one argument when the path isn't cached.
 * doInBackground decodes on a pool thread, and onPostExecute runs afterwards on the main thread,
 * where it stores the result and may set it on the view. The view's tag is the handshake between
 * them: whoever shows a photo clears it, so a view that was reused for another path keeps its own
 * image.
 */
package com.mivorio.dev706158.app784022;

import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes a photo from the assets off the main thread, within TextureLimits once they are known,
 * caches it, and sets it on its view if the view still waits for that path (its tag).
 */
final class ImageLoadTask extends AsyncTask<ImageCache, Void, BitmapDrawable> {

	private final ImageView view;
	private final String path;
	private ImageCache cache;

	ImageLoadTask(ImageView view, String path) {
		this.view = view;
		this.path = path;
	}

	@Override
	protected BitmapDrawable doInBackground(ImageCache... caches) {
		// Kept for onPostExecute, which gets only the decoded drawable.
		cache = caches[0];
		Resources resources = view.getResources();
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 1;
		try {
			// While either limit is still 0, the photo is decoded at full size in a single pass.
			if (TextureLimits.maxWidth > 0 && TextureLimits.maxHeight > 0) {
				options.inJustDecodeBounds = true;
				// The bounds-only pass fills outWidth and outHeight without a bitmap; decode
				// reopens the asset for each pass.
				decode(resources.getAssets(), options);
				// The sample size doubles until both sides fit: a 4000x3000 photo against
				// 2048x2048 limits goes 1, then 2, where 2000x1500 fits.
				while (options.outWidth / options.inSampleSize > TextureLimits.maxWidth
						|| options.outHeight / options.inSampleSize > TextureLimits.maxHeight) {
					options.inSampleSize *= 2;
				}
				options.inJustDecodeBounds = false;
			}
			Bitmap bitmap = decode(resources.getAssets(), options);
			// A null from the decoder means unreadable data, and nothing is then cached or shown.
			return bitmap == null ? null : new BitmapDrawable(resources, bitmap);
		} catch (IOException e) {
			Log.w("ImageLoadTask", "Cannot read " + path, e);
			return null;
		}
	}

	private Bitmap decode(AssetManager assets, BitmapFactory.Options options) throws IOException {
		try (InputStream in = assets.open(path)) {
			return BitmapFactory.decodeStream(in, null, options);
		}
	}

	@Override
	protected void onPostExecute(BitmapDrawable drawable) {
		if (drawable != null) {
			cache.put(path, drawable);
			// The tag no longer equals this path when the view has been given another path or
			// already shows a photo.
			if (path.equals(view.getTag())) {
				view.setImageDrawable(drawable);
				view.setTag(null);
			}
		}
	}
}
