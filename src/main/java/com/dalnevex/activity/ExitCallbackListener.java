/*
 * On completion, sets the download cancel flag so a running update download stops after its next
 * chunk, then closes the activity.
 */
package com.dalnevex.activity;

import com.dalnevex.callback.CompletionCallback;

class ExitCallbackListener implements CompletionCallback {

    final MainActivity activity;

    ExitCallbackListener(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onComplete() {
        activity.downloadCancelled = true;
        activity.finish();
    }
}
