/*
 * Checks two screens that make no requests. The about page shows its title and closes on back. The
 * explanation screen shows the title and content extras it was started with, hides the top-right
 * image and closes on back.
 */
package com.dalnevex.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.dalnevex.activity.AboutActivity;
import com.dalnevex.activity.ExplainActivity;
import com.dalnevex.activity.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The screens without requests: about (from the user tab) and the explanation screen of the ticket detail. */
public class StaticScreensTest extends AccountTestCase {

	@Test
	public void aboutShowsItsTitleAndGoesBack() {
		AboutActivity a = Robolectric.buildActivity(AboutActivity.class).setup().get();
		assertEquals("关于示例网", text(a, R.id.top_title));
		click(a, R.id.top_back);
		assertTrue(a.isFinishing());
	}

	@Test
	public void explainShowsTheTextItWasGiven() {
		// These two extras are all the explanation screen reads here; they appear unchanged in the
		// title bar and body.
		Intent i = new Intent().putExtra("title", "使用说明").putExtra("content", "凭短信入园");
		ExplainActivity a = Robolectric.buildActivity(ExplainActivity.class, i).setup().get();
		assertEquals("使用说明", text(a, R.id.top_title));
		assertEquals("凭短信入园", text(a, R.id.explain_content));
		assertEquals(View.INVISIBLE, a.findViewById(R.id.top_right_img).getVisibility());
		click(a, R.id.top_back);
		assertTrue(a.isFinishing());
	}
}
