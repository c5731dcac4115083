/*
 * Builds the home screen: a banner ViewPager that advances by itself, and eight category tiles
 * that shrink while pressed and open other screens when clicked. onCreate runs initViews, which
 * builds the banner pages and looks up the dots, tiles and pager, then initData, which attaches
 * the adapter and page listener. Between onStart and onStop a single-thread scheduler advances
 * currentPage and sends message 1, and handleMessage moves the pager to that page. Manual swipes
 * write currentPage back through PageChangeListener, so automatic scrolling resumes from the page
 * the user chose, and the same listener moves the highlighted dot.
 */
package com.dalnevex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 首页
 */
public class HomePageActivity extends BaseActivity implements View.OnTouchListener{

	/**
	 * The banner pager. Its adapter and page listener are attached in initData, so
	 * initViews must run first.
	 */
	private ViewPager viewPager;//广告图片
	
	/**
	 * Dot i marks banner page i; pageViews holds one prebuilt ImageView per entry of imageIds, so
	 * pageViews and imageIds always have equal length.
	 */
	private List<View> dotViews, pageViews;//圆点，展示的View集合
	private int[] imageIds;					//图片ID
	/**
	 * Index of the page to show next; written on the scheduler thread by AutoScrollTask and by
	 * PageChangeListener, and read by handleMessage.
	 */
	private int currentPage = 0;			//当前广告的图片
	/**
	 * Created anew in every onStart and shut down in every onStop.
	 */
	private ScheduledExecutorService scheduler;//定时轮播广告图片
	

	private RelativeLayout landmarkTicketLayout,foreignTourLayout,inlandTourLayout,selfHelpTravelLayout,
	hotSellLayout,hotelLayout,nearbyStoreLayout,substationLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.homepage_layout);
		// initData uses the viewPager assigned here, so this call must come first.
		initViews();
		initData();
	}


	@Override
	protected void onStart() {
		// A fresh executor is needed on each start because the one shut down in onStop rejects new
		// tasks; the first advance comes 1 s after start, then one every 3 s.
		scheduler = Executors.newSingleThreadScheduledExecutor();  
        scheduler.scheduleAtFixedRate(new AutoScrollTask(), 1, 3, TimeUnit.SECONDS);
		super.onStart();
	}

	@Override
	protected void onStop() {
		// Stops further advances while the screen is stopped; a task already running may still
		// send one last message.
		scheduler.shutdown();
		super.onStop();
	}
	
	/**
	 * Serves the prebuilt pageViews: each page object is the view itself, so isViewFromObject is
	 * an identity check and destroyItem removes that same view.
	 */
	class BannerAdapter extends PagerAdapter{
		private BannerAdapter() {}

		@Override
		public int getCount() {
			return imageIds.length;
		}

		@Override
		public Object instantiateItem(View container, int position) {
			View view = pageViews.get(position);
			((ViewPager)container).addView(view);
			// Here this refers to the BannerAdapter, so the listener receives the adapter rather
			// than the activity.
			view.setOnClickListener(new HomePageClickListener(this));
			return pageViews.get(position);
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager)container).removeView((View)object);
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View container) {}

		@Override
		public void finishUpdate(View container) {}
		
	};

	@Override
	public void onClick(View arg0) {
		// Tickets (2) and hotels (5) go to TransitionTicketOrHotel; self-help (1), inland (3) and
		// foreign (4) tours go to TransitionOther, all through the "category" extra. The other
		// three tiles open their own screens with no extras.
		switch (arg0.getId()) {
		case R.id.landmark_ticket:
			//门票
			Intent intent1=new Intent(HomePageActivity.this,TransitionTicketOrHotel.class);
			intent1.putExtra("category", 2);
			startActivity(intent1);
			break;
		case R.id.selfhelp_travel:
			//自助游
			Intent intent2=new Intent(HomePageActivity.this,TransitionOther.class);
			intent2.putExtra("category", 1);
			startActivity(intent2);
			break;
		case R.id.inlandtour:
			Intent intent3=new Intent(HomePageActivity.this,TransitionOther.class);
			intent3.putExtra("category", 3);
			startActivity(intent3);
			break;
		case R.id.foreigntour:
			Intent intent4=new Intent(HomePageActivity.this,TransitionOther.class);
			intent4.putExtra("category", 4);
			startActivity(intent4);
			break;
		case R.id.hotel:
			Intent intent5=new Intent(HomePageActivity.this,TransitionTicketOrHotel.class);
			intent5.putExtra("category", 5);
			startActivity(intent5);
			break;
		case R.id.hot_sell:
			//特卖
			Intent intent=new Intent(HomePageActivity.this,HotSaleActivity.class);
			startActivity(intent);
			break;
		case R.id.nearby_store:
			//nearby_store
			Intent intent6=new Intent(HomePageActivity.this,NearbyStoreActivity.class);
			startActivity(intent6);
			break;
		case R.id.substation:
			//支站
			Intent intent7=new Intent(HomePageActivity.this,SubstationActivity.class);
			startActivity(intent7);
			break;
		default:
			break;
		}
	}

	@Override
	public void run() {}

	
	@Override
	public boolean handleMessage(Message msg) {
		// Only message 1, sent by AutoScrollTask, is acted on here.
		if(msg.what==1){
			viewPager.setCurrentItem(currentPage);
		}
		return false;
	}


	public void initViews() {
		pageViews = new ArrayList<View>();
		// Only one banner image is configured, so the loop below builds a single page.
		imageIds = new int[] { R.drawable.top1};
		for(int i = 0, length = imageIds.length; i < length; i++) {
			ImageView imageView = new ImageView(HomePageActivity.this);
			imageView.setImageResource(imageIds[i]);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);//设置图片拉伸效果
			pageViews.add(imageView);
		}
		
		
		// All five dots are taken from the layout regardless of how many images exist.
		dotViews = new ArrayList<View>();
		//插入小圆点
		dotViews.add(findViewById(R.id.v_dot0));
		dotViews.add(findViewById(R.id.v_dot1));
		dotViews.add(findViewById(R.id.v_dot2));
		dotViews.add(findViewById(R.id.v_dot3));
		dotViews.add(findViewById(R.id.v_dot4));

		
		viewPager=(ViewPager)findViewById(R.id.vp);
		
		landmarkTicketLayout=(RelativeLayout) findViewById(R.id.landmark_ticket);//门票
		foreignTourLayout=(RelativeLayout) findViewById(R.id.foreigntour);//出境游 
		inlandTourLayout=(RelativeLayout) findViewById(R.id.inlandtour);//国内游
		selfHelpTravelLayout=(RelativeLayout) findViewById(R.id.selfhelp_travel);//自助游
		hotSellLayout=(RelativeLayout) findViewById(R.id.hot_sell);//特卖
		hotelLayout=(RelativeLayout) findViewById(R.id.hotel);//酒店
		nearbyStoreLayout=(RelativeLayout) findViewById(R.id.nearby_store);//门店
		substationLayout=(RelativeLayout) findViewById(R.id.substation);//支站
		
		
		// Every tile shares this activity as touch listener; onTouch tells them apart by the same
		// ids used in these lookups.
		landmarkTicketLayout.setOnTouchListener(this);
		foreignTourLayout.setOnTouchListener(this);
		inlandTourLayout.setOnTouchListener(this);
		selfHelpTravelLayout.setOnTouchListener(this);
		hotSellLayout.setOnTouchListener(this);
		hotelLayout.setOnTouchListener(this);
		nearbyStoreLayout.setOnTouchListener(this);
		substationLayout.setOnTouchListener(this);
	}
	
	public void initData() {

		// Message 1 can only arrive after onStart, which follows onCreate, so the adapter is
		// already attached when handleMessage first moves the pager.
		viewPager.setAdapter(new BannerAdapter());
		viewPager.setOnPageChangeListener(new PageChangeListener());
	}

	private class AutoScrollTask implements Runnable {   
		@Override
		public void run() {
			synchronized (viewPager) {
				// The modulo wraps past the last page: with 3 pages, 2 becomes 0. With the single
				// configured image the value stays 0 and the pager stays put.
				currentPage = (currentPage + 1)%pageViews.size();
				// Only the index changes on this thread; the pager itself is moved in
				// handleMessage.
				handler.sendEmptyMessage(1);
			}
		}
	}

	private class PageChangeListener implements ViewPager.OnPageChangeListener {
		/**
		 * Remembers which dot is lit so that only that one is reset; it starts at 0 to match the
		 * pager's first page.
		 */
		private int currentPosition = 0;


		@Override
		public void onPageSelected(int position) {
			// Keeps the auto-scroll counter in step with swipes, so the next automatic advance
			// starts from this page.
			currentPage = position;
			dotViews.get(currentPosition).setBackgroundResource(R.drawable.point_icon2);
			dotViews.get(position).setBackgroundResource(R.drawable.point_icon1);
			currentPosition = position;
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {}
	}


	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// New animations are built for each event: animation1 shrinks the view to 95% around its
		// centre and animation2 grows it back to full size, each over 200 ms.
		ScaleAnimation animation1 = new ScaleAnimation(1,0.95f,1,0.95f,ScaleAnimation.RELATIVE_TO_SELF,0.5f,ScaleAnimation.RELATIVE_TO_SELF,0.5f);
		ScaleAnimation animation2 = new ScaleAnimation(0.95f,1,0.95f,1,ScaleAnimation.RELATIVE_TO_SELF,0.5f,ScaleAnimation.RELATIVE_TO_SELF,0.5f);
		animation1.setDuration(200);
		animation2.setDuration(200);
		//当布局完成动画操作转变为视觉变化后，应该停留的状态
		animation2.setFillAfter(true);
		animation1.setFillAfter(true);
		
		// A press shrinks the tile, and a release or a cancel restores it, so a gesture taken over
		// by a parent still leaves the tile at full size.
		switch (event.getAction()) { 
		case MotionEvent.ACTION_DOWN:
			switch (view.getId()) {
			case R.id.hot_sell:
				hotSellLayout.startAnimation(animation1);
				break;
			case R.id.foreigntour:
				foreignTourLayout.startAnimation(animation1);
				break;
			case R.id.hotel:
				hotelLayout.startAnimation(animation1);
				break;
			case R.id.landmark_ticket:
				landmarkTicketLayout.startAnimation(animation1);
				break;
			case R.id.inlandtour:
				inlandTourLayout.startAnimation(animation1);
				break;
			case R.id.selfhelp_travel:
				selfHelpTravelLayout.startAnimation(animation1);
				break;
			case R.id.nearby_store:
				nearbyStoreLayout.startAnimation(animation1);
				break;
			case R.id.substation:
				substationLayout.startAnimation(animation1);
				break;

			default:
				break;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			switch (view.getId()) {
			case R.id.hot_sell:
				hotSellLayout.startAnimation(animation2);
				break;
			case R.id.foreigntour:
				foreignTourLayout.startAnimation(animation2);
				break;
			case R.id.hotel:
				hotelLayout.startAnimation(animation2);
				break;
			case R.id.landmark_ticket:
				landmarkTicketLayout.startAnimation(animation2);
				break;
			case R.id.inlandtour:
				inlandTourLayout.startAnimation(animation2);
				break;
			case R.id.selfhelp_travel:
				selfHelpTravelLayout.startAnimation(animation2);
				break;
			case R.id.nearby_store:
				nearbyStoreLayout.startAnimation(animation2);
				break;
			case R.id.substation:
				substationLayout.startAnimation(animation2);
				break;

			default:
				break;
			}
			break;
		}
		// Returning false leaves the event unconsumed, so the tile's normal click handling still
		// runs.
		return false;
	}
}
