/*
 * Handles the update dialog's cancel button: it closes the dialog and finishes the main activity,
 * so declining the update ends that screen.
 */
package com.dalnevex.activity;

import android.app.AlertDialog;
import android.view.View;

class UpdateDismissListener implements android.view.View.OnClickListener {

    private final AlertDialog dialog;
    final UpdateDialogTask parent;

    UpdateDismissListener(UpdateDialogTask parent, AlertDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View arg0) {
        dialog.cancel();
        parent.loader.activity.finish();
    }
}
