/*
 * Stores app state in one private SharedPreferences file. It holds the logged-in user as a
 * Java-serialized, Base64-encoded BannerItem, the last chosen city, and a history of up to three
 * distinct cities. It also keeps several string sets of order IDs, one key per order type. Every
 * write goes through commit(), which blocks until the change is saved. Each add method reads the
 * current set, copies it into a new HashSet, adds the ID and writes the whole set back.
 */
package com.dalnevex.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalnevex.model.BannerItem;

import org.apache.commons.codec.binary.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * 保存系统属性的工具类
 */
public class AppPrefs {

	/**
	 * Returns the stored user's content, or an empty string when no user is stored or the stored
	 * bytes cannot be read back.
	 */
	public static String getUserName(Context context) {
		BannerItem item = getUser(context);
		return item != null ? item.getContent() : "";
	}

	/**
	 * 保存登录用户
	 */
	public static void saveUser(Context context, BannerItem item) {
		// The same private preferences file name is used by every method in this class, so all
		// keys share one store.
		SharedPreferences userInfo = context.getSharedPreferences(
                "YaLaTour", Context.MODE_PRIVATE);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {
			// BannerItem must be Serializable; otherwise writeObject throws
			// NotSerializableException, an IOException, so it is caught and nothing is saved.
			ObjectOutputStream oos = new ObjectOutputStream(baos);
			oos.writeObject(item);
			// Base64 turns the serialized bytes into text so they can be stored as a string
			// preference.
			String userBase64 = new String(Base64.encodeBase64(baos.toByteArray()));
			SharedPreferences.Editor editor = userInfo.edit();
			editor.putString("UserBean", userBase64);
			editor.commit();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 读取登录用户
	 */
	public static BannerItem getUser(Context context) {
		SharedPreferences userInfo = context.getSharedPreferences("YaLaTour", Context.MODE_PRIVATE);
		// When no user is stored, there are no bytes to read, so the ObjectInputStream constructor
		// fails with an IOException; it is caught and null is returned.
		String temp = userInfo.getString("UserBean", "");
		byte[] base64Bytes = Base64.decodeBase64(temp.getBytes());
		ByteArrayInputStream bais = new ByteArrayInputStream(base64Bytes);
		BannerItem item = null;
		try {
			ObjectInputStream ois = new ObjectInputStream(bais);
			try {
				// Bytes written by an incompatible BannerItem class fail here or in the
				// constructor, and the method returns null in that case as well.
				item = (BannerItem) ois.readObject();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		} catch (StreamCorruptedException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return item;
	}

	/**
	 * 清除登录用户
	 */
	public static void clearUser(Context context) {
		SharedPreferences userInfo = context.getSharedPreferences("YaLaTour", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = userInfo.edit();
		editor.remove("UserBean");
		editor.commit();
	}

	/**
	 * 保存最后选择的城市
	 */
	public static void saveLastCity(Context context, String name) {
		SharedPreferences userInfo = context.getSharedPreferences("YaLaTour", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = userInfo.edit();
		editor.putString("LastCity", name);
		editor.commit();
	}

	/**
	 * 读取最后选择的城市
	 */
	public static String getLastCity(Context context) {
		SharedPreferences userInfo = context.getSharedPreferences("YaLaTour", Context.MODE_PRIVATE);
		// Falls back to a fixed default city name when no city has been saved yet.
		return userInfo.getString("LastCity", "成都");
	}

	/**
	 * Keeps up to three distinct names in firstCity, secondCity and thirdCity, using a fixed
	 * placeholder string to mark an empty slot. Slots fill in order. Once all three are full, a
	 * new name shifts the others down and drops firstCity. Example: with A, B, C stored, saving D
	 * gives B, C, D, while saving B again changes nothing.
	 */
	public static void saveCityHistory(Context context, String name) {
		SharedPreferences userInfo = context.getSharedPreferences("YaLaTour", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = userInfo.edit();

		String firstCity = userInfo.getString("firstCity","没有");
		String secondCity = userInfo.getString("secondCity","没有");
		String thirdCity = userInfo.getString("thirdCity","没有");
		
		// An empty first slot takes the name with no duplicate check, since no other slot can be
		// filled yet.
		if(firstCity.equals("没有")){
			editor.putString("firstCity", name);
			editor.commit();
		}else if(secondCity.equals("没有") && !firstCity.equals(name)){
			editor.putString("secondCity", name);
			editor.commit();
		}else if(thirdCity.equals("没有") && !firstCity.equals(name) && !secondCity.equals(name)){
			editor.putString("thirdCity", name);
			editor.commit();
		}else{
			// Reached when all slots are full, or when a free slot exists but the name is already
			// stored; in both cases a name already present leaves the history unchanged.
			if(!firstCity.equals(name) && !secondCity.equals(name) && !thirdCity.equals(name)){
				editor.putString("firstCity", secondCity);
				editor.putString("secondCity", thirdCity);
				editor.putString("thirdCity", name);
				editor.commit();
			}
		}
	}

	/**
	 * Returns the filled slots in order, oldest first, stopping at the first empty one, so the
	 * list holds zero to three names.
	 */
	public static ArrayList getCityHistory(Context context){
		ArrayList list = new ArrayList();
		SharedPreferences userInfo = context.getSharedPreferences("YaLaTour", Context.MODE_PRIVATE);

		String firstCity = userInfo.getString("firstCity","没有");
		String secondCity = userInfo.getString("secondCity","没有");
		String thirdCity = userInfo.getString("thirdCity","没有");

		if(firstCity.equals("没有")){
			return list;
		}else{
			list.add(firstCity);
			if(secondCity.equals("没有")){
				return list;
			}else{
				list.add(secondCity);
				if(thirdCity.equals("没有")){
					return list;
				}else{
					list.add(thirdCity);
				}
			}
		}
		return list;
	}
	
	/**
	 * 保存普通订单订单号
	 */
	public static void addGeneralOrderId(Context context, String OrderId) {
		SharedPreferences orderInfo = context.getSharedPreferences(
				"YaLaTour", Context.MODE_PRIVATE);
		// The stored set is copied before adding, because a set returned by getStringSet must not
		// be changed in place; adding an ID that is already present leaves the set the same.
		Set set = getGeneralOrderIds(context);
		if(set == null){
			set = new HashSet();
		}else{
			set = new HashSet(set);
		}
		set.add(OrderId);

		SharedPreferences.Editor editor = orderInfo.edit();
		editor.putStringSet("GeneralOrderIds", set);
		editor.commit();
	}

	/**
	 * 读取普通订单订单号
	 */
	public static Set getGeneralOrderIds(Context context){
		SharedPreferences orderInfo = context.getSharedPreferences(
                "YaLaTour", Context.MODE_PRIVATE);
		// Returns null, not an empty set, when no IDs have been saved.
		return orderInfo.getStringSet("GeneralOrderIds", null);
	}

	/**
	 * 清除普通订单订单号
	 */
	public static void clearGeneralOrderIds(Context context){
		SharedPreferences orderInfo = context.getSharedPreferences(
				"YaLaTour", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = orderInfo.edit();
		editor.remove("GeneralOrderIds");
		editor.commit();
	}

	/**
	 * 保存节日订单订单号
	 */
	public static void addHolidayOrderId(Context context, String orderId, int state) {
		SharedPreferences orderInfo = context.getSharedPreferences(
				"YaLaTour", Context.MODE_PRIVATE);
		// The state value picks which key holds the set, and only 1, 3 and 4 are mapped; for any
		// other state the lookup returns null and a new set is started.
		Set set = getHolidayOrderIds(context, state);
		if(set == null){
			set = new HashSet();
		}else{
			set = new HashSet(set);
		}
		set.add(orderId);

		SharedPreferences.Editor editor = orderInfo.edit();
		// For a state other than 1, 3 or 4, no key is put, so the commit stores nothing.
		if(state == 1){
			editor.putStringSet("HolidayOrderIds1", set);
		}else if(state == 3){
			editor.putStringSet("HolidayOrderIds3", set);
		}else if(state == 4){
			editor.putStringSet("HolidayOrderIds4", set);
		}
		editor.commit();
	}

	/**
	 * 读取节日订单订单号
	 */
	public static Set getHolidayOrderIds(Context context, int state){
		// Stays null for an unmapped state or a key never saved, so callers must handle null.
		Set<String> ret = null;

		SharedPreferences orderInfo = context.getSharedPreferences(
                "YaLaTour", Context.MODE_PRIVATE);
		if(state == 1){
			ret = orderInfo.getStringSet("HolidayOrderIds1", null);
		}else if(state == 3){
			ret = orderInfo.getStringSet("HolidayOrderIds3", null);
		}else if(state == 4){
			ret = orderInfo.getStringSet("HolidayOrderIds4", null);
		}

		return ret;
	}

	/**
	 * 清除节日订单订单号
	 */
	public static void clearHolidayOrderIds(Context context, int state){
		SharedPreferences orderInfo = context.getSharedPreferences(
				"YaLaTour", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = orderInfo.edit();
		// An unmapped state removes no key, and the commit then changes nothing.
		if(state == 1){
			editor.remove("HolidayOrderIds1");
		}else if(state == 3){
			editor.remove("HolidayOrderIds3");
		}else if(state == 4){
			editor.remove("HolidayOrderIds4");
		}
		editor.commit();
	}

	/**
	 * 保存酒店订单订单号
	 */
	public static void addHotelOrderId(Context context, String OrderId) {
		SharedPreferences orderInfo = context.getSharedPreferences(
				"YaLaTour", Context.MODE_PRIVATE);
		// Same copy-then-add pattern as the general orders, applied to the hotel key.
		Set set = getHotelOrderIds(context);
		if(set == null){
			set = new HashSet();
		}else{
			set = new HashSet(set);
		}
		set.add(OrderId);

		SharedPreferences.Editor editor = orderInfo.edit();
		editor.putStringSet("HotelOrderIds", set);
		editor.commit();
	}

	/**
	 * 读取酒店订单订单号
	 */
	public static Set getHotelOrderIds(Context context){
		SharedPreferences orderInfo = context.getSharedPreferences(
                "YaLaTour", Context.MODE_PRIVATE);
		return orderInfo.getStringSet("HotelOrderIds", null);
	}

	/**
	 * 清除酒店订单订单号
	 */
	public static void clearHotelOrderIds(Context context){
		SharedPreferences orderInfo = context.getSharedPreferences(
				"YaLaTour", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = orderInfo.edit();
		editor.remove("HotelOrderIds");
		editor.commit();
	}

	/**
	 * 保存撤单订单订单号
	 */
	public static void addCancelOrderId(Context context, String OrderId) {
		SharedPreferences orderInfo = context.getSharedPreferences(
				"YaLaTour", Context.MODE_PRIVATE);
		// Same copy-then-add pattern as the general orders, applied to the cancel key.
		Set set = getCancelOrderIds(context);
		if(set == null){
			set = new HashSet();
		}else{
			set = new HashSet(set);
		}
		set.add(OrderId);

		SharedPreferences.Editor editor = orderInfo.edit();
		editor.putStringSet("CancelOrderIds", set);
		editor.commit();
	}

	/**
	 * 读取撤单订单订单号
	 */
	public static Set getCancelOrderIds(Context context){
		SharedPreferences orderInfo = context.getSharedPreferences(
                "YaLaTour", Context.MODE_PRIVATE);
		return orderInfo.getStringSet("CancelOrderIds", null);
	}
	public static void clearCancelOrderIds(Context context){
		SharedPreferences orderInfo = context.getSharedPreferences(
				"YaLaTour", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = orderInfo.edit();
		editor.remove("CancelOrderIds");
		editor.commit();
	}
}
