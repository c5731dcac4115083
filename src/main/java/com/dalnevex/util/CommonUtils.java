/*
 * Helpers shared by screens: an MD5 request token, date comparison and day counting on
 * "yyyy-MM-dd" text through one UTC parser, and a list height adjustment.
 */
package com.dalnevex.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.apache.commons.codec.digest.DigestUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 通用工具类
 */
public class CommonUtils {

	/**
	 * Request token: lower-case hex MD5 of "controller/action/dalnevex", both parts lower-cased.
	 */
	public static String signParams(String controller, String action) {
		// Lower-casing with Locale.US keeps the token stable on devices whose default locale
		// changes letters such as I; example: ("Order","List") hashes "order/list/dalnevex".
		return DigestUtils.md5Hex(controller.toLowerCase(Locale.US) + "/"
				+ action.toLowerCase(Locale.US) + "/dalnevex");
	}

	/**
	 * True when end ("yyyy-MM-dd") is not before start; false when either does not parse.
	 */
	public static boolean isAfterDate(String start, String end) {
		Date startDate = parseDate(start);
		Date endDate = parseDate(end);
		if (startDate == null || endDate == null) {
			return false;
		}
		// Equal dates count as true, since only an end strictly before the start fails.
		return !endDate.before(startDate);
	}

	/**
	 * Whole days from start to end ("yyyy-MM-dd"), i.e. the nights of a stay; 0 when either does
	 * not parse.
	 */
	public static int daysBetween(String start, String end) {
		Date startDate = parseDate(start);
		Date endDate = parseDate(end);
		if (startDate == null || endDate == null) {
			return 0;
		}
		// Example: day 1 and day 4 of the same month give 3; an end before the start gives a
		// negative count, not 0.
		return (int) ((endDate.getTime() - startDate.getTime()) / (24L * 60 * 60 * 1000));
	}

	private static Date parseDate(String date) {
		if (date == null) {
			return null;
		}
		// Parsed in UTC so that every day is exactly 24 hours long.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
		// A new format is built on every call, so callers on different threads never share one
		// instance.
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		try {
			// The default lenient parse rolls an out-of-range day into the next month instead of
			// failing, and text after a valid date is ignored.
			return format.parse(date.trim());
		} catch (ParseException e) {
			return null;
		}
	}

	/**
	 * Sets the list's height to all its rows plus the dividers, so it shows every row inside a
	 * ScrollView.
	 */
	public static void setListViewHeight(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			// A null convertView makes the adapter build a new row every time, so the cost grows
			// with the row count.
			View item = adapter.getView(i, null, listView);
			item.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
					View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			totalHeight += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// n rows have n-1 dividers and max keeps an empty list at 0; example: 3 rows of 50 px with
		// 2 px dividers give 154.
		params.height = totalHeight + listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0);
		listView.setLayoutParams(params);
	}
}
