/* Stand-in for the chinapnr payment SDK (a billing service that can't be had): only the members the app calls. */
package com.chinapnr.payment2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/** The payment screen. The stand-in takes no money: it answers unpaid (RESULT_CANCELED) with the request it got. */
public class Payment extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent result = new Intent();
		result.putExtra("chinapnr", getIntent().getSerializableExtra("chinapnr"));
		setResult(RESULT_CANCELED, result);
		finish();
	}
}
