/*
 * Runnable run on ImageLoader's thread pool. It downloads one image at the loader's default width
 * and height and posts the result to the given Handler. That handler's handleMessage then runs on
 * the thread whose Looper it was bound to.
 */
package com.dalnevex.util;

import android.os.Handler;
import android.os.Message;

/******************************************************************************
 * 线程,用于获取图片
 *******************************************************************************/
class FetchTask implements Runnable {
    private final String imageUrl;
    private final Handler handler;
    final ImageLoader loader;

    FetchTask(ImageLoader loader, String imageUrl, Handler handler) {
        this.loader = loader;
        this.imageUrl = imageUrl;
        this.handler = handler;
    }

    @Override
    public void run() {
        //创建一个新message
        Message msg = new Message();

        // 下载文件
        msg.obj = BitmapLoader.downloadBitmap(imageUrl, loader.width, loader.height);

        // The handlers test msg.obj for null before using it, so an empty result only skips
        // display and caching.
        handler.sendMessage(msg);
    }
}
