package com.dalnevex.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片存储工具类
 */
public class ImageStorage {
	/**
	 * 保存图片到文件，文件已存在时不写入. Returns null when the file could not be written.
	 */
	public static File saveBitmap(Bitmap bitmap, File file) {
		FileOutputStream fos = null;
		// An existing file is never overwritten, so a cached image is written at most once.
		if (!file.exists()) {
			boolean saved = false;
			try {
				file.createNewFile();
				fos = new FileOutputStream(file);
				// JPEG at quality 100; transparency is not kept.
				saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			} catch (IOException e) {
				// saved stays false, and the file is removed below
			} finally {
				try {
					fos.flush();
					fos.close();
				} catch (Exception e) {
					saved = false;
				}
			}
			// An empty or partial file is removed, so that a later call writes it again.
			if (!saved) {
				file.delete();
				return null;
			}
		}
		return file;
	}

	/**
	 * 获取文件对象
	 */
	public static File getImageFile(Context context, String fileName) {

		// The subdirectory ends with a slash, so the file name is appended directly.
		String imageDir = getImageDir(context, "image/");

		if (!StringUtils.isBlank(imageDir)) {
			return new File(imageDir + fileName);
		}

		return null;
	}

	public static final String getImageDir(Context context, String subDir) {
		String path = null;
		// External storage when mounted, otherwise the app cache dir; the result looks like
		// <external root>/yalatour/image/.
		File storageDir = new File(Environment.getExternalStorageDirectory() + "/yalatour/");

		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			path = storageDir.getPath();
		} else {
			path = context.getCacheDir().getPath();
		}

		if (path != null) {
			path += File.separator + subDir;
		}

		if (path != null) {
			File destDir = new File(path);
			if (!destDir.exists()) {
				destDir.mkdirs();
			}
		}

		return path;
	}
}
