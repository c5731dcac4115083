/*
 * Keeps the city lists and their load state in static fields, so one load serves every screen that
 * needs cities for as long as the process lives.
 */
package com.dalnevex.activity;

import com.dalnevex.model.CityItem;

import java.util.ArrayList;

/**
 * App-wide state shared by the screens for the life of the process.
 */
public class AppConfig {

	/* 城市数据加载状态: 0 not loaded yet, 2 loaded */
	public static int cityLoadState = 0;
	/* Hot cities and the letter-grouped cities, kept after the first load */
	public static ArrayList<CityItem> inlandCities;
	public static ArrayList<CityItem> inlandCitiesByLetter;
	/* Foreign cities of both loads; added to without a null check */
	public static ArrayList foreignCities = new ArrayList();
}
