/*
 * Builds a fresh index screen before each test and checks its thumbnail grid, the tap that opens a
 * photo and the context-menu actions. Sharing offers a content URI from the provider. Setting a
 * wallpaper saves numbered files in a public pictures folder, records them in the media store and
 * offers them with ATTACH_DATA. When no app takes that offer, a broadcast and toast report the
 * change. Refusing the storage permission saves nothing.
 */
package com.mivorio.dev706158.app784022;

import static com.mivorio.dev706158.app784022.Screens.PHOTOS;
import static com.mivorio.dev706158.app784022.Screens.contextItem;
import static com.mivorio.dev706158.app784022.Screens.offered;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class IndexScreenTest {

	private Gallery146180 index;
	private GridView grid;

	@Before
	public void launch() {
		// A new activity for each test, so nothing carries over from one test to the next.
		index = Robolectric.buildActivity(Gallery146180.class).setup().get();
		grid = index.findViewById(R.id.recycler);
	}

	/**
	 * Grid children exist only once laid out, so positions refer to visible items.
	 */
	private ImageView thumbnail(int position) {
		return grid.getChildAt(position).findViewById(R.id.thumbnail);
	}

	@Test
	public void launchShowsTheThumbnailGrid() throws Exception {
		assertEquals("Photo Gallery", index.getTitle());
		// 320 px across: three 106 px thumbnails don't fill it, so four columns of 80 px.
		assertEquals(4, grid.getNumColumns());
		assertEquals(3, grid.getChildCount());
		assertEquals(80, thumbnail(0).getLayoutParams().width);
		// Waits for the first and last thumbnails, and the last one's tag is null once its photo
		// shows.
		Screens.idleUntil(() -> thumbnail(0).getDrawable() != null && thumbnail(2).getDrawable() != null);
		assertNull(thumbnail(2).getTag());
		// No network shows a content ad, so the area is gone.
		assertEquals(View.GONE, index.findViewById(R.id.contentAdLayout).getVisibility());
	}

	@Test
	public void tapOpensThePhotoAtItsPosition() {
		grid.getChildAt(1).performClick();
		Intent started = shadowOf(index).getNextStartedActivity();
		assertEquals(Gallery146180_Content.class.getName(), started.getComponent().getClassName());
		// The tapped position travels in the index_position extra.
		assertEquals(1, started.getIntExtra("index_position", -1));
	}

	@Test
	public void shareOffersThePhotoThroughTheProvider() {
		assertTrue(index.onContextItemSelected(contextItem(3, 2)));
		Intent send = offered(shadowOf(index).getNextStartedActivity());
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/jpeg", send.getType());
		// The stream is the provider's URI for blue.jpg, not a file path.
		assertEquals(Uri.parse("content://com.mivorio.dev706158.app784022.provider.FileAssetProvider/" + PHOTOS + "blue.jpg"),
				send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void wallpaperSavesThePhotoAndOffersIt() {
		shadowOf(index).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		index.onContextItemSelected(contextItem(1, 0));
		// Saving again writes wallpaper1.jpg beside the first file instead of overwriting it.
		index.onContextItemSelected(contextItem(1, 0));
		File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				"League of Stickman Wallpapers");
		assertTrue(new File(folder, "wallpaper.jpg").length() > 0);
		assertTrue(new File(folder, "wallpaper1.jpg").length() > 0);
		// The first media-store insert records the path of the first saved file.
		assertEquals(new File(folder, "wallpaper.jpg").getAbsolutePath(), shadowOf(index.getContentResolver())
				.getInsertStatements().get(0).getContentValues().getAsString(MediaStore.Images.Media.DATA));
		Intent attach = offered(shadowOf(index).getNextStartedActivity());
		assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
		assertEquals("image/*", attach.getType());
	}

	@Test
	public void wallpaperWithNoTakerIsSetDirectlyAndToasted() {
		shadowOf(index).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		// With activity checks on, starting an intent that nothing resolves fails, and the test
		// expects the toast path instead.
		shadowOf(index.getApplication()).checkActivities(true);
		index.onContextItemSelected(contextItem(1, 0));
		index.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
		// The broadcast is handled on the main looper, so the looper must idle before the toast
		// check.
		shadowOf(index.getMainLooper()).idle();
		assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void wallpaperAsksForStorageAndARefusalSavesNothing() {
		index.onContextItemSelected(contextItem(1, 0));
		// Without the grant, the screen asks for storage with request code 2.
		assertEquals(2, shadowOf(index).getLastRequestedPermission().requestCode);
		// Discards the dialog's start, so the last check sees only what the screen itself starts.
		shadowOf(index).getNextStartedActivity(); // the framework's permission dialog
		index.onRequestPermissionsResult(2, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
				new int[] { PackageManager.PERMISSION_DENIED });
		assertFalse(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				"League of Stickman Wallpapers/wallpaper.jpg").exists());
		// After a refusal, nothing is offered.
		assertNull(shadowOf(index).getNextStartedActivity());
	}
}
