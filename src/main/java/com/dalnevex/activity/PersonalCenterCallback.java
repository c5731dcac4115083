/*
 * On confirming the dialog, sets loginType to 2, clears the saved user, starts a request and
 * reloads PersonalCenterActivity's data; cancelling does nothing.
 */
package com.dalnevex.activity;

import com.dalnevex.callback.DialogListener;
import com.dalnevex.util.AppPrefs;

class PersonalCenterCallback implements DialogListener {

	final PersonalCenterActivity activity;
	
	PersonalCenterCallback(PersonalCenterActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onConfirm() {
		activity.loginType = 2;
		AppPrefs.clearUser(activity);
		activity.startRequest(R.string.loading, 1);
		activity.initData();		
	}

	@Override
	public void onCancel() {
		
	}

}
