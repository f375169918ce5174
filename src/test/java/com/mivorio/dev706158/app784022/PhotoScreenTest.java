/*
 * Drives the full-screen photo activity under Robolectric through opening at a page, toggling
 * captions, sharing, the long-press menu, the wallpaper permission flow and Up. Each test opens
 * the activity with open(), which keeps its controller for recreation. Pages are reached through
 * page(), which asks the pager's adapter for the fragment at a position. Asynchronous photo loads
 * are waited on with Screens.idleUntil, and chooser intents are unwrapped with Screens.offered.
 */
package com.mivorio.dev706158.app784022;

import static com.mivorio.dev706158.app784022.Screens.PHOTOS;
import static com.mivorio.dev706158.app784022.Screens.offered;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PhotoScreenTest {

	/**
	 * Held so a test can call recreate() on the same activity after open().
	 */
	private ActivityController<Gallery146180_Content> controller;

	private Gallery146180_Content open(int position) {
		// The "index_position" extra picks the starting page, as the test at position 2 checks
		// through getCurrentItem().
		Intent intent = new Intent().putExtra("index_position", position);
		// setup() takes the activity through create, start, resume and visible, so the menu, pager
		// and pages exist on return.
		controller = Robolectric.buildActivity(Gallery146180_Content.class, intent).setup();
		return controller.get();
	}

	private static View page(Gallery146180_Content photos, int position) {
		// instantiateItem returns the fragment already held for the position, or one restored
		// under its "pager:<id>:<position>" tag, so repeated calls reuse one page rather than
		// adding another.
		return ((PhotoViewerFragment) photos.adapter.instantiateItem(photos.pager, position)).getView();
	}

	private static TextView caption(Gallery146180_Content photos, int position) {
		return page(photos, position).findViewById(R.id.caption);
	}

	@Test
	public void opensAtThePositionWithPhotoTitleAndCaption() throws Exception {
		Gallery146180_Content photos = open(2);
		assertEquals(2, photos.pager.getCurrentItem());
		assertEquals("Blue", ((TextView) page(photos, 2).findViewById(R.id.title)).getText().toString());
		assertEquals("A blue photo", caption(photos, 2).getText().toString());
		assertEquals(View.VISIBLE, caption(photos, 2).getVisibility());
		ImageView photo = page(photos, 2).findViewById(R.id.photo);
		// The photo decodes off the main thread; idleUntil pumps the looper every 20 ms for up to
		// two seconds, then fails.
		Screens.idleUntil(() -> photo.getDrawable() != null);
		assertEquals(0, page(photos, 2).getLeft());
		// Pages are laid out at (position - current) × (width + margin), so at current 2 page 1
		// starts one page width plus margin to the left.
		assertTrue(page(photos, 1).getLeft() < 0);
		assertTrue(photos.getActionBar().isShowing());
	}

	@Test
	public void captionsToggleOnEveryPageAndSurviveRecreation() {
		Gallery146180_Content photos = open(0);
		shadowOf(photos).clickMenuItem(R.id.captions);
		shadowOf(photos.getMainLooper()).idle();
		assertEquals(View.INVISIBLE, caption(photos, 0).getVisibility());
		// Only the page on screen animates its caption; page 1, beside it, is hidden with no
		// animation.
		assertEquals(1, shadowOf(caption(photos, 0)).getAnimations().size());
		assertEquals(View.INVISIBLE, caption(photos, 1).getVisibility());
		assertTrue(shadowOf(caption(photos, 1)).getAnimations().isEmpty());
		// At current 0 only pages 0 and 1 are live, so page 2 is created after the toggle and must
		// still start hidden.
		photos.pager.setCurrentPage(2, true);
		assertEquals(View.INVISIBLE, caption(photos, 2).getVisibility());

		// recreate() destroys and rebuilds the activity, so the hidden state must outlast it.
		photos = controller.recreate().get();
		assertEquals(View.INVISIBLE, caption(photos, 0).getVisibility());
		shadowOf(photos).clickMenuItem(R.id.captions);
		assertEquals(View.VISIBLE, caption(photos, 1).getVisibility());
	}

	@Test
	public void shareFromTheMenuOffersTheCurrentPhoto() {
		Gallery146180_Content photos = open(1);
		shadowOf(photos).clickMenuItem(R.id.share);
		// The share opens a chooser; offered() takes the wrapped intent from its EXTRA_INTENT.
		Intent send = offered(shadowOf(photos).getNextStartedActivity());
		assertEquals(Intent.ACTION_SEND, send.getAction());
		// Position 1 is the green photo, offered through the provider URI built from the asset
		// path.
		assertEquals(Uri.parse("content://com.mivorio.dev706158.app784022.provider.FileAssetProvider/" + PHOTOS + "green.jpg"),
				send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void longPressMenuOffersWallpaperAndShare() {
		Gallery146180_Content photos = open(0);
		// Built here so the photo view fills it as a long press would.
		ContextMenuBuilder menu = new ContextMenuBuilder(photos);
		page(photos, 0).findViewById(R.id.photo).createContextMenu(menu);
		assertEquals("Set as wallpaper", menu.getItem(0).getTitle().toString());
		assertTrue(photos.onContextItemSelected(menu.getItem(1)));
		assertEquals(Intent.ACTION_SEND, offered(shadowOf(photos).getNextStartedActivity()).getAction());
	}

	@Test
	public void wallpaperExplainsAsksAndThenOffersThePhoto() {
		Gallery146180_Content photos = open(2);
		// With the rationale flag set, the explaining dialog comes before the permission request.
		shadowOf(photos.getPackageManager())
				.setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
		shadowOf(photos).clickMenuItem(R.id.set_as_wallpaper);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(photos.getString(R.string.file_save_permission_request),
				shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(photos.getMainLooper()).idle();
		// The request code matches the one passed back to onRequestPermissionsResult below.
		assertEquals(2, shadowOf(photos).getLastRequestedPermission().requestCode);
		// Drained so the next read returns the chooser and not this request.
		shadowOf(photos).getNextStartedActivity(); // the framework's permission dialog

		// Granted before the callback so a permission check inside it sees the grant.
		shadowOf(photos).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		photos.onRequestPermissionsResult(2, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
				new int[] { PackageManager.PERMISSION_GRANTED });
		Intent attach = offered(shadowOf(photos).getNextStartedActivity());
		assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
	}

	@Test
	public void upGoesBack() {
		Gallery146180_Content photos = open(0);
		// clickMenuItem returns whether the activity handled the item.
		assertTrue(shadowOf(photos).clickMenuItem(android.R.id.home));
		assertTrue(photos.isFinishing());
	}
}
