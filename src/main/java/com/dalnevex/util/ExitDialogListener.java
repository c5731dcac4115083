/*
 * Exit-dialog listener that clears the application-wide image state and finishes the activity on
 * confirm; cancel does nothing.
 */
package com.dalnevex.util;

import android.app.Activity;
import android.content.Context;

import com.dalnevex.callback.DialogListener;
import com.dalnevex.widget.MyApplication;

class ExitDialogListener implements DialogListener{

    private final Context context;

    ExitDialogListener(Context context) {
        this.context = context;
    }

    @Override
    public void onConfirm() {
        //重置应用中保存的数据
        MyApplication appState = ((MyApplication) context.getApplicationContext());
        appState.imageCount = 0;
        appState.selectedList.clear();
        appState.uploadList.clear();
        appState.photoList.clear();

        ((Activity) context).finish();
    }

    @Override
    public void onCancel() {
    }
}
