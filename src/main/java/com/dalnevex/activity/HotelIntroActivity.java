/*
 * Shows a hotel's description, facilities and room list, each in a section that toggles between
 * collapsed and expanded. onCreate reads the texts and room list from the launching intent before
 * building views, and initData fills them in. The description and facility toggles change the
 * text's line limit and the section label. The room toggle switches the adapter's mode, recomputes
 * the list height and redraws the list.
 */
package com.dalnevex.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnevex.adapter.HotelIntroAdapter;
import com.dalnevex.util.CommonUtils;
import com.dalnevex.widget.MyListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 点击酒店头图			酒店介绍
 */
public class HotelIntroActivity extends BaseActivity {


	private HotelIntroAdapter adapter;
	//ListView
	private MyListView listView;
	//介绍的部分
	private TextView introText,facilityText,expandText1,expandText2,expandText3;
	//组状态  1:收起  2：展开
	private int introState=1,facilityState=1;
	
	private ImageView expandIcon1,expandIcon2,expandIcon3;
	//从酒店详情里接收到的数据
	private String intro,facility;
	private List roomList=new ArrayList();
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		intro=getIntent().getStringExtra("intro");
		facility=getIntent().getStringExtra("facility");
		// The "arrayList" extra must be present, because initData calls roomList.size() on it.
		roomList=(List) getIntent().getSerializableExtra("arrayList");
		setContentView(R.layout.hotelintro_layout);
		initViews();
		initData();
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.top_back:
			finish();
			break;
		case R.id.hotel_intro_r1_ll:
			if(introState==1){
				introState=2;
				introText.setMaxLines(100);
				expandText1.setText("收起");
				expandIcon1.setImageResource(R.drawable.hotel_tx_up);
			}else {
				introState=1;
				introText.setMaxLines(4);
				expandText1.setText("展开");
				expandIcon1.setImageResource(R.drawable.hotel_tx_down);
			}
			break;

		case R.id.hotel_intro_r2_ll:
			// Mode 2 is paired with the 展开 label and down icon, the same as the collapsed text
			// sections, and mode 1 with 收起 and the up icon.
			if(adapter.getMode()==1){
				adapter.setMode(2);
				CommonUtils.setListViewHeight(listView);
				expandText2.setText("展开");
				expandIcon2.setImageResource(R.drawable.hotel_tx_down);
			}else {
				adapter.setMode(1);
				CommonUtils.setListViewHeight(listView);
				expandText2.setText("收起");
				expandIcon2.setImageResource(R.drawable.hotel_tx_up);
			}
			// Redraws the rows in the new mode after the label and icon have been switched.
			adapter.notifyDataSetChanged();
			break;

		case R.id.hotel_intro_r3_ll:
			if(facilityState==1){
				facilityState=2;
				facilityText.setMaxLines(100);
				expandText3.setText("收起");
				expandIcon3.setImageResource(R.drawable.hotel_tx_up);
			}else {
				facilityState=1;
				facilityText.setMaxLines(2);
				expandText3.setText("展开");
				expandIcon3.setImageResource(R.drawable.hotel_tx_down);
			}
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
		// Sets the shared top bar's title and hides its right-hand image, since this screen gives
		// it no action.
		TextView textView2=(TextView) findViewById(R.id.top_title);
		textView2.setText(getString(R.string.hotel_intro));
		ImageView home=(ImageView) findViewById(R.id.top_right_img);
		home.setVisibility(View.INVISIBLE);
		introText=(TextView) findViewById(R.id.hotel_intro_r1_tx1);
		facilityText=(TextView) findViewById(R.id.hotel_intro_r3_tx1);
		expandIcon1=(ImageView) findViewById(R.id.hotel_intro_r1_ll_img);
		expandText1=(TextView) findViewById(R.id.hotel_intro_r1_ll_tx);
		expandIcon2=(ImageView) findViewById(R.id.hotel_intro_r2_ll_img);
		expandText2=(TextView) findViewById(R.id.hotel_intro_r2_ll_tx);
		listView=(MyListView) findViewById(R.id.hotelintro_listview);
		expandText3=(TextView) findViewById(R.id.hotel_intro_r3_ll_tx);
		expandIcon3=(ImageView) findViewById(R.id.hotel_intro_r3_ll_img);
		
	}

	public void initData() {
		introText.setText(intro);
		facilityText.setText(facility);
		adapter=new HotelIntroAdapter(this,roomList);
		// More than four rooms start in mode 2 with the collapsed view; four or fewer keep
		// whatever mode the adapter starts in.
		if(roomList.size()>4)
		{adapter.setMode(2);}
		listView.setAdapter(adapter);
		// The height is computed only after setAdapter, so it reflects the attached adapter and
		// its starting mode.
		CommonUtils.setListViewHeight(listView);
	}

}
