/*
 * Runs a runnable on the next animation frame, or after a fixed delay below API 16.
 */
package com.dalnevex.widget;

import android.os.Build;
import android.view.View;

public class ViewCompat {

    public static void postOnAnimationCompat(View view, Runnable r) {
        if (Build.VERSION.SDK_INT >= 16) {
           ViewCompatApi16.postOnAnimation(view, r);
        } else {
            // Roughly one frame at 60 fps
            view.postDelayed(r, 1000 / 60);
        }
    }
}
