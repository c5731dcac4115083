/*
 * Tests the hotel detail, loaded from the test server by pid, and the screens it starts.
 * openDetail() is shared with the booking tests: it waits until the content shows or the loading
 * dialog is gone, so it returns on success and on an unknown hotel alike. Further tests cover the
 * intro's fold toggle, the image loader with overlapping requests, a save that cannot be written,
 * the map's failed address lookup and the favourite toggle.
 */
package com.dalnevex.hotels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.ListView;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.dalnevex.activity.HotelIntroActivity;
import com.dalnevex.activity.ProductCommentActivity;
import com.dalnevex.activity.R;
import com.dalnevex.activity.ScenicSpotHotelDetail;
import com.dalnevex.activity.ViewPagerActivity;
import com.dalnevex.activity.YalaTourMap;
import com.dalnevex.util.ImageLoader;
import com.dalnevex.util.ImageStorage;
import com.dalnevex.util.StringUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/** The hotel detail and the screens it opens: comments, map, hotel intro, photos; the favourite toggle. */
public class HotelDetailTest extends HotelTestCase {

	static ScenicSpotHotelDetail openDetail(String pid) {
		ScenicSpotHotelDetail detail = start(ScenicSpotHotelDetail.class, new Intent().putExtra("pid", pid));
		// Any of the three ends the wait: content shown, no loading dialog created, or the dialog
		// closed. The last covers an error answer that leaves the content hidden.
		waitFor(() -> shown(detail, R.id.ssh_detail_scrollview) || detail.loadingDialog == null
				|| !detail.loadingDialog.isShowing());
		return detail;
	}

	@Test
	public void detailShowsTheHotelAndOpensItsScreens() {
		ScenicSpotHotelDetail detail = openDetail("2001");
		assertEquals("北京王府井花园酒店", text(detail, R.id.ssh_detail_title));
		assertEquals("北京市东城区王府井大街120号", text(detail, R.id.ssh_detail_hotel_address));
		assertEquals("3张", text(detail, R.id.ssh_detail_piccount));
		assertEquals(2, ((ListView) detail.findViewById(R.id.ssh_detail_listview)).getAdapter().getCount());
		// With no user logged in, the favourite icon is hidden.
		assertFalse(shown(detail, R.id.top_collection_img));

		click(detail, R.id.ssh_detail_product_reviews);
		Intent comments = started(detail, ProductCommentActivity.class);
		// The comment list is started with type 2; the fallback of 1 would fail the assert if the
		// extra were missing.
		assertEquals(2, comments.getIntExtra("type", 1));
		assertEquals("2001", comments.getStringExtra("pid"));

		click(detail, R.id.ssh_detail_img);
		assertEquals(3, started(detail, ViewPagerActivity.class).getStringArrayListExtra("imgurlList").size());

		click(detail, R.id.ssh_detail_info);
		HotelIntroActivity intro = next(detail, HotelIntroActivity.class);
		assertEquals("酒店位于王府井商业街，步行可达故宫与天安门。", text(intro, R.id.hotel_intro_r1_tx1));
		ListView infos = intro.findViewById(R.id.hotelintro_listview);
		// Folded, the intro lists four entries; the toggle shows all six and changes its label.
		assertEquals(4, infos.getAdapter().getCount());
		click(intro, R.id.hotel_intro_r2_ll);
		assertEquals(6, infos.getAdapter().getCount());
		assertEquals("收起", text(intro, R.id.hotel_intro_r2_ll_tx));

		click(detail, R.id.ssh_detail_rl_map);
		YalaTourMap map = next(detail, YalaTourMap.class);
		MapView mapView = map.findViewById(R.id.bmapsView);
		ItemizedOverlay marker = (ItemizedOverlay) mapView.getOverlays().get(0);
		// The marker's latitude in microdegrees comes from the hotel's coordinates.
		assertEquals(39915200, marker.getItem(0).getPoint().getLatitudeE6());
	}

	@Test
	public void introWithFewInfosFoldsToThemAll() {
		// Only two entries, fewer than the folded four, so unfolding still shows exactly two.
		ArrayList<HashMap<String, String>> infos = new ArrayList<HashMap<String, String>>();
		for (String key : new String[] { "酒店类型", "联系电话" }) {
			HashMap<String, String> info = new HashMap<String, String>();
			info.put("key", key);
			info.put("value", "-");
			infos.add(info);
		}
		HotelIntroActivity intro = start(HotelIntroActivity.class, new Intent().putExtra("arrayList", infos));
		click(intro, R.id.hotel_intro_r2_ll);
		assertEquals(2, ((ListView) intro.findViewById(R.id.hotelintro_listview)).getAdapter().getCount());
	}

	@Test
	public void earlierDownloadDoesNotReplaceTheImageAskedForLast() {
		Context c = RuntimeEnvironment.getApplication();
		String first = server.baseUrl() + "/pic/h2001-1.png", last = server.baseUrl() + "/pic/h2001-2.png";
		// The last image is cached in advance at 4x4 while the first must be downloaded; if the
		// first answer, arriving later, replaced the view, the width would not be 4.
		ImageStorage.saveBitmap(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888),
				ImageStorage.getImageFile(c, StringUtils.getFileName(last)));
		ImageView view = new ImageView(c);
		// The 2x2 placeholder differs from the 4x4 cached image by width alone.
		ImageLoader loader = new ImageLoader(Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888), 0, 0);
		loader.display(c, first, view);
		loader.display(c, last, view);
		// the first download is cached once its answer has been handled
		waitFor(() -> ImageStorage.getImageFile(c, StringUtils.getFileName(first)).exists());
		assertEquals(4, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());
	}

	@Test
	public void imageThatCannotBeWrittenIsNotReportedSaved() {
		// The target lies inside the path returned for "gone" rather than directly in the image
		// store, and saveBitmap must answer null when it cannot write the file.
		File image = new File(ImageStorage.getImageFile(RuntimeEnvironment.getApplication(), "gone"), "h2001.jpg");
		assertNull(ImageStorage.saveBitmap(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), image));
	}

	@Test
	public void mapWithoutCoordinatesReportsTheFailedLookup() {
		// With no coordinates the map looks the address up; the test expects the failure toast to
		// end with code 100.
		YalaTourMap map = start(YalaTourMap.class, new Intent().putExtra("name", "某酒店").putExtra("address", "某地"));
		waitFor(() -> toast(map).startsWith("定位失败"));
		assertEquals("定位失败：100", toast(map));
	}

	@Test
	public void favouriteTogglesForALoggedInUser() {
		login();
		ScenicSpotHotelDetail detail = openDetail("2002");
		assertTrue(shown(detail, R.id.top_collection_img));
		click(detail, R.id.top_collection_img);
		// Each tap flips the favourite, and each change is confirmed by its own toast: added
		// first, then cancelled.
		waitFor(() -> string(R.string.collection_success).equals(ShadowToast.getTextOfLatestToast()));
		click(detail, R.id.top_collection_img);
		waitFor(() -> string(R.string.cancel_success).equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void unknownHotelShowsTheServerMessage() {
		// An unknown pid shows the server's message and leaves the content hidden.
		ScenicSpotHotelDetail detail = openDetail("9999");
		assertEquals("酒店不存在", toast(detail));
		assertFalse(shown(detail, R.id.ssh_detail_scrollview));
	}
}
