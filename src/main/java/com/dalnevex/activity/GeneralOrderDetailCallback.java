package com.dalnevex.activity;

import com.dalnevex.callback.DialogListener;

class GeneralOrderDetailCallback implements DialogListener {

	final GeneralOrderDetailActivity activity;

	GeneralOrderDetailCallback(GeneralOrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		// Task 3 cancels the order (/user/cancel); cancel leaves the order as it is.
		activity.taskType = 3;
		activity.startRequest(R.string.loading, 1);
	}

	@Override
	public void onCancel() {

	}

}
