/*
 * Shows a two-button dialog with the title and body passed to the constructor, and hands the
 * user's choice to a DialogListener. The strings wait in fields until onCreate, run on the first
 * show(), inflates the layout and binds them; the buttons keep the layout's own labels.
 */
package com.dalnevex.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dalnevex.activity.R;
import com.dalnevex.callback.DialogListener;

public class ChoiceDialog extends Dialog implements View.OnClickListener{

	private String title, content;
    private TextView titleView, contentView, okButton, cancelButton;
    private DialogListener listener;

    public ChoiceDialog(Context context, String t, String c, DialogListener l) {
		super(context, R.style.mydialog);
		this.listener = l;
		this.title = t;
		this.content = c;
        // An outside tap closes the dialog without calling either listener method.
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
        cancelButton.setOnClickListener(this);
        titleView.setText(title);
        contentView.setText(content);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_ok:
                // The listener runs before dismiss(), so it sees the dialog still showing.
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
