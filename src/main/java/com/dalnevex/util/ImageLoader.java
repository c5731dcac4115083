/*
 * Shows remote images in ImageViews, looking in a file cache first and downloading in the
 * background on a miss. display and displayResized find a cache file named from the URL; on a hit
 * they decode it on the calling thread. On a miss they show the placeholder and queue a FetchTask
 * or ResizeTask on a shared pool. The task's handler shows the result only if the view's URL tag
 * still matches, then writes the bitmap to the cache.
 */
package com.dalnevex.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.widget.ImageView;

import com.dalnevex.activity.R;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoader {
    /**
     * Static, so every loader instance shares these five worker threads; further downloads wait in
     * the pool's queue.
     */
    private static ExecutorService executor = Executors.newFixedThreadPool(5);

    private Bitmap placeholder;
    /**
     * Default decode size read by both task types; the no-argument constructor leaves both at 0
     * and the placeholder null.
     */
    int width = 0;
    int height = 0;

    /**
     * Holds the cache file last looked up; display calls and handlers overwrite it, so it is
     * shared, mutable state across concurrent loads.
     */
    File cacheFile;

    public ImageLoader() {
    }

    public ImageLoader(Bitmap placeholder, int defWidth, int defHeight) {
        this.placeholder = placeholder;
        this.height = defHeight;
        this.width = defWidth;
    }

    public void display(Context context, String imageUrl, ImageView imageView) {
        // The view shows only the image asked for last; an earlier download still running skips it.
        imageView.setTag(R.id.tag_image_url, imageUrl);
        //查看缓存文件是否存在
        String name = StringUtils.getFileName(imageUrl);
        cacheFile = ImageStorage.getImageFile(context, name);

        // 如果缓存文件存在，则直接显示
        if (cacheFile.exists()) {
            String filePath = cacheFile.getPath();
            // Decoding runs on the calling thread, usually the UI thread, and blocks it for large
            // files.
            Bitmap bitmap = BitmapFactory.decodeFile(filePath);
            imageView.setImageBitmap(bitmap);
        } else {
            imageView.setImageBitmap(placeholder);
            //否则从网络上获取文件
            downloadImage(context, imageUrl, imageView);
        }
    }

    public void displayResized(Context context, String imageUrl,
                               ImageView imageView, int width, int height) {
        imageView.setTag(R.id.tag_image_url, imageUrl);
        //查看缩放的文件是否存在
        String name = StringUtils.getResizedFileName(imageUrl);
        cacheFile = ImageStorage.getImageFile(context, name);

        // 如果缩放文件存在，则直接显示
        if (cacheFile.exists()) {
            String filePath = cacheFile.getPath();
            Bitmap bitmap = BitmapFactory.decodeFile(filePath);
            // The transform is applied on every cached load because the saved file holds the
            // scaled bitmap before transformation.
            bitmap = BitmapUtils.transform(bitmap);
            imageView.setImageBitmap(bitmap);
        } else {
             imageView.setImageBitmap(BitmapUtils.transform(placeholder));
            downloadResizedImage(context, imageUrl, imageView, width, height);
        }
    }

    public void downloadImage(Context context, String imageUrl, ImageView imageView) {
        imageView.setTag(R.id.tag_image_url, imageUrl);
        Handler handler = new FullSizeHandler(this, imageView, context, imageUrl);

        // The handler is created on the calling thread, which must have a Looper; results are
        // delivered back to that thread.
        executor.execute(new FetchTask(this, imageUrl, handler));
    }

    public void downloadResizedImage(Context context, String imageUrl, ImageView imageView, int width, int height) {
        imageView.setTag(R.id.tag_image_url, imageUrl);
        Handler handler = new ResizedHandler(this, imageView, context, imageUrl);

        // ResizeTask downloads at the loader's default size, then scales to the width and height
        // given here.
        executor.execute(new ResizeTask(this, imageUrl, width, height, handler));
    }


}
