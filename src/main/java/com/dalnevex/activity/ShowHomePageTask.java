/*
 * Puts the home page into the main screen's content area. It empties contentFlipper and starts
 * HomePageActivity through the local activity manager under the id "subActivity". It then adds
 * that activity's window view so it fills the area (-1 is MATCH_PARENT).
 */
package com.dalnevex.activity;

import android.content.Intent;
import android.view.Window;
import android.widget.LinearLayout;

class ShowHomePageTask implements Runnable {

    final VersionCheckThread loader;

    ShowHomePageTask(VersionCheckThread loader) {
        super();
        this.loader = loader;
    }

    @Override
    public void run() {
        Intent homeIntent = new Intent(loader.activity, com.dalnevex.activity.HomePageActivity.class);
        loader.activity.contentFlipper.removeAllViews();
        homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Window subActivity = loader.activity.getLocalActivityManager().startActivity("subActivity", homeIntent);
        loader.activity.contentFlipper.addView(subActivity.getDecorView(), new LinearLayout.LayoutParams(-1, -1));
    }
}
