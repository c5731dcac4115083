/*
 * Hub screen for the user's saved items: each row opens a list of saved entries, and the two
 * header buttons close the screen or return to MainActivity. Rows rl2 to rl5 all open
 * MyCollectionProductList and differ only in the category extra, 1 to 4, which that screen uses
 * for its title, adapter and request. Row rl6 opens the separate hotel list and passes no extra.
 */
package com.dalnevex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

public class MyCollectionActivity extends BaseActivity{
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.mycollection_layout);
		initViews();
		initData();
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()){
			case R.id.top_back:
				finish();
				break;
			case R.id.top_right_img:
				Intent intent2 = new Intent(this,MainActivity.class);
				// FLAG_ACTIVITY_CLEAR_TOP closes the screens above an existing MainActivity in the
				// task rather than stacking another copy on top of this one.
				intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent2);
				break;
			case R.id.mycollection_rl2:// 自助游
				intent = new Intent(MyCollectionActivity.this,MyCollectionProductList.class);
				intent.putExtra("category", 1);
				startActivity(intent);
				break;
			case R.id.mycollection_rl3:// 景点门票
				intent = new Intent(MyCollectionActivity.this,MyCollectionProductList.class);
				intent.putExtra("category", 2);
				startActivity(intent);
				break;
			case R.id.mycollection_rl4:// 国内跟团游
				intent = new Intent(MyCollectionActivity.this,MyCollectionProductList.class);
				intent.putExtra("category", 3);
				startActivity(intent);
				break;
			case R.id.mycollection_rl5:// 境外跟团游
				intent = new Intent(MyCollectionActivity.this,MyCollectionProductList.class);
				intent.putExtra("category", 4);
				startActivity(intent);
				break;
			case R.id.mycollection_rl6:// 酒店
				intent = new Intent(MyCollectionActivity.this,MyCollectionHotelProductList.class);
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
		TextView title = (TextView) findViewById(R.id.top_title);
		title.setText(getString(R.string.my_collection));
	}

	public void initData() {
		
	}
}
