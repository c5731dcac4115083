package com.dalnevex.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dalnevex.activity.R;
import com.dalnevex.util.BitmapLoader;
import com.dalnevex.util.ImageStorage;
import com.dalnevex.util.StringUtils;

import java.io.File;

/**
 * Frame holding one image that is fetched on a background thread and shown on the UI thread.
 */
public class PhotosItem extends FrameLayout {
	/** The bitmap shown; set and recycled on the UI thread only. */
	Bitmap bitmap;
	ImageView imageView;

	private int width, height;

	public PhotosItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	/**
	 * width and height are the target size for downloads. The XML constructor leaves both at 0.
	 */
	public PhotosItem(Context context, int width, int height) {
		super(context);
		this.width = width;
		this.height = height;
		initView();
	}

	private void initView() {
		// Clears any existing children before photos_item is inflated.
		this.removeAllViews();
		// With a null root, the layout parameters of the inflated root are not applied.
		View layout = LayoutInflater.from(getContext()).inflate(
				R.layout.photos_item, null);
		imageView = (ImageView) layout.findViewById(R.id.photos_item_img);
		this.addView(layout);
	}

	public void loadImage(Activity ac, String url, int position) {
		new ImageLoadThread(ac, url, width, height).start();
	}

	/**
	 * Once the bitmap is released, repeated calls do nothing.
	 */
	public void recycle(){
		if (bitmap != null && !bitmap.isRecycled()){
			// The view must not draw the bitmap once it is recycled.
			imageView.setImageResource(R.drawable.default_top_pic);
			bitmap.recycle();
			bitmap = null;
			System.gc();
		}
	}
	public void loadImageAsync(Activity ac, String url, int position) {
		new ImageLoadThread(ac, url, width, height).start();
	}

	// Loads the image from the local cache, or downloads and caches it, then hands it to the UI thread
	class ImageLoadThread extends Thread {
		String url;
		Activity activity;
		int targetWidth, targetHeight;

		ImageLoadThread(Activity ac, String url, int targetWidth,
				int targetHeight) {
			this.url = url;
			this.targetWidth = targetWidth;
			this.targetHeight = targetHeight;
			this.activity = ac;
		}

		@Override
		public void run() {
			Message msg = new Message();
			// Kept local: the handler takes it over on the UI thread, where recycle() runs. With an
			// empty url, null is sent.
			Bitmap bitmap = null;
			if (!StringUtils.isEmpty(url)) {
				File photo = ImageStorage.getImageFile(activity,
						StringUtils.toFileName(url));
				if (photo.exists()) {
					// Cached files are decoded at full size. Only downloads use the target size.
					bitmap = BitmapFactory.decodeFile(photo.getPath());
				} else {
					bitmap = BitmapLoader.downloadBitmap(url, targetWidth,
							targetHeight);
					if (bitmap != null) {
						photo = ImageStorage.getImageFile(activity,
								StringUtils.toFileName(url));
						// Saved under the name derived from the url, so the next load finds the
						// cached file.
						ImageStorage.saveBitmap(bitmap, photo);
					}
				}
			}
			// what 1 is the only code the handler acts on. A null bitmap leaves the image
			// unchanged.
			msg.what = 1;
			msg.obj = bitmap;
			handler.sendMessage(msg);
		}
	}

	/**
	 * This handler is bound to the thread that created the view, so the image is set on that
	 * thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				Bitmap b = (Bitmap) msg.obj;
				if (null != b) {
					bitmap = b;
					imageView.setImageBitmap(b);
					imageView.invalidate();
				}
				break;
			}
		}
	};
}
