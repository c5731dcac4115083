/*
 * Walks from a product detail through the price calendar to the booking form, checks the calendar
 * adapter's first week under a Monday-first locale, and loads product and hotel reviews. Calendar
 * day cells are found by searching the pager's view tree with priceDay, because the adapter builds
 * the pages at run time.
 */
package com.dalnevex.products;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dalnevex.activity.CalendarActivity;
import com.dalnevex.activity.LandmarkTicket_Deatil;
import com.dalnevex.activity.ProductCommentActivity;
import com.dalnevex.activity.R;
import com.dalnevex.activity.StartBookingActivity;
import com.dalnevex.adapter.CalendarAdapter;
import com.dalnevex.model.ProductComment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Locale;

/** The price calendar from a price type to the booking form, and the reviews of a product or a hotel. */
public class CalendarAndCommentsTest extends ProductsTestCase {

	/** The first clickable day cell under v, in screen order. */
	private static View priceDay(View v) {
		// A cell is recognised by having an id and a click listener. The search is depth first in
		// child order, so it returns the first such view in layout order, and a qualifying
		// container is returned before its children.
		if (v.getId() != View.NO_ID && v.hasOnClickListeners())
			return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View day = priceDay(((ViewGroup) v).getChildAt(i));
				if (day != null)
					return day;
			}
		// null when no view in the tree qualifies, as before the first page is built; the waitFor
		// below relies on that.
		return null;
	}

	@Test
	public void pricedDayStartsTheBooking() {
		LandmarkTicket_Deatil detail = start(LandmarkTicket_Deatil.class, new Intent().putExtra("category", 2).putExtra("pid", "1001"));
		waitFor(() -> detail.findViewById(R.id.lmt_detail_scrollview).getVisibility() == View.VISIBLE);
		// The booking button opens the calendar, and its intent goes straight to start() so the
		// calendar gets the product's extras.
		detail.findViewById(R.id.booking_img).performClick();
		CalendarActivity a = start(CalendarActivity.class, next(detail));
		ViewPager pager = a.findViewById(R.id.ViewPager1);
		waitFor(() -> pager.getAdapter() != null && priceDay(pager) != null);
		LocalDate today = LocalDate.now();
		// The month header is built from the year and an unpadded month number, compared here with
		// today's values.
		assertEquals(today.getYear() + "年" + today.getMonthValue() + "月", text(a, R.id.top_date));

		priceDay(pager).performClick();
		Intent booking = next(a);
		assertEquals(StartBookingActivity.class.getName(), booking.getComponent().getClassName());
		// today is not past, so it is the first day with a price
		assertEquals(today.format(DateTimeFormatter.ISO_LOCAL_DATE), booking.getStringExtra("outDate"));
		assertEquals("成人票", booking.getStringExtra("priceType"));
		// The booking receives the chosen price type's name and its price as the int 60.
		assertEquals(60, booking.getIntExtra("pricef", 0));

		// Page 3 is expected to hold the month after today's, and turning to it updates the
		// header.
		pager.setCurrentItem(3);
		LocalDate month = today.plusMonths(1);
		assertEquals(month.getYear() + "年" + month.getMonthValue() + "月", text(a, R.id.top_date));
		// swiping to the first month drops the pages past its neighbour
		pager.setCurrentItem(0);
		assertEquals(2, pager.getChildCount());
	}

	@Test
	public void mondayFirstLocaleKeepsTheFirstOfEachMonth() {
		Locale locale = Locale.getDefault();
		// The German locale starts weeks on Monday; the finally block restores the previous
		// default so later tests keep their locale.
		Locale.setDefault(Locale.GERMANY);
		try {
			Activity a = Robolectric.buildActivity(Activity.class).setup().get();
			ListView list = new ListView(a);
			int[] columns = { R.id.day_textView1, R.id.day_textView2, R.id.day_textView3, R.id.day_textView4,
					R.id.day_textView5, R.id.day_textView6, R.id.day_textView7 };
			// two years hold months starting on each day of the week; the header's first column is Sunday
			for (int bias = 0; bias < 24; bias++) {
				// The bias is the month offset from today, and getView(0) is the row holding that
				// month's first week.
				CalendarAdapter adapter = new CalendarAdapter(a, bias, list);
				adapter.setPrices(new ArrayList());
				View week = adapter.getView(0, null, list);
				// ISO weekday values run from Monday 1 to Sunday 7, so the modulo maps Sunday to
				// column 0 and Saturday to 6. A month starting on a Wednesday (3) must show 1 in
				// day_textView4.
				int column = LocalDate.now().plusMonths(bias).withDayOfMonth(1).getDayOfWeek().getValue() % 7;
				assertEquals("month +" + bias, "1", ((TextView) week.findViewById(columns[column])).getText().toString());
			}
		} finally {
			Locale.setDefault(locale);
		}
	}

	@Test
	public void productAndHotelReviews() {
		ProductCommentActivity a = start(ProductCommentActivity.class, new Intent().putExtra("type", 1)
				.putExtra("pid", "1001").putExtra("title", "故宫博物院门票").putExtra("commentScore", "4.5")
				.putExtra("commentCount", "2"));
		ListView list = a.findViewById(R.id.product_comment_lv);
		// Waiting on a non-null first item as well as the count avoids reading rows that are not
		// yet loaded items.
		waitFor(() -> list.getCount() == 2 && list.getItemAtPosition(0) != null);
		// The score and count extras are shown as given, with their unit text added.
		assertEquals("4.5分", text(a, R.id.prs_grade));
		assertEquals("已有2条评论", text(a, R.id.prs_review_num));
		assertNotNull(((ProductComment) list.getItemAtPosition(0)).getContent());

		ProductCommentActivity hotel = start(ProductCommentActivity.class, new Intent().putExtra("type", 2)
				.putExtra("pid", "2001"));
		ListView hotelList = hotel.findViewById(R.id.product_comment_lv);
		waitFor(() -> hotelList.getCount() == 2 && hotelList.getItemAtPosition(0) != null);
	}

	@Test
	public void productWithoutReviewsShowsTheEmptyView() {
		// No type extra is given and product 1002 has no reviews, so the empty view appears
		// instead of rows.
		ProductCommentActivity a = start(ProductCommentActivity.class, new Intent().putExtra("pid", "1002"));
		View empty = a.findViewById(R.id.listnodate);
		waitFor(() -> empty.getVisibility() == View.VISIBLE);
	}
}
