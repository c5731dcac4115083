/*
 * Builds and shows prompt dialogs that all use the same title string resource, each pairing a
 * message with a listener from this package. The exit prompt uses ChoiceDialog and the others use
 * WarningDialog. Every listener used here finishes the calling activity when confirmed, so the
 * context passed in must be an Activity.
 */
package com.dalnevex.util;

import android.content.Context;

import com.dalnevex.activity.R;
import com.dalnevex.widget.ChoiceDialog;
import com.dalnevex.widget.WarningDialog;

/**
 * 对话框帮助类
 */
public class DialogHelper {

    /**
     * 退出对话框
     */
    public static void showExitDialog(Context context) {
        String title = context.getString(R.string.prompt);
        String message = context.getString(R.string.is_exit);
        // Confirming exit also resets the shared image state held on MyApplication before the
        // activity finishes.
        ChoiceDialog dialog = new ChoiceDialog(context, title, message,
                new ExitDialogListener(context));
        dialog.show();
    }

    /**
     * 无数据对话框
     */
    public static void showNoDataDialog(Context context) {
        String title = context.getString(R.string.prompt);
        String message = context.getString(R.string.nodate_warning);
        WarningDialog dialog = new WarningDialog(context, title, message,
                new NoDataDialogListener(context));
        dialog.show();
    }

    /**
     * 一般信息对话框
     */
    public static void showMessageDialog(Context context, String errorMsg) {
        // The caller's text is passed to the dialog as given rather than loaded from resources.
        String title = context.getString(R.string.prompt);
        WarningDialog dialog = new WarningDialog(context, title, errorMsg,
                new MessageDialogListener(context));
        dialog.show();
    }

    /**
     * 确认下单对话框
     */
    public static void showConfirmOrderDialog(Context context) {
        String title = context.getString(R.string.prompt);
        String message = context.getString(R.string.affirm_order);
        // On confirm, the listener for this order prompt only finishes the activity; on cancel it
        // does nothing.
        WarningDialog dialog = new WarningDialog(context, title, message,
                new ConfirmOrderDialogListener(context));
        dialog.show();
    }

    /**
     * 网络不通对话框
     */
    public static void showNoNetworkDialog(Context context) {
        String title = context.getString(R.string.prompt);
        String message = context.getString(R.string.nonet_warning);
        WarningDialog dialog = new WarningDialog(context, title, message,
                new NoNetworkDialogListener(context));
        dialog.show();
    }

    /**
     * 更新失败对话框
     */
    public static void showUpdateFailDialog(Context context) {
        String title = context.getString(R.string.prompt);
        String message = context.getString(R.string.update_fail);
        WarningDialog dialog = new WarningDialog(context, title, message,
                new UpdateFailDialogListener(context));
        dialog.show();
    }

}
