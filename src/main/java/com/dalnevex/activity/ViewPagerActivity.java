package com.dalnevex.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.a.a.b.c_2;
import com.dalnevex.widget.HackyViewPager;

import java.util.ArrayList;

/**
 * Full-screen image pager. It opens at the "position" extra and shows a counter of the form
 * "n/total".
 */
public class ViewPagerActivity extends Activity {
	ArrayList imageUrls;
	com.a.a.b.e imageLoader;
	private ViewPager viewPager;
	TextView numberText;
	private int position;
	private c_2 displayOptions;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		imageUrls = getIntent().getStringArrayListExtra("imgurlList");
		setContentView(R.layout.viewpager_layout);
		imageLoader = com.a.a.b.e.a();
		imageLoader.a(com.a.a.b.f.a(this));
		viewPager = (HackyViewPager) findViewById(R.id.mViewPager);
		numberText = (TextView) findViewById(R.id.viewpager_num);
		position = getIntent().getIntExtra("position", 0);
		StringBuilder sb=new StringBuilder();
		// The position is shown 1-based, e.g. position 0 of 5 URLs reads "1/5".
		sb.append(String.valueOf(position+1)).append("/").append(String.valueOf(imageUrls.size()));
		numberText.setText(sb.toString());
		displayOptions = new c_2.a_2()
				.a(R.drawable.list_nodate).a().a(com.a.a.b.a.d.POWER_OF_2)
				.b();
		// 设置适配器
		viewPager.a(new ImagePagerAdapter(imageUrls));
		viewPager.a(new ViewPagerPageChangeListener(this));
		//设置当前选中页
		viewPager.a(position);
	}
	
	@Override
	protected void onStop() {
		imageLoader.b(); // 取消显示图片
		super.onStop();
	}

	
	class ImagePagerAdapter extends android.support.v4.view.o {
		private ArrayList images;
		private LayoutInflater inflater;

		ImagePagerAdapter(ArrayList images) {
			this.images = images;
			inflater = getLayoutInflater();
		}

		@Override
		public void a(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public void b(View container) {

		}

		@Override
		public int a() {
			return images.size();
		}

		@Override
		public Object a(View view, int position) {
			View imageLayout = inflater.inflate(R.layout.item_pager_image, null);
			ImageView imageView = (ImageView) imageLayout.findViewById(R.id.image);
			final ProgressBar spinner = (ProgressBar) imageLayout.findViewById(R.id.loading);
			imageLoader.a((String)images.get(position),imageView,new PagerImageLoadListener(this, spinner, imageView));
			((ViewPager) view).addView(imageLayout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			return imageLayout;
		}

		@Override
		public boolean a(View view, Object object) {
			return view.equals(object);
		}

		@Override
		public void a(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable b() {
			// Returning null means no page state is saved.
			return null;
		}

		@Override
		public void a(View container) {
		}
	}
}
