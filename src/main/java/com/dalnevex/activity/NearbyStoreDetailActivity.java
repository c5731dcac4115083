/*
 * Shows one offline shop passed in the launching intent as a serializable extra. onCreate reads
 * the shop, initViews looks up the title and five text views, and initData copies the shop's name,
 * city, area, address and phone into them. Tapping the phone image opens the dialer with that
 * number, and the back control closes the screen.
 */
package com.dalnevex.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.dalnevex.model.OfflineShop;

public class NearbyStoreDetailActivity extends BaseActivity {

	private OfflineShop shop;
	private TextView nameText, cityText, areaText, addressText, phoneText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nearbystore_detail_layout);
		// Must be read before initData, which reads every field of shop, so callers are expected
		// to always supply this extra.
		shop = (OfflineShop) getIntent().getSerializableExtra("offlineShop");
		initViews();
		initData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_back:
			finish();
			break;
		// Uses ACTION_DIAL, so the number is only placed in the dialer for the user to confirm,
		// and no call is started directly.
		case R.id.nearbystore_detail_phone_img:
			startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
					+ shop.getPhone())));
			break;
		}
	}

	/**
	 * Empty because this screen makes no background request, and handleMessage likewise does
	 * nothing.
	 */
	@Override
	public void run() {
	}

	@Override
	public boolean handleMessage(Message msg) {
		return false;
	}

	public void initViews() {
		((TextView) findViewById(R.id.top_title)).setText("门店信息");

		nameText = (TextView) findViewById(R.id.nearbystore_detail_name);
		cityText = (TextView) findViewById(R.id.nearbystore_detail_city);
		areaText = (TextView) findViewById(R.id.nearbystore_detail_area);
		addressText = (TextView) findViewById(R.id.nearbystore_detail_address);
		phoneText = (TextView) findViewById(R.id.nearbystore_detail_phone);

	}

	/**
	 * Depends on initViews having looked up the text views first.
	 */
	public void initData() {
		nameText.setText(shop.getName());
		cityText.setText(shop.getCity());
		areaText.setText(shop.getArea());
		addressText.setText(shop.getAddress());
		phoneText.setText(shop.getPhone());
	}
}
