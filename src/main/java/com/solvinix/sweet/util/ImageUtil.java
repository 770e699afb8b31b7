package com.solvinix.sweet.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.solvinix.sweet.SweetApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Prepares a picture for upload.
 */
public class ImageUtil {

	/** Longest side, in pixels, of an uploaded picture. */
	private static final int MAX_SIDE = 1280;
	/** A picture within MAX_SIDE and at most this many bytes is sent as it is. */
	private static final long MAX_BYTES = 300 * 1024;

	/**
	 * The path of the file to upload for the picture at path: the picture itself when it is small
	 * enough, else a scaled-down JPEG copy in the app's cache directory. A file that is not a
	 * picture, or that cannot be copied, is sent as it is.
	 */
	public static String getImagePath(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		if (options.outWidth <= 0 || options.outHeight <= 0) {
			return path;
		}
		int sample = 1;
		while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
			sample *= 2;
		}
		if (sample == 1 && new File(path).length() <= MAX_BYTES) {
			return path;
		}
		SweetApplication application = SweetApplication.getSweetApplication();
		if (application == null) {
			return path;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		if (bitmap == null) {
			return path;
		}
		File dir = new File(application.getCacheDir(), "upload");
		dir.mkdirs();
		File out = new File(dir, "upload_" + Integer.toHexString(path.hashCode()) + ".jpg");
		FileOutputStream stream = null;
		try {
			stream = new FileOutputStream(out);
			if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream)) {
				return path;
			}
			return out.getAbsolutePath();
		} catch (IOException e) {
			return path;
		} finally {
			bitmap.recycle();
			if (stream != null) {
				try {
					stream.close();
				} catch (IOException ignored) {
				}
			}
		}
	}
}
