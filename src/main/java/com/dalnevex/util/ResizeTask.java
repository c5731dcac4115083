/*
 * Runnable that downloads an image at the owning loader's default size, scales it to the width and
 * height given here, and posts the result to a handler.
 */
package com.dalnevex.util;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

class ResizeTask implements Runnable {
    private final int width;
    private final int height;
    private final String imageUrl;
    private final Handler handler;
    final ImageLoader loader;

    ResizeTask(ImageLoader loader, String imageUrl, int width, int height, Handler handler) {
        this.loader = loader;
        this.imageUrl = imageUrl;
        this.width = width;
        this.height = height;
        this.handler = handler;
    }

    @Override
    public void run() {
        Bitmap bitmap = BitmapLoader.downloadBitmap(imageUrl, loader.width, loader.height);
        Bitmap newBitmap;
        // Scaling is skipped when no bitmap came back, so the message carries null and
        // ResizedHandler does nothing.
        if (bitmap != null) {
            newBitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
        } else {
            newBitmap = bitmap;
        }

        // Message.obtain takes a message from the pool instead of allocating a new one as
        // FetchTask does.
        Message msg = Message.obtain();
        msg.obj = newBitmap;

        handler.sendMessage(msg);
    }
}
