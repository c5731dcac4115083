/*
 * Listener for the general message dialog: confirming finishes the Activity passed in, and
 * cancelling does nothing.
 */
package com.dalnevex.util;

import android.app.Activity;
import android.content.Context;

import com.dalnevex.callback.DialogListener;

class MessageDialogListener implements DialogListener{

    private final Context context;

    MessageDialogListener(Context context) {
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
