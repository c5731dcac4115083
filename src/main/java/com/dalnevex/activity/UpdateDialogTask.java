/*
 * Builds the update prompt from the version-check result. It parses pendingResult into updateInfo,
 * which the download later reads for its address. It then shows a dialog that cannot be dismissed
 * by back or outside taps, with the introduction text and confirm and cancel buttons.
 */
package com.dalnevex.activity;

import android.app.AlertDialog;
import android.view.Window;
import android.widget.TextView;

import com.dalnevex.util.JsonParser;
import com.dalnevex.util.StringUtils;

class UpdateDialogTask implements Runnable {

    final VersionCheckThread loader;

    UpdateDialogTask(VersionCheckThread loader) {
        super();
        this.loader = loader;
    }

    @Override
    public void run() {
        loader.activity.updateInfo = JsonParser.parseIntroduction(loader.activity.pendingResult.getData());
        String introduction = loader.activity.updateInfo.getIntroduction();
        if (!StringUtils.isEmpty(introduction)) {
            // Turns literal backslash-n pairs in the parsed text into real line breaks.
            introduction = introduction.replace("\\n", "\n");
        }
        AlertDialog dialog = new AlertDialog.Builder(loader.activity).setCancelable(false).create();
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        // Set after show(), because an AlertDialog fills its window with its own layout when first
        // shown and would replace a layout set earlier.
        window.setContentView(R.layout.version_dialog_layout);
        TextView content = (TextView) window.findViewById(R.id.dialog_content);
        content.setText(introduction);
        TextView oper = (TextView) window.findViewById(R.id.dialog_ok);
        oper.setOnClickListener(new UpdateConfirmListener(this, dialog));
        oper = (TextView) window.findViewById(R.id.dialog_cancel);
        oper.setOnClickListener(new UpdateDismissListener(this, dialog));
    }
}
