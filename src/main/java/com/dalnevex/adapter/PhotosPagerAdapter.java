/*
 * Pager adapter for a gallery of photos, one PhotosItem page per URL string. A page is created the
 * first time its position is instantiated, added to the ViewPager and kept in cachedItems; later
 * instantiations recycle and reload the cached page instead of adding it again. Removing a page
 * recycles it but leaves it attached and cached, and a PhotoClickListener on each page opens the
 * full-screen viewer.
 */
package com.dalnevex.adapter;

import android.app.Activity;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.dalnevex.widget.PhotosItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PhotosPagerAdapter
  extends PagerAdapter {
  List photoUrls = new ArrayList();

  /**
   * Keyed by the boxed page position; entries are never removed.
   */
  private HashMap cachedItems = new HashMap();

  private Activity activity;

  private int itemWidth;

  private int itemHeight;

  public PhotosPagerAdapter(Activity activity, List photoUrls, int itemWidth, int itemHeight) {
	this.photoUrls = photoUrls;
    this.activity = activity;
    this.itemWidth = itemWidth;
    this.itemHeight = itemHeight;
  }

  @Override
  public int getCount() {
    return photoUrls.size();
  }

  @Override
  public boolean isViewFromObject(View view, Object object) {
    // Identity comparison works because instantiateItem returns the page view itself as the key
    // object.
    return view == (object);
  }

  @Override
  public int getItemPosition(Object object) {
    return super.getItemPosition(object);
  }

  @Override
  public void destroyItem(View collection, int position, Object object) {
    PhotosItem itemToRecycle = (PhotosItem)object;
    itemToRecycle.recycle();
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    // The library default forwards this call to destroyItem(View, ...) above, which recycles the
    // page.
    super.destroyItem(container, position, object);
  }
  
  @Override
  public Object instantiateItem(View container, final int position) {
    PhotosItem layout;
    String url = (String) photoUrls.get(position);
    int total = photoUrls.size();

    if (cachedItems.containsKey(position)) {
      /*
       * If the item is cached, there's nothing to create
       */
      layout = (PhotosItem) cachedItems.get(position);
      layout.recycle();
      layout.loadImageAsync(activity, url, total);
    }
    else {
      layout = new PhotosItem(activity, itemWidth, itemHeight);
      layout.recycle();
      layout.loadImage(activity, url, total);
      // addView happens only on this branch, so a cached page stays attached to the pager between
      // uses.
      cachedItems.put(position, layout);
      ((ViewPager) container).addView(layout);
    }

    layout.setOnClickListener(new PhotoClickListener(PhotosPagerAdapter.this));
	return layout;
  }
  
  @Override
  public void restoreState(Parcelable state, ClassLoader loader) {
  }

  @Override
  public Parcelable saveState() {
    return null;
  }

  @Override
  public void startUpdate(View container) {
  }

  @Override
  public void finishUpdate(View container) {
  }
}
