package com.dalnevex.util;

import android.graphics.Bitmap;

/**
 * 图片工具类
 */
public class BitmapUtils2 {

	/**
	 * The bitmap shown for a list image: a new copy, so the shared placeholder is never changed.
	 */
	public static Bitmap transform(Bitmap bitmap) {
		return copyBitmap(bitmap);
	}

	/**
	 * A new, immutable copy; null gives null.
	 */
	public static Bitmap copyBitmap(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		Bitmap.Config config = bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888;
		return bitmap.copy(config, false);
	}
}
