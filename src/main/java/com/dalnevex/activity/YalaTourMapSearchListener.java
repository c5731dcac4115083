/*
 * Handles Baidu map search results for YalaTourMap. Only the address lookup result is acted on;
 * every other result callback is empty. On success it moves the map to the found point and marks
 * it there. On a nonzero error it shows a toast with the code and leaves the map unchanged.
 */
package com.dalnevex.activity;

import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKShareUrlResult;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;

class YalaTourMapSearchListener implements MKSearchListener {

	final YalaTourMap map;
	
	YalaTourMapSearchListener(YalaTourMap map){
		this.map = map;
	}
	
	@Override
	public void onGetAddrResult(MKAddrInfo addrInfo, int iError) {
		// 错误号可参考MKEvent中的定义
		if (iError != 0) {
			// The toast shows the numeric error code after the message prefix; e.g. an iError of 4
			// appears as 4.
			String str = String.format("定位失败：%d", iError);
			map.showToast(str);
			return;
		}
		// 将地图移到到该点
		map.mapView.getController().animateTo(addrInfo.geoPt);
		// The map animation and the marker use the same geoPt, so the marker ends up at the point
		// the map moves to.
		map.showHotelMarker(addrInfo.geoPt);
	}
	
	@Override
	public void onGetPoiDetailSearchResult(int type, int iError) {
		
	}

	@Override
	public void onGetPoiResult(MKPoiResult res, int type, int error) {
		
	}

	@Override
	public void onGetDrivingRouteResult(MKDrivingRouteResult res, int error) {
		
	}

	@Override
	public void onGetTransitRouteResult(MKTransitRouteResult res, int error) {
		
	}

	@Override
	public void onGetWalkingRouteResult(MKWalkingRouteResult res, int error) {
		
	}

	@Override
	public void onGetBusDetailResult(MKBusLineResult result, int iError) {
		
	}

	@Override
	public void onGetSuggestionResult(MKSuggestionResult res, int arg1) {
		
	}

	@Override
	public void onGetShareUrlResult(MKShareUrlResult arg0, int arg1, int arg2) {

	}

}
