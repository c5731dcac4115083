/*
 * Opens the category landing screens, the product list and the hot sale list against the test
 * server, waits for each screen's data, then clicks rows and checks the intent the screen started.
 * next() pops that intent from the activity's queue, so each click is followed by one next(). The
 * extras it carries (cityid, category, pid, keyword) are the contract between screens. The
 * category extra picks what a landing shows and is passed on unchanged to the list it opens.
 */
package com.dalnevex.products;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalnevex.activity.HotSaleActivity;
import com.dalnevex.activity.LandmarkTicketListActivity;
import com.dalnevex.activity.LandmarkTicket_Deatil;
import com.dalnevex.activity.R;
import com.dalnevex.activity.TransitionOther;
import com.dalnevex.activity.TransitionTicketOrHotel;
import com.dalnevex.util.ImageStorage;
import com.dalnevex.util.StringUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** Category landings, the product list and the hot sale list, down to the product they open. */
public class BrowseTest extends ProductsTestCase {

	@Test
	public void selfHelpLandingOpensADestinationAndAProduct() {
		TransitionOther a = start(TransitionOther.class, new Intent().putExtra("category", 1));
		// Waiting for the scroll view to show is how the test knows the landing's data has arrived
		// before it reads the counts.
		waitFor(() -> a.findViewById(R.id.tth_scrollview).getVisibility() == View.VISIBLE);
		assertEquals("自助游", text(a, R.id.top_title));
		ListView products = a.findViewById(R.id.tth_listview);
		assertEquals(4, products.getCount());
		GridView inland = a.findViewById(R.id.tth_gridview1);
		GridView foreign = a.findViewById(R.id.tth_gridview2);
		assertEquals(2, inland.getCount());
		assertEquals(2, foreign.getCount());

		// The foreign grid's first entry opens a popup of its destinations rather than starting a
		// screen.
		foreign.performItemClick(null, 0, 0);
		// The popup is found through the application's shadow, which records the latest popup
		// window shown.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		assertEquals("日韩", ((TextView) popup.getContentView().findViewById(R.id.tth_destination_tx)).getText().toString());
		((GridView) popup.getContentView().findViewById(R.id.tth_item_gridview)).performItemClick(null, 0, 0);
		// Choosing a destination in the popup starts the list with that destination's cityid and
		// the landing's category, and closes the popup.
		Intent list = next(a);
		assertEquals(LandmarkTicketListActivity.class.getName(), list.getComponent().getClassName());
		assertEquals("900101", list.getStringExtra("cityid"));
		assertEquals(1, list.getIntExtra("category", 0));
		assertFalse(popup.isShowing());

		products.performItemClick(null, 0, 0);
		Intent detail = next(a);
		assertEquals(LandmarkTicket_Deatil.class.getName(), detail.getComponent().getClassName());
		assertEquals("1101", detail.getStringExtra("pid"));
	}

	@Test
	public void searchNeedsAKeyword() {
		TransitionOther a = start(TransitionOther.class, new Intent().putExtra("category", 3));
		waitFor(() -> a.findViewById(R.id.tth_scrollview).getVisibility() == View.VISIBLE);
		a.findViewById(R.id.img_search).performClick();
		// With the search box empty the click only shows the toast, read through the activity's
		// toastText field; with a keyword the same click starts the list carrying the keyword and
		// the landing's category 3.
		assertEquals("请输入搜索关键字", a.toastText.getText().toString());
		((EditText) a.findViewById(R.id.edt_search)).setText("北京");
		a.findViewById(R.id.img_search).performClick();
		Intent list = next(a);
		assertEquals("北京", list.getStringExtra("keyword"));
		assertEquals(3, list.getIntExtra("category", 0));
	}

	@Test
	public void ticketLandingOpensAHotCity() {
		TransitionTicketOrHotel a = start(TransitionTicketOrHotel.class, new Intent().putExtra("category", 2));
		waitFor(() -> a.findViewById(R.id.tth_scrollview).getVisibility() == View.VISIBLE);
		GridView cities = a.findViewById(R.id.tth_gridview1);
		// The ticket landing uses its own activity, and its first grid holds the hot cities, five
		// on the test server.
		assertEquals(5, cities.getCount());
		cities.performItemClick(null, 0, 0);
		Intent list = next(a);
		assertEquals("110100", list.getStringExtra("cityid"));
		assertEquals(2, list.getIntExtra("category", 0));
	}

	@Test
	public void cityListOpensItsProductAndAnEmptySearchShowsTheEmptyView() {
		LandmarkTicketListActivity a = start(LandmarkTicketListActivity.class,
				new Intent().putExtra("category", 2).putExtra("cityid", "110100"));
		ListView list = a.findViewById(R.id.landmarkticket_listview);
		// Checking the first item as well as the count waits for a loaded product rather than a
		// row without an item.
		waitFor(() -> list.getCount() == 1 && list.getItemAtPosition(0) != null);
		assertEquals("景点门票", text(a, R.id.top_title));
		// the row's picture is downloaded, scaled and cached
		File thumbnail = ImageStorage.getImageFile(a, StringUtils.getResizedFileName(server.baseUrl() + "/pic/p1001-1.png"));
		waitFor(thumbnail::exists);
		list.performItemClick(null, 0, 0);
		assertEquals("1001", next(a).getStringExtra("pid"));

		((EditText) a.findViewById(R.id.edt_search)).setText("长城");
		a.findViewById(R.id.img_search).performClick();
		View empty = a.findViewById(R.id.landmarkticket_listnodate);
		waitFor(() -> empty.getVisibility() == View.VISIBLE);
		// A search with no match empties the list and shows the empty view instead of keeping the
		// old rows.
		assertEquals(0, list.getCount());
		// the next search pages again: its footer is back while it loads, and goes with its single page
		((EditText) a.findViewById(R.id.edt_search)).setText("");
		a.findViewById(R.id.img_search).performClick();
		assertEquals(1, list.getFooterViewsCount());
		waitFor(() -> list.getCount() == 1 && list.getItemAtPosition(0) != null);
	}

	@Test
	public void failedListRequestShowsTheNoDataDialog() {
		// With the server stopped the request fails, and the screen answers with the no-data
		// dialog that dialogText() reads.
		server.stop();
		start(LandmarkTicketListActivity.class, new Intent().putExtra("category", 2).putExtra("keyword", "故宫"));
		waitFor(() -> "暂无数据".equals(dialogText()));
	}

	@Test
	public void hotSaleCountsDownAndOpensTheProduct() {
		HotSaleActivity a = start(HotSaleActivity.class, new Intent());
		ListView list = a.findViewById(R.id.hot_sale_listview);
		waitFor(() -> list.getCount() == 4);
		View row = list.getAdapter().getView(0, null, list);
		TextView old = row.findViewById(R.id.hotsale_item_old_price);
		// The old price is drawn struck through by its paint flag.
		assertTrue((old.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
		// The countdown's seconds field must hold exactly two characters whatever the current
		// second, so single digits are padded.
		assertEquals(2, ((TextView) row.findViewById(R.id.hotsale_item_time_s)).getText().length());
		list.performItemClick(null, 0, 0);
		Intent detail = next(a);
		assertEquals(LandmarkTicket_Deatil.class.getName(), detail.getComponent().getClassName());
		// The hot sale row passes some category above zero to the detail, which the test does not
		// pin to one value.
		assertTrue(detail.getIntExtra("category", 0) > 0);
	}
}
