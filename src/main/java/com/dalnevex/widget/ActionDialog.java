/*
 * Shows a two-button confirmation dialog whose title and body come from the constructor, and
 * reports the user's choice to a DialogListener. The texts are only stored until onCreate, which
 * runs on the first show(), inflates the layout and binds them; the confirm button's label is then
 * replaced with a fixed text. Either button calls its listener method first and then dismisses; an
 * outside tap also dismisses but calls neither.
 */
package com.dalnevex.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dalnevex.activity.R;
import com.dalnevex.callback.DialogListener;

public class ActionDialog extends Dialog implements View.OnClickListener{

	private String title, content;
    private TextView titleView, contentView, okButton, cancelButton;
    private DialogListener listener;

    public ActionDialog(Context context, String t, String c, DialogListener l) {
		super(context, R.style.mydialog);
		this.listener = l;
		this.title = t;
		this.content = c;
        this.setCanceledOnTouchOutside(true);
	}

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_layout);
        initViews();
    }

    public void initViews() {
        titleView = (TextView) findViewById(R.id.dialog_title);
        contentView = (TextView) findViewById(R.id.dialog_content);
        okButton = (TextView) findViewById(R.id.dialog_ok);
        cancelButton = (TextView) findViewById(R.id.dialog_cancel);
        okButton.setOnClickListener(this);
		// Overrides whatever label the layout gives the confirm button.
		okButton.setText("关联");
        cancelButton.setOnClickListener(this);
        titleView.setText(title);
        contentView.setText(content);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_ok:
                listener.onConfirm();
                dismiss();
                break;
            case R.id.dialog_cancel:
                listener.onCancel();
                dismiss();
                break;
        }
    }

}
