/*
 * Shows a progress dialog for loading a new version that only its cancel button can close: back
 * presses and outside taps are disabled. The progress bar is found in onCreate, on first show, and
 * exposed through getProgressBar so callers can drive it; cancelling calls the CompletionCallback
 * and then dismisses.
 */
package com.dalnevex.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalnevex.activity.R;
import com.dalnevex.callback.CompletionCallback;

public class UpdateProgressDialog extends Dialog implements View.OnClickListener {

    private TextView titleView, cancelButton;
    private ProgressBar progressBar;
    private CompletionCallback listener;

    public UpdateProgressDialog(Context context, CompletionCallback l) {
        super(context, R.style.mydialog);
        this.listener = l;
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.my_progress);
        initViews();
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.my_progress_title);
        cancelButton = (TextView) findViewById(R.id.my_progress_cancel);
        cancelButton.setOnClickListener(this);
        titleView.setText(R.string.loading_version);
        progressBar = (ProgressBar) findViewById(R.id.my_progress_update);
        setProgressBar(progressBar);
    }

    /**
     * Returns null until the dialog has been shown once, since onCreate fills the field.
     */
    public ProgressBar getProgressBar() {
        return progressBar;
    }

    public void setProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.my_progress_cancel:
                // The cancel button reports through onComplete; the callback gets no separate
                // cancel signal.
                listener.onComplete();
                dismiss();
                break;
        }
    }
}
