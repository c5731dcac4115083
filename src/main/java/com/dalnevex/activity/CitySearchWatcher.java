/*
 * Live city search for CityListActivity. After each edit it prefix-matches the typed text against
 * city names, shows the matches in searchListView and attaches a CitySearchResultClickListener to
 * them. Matches pass through a HashSet, so duplicate names collapse to one row and the row order
 * follows the set's iteration, not the source order. An empty query hides the result list, the
 * spinner and the clear button.
 */
package com.dalnevex.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.dalnevex.adapter.CitySearchAdapter;
import com.dalnevex.model.CityItem;
import com.dalnevex.util.StringUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

class CitySearchWatcher implements TextWatcher {

	final CityListActivity activity;
	
	CitySearchWatcher(CityListActivity activity){
		this.activity = activity;
	}
	
	/**
	 * CitySearchResultClickListener reads this by tap position; its entries are exactly the
	 * adapter's rows.
	 */
	ArrayList matchedNames;
	private HashSet matchedSet;
	private CitySearchAdapter searchAdapter;
	
	@Override
	public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
		
	}
	
	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) {
		// The spinner and clear button appear on every edit; afterTextChanged hides the spinner
		// again once results are set.
		activity.searchProgress.setVisibility(View.VISIBLE);
		activity.deleteCityBtn.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void afterTextChanged(Editable arg0) {
		String cityName = arg0.toString();
		
		if (!StringUtils.isEmpty(cityName)) {
			matchedNames = new ArrayList();
			matchedSet = new HashSet();
			
			// listMode 1 searches this activity's cityItems after the GPS row; any other mode
			// searches the foreign cities.
			if (activity.listMode==1) {
				for(int i = 1; i<activity.cityItems.size(); i++){
					CityItem item = activity.cityItems.get(i);
					if(item.getName().startsWith(cityName)){
						matchedSet.add(item.getName());
					}
				}
			}else {
				for(int i = 0; i<AppConfig.foreignCities.size(); i++){
					CityItem item = (CityItem) AppConfig.foreignCities.get(i);
					if(item.getName().startsWith(cityName)){
						matchedSet.add(item.getName());
					}
				}
			}
			
			Iterator it = matchedSet.iterator();
			while(it.hasNext()){
				matchedNames.add((String) it.next());
			}
			// A single placeholder row stands in for no matches. For example, typing a prefix that
			// no city starts with yields one row, which the click listener ignores.
			if(matchedNames.size()==0){
				matchedNames.add("无结果");
			}
			searchAdapter = new CitySearchAdapter(activity, matchedNames);
			activity.searchListView.setVisibility(View.VISIBLE);
			activity.searchProgress.setVisibility(View.GONE);
			activity.deleteCityBtn.setVisibility(View.VISIBLE);
			activity.searchListView.setAdapter(searchAdapter);
			activity.searchListView.setOnItemClickListener(new CitySearchResultClickListener(this));
		}else {
			activity.searchListView.setVisibility(View.GONE);
			activity.searchProgress.setVisibility(View.GONE);
			activity.deleteCityBtn.setVisibility(View.GONE);
		}
	}

}
