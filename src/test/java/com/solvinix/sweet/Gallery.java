package com.solvinix.sweet;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's image store as MediaStore answers it: one row a picture, its file's path for the
 * DATA column and the album "Camera" for any other column asked for.
 */
public class Gallery extends ContentProvider {
	static final List<String> paths = new ArrayList<String>();

	/** Puts the gallery in place, holding the given pictures. */
	public static void holding(String... pictures) {
		paths.clear();
		for (String picture : pictures) {
			paths.add(picture);
		}
		Robolectric.setupContentProvider(Gallery.class, "media");
	}

	/** Adds a picture to the gallery in place. */
	public static void add(String picture) {
		paths.add(picture);
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
		String[] columns = projection == null ? new String[] {MediaStore.Images.Media.DATA} : projection;
		MatrixCursor cursor = new MatrixCursor(columns);
		for (String path : paths) {
			Object[] row = new Object[columns.length];
			for (int i = 0; i < columns.length; i++) {
				row[i] = MediaStore.Images.Media.DATA.equals(columns[i]) ? path : "Camera";
			}
			cursor.addRow(row);
		}
		return cursor;
	}

	@Override
	public String getType(Uri uri) {
		return "image/png";
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return 0;
	}
}
