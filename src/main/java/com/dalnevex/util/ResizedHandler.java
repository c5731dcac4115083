/*
 * Receives a ResizeTask result on the thread that created the handler. It transforms the bitmap
 * for display, and shows it only if the view still carries the same URL tag. It then caches the
 * untransformed bitmap under the URL's resized file name.
 */
package com.dalnevex.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.dalnevex.activity.R;

/**
 * 返回缩放图片的执行结果
 */
class ResizedHandler extends Handler {
    private final ImageView imageView;
    private final Context context;
    private final String imageUrl;
    final ImageLoader loader;

    ResizedHandler(ImageLoader loader, ImageView imageView, Context context,
                   String imageUrl) {
        this.loader = loader;
        this.imageView = imageView;
        this.context = context;
        this.imageUrl = imageUrl;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.obj != null) {
            // The transformed copy is only shown; the file saved below holds msg.obj, which is why
            // displayResized transforms cached files again.
            Bitmap bitmap = BitmapUtils.transform((Bitmap) msg.obj);
            // A recycled row that asked for another image since keeps it.
            if (imageUrl.equals(imageView.getTag(R.id.tag_image_url))) {
                imageView.setImageBitmap(bitmap);
            }

            // 将文件缓存到本地
            String name = StringUtils.getResizedFileName(imageUrl);
            loader.cacheFile = ImageStorage.getImageFile(context, name);
            // saveBitmap writes only when the file is missing, so an existing entry is kept;
            // caching happens even when the view has moved on to another URL.
            ImageStorage.saveBitmap((Bitmap) msg.obj, loader.cacheFile);
        }
    }
}
