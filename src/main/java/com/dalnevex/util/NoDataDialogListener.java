/*
 * Listener for the no-data dialog: confirming finishes the Activity passed in, and cancelling does
 * nothing.
 */
package com.dalnevex.util;

import android.app.Activity;
import android.content.Context;

import com.dalnevex.callback.DialogListener;

class NoDataDialogListener implements DialogListener{

    private final Context context;

    NoDataDialogListener(Context context) {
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
