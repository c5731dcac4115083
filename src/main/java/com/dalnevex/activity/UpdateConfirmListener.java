/*
 * Handles the update dialog's confirm button: it calls the main activity's showLoadingDialog and
 * then closes the dialog it was given.
 */
package com.dalnevex.activity;

import android.app.AlertDialog;
import android.view.View;

class UpdateConfirmListener implements android.view.View.OnClickListener {

    private final AlertDialog dialog;
    final UpdateDialogTask parent;

    UpdateConfirmListener(UpdateDialogTask parent, AlertDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View arg0) {
        parent.loader.activity.showLoadingDialog();
        dialog.cancel();
    }
}
