package com.dalnevex.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.dalnevex.activity.R;

/**
 * 返回原尺寸图片的执行结果
 */
class FullSizeHandler extends Handler {
    private final ImageView imageView;
    private final Context context;
    private final String imageUrl;
    final ImageLoader loader;

    FullSizeHandler(ImageLoader loader, ImageView imageView, Context context, String imageUrl) {
        this.loader = loader;
        this.imageView = imageView;
        this.context = context;
        this.imageUrl = imageUrl;
    }

    @Override
    public void handleMessage(Message msg) {
        // A null result leaves the placeholder in place and writes no cache file. A view that
        // asked for another image since (a recycled row) keeps it, but the file is still cached.
        if (msg.obj != null) {
            if (imageUrl.equals(imageView.getTag(R.id.tag_image_url))) {
                imageView.setImageBitmap((Bitmap) msg.obj);
            }

            String name = StringUtils.getFileName(imageUrl);
            loader.cacheFile = ImageStorage.getImageFile(context, name);
            // Cached after display; saveBitmap skips the write if the file already exists.
            ImageStorage.saveBitmap((Bitmap) msg.obj, loader.cacheFile);
        }
    }
}
