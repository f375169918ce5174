/*
 * Serves files from the app's assets folder through content URIs, treating the URI path without
 * its leading slash as the asset name. onCreate caches the AssetManager that the open and query
 * methods use. Both open methods return the asset's file descriptor, and query returns one row
 * with name, optional size, a fixed JPEG MIME type and data path. Insert, delete, update and
 * openFile change or return nothing.
 */
package com.mivorio.dev706158.app784022;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore.MediaColumns;
import android.provider.OpenableColumns;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * This content provider makes it easier to access files from the assets folder
 * by returning a valid URI for the files.
 * 
 */
public class FileAssetProvider extends ContentProvider {

	private AssetManager assetManager;

	/**
	 * Shared by both open methods to build the FileNotFoundException text from a string resource
	 * formatted with the URI.
	 */
	private static String getOpenErrorMessage(Uri uri) {
		return MivorioApplication.getInstance().getString(R.string.unable_to_open_file, uri);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;// not supported
	}

	@Override
	public String getType(Uri uri) {
		return "image/jpeg";
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;// not supported
	}

	@Override
	public boolean onCreate() {
		assetManager = getContext().getAssets();
		return true;
	}

	@Override
	public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
		// Drops the leading slash, so a path such as "/img/a.jpg" becomes the asset name
		// "img/a.jpg".
		String fileName = uri.getPath().substring(1);
		if (fileName != null) {
			try {
				// openFd reports failure as IOException, which is rethrown as
				// FileNotFoundException, the only checked type this method may throw.
				return assetManager.openFd(fileName);
			} catch (IOException e) {
				throw new FileNotFoundException(getOpenErrorMessage(uri));
			}
		} else {
			throw new FileNotFoundException(getOpenErrorMessage(uri));
		}
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) {
		return null;// not supported
	}

	@Override
	public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts) throws FileNotFoundException {
		// Resolves the asset the same way as openAssetFile; the MIME filter and options are not
		// used.
		String fileName = uri.getPath().substring(1);
		if (fileName != null) {
			try {
				return assetManager.openFd(fileName);
			} catch (IOException e) {
				throw new FileNotFoundException(getOpenErrorMessage(uri));
			}
		} else {
			throw new FileNotFoundException(getOpenErrorMessage(uri));
		}
	}

	@Override
	public Cursor query(Uri uri, String[] proj, String selection, String[] selectionArgs, String sortOrder) {
		long fileLength = 0;
		String fileName = uri.getPath().substring(1);
		if (fileName != null) {
			try {
				// The descriptor is opened only to read the length and is closed right away; an
				// IOException leaves the length at zero.
				AssetFileDescriptor afd = assetManager.openFd(fileName);
				if (afd != null) {
					fileLength = afd.getLength();
					afd.close();
				}
			} catch (IOException e) {
			}
		}
		String[] columns;
		// A zero length, whether from a failed open or an empty asset, drops the SIZE column, so
		// each row below must follow the column order chosen here.
		if (fileLength == 0) {
			columns = new String[] { OpenableColumns.DISPLAY_NAME, MediaColumns.MIME_TYPE, MediaColumns.DATA };
		} else {
			columns = new String[] { OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE, MediaColumns.MIME_TYPE, MediaColumns.DATA };
		}
		MatrixCursor mCursor = new MatrixCursor(columns); // select the data
		if (fileLength == 0) {
			mCursor.addRow(new Object[] { uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment() });
		} else {
			mCursor.addRow(new Object[] { uri.getLastPathSegment(), fileLength, "image/jpeg", uri.getLastPathSegment() });
		}
		return mCursor;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
