/*
 * Answer to the cancel-order question of GeneralOrderDetailActivity: confirming sets the request
 * type and starts the request, and the other answer does nothing.
 */
package com.dalnevex.activity;

import com.dalnevex.callback.DialogListener;

class GeneralOrderCancelCallback implements DialogListener {

	final GeneralOrderDetailActivity activity;

	GeneralOrderCancelCallback(GeneralOrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		// taskType 3 cancels the order (/user/cancel); cancel leaves the order as it is.
		activity.taskType = 3;
		// taskType is set before startRequest so the request started here is the cancel.
		activity.startRequest(R.string.loading, 1);
	}

	@Override
	public void onCancel() {

	}

}
