/*
 * Loads the list of substations and shows it with the current city passed to the parser. onCreate
 * calls startRequest; run() fetches ApiRequests.companyLists and posts the response code; on code
 * 10000 handleMessage parses the list before initData binds a CityAdapter and wires taps to
 * SubstationItemClickListener.
 */
package com.dalnevex.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.dalnevex.adapter.CityAdapter;
import com.dalnevex.model.Substation;
import com.dalnevex.util.ApiRequests;
import com.dalnevex.util.CommonUtils;
import com.dalnevex.util.DialogHelper;
import com.dalnevex.util.JsonParser;
import com.dalnevex.widget.MyListView;

import java.util.ArrayList;
import java.util.List;

public class SubstationActivity extends BaseActivity {

	private MyListView listView;
	CityAdapter adapter;
	/**
	 * Replaced by the parsed list on success; initData only runs after that replacement.
	 */
	List<Substation> substations = new ArrayList<Substation>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.substation_layout);
		initViews();
		startRequest(R.string.loading, 1);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_back:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void run() {
		response = ApiRequests.companyLists(this);
		handler.sendEmptyMessage(response.getCode());
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (loadingDialog != null && loadingDialog.isShowing())
			loadingDialog.dismiss();
		// Exceptions from showing the no-data dialog are swallowed so that this branch always
		// reaches return.
		if (msg.what == 0) {
			try {
				DialogHelper.showNoDataDialog(this);
			} catch (Exception e) {

			}
		} else if (msg.what == 10000) {
			// app.cityId goes into parsing alongside the data so the current city can be set in
			// the list.
			substations = JsonParser.parseCitiesWithSelection(response.getData(),
					app.cityId);
			initData();
		} else {
			// Any other code shows the message carried by the response.
			showToast(response.getMessage());
		}
		return false;
	}

	public void initViews() {
		((TextView) findViewById(R.id.top_title)).setText("选择分站");
		listView = ((MyListView) findViewById(R.id.substation_listview));
	}

	public void initData() {
		adapter = new CityAdapter(SubstationActivity.this, substations);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new SubstationItemClickListener(this));
		// Runs after setAdapter, so it sees the rows just bound.
		CommonUtils.setListViewHeight(this.listView);
	}
}
