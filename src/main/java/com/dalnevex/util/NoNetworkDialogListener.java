/*
 * Listener for the no-network dialog: confirming finishes the Activity passed in, and cancelling
 * does nothing at all.
 */
package com.dalnevex.util;

import android.app.Activity;
import android.content.Context;

import com.dalnevex.callback.DialogListener;

class NoNetworkDialogListener implements DialogListener {

    private final Context context;

    NoNetworkDialogListener(Context context) {
        this.context = context;
    }

    @Override
    public void onConfirm() {
        ((Activity) context).finish();
    }

    @Override
    public void onCancel() {
    }
}
