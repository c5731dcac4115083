/*
 * Two bitmap helpers: viewToBitmap renders a view offscreen into a new ARGB_8888 bitmap, and
 * transform, through copyBitmap, returns a separate immutable copy of a bitmap.
 */
package com.dalnevex.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * 图片工具类
 */
public class BitmapUtils {

	/**
	 * Measures and lays out a view that is not attached (e.g. just inflated) at its natural size
	 * and draws it into a new bitmap.
	 */
	public static Bitmap viewToBitmap(View view) {
		// UNSPECIFIED in both directions lets the view take the size it wants; a view that wants 0
		// width or height makes createBitmap throw.
		view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		// Layout has to follow measure, or draw would use the view's old bounds, which are zero
		// for a freshly inflated view.
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		view.draw(canvas);
		return bitmap;
	}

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
		// getConfig can return null for some bitmaps, and copy needs a real config, so ARGB_8888
		// is used in that case.
		Bitmap.Config config = bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888;
		return bitmap.copy(config, false);
	}
}
