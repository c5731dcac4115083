/*
 * Adapter that fills a GridView with one name cell per Category. getView stores each cell's
 * position and root view as tags on the name view, and a RowHeightListener attached to each
 * inflated cell reads those tags after layout to give side-by-side cells equal height. The grid is
 * kept so that listener can look up the neighbouring child.
 */
package com.dalnevex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.dalnevex.activity.R;
import com.dalnevex.model.Category;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市列表
 * 
 */
public class CityGridAdapter extends BaseInflateAdapter {
	private List cities = new ArrayList();
	private ViewHolder holder;
	GridView gridView;
	
	/**
	 * A null list leaves the empty default in place, so getCount returns 0.
	 */
	public CityGridAdapter(GridView grid,Context context, List cities) {
		super(context);
		if (cities != null) {
			this.cities = cities;
		}
        this.gridView = grid;
	}

	@Override
	public int getCount() {
		return cities.size();
	}

	@Override
	public Object getItem(int position) {
		return cities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Category category = (Category) cities.get(position);
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.tth_cityname_item, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.tth_item_cityname);
			convertView.setTag(holder);
			// Added only on the inflate path, so each cell view carries one listener; recycled
			// views reuse it, and it reads the tags refreshed below.
			holder.addLayoutListener();
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.nameView.setText(category.getName());
		holder.nameView.setTag(R.id.tag_first, position);
        holder.nameView.setTag(R.id.tag_second, convertView);
		return convertView;
	}



	public class ViewHolder {
		TextView nameView;
		CityGridAdapter adapter = CityGridAdapter.this;

	    public void addLayoutListener() {
	        nameView.getViewTreeObserver().addOnGlobalLayoutListener(
	                new RowHeightListener(this));
	    }

	  }

}
