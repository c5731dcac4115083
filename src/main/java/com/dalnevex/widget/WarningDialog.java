/*
 * Shows a one-button notice with the title and body given to the constructor and reports
 * acknowledgement to a DialogListener. The strings are bound in onCreate on the first show;
 * pressing the button calls onConfirm and then dismisses.
 */
package com.dalnevex.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dalnevex.activity.R;
import com.dalnevex.callback.DialogListener;

public class WarningDialog extends Dialog implements View.OnClickListener{

	private String title, content;
    private TextView titleView, contentView, okButton;
    private DialogListener listener;

    public WarningDialog(Context context, String t, String c, DialogListener l) {
		super(context, R.style.mydialog);
		this.listener = l;
		this.title = t;
		this.content = c;
        // An outside tap dismisses the notice without calling onConfirm, so callers cannot rely on
        // being told it was seen.
        this.setCanceledOnTouchOutside(true);
	}

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_warning_layout);
        initViews();
    }

    public void initViews() {
        titleView = (TextView) findViewById(R.id.dialog_title);
        contentView = (TextView) findViewById(R.id.dialog_content);
        okButton = (TextView) findViewById(R.id.dialog_ok);
        okButton.setOnClickListener(this);
        titleView.setText(title);
        contentView.setText(content);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_ok:
                // onCancel is never called from this dialog.
                listener.onConfirm();
                dismiss();
                break;
        }
    }

}
