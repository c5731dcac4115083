/*
 * Forwards to View.postOnAnimation, which runs the runnable on the view's next animation frame.
 */
package com.dalnevex.widget;

import android.view.View;

/**
 * The API 16 path of ViewCompat, kept in its own class so older platforms never load it.
 */
class ViewCompatApi16 {

    static void postOnAnimation(View view, Runnable r) {
        view.postOnAnimation(r);
    }
}
