/*
 * Downloads an image through NetworkUtils.fetchBytes and decodes it in two passes: a bounds-only
 * pass reads the size, then a second pass decodes at a power-of-two sample size chosen so both
 * sides stay at least the requested size.
 */
package com.dalnevex.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 下载图片
 */
public class BitmapLoader {

	/**
	 * GETs the image and decodes it, subsampled by a power of two while it stays at least
	 * width x height (0 means no limit). Returns null on any error. Call off the UI thread.
	 */
	public static Bitmap downloadBitmap(String url, int width, int height) {
		byte[] data = NetworkUtils.fetchBytes(url);
		if (data == null) {
			return null;
		}
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// This pass only fills outWidth and outHeight and allocates no pixels, so the
			// full-size image is never held in memory.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeByteArray(data, 0, data.length, options);
			int sampleSize = 1;
			if (width > 0 && height > 0) {
				// Example: a 1600x1200 image asked for at 300x300 passes at 800x600 and 400x300
				// but fails at 200x150, so sampleSize ends at 4.
				while (options.outWidth / (sampleSize * 2) >= width
						&& options.outHeight / (sampleSize * 2) >= height) {
					sampleSize *= 2;
				}
			}
			// A fresh Options object, so inJustDecodeBounds is false again and this pass returns a
			// real bitmap.
			options = new BitmapFactory.Options();
			options.inSampleSize = sampleSize;
			return BitmapFactory.decodeByteArray(data, 0, data.length, options);
		} catch (Exception e) {
			return null;
		}
	}
}
