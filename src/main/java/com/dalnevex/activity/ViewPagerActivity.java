/*
 * Shows a full-screen swipeable gallery of the image URLs passed in the imgurlList extra, opening
 * at the position extra with a counter such as 1/5. ImagePagerAdapter inflates one page per URL
 * and hands it to the shared ImageLoader, together with a listener that gets that page's progress
 * spinner and image view. A page-change listener is set on the pager, and onStop stops the loader.
 */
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

import com.dalnevex.widget.HackyViewPager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

public class ViewPagerActivity extends Activity {
	ArrayList imageUrls;
	ImageLoader imageLoader;
	private ViewPager viewPager;
	TextView numberText;
	private int position;
	private DisplayImageOptions displayOptions;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The intent must carry imgurlList; its size gives both the counter total and the page
		// count.
		imageUrls = getIntent().getStringArrayListExtra("imgurlList");
		setContentView(R.layout.viewpager_layout);
		imageLoader = ImageLoader.getInstance();
		// The loader is initialised with default settings on every create.
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		viewPager = (HackyViewPager) findViewById(R.id.mViewPager);
		numberText = (TextView) findViewById(R.id.viewpager_num);
		position = getIntent().getIntExtra("position", 0);
		StringBuilder sb=new StringBuilder();
		// The counter is one-based: position 0 in a list of 5 shows 1/5.
		sb.append(String.valueOf(position+1)).append("/").append(String.valueOf(imageUrls.size()));
		numberText.setText(sb.toString());
		displayOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.list_nodate).cacheOnDisc().imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
				.build();
		// 设置适配器
		viewPager.setAdapter(new ImagePagerAdapter(imageUrls));
		viewPager.setOnPageChangeListener(new ViewPagerPageChangeListener(this));
		//设置当前选中页
		viewPager.setCurrentItem(position);
	}
	
	@Override
	protected void onStop() {
		imageLoader.stop(); // 取消显示图片
		super.onStop();
	}

	
	/**
	 * Builds pages on demand from the URL list; each page view is its own key object, so
	 * isViewFromObject compares the view with it.
	 */
	class ImagePagerAdapter extends android.support.v4.view.PagerAdapter {
		private ArrayList images;
		private LayoutInflater inflater;

		ImagePagerAdapter(ArrayList images) {
			this.images = images;
			inflater = getLayoutInflater();
		}

		/**
		 * Removes the page view that instantiateItem returned when the pager drops that page.
		 */
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public void finishUpdate(View container) {

		}

		@Override
		public int getCount() {
			return images.size();
		}

		/**
		 * Inflates a page and starts loading the URL at this position into its image view, passing
		 * the page's spinner and image view to the load listener, then adds the page to the pager
		 * at full size.
		 */
		@Override
		public Object instantiateItem(View view, int position) {
			View imageLayout = inflater.inflate(R.layout.item_pager_image, null);
			ImageView imageView = (ImageView) imageLayout.findViewById(R.id.image);
			final ProgressBar spinner = (ProgressBar) imageLayout.findViewById(R.id.loading);
			imageLoader.displayImage((String)images.get(position),imageView,new ImageLoadingListener(this, spinner, imageView));
			((ViewPager) view).addView(imageLayout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			return imageLayout;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view.equals(object);
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		/**
		 * No adapter state is saved, so restoreState has nothing to read.
		 */
		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}
	}
}
