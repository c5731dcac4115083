/*
 * Location listener for YalaTourMap whose two callbacks ignore the location and POI results they
 * receive.
 */
package com.dalnevex.activity;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

class YalaTourMapLocationListener implements BDLocationListener {

	final YalaTourMap map;
	
	YalaTourMapLocationListener(YalaTourMap map){
		this.map = map;
	}
	
	@Override
	public void onReceiveLocation(BDLocation location) {
		
	}

	@Override
	public void onReceivePoi(BDLocation bdLocation) {
		
	}

}
