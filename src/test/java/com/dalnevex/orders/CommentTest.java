/*
 * Follows one paid order through the comment flow. The order shows in MyCommentListActivity with a
 * comment button. MyCommentActivity refuses an empty comment, then accepts four stars and some
 * text. After the list reloads, the row opens SingleCommentDetatilActivity, which shows the same
 * text and stars. The order is made as a logged-in user through OrderFixtures and marked paid
 * directly on the server.
 */
package com.dalnevex.orders;

import static com.dalnevex.orders.OrderFixtures.app;
import static com.dalnevex.orders.OrderFixtures.login;
import static com.dalnevex.orders.OrderFixtures.order;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.dalnevex.AppTestCase;
import com.dalnevex.activity.MyCommentActivity;
import com.dalnevex.activity.MyCommentListActivity;
import com.dalnevex.activity.R;
import com.dalnevex.activity.SingleCommentDetatilActivity;

import org.junit.Test;

/** My comments: the paid orders to comment on, writing a comment, and reading it back. */
public class CommentTest extends AppTestCase {

	@Test
	public void paidOrderIsCommentedAndTheCommentShown() {
		login(server);
		String id = order("1001", 1);
		// Only a paid order is listed for comment, so the order is marked paid before the list
		// opens.
		server.markPaid(id, true);
		MyCommentListActivity list = start(MyCommentListActivity.class, new Intent(app(), MyCommentListActivity.class));
		ListView lv = list.findViewById(R.id.my_commentlist_listview);
		waitFor(() -> lv.getFooterViewsCount() == 0);
		assertEquals(1, lv.getAdapter().getCount());
		// A row is built from the adapter to reach its comment button, which is visible while the
		// order has no comment.
		View button = lv.getAdapter().getView(0, null, lv).findViewById(R.id.comment_item_comment);
		assertEquals(View.VISIBLE, button.getVisibility());
		button.performClick();

		Intent form = started(list, MyCommentActivity.class);
		MyCommentActivity c = start(MyCommentActivity.class, form);
		click(c, R.id.mycomment_submint);
		assertEquals("请输入您的意见", toast(c));
		// Tapping the fourth star gives a rating of four, so the fifth stays unselected, as
		// checked at the end.
		click(c, R.id.big_ratingbar4);
		((EditText) c.findViewById(R.id.mycomment_edit)).setText("讲解很好");
		click(c, R.id.mycomment_submint);
		waitFor(c::isFinishing);
		assertEquals("评价成功", toast(c));

		// Back on the list the order is reloaded as commented; its row opens the comment.
		shadowOf(list).receiveResult(form, 1, null);
		// The reload after the result is asynchronous, so the test waits until the single row's
		// button has turned GONE.
		waitFor(() -> lv.getAdapter().getCount() == 1 && lv.getAdapter().getView(0, null, lv)
				.findViewById(R.id.comment_item_comment).getVisibility() == View.GONE);
		shadowOf(lv).performItemClick(0);
		SingleCommentDetatilActivity d = start(SingleCommentDetatilActivity.class,
				started(list, SingleCommentDetatilActivity.class));
		waitFor(() -> text(d, R.id.mycomment_edit).equals("讲解很好"));
		// Four stars were given: the fourth shows the selected drawable and the fifth the
		// unselected one.
		assertEquals(R.drawable.big_ratingbar_select, star(d, R.id.big_ratingbar4));
		assertEquals(R.drawable.big_ratingbar_unselect, star(d, R.id.big_ratingbar5));
	}

	private static int star(Activity a, int id) {
		// Returns the drawable resource the star image was created from, which tells a selected
		// star from an unselected one.
		return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
	}
}
