/*
 * Dialog that asks for a phone number and passes the typed text to a StringCallback when the
 * single button is pressed. Views are bound in onCreate on first show; an outside tap closes it
 * with no callback.
 */
package com.dalnevex.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalnevex.activity.R;
import com.dalnevex.callback.StringCallback;

public class PhoneCheckDialog extends Dialog implements View.OnClickListener{

    private TextView okButton;
	private EditText phoneInput;
    private StringCallback listener;
    /**
     * Holds the last submitted text, set before the callback runs.
     */
    public String phoneNumber;

    public PhoneCheckDialog(Context context, StringCallback listener) {
		super(context, R.style.mydialog);
		this.listener = listener;
        this.setCanceledOnTouchOutside(true);
	}

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_checkphone_layout);
        initViews();
    }

    public void initViews() {
        okButton = (TextView) findViewById(R.id.dialog_ok);
		phoneInput = (EditText) findViewById(R.id.check_phonenum);
        okButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_ok:
            	// Taken as typed: empty or malformed input is passed on unchanged.
            	phoneNumber = phoneInput.getText().toString();
                listener.onResult(phoneNumber);
                dismiss();
                break;
        }
    }

}
