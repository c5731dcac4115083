/*
 * Exercises app start-up. The launcher intent resolves to the welcome screen, which finishes and
 * starts MainActivity, a tab host that embeds one child activity at a time through its
 * LocalActivityManager. Tests cover the home page buttons and the category each passes, tab
 * switching and icon swaps, the back-key confirm and the no-network path. They also cover the
 * version check that offers an update, downloads it and hands the APK to the installer. The
 * version check depends on the test server's latest version and on external storage being reported
 * mounted, so tests set both before building MainActivity.
 */
package com.dalnevex.account;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnevex.activity.HomePageActivity;
import com.dalnevex.activity.HotSaleActivity;
import com.dalnevex.activity.MainActivity;
import com.dalnevex.activity.MyYalaActivity;
import com.dalnevex.activity.NearbyStoreActivity;
import com.dalnevex.activity.PersonalCenterActivity;
import com.dalnevex.activity.R;
import com.dalnevex.activity.SubstationActivity;
import com.dalnevex.activity.TransitionOther;
import com.dalnevex.activity.TransitionTicketOrHotel;
import com.dalnevex.activity.WelcomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

/** The start: launcher splash, tab host, version check, home page, tabs, exit and the self-update. */
public class StartTest extends AccountTestCase {

	/**
	 * The version check and the home page load run asynchronously after setup, so callers wait for
	 * the state they need.
	 */
	private MainActivity startMain() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/**
	 * The activity currently embedded in MainActivity's container; null while no tab has been
	 * embedded.
	 */
	private static Activity embedded(MainActivity main) {
		return main.getLocalActivityManager().getCurrentActivity();
	}

	/**
	 * The resource id the ImageView's drawable was created from, so selected and unselected tab
	 * icons can be compared with R.drawable ids.
	 */
	private static int icon(Activity a, int id) {
		return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	/**
	 * Checks the next recorded start and its int extra "category"; -1 is the fallback when the
	 * extra is absent, so passing -1 asserts that no category was sent.
	 */
	private static void assertStarts(Activity from, Class<?> type, int category) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), next.getComponent().getClassName());
		assertEquals(category, next.getIntExtra("category", -1));
	}

	@Test
	public void launcherReachesTheHomePageThroughTheVersionCheck() {
		Context c = RuntimeEnvironment.getApplication();
		// Reads the launcher intent from the manifest, so this proves the welcome screen is what
		// the launcher opens.
		Intent launch = c.getPackageManager().getLaunchIntentForPackage(c.getPackageName());
		assertEquals(WelcomeActivity.class.getName(), launch.getComponent().getClassName());
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();
		waitFor(welcome::isFinishing);
		Intent next = shadowOf(welcome).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		waitFor(() -> embedded(main) instanceof HomePageActivity);
		HomePageActivity home = (HomePageActivity) embedded(main);
		// One child in the container means the embedded home page replaced the earlier content
		// instead of being added beside it.
		assertEquals(1, ((ViewGroup) main.findViewById(R.id.container)).getChildCount());
		home.findViewById(R.id.landmark_ticket).performClick();
		// The home buttons reach two transition screens with categories 1 to 5: landmark tickets
		// and hotels go to TransitionTicketOrHotel with 2 and 5, the others to TransitionOther.
		assertStarts(home, TransitionTicketOrHotel.class, 2);
		home.findViewById(R.id.selfhelp_travel).performClick();
		assertStarts(home, TransitionOther.class, 1);
		home.findViewById(R.id.inlandtour).performClick();
		assertStarts(home, TransitionOther.class, 3);
		home.findViewById(R.id.foreigntour).performClick();
		assertStarts(home, TransitionOther.class, 4);
		home.findViewById(R.id.hotel).performClick();
		assertStarts(home, TransitionTicketOrHotel.class, 5);
		home.findViewById(R.id.hot_sell).performClick();
		assertStarts(home, HotSaleActivity.class, -1);
		home.findViewById(R.id.nearby_store).performClick();
		assertStarts(home, NearbyStoreActivity.class, -1);
		home.findViewById(R.id.substation).performClick();
		assertStarts(home, SubstationActivity.class, -1);
	}

	@Test
	public void tabsSwapTheScreenAndBackAsksBeforeClosing() {
		MainActivity main = startMain();
		waitFor(() -> embedded(main) instanceof HomePageActivity);
		main.findViewById(R.id.img_user).performClick();
		assertTrue(embedded(main) instanceof PersonalCenterActivity);
		// The selected tab shows its down icon while the others return to their up icons.
		assertEquals(R.drawable.home_page_user_down, icon(main, R.id.img_user));
		assertEquals(R.drawable.home_page_btn_up, icon(main, R.id.img_homepage));
		main.findViewById(R.id.img_order).performClick();
		assertTrue(embedded(main) instanceof MyYalaActivity);
		assertEquals(R.drawable.home_page_order_down, icon(main, R.id.img_order));
		main.findViewById(R.id.img_homepage).performClick();
		assertTrue(embedded(main) instanceof HomePageActivity);
		main.findViewById(R.id.img_callus).performClick();
		Intent dial = shadowOf(main).getNextStartedActivity();
		// The call tab starts a dial intent instead of embedding a screen.
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:5550100", dial.getDataString());

		// Back on the tab host opens the exit confirm instead of closing; only OK finishes.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Dialog exit = ShadowDialog.getLatestDialog();
		assertEquals(main.getString(R.string.is_exit), ((TextView) exit.findViewById(R.id.dialog_content)).getText().toString());
		exit.findViewById(R.id.dialog_ok).performClick();
		assertTrue(main.isFinishing());
	}

	@Test
	public void afterABookingTheOrdersTabOpensWithoutVersionCheck() throws InterruptedException {
		// A newer version exists, yet enterType 2 must open the orders tab at once and skip the
		// version check.
		server.setLatestVersion("9.9", "新版本", null);
		Intent i = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("enterType", 2);
		MainActivity main = Robolectric.buildActivity(MainActivity.class, i).setup().get();
		assertTrue(embedded(main) instanceof MyYalaActivity);
		assertEquals(R.drawable.home_page_order_down, icon(main, R.id.img_order));
		// The real sleep gives any background request time to answer, and a second of main-looper
		// time runs what it posted; no alert afterwards means no offer was made.
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void newVersionIsOfferedDownloadedAndHandedToTheInstaller() throws Exception {
		byte[] apk = "apk bytes of version 9.9".getBytes("UTF-8");
		// The notes hold a backslash-n sequence, which the dialog must show as a real line break.
		server.setLatestVersion("9.9", "修复若干问题\\n提升速度", apk);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		MainActivity main = startMain();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		Dialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("修复若干问题\n提升速度", ((TextView) offer.findViewById(R.id.dialog_content)).getText().toString());
		offer.findViewById(R.id.dialog_ok).performClick();
		waitFor(main::isFinishing);
		Intent install = null;
		// Drains every recorded start and keeps the last ACTION_VIEW one, since other starts may
		// be recorded around the install intent.
		for (Intent i; (i = shadowOf(main).getNextStartedActivity()) != null;)
			if (Intent.ACTION_VIEW.equals(i.getAction()))
				install = i;
		assertNotNull(install);
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The file the install intent points to must hold exactly the bytes the server served.
		assertArrayEquals(apk, Files.readAllBytes(new File(install.getData().getPath()).toPath()));
	}

	@Test
	public void declinedUpdateClosesAndFailedDownloadIsReported() {
		// No APK bytes are given, so the download in the second half fails.
		server.setLatestVersion("9.9", "新版本", null);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		MainActivity declined = startMain();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.dialog_cancel).performClick();
		assertTrue(declined.isFinishing());

		// Clears the recorded alert so the wait below sees the second activity's offer, not the
		// declined one.
		ShadowAlertDialog.reset();
		MainActivity main = startMain();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.dialog_ok).performClick();
		String fail = main.getString(R.string.update_fail);
		// Waits for the latest dialog to show the update-failure text; the null check skips
		// dialogs without that content view.
		waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content) != null
				&& fail.equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content)).getText().toString()));
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
		assertTrue(main.isFinishing());
	}

	@Test
	public void noNetworkShowsTheNoNetworkDialog() {
		Context c = RuntimeEnvironment.getApplication();
		// With no active network the no-network dialog appears and, even after a second of looper
		// time, no tab is embedded.
		shadowOf((ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		MainActivity main = startMain();
		Dialog d = ShadowDialog.getLatestDialog();
		assertEquals(main.getString(R.string.nonet_warning), ((TextView) d.findViewById(R.id.dialog_content)).getText().toString());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(null, embedded(main));
		d.findViewById(R.id.dialog_ok).performClick();
		assertTrue(main.isFinishing());
	}
}
