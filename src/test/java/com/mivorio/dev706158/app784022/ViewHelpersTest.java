/*
 * Checks two view helpers: the index grid lets go of its adapter and children when it leaves the
 * window, and a photo load decodes within the bitmap limits a drawn hardware canvas reports. The
 * second test records limits through a fake canvas, loads one photo, and clears the recorded
 * limits afterwards.
 */
package com.mivorio.dev706158.app784022;

import static com.mivorio.dev706158.app784022.Screens.PHOTOS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViewHelpersTest {

	@Test
	public void theIndexGridDropsItsAdapterWhenDetached() {
		Gallery146180 index = Robolectric.buildActivity(Gallery146180.class).setup().get();
		GridView grid = index.findViewById(R.id.recycler);
		((ViewGroup) grid.getParent()).removeView(grid);
		assertNull(grid.getAdapter());
		assertEquals(0, grid.getChildCount());
	}

	@Test
	public void photosAreDecodedWithinTheCanvasTextureLimits() throws Exception {
		MaxTextureSizeLinearLayout root = new MaxTextureSizeLinearLayout(RuntimeEnvironment.getApplication(), null);
		// A fake hardware canvas reports a 64 × 48 bitmap limit that the layout reads while
		// drawing.
		root.onDraw(new Canvas() {
			@Override
			public boolean isHardwareAccelerated() {
				return true;
			}

			@Override
			public int getMaximumBitmapWidth() {
				return 64;
			}

			@Override
			public int getMaximumBitmapHeight() {
				return 48;
			}
		});
		// Asserts the layout stops drawing once it has read the limits.
		assertTrue(root.willNotDraw());
		try {
			ImageView view = new ImageView(RuntimeEnvironment.getApplication());
			view.setTag(PHOTOS + "green.jpg");
			// The thread pool runs the decode off the main thread while idleUntil pumps the
			// looper.
			new ImageLoadTask(view, PHOTOS + "green.jpg").executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
					ImageCache.getInstance(RuntimeEnvironment.getApplication()));
			Screens.idleUntil(() -> view.getDrawable() != null);
			// 96 x 64 is over 64 x 48, so it is decoded at half size.
			assertEquals(48, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());
		} finally {
			// The limits live in static fields, so they are set back to 0 to keep later tests from
			// seeing them.
			TextureLimits.maxWidth = 0;
			TextureLimits.maxHeight = 0;
		}
	}
}
