/*
 * Shows the name, phone, area and address of the OfflineShop passed as the "offlineShop" extra,
 * and only leads on to MainActivity. Both the top-right image and the back key start MainActivity
 * with CLEAR_TOP, the back arrow is hidden, and run and handleMessage do nothing.
 */
package com.dalnevex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnevex.model.OfflineShop;

public class SubmitOfflineOrderActivity extends BaseActivity {

	/**
	 * Stays null when the extra is missing; initData then leaves all four fields as the layout has
	 * them.
	 */
	private OfflineShop shop = null;
	private TextView shopNameView;
	private TextView phoneView;
	private TextView shopAreaView;
	private TextView shopAddrView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		shop = (OfflineShop) getIntent().getSerializableExtra("offlineShop");
		setContentView(R.layout.submit_offline_order_layout);
		initViews();
		initData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_right_img:
			Intent intent = new Intent(SubmitOfflineOrderActivity.this,
					MainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;

		default:
			break;
		}
	}

	@Override
	public void run() {

	}

	@Override
	public boolean handleMessage(Message msg) {

		return false;
	}

	public void initViews() {
		((TextView) findViewById(R.id.top_title))
				.setText(getString(R.string.submit_order));
		((ImageView) findViewById(R.id.top_back)).setVisibility(View.INVISIBLE);
		shopNameView = ((TextView) findViewById(R.id.submit_offline_order_shopname));
		phoneView = ((TextView) findViewById(R.id.submit_offline_order_phone));
		shopAreaView = ((TextView) findViewById(R.id.submit_offline_order_shoparea));
		shopAddrView = ((TextView) findViewById(R.id.submit_offline_order_shopadds));
	}

	public void initData() {
		if (shop != null) {
			shopNameView.setText(shop.getShopName());
			phoneView.setText(shop.getPhone());
			shopAreaView.setText(shop.getArea());
			shopAddrView.setText(shop.getAddress());
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(SubmitOfflineOrderActivity.this,
					MainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}
		// True is returned for every key, so none reaches the default handling; back does not
		// finish this activity itself, it only starts MainActivity.
		return true;
	}
}
