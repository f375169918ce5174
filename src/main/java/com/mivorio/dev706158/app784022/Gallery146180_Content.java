/*
 * Shows a swipeable gallery of bundled asset photos, one PhotoViewerFragment per entry of the
 * photo_files string array, with sharing, set-as-wallpaper and caption toggling offered from the
 * context and options menus. Sharing hands out a content URI for the asset. Setting a wallpaper
 * first checks the storage permission, then copies the asset to a public Pictures folder, finds or
 * adds its MediaStore row and offers an ACTION_ATTACH_DATA chooser, falling back to
 * WallpaperManager. captionsVisible is shared state: it is saved and restored as "CaptionState"
 * and pushed to live fragments through the adapter's weak references. The wallpaper receiver is
 * registered in onCreate and unregistered in onDestroy.
 */
package com.mivorio.dev706158.app784022;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery146180_Content
		extends MivorioActivity
		implements ViewPager.OnPageChangeListener {
	/**
	 * Static, so all instances of this screen share one helper; it is read only by isAdEnabled,
	 * with the key "none".
	 */
	private static MivorioActivity.SettingsHelper settingsHelper
		=
		new MivorioActivity.SettingsHelper();

	PhotoPagerAdapter adapter;
	PhotoViewPager pager;
	int              configId            = -1;
	/**
	 * When true, onCreate opens the pager at the page given by the "index_position" intent extra.
	 */
	private boolean  jumpToIndexPosition = true;
	/**
	 * Set to 2 just before a permission request, so the rationale dialog's request matches case 2
	 * in onRequestPermissionsResult.
	 */
	private int      permissionRequestCode;
	/**
	 * Decided once, when the activity is constructed; it gates the wallpaper menu items and the
	 * whole body of applyWallpaper.
	 */
	private boolean  wallpaperSupported  = !DeviceCheck.isRestricted();
	private boolean  shareSupported      = true;
	private boolean  captionsEnabled     = true;
	/**
	 * Registered in onCreate for ACTION_WALLPAPER_CHANGED and unregistered in onDestroy.
	 */
	private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
	/**
	 * True only from the start of a direct WallpaperManager.setStream call until that call fails
	 * or the next wallpaper-changed broadcast arrives, so the success toast shows only for
	 * wallpapers set here.
	 */
	private       boolean           wallpaperPending   = false;
	/**
	 * Field initializers run in order, so this starts as captionsEnabled's value, true; onCreate
	 * may then replace it from the saved state.
	 */
	private       boolean           captionsVisible    = captionsEnabled;
	/**
	 * Fetched in onCreate and passed to every fragment the adapter creates.
	 */
	private       ImageCache        imageCache         = null;

	private Uri saveAssetToGallery(int index, boolean wallpaper) {
		String photoPath = resolvePhotoPath(index);
		if (photoPath != "") {
			Uri assetUri = Uri.parse(photoPath);
			if (assetUri != null) {
				String fileName = assetUri.getLastPathSegment();
				// The extension keeps its dot and starts at the last one, so "a.b.jpg" gives
				// ".jpg".
				String fileExt  = fileName.substring(fileName.lastIndexOf("."));

				if (wallpaper) {
					if (fileName != null && !"".equals(fileName)) {
						fileExt = fileName.substring(fileName.lastIndexOf("."));
						fileName = "wallpaper";
					} else {
						fileName = "wallpaper";
						fileExt = ".jpg";
					}
				} else {
					if (fileName == null || "".equals(fileName)) {
						fileName = "image";
						fileExt = ".jpg";
					}
				}

				File photoDir;
				// From API 8 the public Pictures directory comes from the platform; older builds
				// assemble the same location by hand under the external storage root.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
					photoDir = new File(Environment.getExternalStoragePublicDirectory(
							Environment.DIRECTORY_PICTURES), File.separator + "League of Stickman Wallpapers");
				} else {
					photoDir = new File(Environment.getExternalStorageDirectory() + File.separator +
							                    "Pictures" + File.separator + "League of Stickman Wallpapers");
				}
				if (!photoDir.exists()) {
					photoDir.mkdirs();
				}

				File saveFile  = null;
				String saveUrl = photoDir.getAbsolutePath();
				if (saveUrl != null) {
					saveUrl = uniqueFileName(saveUrl, fileName, fileExt);
				}

				Uri savedUri = null;
				if (saveUrl != null) {
					savedUri = Uri.parse(saveUrl);
					if (savedUri != null) {
						saveFile = new File(savedUri.getPath());
					}
				}

				if (saveFile != null) {
					try {
						// Any IOException from opening or copying lands in the catch, which
						// deletes the partial file, and the scan broadcast is then not sent.
						copyAssetStream(getResources().getAssets().openFd(photoPath), saveFile);
						// The scan lets the gallery, and the MediaStore query in applyWallpaper,
						// find the new file.
						sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, savedUri));
					} catch (IOException e) {
						e.printStackTrace();
						saveFile.delete();
					}
				}
				// A failed copy is deleted but the Uri is still returned, so the caller must check
				// that the file exists.
				return savedUri;
			}
		}
		return null;
	}

	private static String uniqueFileName(String path, String name, String ext) {
		String fileName    = name + ext;
		File   uniqueCheck = new File(path, fileName);
		int    counter     = 0;
		while (uniqueCheck.exists()) {
			counter++;
			fileName = name + counter + ext;
			uniqueCheck = new File(path, fileName);
		}
		return "file://" + path + File.separator + fileName;
	}

	/**
	 * Copies the asset into the file in 8 KB chunks. A failure is logged and rethrown so the
	 * caller can delete the file. The finally block closes the input and then the output.
	 */
	private static void copyAssetStream(AssetFileDescriptor assetFile, File file) throws IOException {
		InputStream  in  = null;
		OutputStream out = null;
		try {
			byte[] buffer = new byte[8192];
			in = new BufferedInputStream(assetFile.createInputStream());
			out = new BufferedOutputStream(new FileOutputStream(file));

			int read;
			// read returns -1 only at the end; each other call writes just the bytes it read, so a
			// short last chunk leaves no stale buffer bytes in the file.
			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
			}
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
		}
	}

	/**
	 * Builds a share chooser for the photo, served through the app's asset content provider.
	 * Returns null when sharing is off or the position has no photo.
	 */
	private Intent createShareChooser(int position) {
		Intent result = null;
		if (shareSupported) {
			Intent shareIntent = null;

			if (shareSupported) {
				shareIntent = new Intent(Intent.ACTION_SEND);
				// The MIME type is always image/jpeg, whatever extension the asset has.
				shareIntent.setType("image/jpeg");

				String photoPath = resolvePhotoPath(position);
				if (photoPath != "") {
					// The asset-relative path from resolvePhotoPath is appended to the provider's
					// content URI, so the receiving app reads the asset through that provider.
					shareIntent.putExtra(Intent.EXTRA_STREAM,
					                     Uri.parse("content://com.mivorio.dev706158.app784022.provider.FileAssetProvider/" +
					                               photoPath));
				} else {
					shareIntent = null;
				}
			}

			if (shareIntent != null) {
				result = Intent.createChooser(shareIntent,
				                              getString(R.string.share_using));
			}
		}
		return result;
	}

	/**
	 * Maps a pager position to an asset path under the gallery folder, using the photo_files
	 * array. It returns "" when the position is out of range or the entry is empty, and callers
	 * test for that value. With three entries, position 3 gives "".
	 */
	private String resolvePhotoPath(int position) {
		String photoPath = "";
		String photos[] = getResources().getStringArray(R.array.Gallery146180_photo_files);
		if (position >= 0 && position < photos.length && !"".equals(photos[position])) {
			photoPath = "Gallery146180/gallery_784022_706158_146180/" + photos[position];
		}
		return photoPath;
	}

	/**
	 * On Gingerbread and later, or when WallpaperHelper.usesChooser() is true, saves a gallery
	 * copy and offers ACTION_ATTACH_DATA for its MediaStore URI. If no activity can take that, it
	 * opens WallpaperHelper's chooser when one is available, or else sets the wallpaper directly.
	 * On older builds it sets the asset as the wallpaper directly.
	 */
	private void applyWallpaper(int position) {
		if (wallpaperSupported) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD ||
				WallpaperHelper.usesChooser()) {
				if (wallpaperSupported) {
					// save the bm and call ACTION_ATTACH_DATA
					String photoPath = resolvePhotoPath(position);
					if (photoPath != "") {
						// wallpaperSupported is true inside this branch, so the copy is saved
						// under the "wallpaper" name.
						Uri savedUri  = saveAssetToGallery(position, wallpaperSupported);
						File saveFile = new File(savedUri.getPath());

						String imgPath = saveFile.getAbsolutePath();
						// Looks for an existing MediaStore row whose DATA column equals the saved
						// file's path. The scan broadcast is asynchronous, so the row may not
						// exist yet.
						Cursor cursor = getContentResolver()
								.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
								       new String[]{MediaStore.Images.ImageColumns._ID},
								       MediaStore.Images.ImageColumns.DATA + "=? ",
								       new String[]{imgPath}, null
								);

						Uri imgSavedUri = null;
						if (cursor != null && cursor.moveToFirst()) {
							int id = cursor
									.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
							// Builds the row's content URI from its id; id 42 gives
							// EXTERNAL_CONTENT_URI followed by "/42".
							imgSavedUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + id);
						} else if (saveFile.exists()) {
							ContentValues values = new ContentValues();
							values.put(MediaStore.Images.Media.DATA, imgPath);
							imgSavedUri = getContentResolver().insert(
									MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
									values);
						}
						if (cursor != null) {
							cursor.close();
						}

						if (imgSavedUri != null) {
							Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
							intent.setDataAndType(imgSavedUri, "image/*");
							intent.putExtra("mimeType", "image/*");
							// Grants the app chosen to take the image access to the MediaStore
							// URI.
							intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
							Intent chooser = Intent.createChooser(
									intent,
									getString(R.string.set_as_chooser_title));

							chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

							try {
								startActivity(chooser);
							} catch (ActivityNotFoundException e) {
								if (WallpaperHelper.isChooserAvailable()) {
									WallpaperHelper.openChooser(this);
								} else {
									try {
										if (photoPath != "") {
											try {
												// Set before setStream so that the wallpaper-changed
												// broadcast this call causes shows the success
												// toast.
												wallpaperPending = true;
												InputStream wallpaperStream = getResources().getAssets().open(
														photoPath);
												WallpaperManager.getInstance(this).setStream(wallpaperStream);
												wallpaperStream.close();
											} catch (IOException er2) {
												// Cleared on failure, so a later wallpaper change
												// made elsewhere shows no toast.
												wallpaperPending = false;
												Toast.makeText(this, R.string.failed_to_set_wallpaper,
												               Toast.LENGTH_LONG).show();
											}
										}
									} catch (NullPointerException er2) {
									}
								}
							}
						}
					}
				}
			} else {
				// apply the bm as wallpaper
				String photoPath = resolvePhotoPath(position);
				if (photoPath != "") {
					try {
						// Same pending handshake as the fallback above: set before setStream and
						// cleared if the stream cannot be read or applied.
						wallpaperPending = true;
						InputStream wallpaperStream = getResources().getAssets().open(photoPath);
						WallpaperManager.getInstance(this).setStream(wallpaperStream);
						wallpaperStream.close();
					} catch (IOException e) {
						wallpaperPending = false;
						// display sorry toast
						Toast.makeText(this, R.string.failed_to_set_wallpaper,
						               Toast.LENGTH_LONG).show();
					}
				}
			}
		}
	}

	/**
	 * If write-storage permission is already granted, applies the wallpaper to the current page at
	 * once. Otherwise it requests the permission, first showing a rationale dialog when the system
	 * asks for one. Only the dialog's positive button requests it. The result comes back in
	 * onRequestPermissionsResult under code 2, which then applies the wallpaper.
	 */
	private void requestStoragePermission() {
		permissionRequestCode = 2;
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
				!= PackageManager.PERMISSION_GRANTED) {
			if (ActivityCompat.shouldShowRequestPermissionRationale(this,
			                                                        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

				String dialogMessage = getString(R.string.file_save_permission_request);

				DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
					@Override
					public final void onClick(DialogInterface dialog, int which) {
						switch (which) {
							case DialogInterface.BUTTON_POSITIVE:
								ActivityCompat.requestPermissions(Gallery146180_Content.this,
								                                  new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
								                                  permissionRequestCode);
								break;
						}
					}
				};

				AlertDialog.Builder builder =
						new AlertDialog.Builder(this);

				builder.setMessage(dialogMessage)
				       .setPositiveButton(listener)
				       .setNegativeButton(listener)
				       .create()
				       .show();

			} else {
				ActivityCompat.requestPermissions(this,
				                                  new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
			}
		} else {
			applyWallpaper(pager.getCurrentItem());
		}
	}

	/**
	 * Sets caption visibility on one page's fragment and ignores positions outside the adapter's
	 * range. instantiateItem hands back the fragment the manager already holds or builds one
	 * through getItem, and either way refreshes that page's weak reference in pageRefs.
	 */
	private void updatePageFragment(int pageNum, boolean captionsOn, boolean animate) {
		if (pageNum >= 0 && pageNum < adapter.getCount()) {
			PhotoViewerFragment pageFragment = (PhotoViewerFragment) adapter.instantiateItem(
					pager, pageNum);
			if (pageFragment != null) {
				pageFragment.setCaptionVisible(captionsOn, animate);
			}
		}
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}

	/**
	 * While swiping, the page at position and the one after it are both on screen, so both get the
	 * current caption state without animation; position + 1 past the last page is dropped by the
	 * range check.
	 */
	@Override
	public final void onPageScrolled(int position, float positionOffset) {
		updatePageFragment(position, captionsVisible, false);
		updatePageFragment(position + 1, captionsVisible, false);
	}

	@Override
	protected final boolean hasBackButton() {
		return true;
	}

	@Override
	public final void onPageSelected(int pagePosition) {
		pager.activeView = null;
		// A newly selected page may have been created or restored before the last toggle, so it is
		// brought in line with captionsVisible.
		updatePageFragment(pagePosition, captionsVisible, false);
	}

	@Override
	protected final String getPageTitle() {
		return getString(R.string.Gallery146180_activity_title);
	}

	@Override
	public final String[] getActivityClasses() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected final String getScreenName() {
		return "Photo";
	}

	@Override
	protected final boolean isAdEnabled() {
		return settingsHelper.isEnabled(this, "none");
	}

	@Override
	protected final void applyLayout() {
		setContentView(R.layout.photo_main);
	}

	/**
	 * Swaps the two unpinned detail themes for their pinned counterparts and returns any other
	 * theme unchanged.
	 */
	@Override
	public final int getThemeResId() {
		int themeResId = super.getThemeResId();
		if (themeResId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
			themeResId = R.style.DetailOverrides_PinnedWithBackgroundImage;
		} else if (themeResId == R.style.DetailOverrides_UnpinnedNoImage) {
			themeResId = R.style.DetailOverrides_PinnedNoImage;
		}
		return themeResId;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * Group ids match those added in onCreateContextMenu: 1 is wallpaper and 3 is share. Group 2
	 * is consumed with no action, and any other group goes to the superclass.
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		boolean result = true;

		int itemPosition = pager.getCurrentItem();
		if (itemPosition != -1) {
			switch (item.getGroupId()) {
				case 1: // set wallpaper & attach to
					if (wallpaperSupported) {
						requestStoragePermission();
					}
					break;
				case 2:
					break;
				case 3: // share
					if (shareSupported) {
						Intent shareIntent = createShareChooser(itemPosition);
						if (shareIntent != null) {
							startActivity(shareIntent);
						}
					}
					break;
				default:
					result = super.onContextItemSelected(item);
			}
		} else {
			result = super.onContextItemSelected(item);
		}

		return result;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		final Intent intent = getIntent();
		initActivity();
		captionsVisible = captionsEnabled;
		if (savedInstanceState != null) {
			// A saved state without the key defaults to captions shown.
			captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
		}

		// Image file cache

		imageCache = ImageCache.getInstance(this);

		IntentFilter wallpaperFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);

		registerReceiver(wallpaperReceiver, wallpaperFilter);

		adapter = new PhotoPagerAdapter(getSupportFragmentManager());

		pager = findViewById(R.id.pager);

		// Converts 16 dp to pixels for the gap between pages; at density 2.0 this is 32 px.
		int pageMargin = (int) TypedValue
				.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());

		pager.setPageMargin(pageMargin);
		// The adapter must be attached before setCurrentPage below can move to a page.
		pager.setAdapter(adapter);
		pager.setOnPageChangeListener(this);

		if (jumpToIndexPosition) {
			// Jump to index_position
			int indexPosition = -1;
			Bundle extras = intent.getExtras();

			if (extras != null) {
				indexPosition = extras.getInt("index_position", -1);
			}

			// -1, the default when the extra is missing, leaves the pager on its first page.
			if (indexPosition != -1) {
				pager.setCurrentPage(indexPosition, false);
			}
		}

		LinearLayout contentAdLayout = findViewById(R.id.contentAdLayout);
		AdHelper.loadBannerAd(this, contentAdLayout, AdConfig.AdType.CONTENT);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);

		menu.setHeaderTitle(R.string.photo_context_menu_title);

		// Group ids here are the ones onContextItemSelected switches on.
		if (wallpaperSupported) {
			menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
		}
		if (shareSupported) {
			menu.add(3, 0, 0, R.string.photo_context_menu_share);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.photo_viewer_options_menu, menu);

		if (menu != null) {
			// Items in the inflated menu for switched-off features are removed. Share is not
			// inflated; it is added below as an always-visible action with an icon.
			if (!captionsEnabled) {
				menu.removeItem(R.id.captions);
			}
			if (!wallpaperSupported) {
				menu.removeItem(R.id.set_as_wallpaper);
			}
		}

		if (shareSupported) {
			MenuItem item = menu.add(0, R.id.share, 0, R.string.options_menu_share);
			if (item != null) {
				item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
				if (item != null) {
					item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
					item.setIcon(R.drawable.ic_share_black_24dp);
				}
			}
		}

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registerReceiver call in onCreate.
		unregisterReceiver(wallpaperReceiver);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		switch (item.getItemId()) {
			case R.id.captions:
				// Toggling flips the shared state first, so the current page animates to it and
				// all later pages pick it up.
				captionsVisible = !captionsVisible;

				int currentPageNum = pager.getCurrentItem();

				updatePageFragment(currentPageNum, captionsVisible, true);
				// Pages other than the current one switch without animation; only pages whose weak
				// reference is still alive are reached. New pages take captionsVisible from getItem.
				for (int i = 0; i < adapter.getCount(); i++) {
					WeakReference<Fragment> pageRef    = adapter.pageRefs.get(i);
					PhotoViewerFragment     fragment   = null;

					if (pageRef != null) {
						fragment = (PhotoViewerFragment) pageRef.get();
					}

					if (i != currentPageNum && fragment != null) {
						fragment.setCaptionVisible(captionsVisible, false);
					}
				}
				break;
			case R.id.share:
				// createShareChooser can return null, for example when the position has no photo.
				startActivity(createShareChooser(pager.getCurrentItem()));
				break;
			case R.id.set_as_wallpaper:
				requestStoragePermission();
				break;
			default:
				result = super.onOptionsItemSelected(item);
				break;
		}

		return result;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[],
	                                       int[] grantResults) {
		switch (requestCode) {
			case 2: {
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					// Applies the wallpaper to whichever page is current when the answer arrives,
					// which may differ from the page where the request started.
					applyWallpaper(pager.getCurrentItem());
				}
				break;
			}
			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			// Reads the same key onCreate reads, with the same default of true.
			captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
		}
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		if (savedInstanceState != null) {
			// Written after super so the caption state travels with the rest of the saved state.
			savedInstanceState.putBoolean("CaptionState", captionsVisible);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Any wallpaper change triggers onReceive, but the toast shows only while wallpaperPending is
	 * set, and clearing the flag limits it to one toast per direct set.
	 */
	private final class WallpaperSetReceiver
			extends BroadcastReceiver {
		@Override
		public final void onReceive(Context context, Intent intent) {
			if (wallpaperPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}
	}

	/**
	 * Supplies one page for each photo_files entry. pageRefs holds weak references by position, so
	 * caption toggles can reach the fragments that are alive without keeping any of them in
	 * memory.
	 */
	public final class PhotoPagerAdapter
			extends FragmentStatePagerAdapter {
		/**
		 * Entries are never removed, only cleared, so get() on a page's reference returns null
		 * once that page is destroyed or collected.
		 */
		Map<Integer, WeakReference<Fragment>> pageRefs = new HashMap<>();

		public PhotoPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public final void destroyItem(ViewGroup container, int position, Object object) {
			super.destroyItem(container, position, object);
			// Clearing the reference lets the caption loop in onOptionsItemSelected skip pages the
			// state adapter has released.
			WeakReference<Fragment> ref = pageRefs.get(position);
			if (ref != null) {
				ref.clear();
			}
		}

		@Override
		public final int getCount() {
			return getResources().getStringArray(R.array.Gallery146180_photo_files).length;
		}

		/**
		 * Builds the page from the same index in the file, title and caption arrays, so the title
		 * and caption arrays must have at least as many entries as photo_files. The new fragment
		 * starts with captionsVisible as it is at creation time.
		 */
		@Override
		public final Fragment getItem(int position) {
			Resources resources = getResources();
			Fragment  result    = null;
			if (resources != null) {
				String photoFileNames[]     = resources.getStringArray(R.array.Gallery146180_photo_files);
				String photoFileTitles[]    = resources.getStringArray(R.array.Gallery146180_photo_titles);
				String photoFileCaptions[]  = resources.getStringArray(R.array.Gallery146180_photo_captions);
				if (photoFileNames != null && photoFileTitles != null && photoFileCaptions != null) {
					String path   =
							"Gallery146180/gallery_784022_706158_146180/" + photoFileNames[position];

					result = PhotoViewerFragment.newInstance(path,
					                               photoFileTitles[position],
					                               photoFileCaptions[position],
					                               captionsVisible,
					                               imageCache);
				}
			}

			return (result);
		}

		@Override
		public final Object instantiateItem(ViewGroup container, int position) {
			Object obj =
					super.instantiateItem(container, position);
			if (obj != null) {
				PhotoViewerFragment fragment = (PhotoViewerFragment) obj;

				// Any older reference for this position is cleared and replaced by one to the
				// fragment returned now.
				WeakReference<Fragment> fragRef  = pageRefs.get(position);
				if (fragRef != null) {
					fragRef.clear();
				}
				pageRefs.put(position, new WeakReference<Fragment>(fragment));
			}
			return (obj);
		}
	}

}
