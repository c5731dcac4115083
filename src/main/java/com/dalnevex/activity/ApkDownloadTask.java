/*
 * Downloads the update package into a local folder and reports its progress to the activity's
 * uiHandler. The folder is on external storage when that is mounted, and under the data directory
 * otherwise. Each read updates downloadProgress and sends message 1. The end of the stream sends
 * 2, and any exception sends 0. When downloadCancelled is set, the loop stops after the next
 * written chunk, and message 2 is never sent.
 */
package com.dalnevex.activity;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class ApkDownloadTask implements Runnable {

    final MainActivity activity;

    ApkDownloadTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            String fileName = "";
            if (Environment.getExternalStorageState().equals("mounted")) {
                fileName = Environment.getExternalStorageDirectory().getAbsolutePath() + "/yalatour/update/";
            } else {
                fileName = Environment.getDataDirectory() + "/data/yalatour/update/";
            }
            File fileDir = new File(fileName);
            if (!fileDir.exists()) {
                fileDir.mkdirs();
            }
            // Stored on the activity before the download starts, because the handler for message 2
            // installs from this path.
            activity.apkPath = fileName.concat("yalatour.apk");
            File file = new File(activity.apkPath);
            if (file.exists()) {
                file.delete();
            }
            FileOutputStream fos = new FileOutputStream(file);
            URL url = new URL(activity.updateInfo.getDownloadUrl());
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.connect();
            int totalLength = connection.getContentLength();
            InputStream is = connection.getInputStream();
            byte[] buffer = new byte[1024];
            int downloaded = 0;
            do {
                int readLen = is.read(buffer);
                downloaded += readLen;
                // The float casts avoid integer division, which would read 0 until the last byte;
                // 512000 of 1024000 bytes gives 50.
                activity.downloadProgress = (int) (((float) downloaded / (float) totalLength) * 100);
                activity.uiHandler.sendEmptyMessage(1);
                if (readLen > 0) {
                    fos.write(buffer, 0, readLen);
                    if (activity.downloadCancelled) {
                        break;
                    }
                } else {
                    activity.uiHandler.sendEmptyMessage(2);
                    break;
                }
            } while (true);
            fos.close();
            is.close();
        } catch (Exception e) {
            activity.uiHandler.sendEmptyMessage(0);
        }
    }
}
