/*
 * Base for the app's screens. In onCreate it builds a Handler, reads the screen size and sets up a
 * reusable custom toast, and it runs each subclass's network work off the main thread.
 * startRequest checks connectivity, can show a loading dialog, then starts a new Thread on the
 * activity's own run(). Subclasses store the result in response and post its code through handler,
 * so handleMessage receives it on the main thread and dismisses the dialog.
 */
package com.dalnevex.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dalnevex.model.ApiResult;
import com.dalnevex.util.NetworkUtils;
import com.dalnevex.widget.LoadingDialog;
import com.dalnevex.widget.MyApplication;

public abstract class BaseActivity extends Activity implements Handler.Callback,
		View.OnClickListener, Runnable {

	public Toast toast;
	public TextView toastText;
	public int screenWidth;
	public int screenHeight;
	public LoadingDialog loadingDialog;
	public MyApplication app;
	protected Handler handler;
	protected ApiResult response;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The activity is the callback, so codes posted from the worker thread reach handleMessage
		// on the thread that runs onCreate.
		handler = new Handler(this);

		app = (MyApplication) getApplicationContext();
		initScreenMetrics();
		initToast();
	}

	/**
	 * Get the screen's parameter
	 */
	@SuppressWarnings("deprecation")
	private void initScreenMetrics() {
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
	}

	/**
	 * show toast
	 * 
	 * @param resId
	 */
	public final void showToast(int resId) {
		showToast(getString(resId));
	}

	public final void showToast(String str) {
		// Works only after initToast has run in onCreate. A single toast view is reused, so a new
		// message replaces the current text.
		toastText.setText(str);
		toast.show();
	}

	/**
	 * Initiate the view of toast
	 */
	private void initToast() {
		View view = getLayoutInflater().inflate(R.layout.toast, null);
		toast = new Toast(getApplicationContext());
		toast.setView(view);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toastText = (TextView) view.findViewById(R.id.mytoast_text);
	}

	public void startRequest(int messageId, int showDialog) {

		// Without a connection, no dialog or thread is started and only the no-network toast
		// appears.
		if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
			if (showDialog == 1) {
				loadingDialog = new LoadingDialog(this);
				loadingDialog.setCanceledOnTouchOutside(false);
				if (messageId != -1) {
					loadingDialog.setMessage(messageId);
				}
				if (!loadingDialog.isShowing()) {
					loadingDialog.show();
				}
			}
			// Each call starts a separate thread that runs this activity's run().
			new Thread(BaseActivity.this).start();
		} else {
			showToast(R.string.no_net);
		}
	}
	
	public void showLoading(int messageId, int showDialog) {

		if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
			if (showDialog == 1) {
				loadingDialog = new LoadingDialog(this);
				loadingDialog.setCanceledOnTouchOutside(false);
				if (messageId != -1) {
					loadingDialog.setMessage(messageId);
				}
				if (!loadingDialog.isShowing()) {
					loadingDialog.show();
				}
			}
		} else {
			showToast(R.string.no_net);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
