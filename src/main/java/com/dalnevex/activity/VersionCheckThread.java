/*
 * Checks the app version off the main thread and stores the reply in pendingResult. It then posts
 * the home page task and, for code 10004, the update dialog task, which reads that field.
 */
package com.dalnevex.activity;

import com.dalnevex.util.ApiRequests;

class VersionCheckThread extends Thread {

    final MainActivity activity;

    VersionCheckThread(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        String version = activity.versionChecker.getVersionName();
        activity.pendingResult = ApiRequests.checkVersion(activity, version);
        activity.runOnUiThread(new ShowHomePageTask(this));
        if (activity.pendingResult.getCode() == 10004) {
            activity.runOnUiThread(new UpdateDialogTask(this));
        }
    }
}
