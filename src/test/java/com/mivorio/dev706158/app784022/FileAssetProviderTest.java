/*
 * Reads assets through the app's content provider, by URIs made of the provider's authority and
 * the asset path. It checks that the bytes match the asset read directly, that the openable
 * columns give the name and size, and that the type is image/jpeg. A missing asset fails to open
 * with a message naming its URI, and its query has no size column.
 */
package com.mivorio.dev706158.app784022;

import static com.mivorio.dev706158.app784022.Screens.PHOTOS;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileNotFoundException;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class FileAssetProviderTest {

	private static final String BASE = "content://com.mivorio.dev706158.app784022.provider.FileAssetProvider/";

	private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

	@Test
	public void opensSizesAndDescribesAnAsset() throws Exception {
		Uri uri = Uri.parse(BASE + PHOTOS + "red.jpg");
		byte[] expected;
		try (InputStream asset = RuntimeEnvironment.getApplication().getAssets().open(PHOTOS + "red.jpg")) {
			expected = asset.readAllBytes();
		}
		try (InputStream shared = resolver.openInputStream(uri)) {
			assertArrayEquals(expected, shared.readAllBytes());
		}
		try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
			assertTrue(cursor.moveToFirst());
			assertEquals("red.jpg", cursor.getString(cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME)));
			// The reported size must equal the asset's byte count.
			assertEquals(expected.length, cursor.getLong(cursor.getColumnIndexOrThrow(OpenableColumns.SIZE)));
		}
		assertEquals("image/jpeg", resolver.getType(uri));
	}

	@Test
	public void aMissingAssetIsNotFoundAndHasNoSize() {
		Uri uri = Uri.parse(BASE + PHOTOS + "missing.jpg");
		FileNotFoundException e = assertThrows(FileNotFoundException.class, () -> resolver.openInputStream(uri));
		assertEquals("Unable to open " + uri, e.getMessage());
		try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
			// A missing asset's cursor lacks SIZE and holds 3 columns in all.
			assertEquals(-1, cursor.getColumnIndex(OpenableColumns.SIZE));
			assertEquals(3, cursor.getColumnCount());
		}
	}
}
