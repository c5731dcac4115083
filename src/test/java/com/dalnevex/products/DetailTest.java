/*
 * Opens product details on the test server and checks their rows and the screens those rows start.
 * It also covers the favourite star with and without a logged-in user, the dialogs for missing
 * products, and how a gallery page handles its bitmap when recycled during a load. detail() and
 * logIn() set up the two preconditions most tests need: a loaded detail screen and a saved user.
 */
package com.dalnevex.products;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dalnevex.activity.ExplainForUrlActivity;
import com.dalnevex.activity.LandmarkTicket_Deatil;
import com.dalnevex.activity.LoginActivity;
import com.dalnevex.activity.ProductCommentActivity;
import com.dalnevex.activity.R;
import com.dalnevex.activity.ViewPagerActivity;
import com.dalnevex.util.ApiRequests;
import com.dalnevex.util.AppPrefs;
import com.dalnevex.util.ImageStorage;
import com.dalnevex.util.JsonParser;
import com.dalnevex.util.StringUtils;
import com.dalnevex.widget.PhotosItem;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The product detail: its rows and what they open, the gallery's viewer, favourites and the error codes. */
public class DetailTest extends ProductsTestCase {

	private static LandmarkTicket_Deatil detail(String pid) {
		// The visible scroll view marks that the product has loaded.
		LandmarkTicket_Deatil a = start(LandmarkTicket_Deatil.class, new Intent().putExtra("category", 3).putExtra("pid", pid));
		waitFor(() -> a.findViewById(R.id.lmt_detail_scrollview).getVisibility() == View.VISIBLE);
		return a;
	}

	private void logIn() {
		// The user exists only on the test server until login; saving the parsed login data in
		// AppPrefs is what the app then reads as a logged-in user.
		server.createUser("13800000009", "secret9", "王五");
		Context c = RuntimeEnvironment.getApplication();
		AppPrefs.saveUser(c, JsonParser.parseUserInfo(ApiRequests.login("13800000009", "secret9").getData()));
	}

	@Test
	public void showsTheProductAndOpensItsRows() {
		LandmarkTicket_Deatil a = detail("1201");
		assertEquals("北京经典3日游", text(a, R.id.lmt_detail_title));
		// Product 1201 has two price types, each with its own row in price_type_ll.
		assertEquals(2, ((LinearLayout) a.findViewById(R.id.price_type_ll)).getChildCount());
		assertEquals("2人评价", text(a, R.id.lmt_detail_l4_r4_txt3));
		assertEquals(View.VISIBLE, a.findViewById(R.id.lmt_detail_l4_r8).getVisibility());

		a.findViewById(R.id.lmt_detail_l4_r1).performClick();
		Intent page = next(a);
		assertEquals(ExplainForUrlActivity.class.getName(), page.getComponent().getClassName());
		// The details row opens a web page whose url carries part=details.
		assertTrue(page.getStringExtra("url").contains("part=details"));
		a.findViewById(R.id.lmt_detail_l4_r4).performClick();
		Intent comments = next(a);
		assertEquals(ProductCommentActivity.class.getName(), comments.getComponent().getClassName());
		assertEquals("2", comments.getStringExtra("commentCount"));
		a.findViewById(R.id.lmt_detail_phone_booking).performClick();
		// The phone booking row starts an intent whose data is the tel: URI of the product's
		// number.
		assertEquals("tel:5550100", next(a).getDataString());

		ViewPager gallery = a.findViewById(R.id.home_layout_gallery);
		// Clicking the first gallery page opens the viewer with every picture url and the clicked
		// index.
		gallery.getChildAt(0).performClick();
		Intent viewer = next(a);
		assertEquals(ViewPagerActivity.class.getName(), viewer.getComponent().getClassName());
		assertEquals(3, viewer.getStringArrayListExtra("imgurlList").size());
		assertEquals(0, viewer.getIntExtra("position", -1));
	}

	@Test
	public void unknownAndWithdrawnProductsSayWhy() {
		// Unknown pid 9999 and withdrawn pid 1006 each end in their own dialog; no category extra
		// is given.
		start(LandmarkTicket_Deatil.class, new Intent().putExtra("pid", "9999"));
		waitFor(() -> "该产品不存在".equals(dialogText()));
		start(LandmarkTicket_Deatil.class, new Intent().putExtra("pid", "1006"));
		waitFor(() -> "该产品已下架".equals(dialogText()));
	}

	@Test
	public void favouriteAndCancel() {
		logIn();
		LandmarkTicket_Deatil a = detail("1001");
		View star = a.findViewById(R.id.top_collection_img);
		assertEquals(View.VISIBLE, star.getVisibility());
		// The same star toggles: the first click adds the favourite and the second removes it,
		// each confirmed by a toast.
		star.performClick();
		waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
		star.performClick();
		waitFor(() -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void galleryPhotoRecycledWhileLoadingNeverShowsARecycledBitmap() throws InterruptedException {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		// The item is built on a bare activity so its load and recycle can be driven directly,
		// without a pager.
		PhotosItem item = new PhotosItem(a, 0, 0);
		ImageView image = item.findViewById(R.id.photos_item_img);
		String url = server.baseUrl() + "/pic/gallery-photo.png";
		item.loadImage(a, url, 1);
		// the page is recycled once the load thread has the bitmap (it is caching it), before the UI thread shows it
		File cached = ImageStorage.getImageFile(a, StringUtils.toFileName(url));
		// The load thread writes the cache file before the UI thread shows the bitmap. Polling
		// with sleep on the test thread, for up to about 10 seconds, catches that window without
		// running the main looper.
		for (int i = 0; i < 1000 && !cached.exists(); i++)
			Thread.sleep(10);
		item.recycle();
		// Height 240 identifies the downloaded picture once the UI thread has set it, and what it
		// sets must not be a recycled bitmap.
		waitFor(() -> ((BitmapDrawable) image.getDrawable()).getBitmap().getHeight() == 240);
		assertFalse(((BitmapDrawable) image.getDrawable()).getBitmap().isRecycled());
		// recycled once shown (page destroyed): the view no longer holds that bitmap
		item.recycle();
		assertFalse(((BitmapDrawable) image.getDrawable()).getBitmap().isRecycled());
	}

	@Test
	public void loggedOutFavouriteLogsInFirst() {
		LandmarkTicket_Deatil a = detail("1001");
		a.findViewById(R.id.top_collection_img).performClick();
		// Without a saved user the star starts the login screen instead of sending a request.
		Intent login = next(a);
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		logIn();
		// Result code 1 reports a login; the user is saved first so the reload runs as that user.
		shadowOf(a).receiveResult(login, 1, null);
		// the detail loads again, now for the user, and keeps one row per price type
		waitFor(() -> !a.loadingDialog.isShowing());
		// After the reload the price rows are still two, not added on top of the first load's
		// rows.
		assertEquals(2, ((LinearLayout) a.findViewById(R.id.price_type_ll)).getChildCount());
	}
}
