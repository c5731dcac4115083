/*
 * Turns download messages into changes on the main activity. Message 0 dismisses the loading
 * dialog and shows the update-failure dialog. Message 1 moves the progress bar to
 * downloadProgress. Message 2 dismisses the loading dialog, installs the file at apkPath and
 * finishes the activity; other codes are ignored.
 */
package com.dalnevex.activity;

import android.os.Handler;
import android.os.Message;

import com.dalnevex.util.DialogHelper;

class UpdateProgressHandler extends Handler {

    final MainActivity activity;

    UpdateProgressHandler(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                activity.loadingDialog.dismiss();
                DialogHelper.showUpdateFailDialog(activity);
                break;
            case 1:
                activity.loadingBar.setProgress(activity.downloadProgress);
                break;
            case 2:
                activity.loadingDialog.dismiss();
                activity.versionChecker.install(activity.apkPath);
                activity.finish();
                break;
            default:
                break;
        }
    }
}
