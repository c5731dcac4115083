/*
 * Dialog listener that finishes the activity on confirm and does nothing on cancel; the stored
 * context must be an Activity or the cast throws.
 */
package com.dalnevex.util;

import android.app.Activity;
import android.content.Context;

import com.dalnevex.callback.DialogListener;

class ConfirmOrderDialogListener implements DialogListener{

    private final Context context;

    ConfirmOrderDialogListener(Context context) {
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
