/*
 * Robolectric tests for the feedback screen's three tabs (news, comments and complaints), the
 * comment, complaint and news detail screens, and the statistics hub. Tests that need data seed a
 * backend with startBackend and Seed, log in, and then drive FeedbackActivity through its
 * RadioGroup. They read rows by asking the list's adapter for fresh views, and they wait for
 * asynchronous loads with idleUntil. Complaint and news details are opened directly, with a model
 * object as an Intent extra, so those tests need no backend or login.
 */
package com.syrovio.lanhuo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.syrovio.lanhuo.AppTestBase;
import com.syrovio.lanhuo.R;
import com.syrovio.lanhuo.Seed;
import com.syrovio.lanhuo.data.model.Complaints;
import com.syrovio.lanhuo.data.model.News;
import com.syrovio.lanhuo.view.pullview.PullToRefreshView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/** Issue 14: the feedback tab, comment, complaint and news details, and the statistics screens. */
public class FeedbackTest extends AppTestBase {
	private static final String PHONE = "13800000001";
	private static final String PWD = "123456";

	/**
	 * Builds one comment record as a JSON string. The uid and orderid are derived from comid (uid
	 * = 20 + comid, orderid = 1000 + comid), so comid 1 gives order 1001, which the first test
	 * reads back in the row's order text. There is exactly one post; it is flagged first and
	 * carries the content. The username and content are pasted in without escaping, so they must
	 * hold no quotes or backslashes.
	 */
	private static String comment(int comid, int sid, String username, String addtime, int service, int delivery,
			int quality, String content) {
		return "{\"comid\":" + comid + ",\"uid\":" + (20 + comid) + ",\"username\":\"" + username + "\",\"sid\":" + sid
				+ ",\"orderid\":" + (1000 + comid) + ",\"addtime\":\"" + addtime + "\",\"servicegrade\":" + service
				+ ",\"deliverygrade\":" + delivery + ",\"qualitygrade\":" + quality + ",\"anonymous\":0,"
				+ "\"posts\":[{\"pid\":" + comid + ",\"comid\":" + comid + ",\"utype\":1,\"content\":\"" + content
				+ "\",\"addtime\":\"" + addtime + "\",\"first\":1}],\"attachment\":[]}";
	}

	private FeedbackActivity startFeedback() {
		// setup() runs create, start and resume, so the screen's views and first load exist before
		// the test touches them.
		return Robolectric.buildActivity(FeedbackActivity.class).setup().get();
	}

	private static ListView list(FeedbackActivity feedback) {
		return (ListView) feedback.findViewById(R.id.listview_complaints);
	}

	private static String title(android.app.Activity a) {
		return ((TextView) a.findViewById(R.id.top_title_textview)).getText().toString();
	}

	/** The text of a view in the list's row at position, as the list's adapter shows it. */
	private static String rowText(ListView list, int position, int id) {
		// With a null convertView the adapter inflates a new row on each call, so any position can
		// be read without depending on which children the ListView has laid out.
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** A finger pulls the list down and lets go. */
	private static void pullDown(View view) {
		// The gesture is a DOWN at y=100, then ten MOVEs 40 px apart and 20 ms apart, reaching y =
		// 100 + 40 × 10 = 500, then an UP at 500. That is a 400 px downward drag.
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 100, 0));
		for (int i = 1; i <= 10; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, 50, 100 + 40 * i, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 50, 500, 0));
		// Runs the work the released pull queued, such as the refresh request.
		idle();
	}

	@Test
	public void theStoresCommentsListWithTheirNamesAndATapShowsTheFirstOnesGrades() throws Exception {
		// Comment 3 is seeded for a different sid (9), so only the two comments of store 5 must
		// reach the list.
		startBackend(Seed.empty().user(1, PHONE, PWD).store(5, 1, 1)
				.add("comments", comment(1, 5, "小王", "2024-05-01 10:00:00", 2, 3, 4, "送货有点慢"))
				.add("comments", comment(2, 5, "小李", "2024-05-02 09:00:00", 5, 5, 5, "很好"))
				.add("comments", comment(3, 9, "别家的", "2024-05-03 09:00:00", 1, 1, 1, "不是这家店的")));
		logIn(PHONE, PWD);
		FeedbackActivity feedback = startFeedback();
		ListView list = list(feedback);

		((RadioGroup) feedback.findViewById(R.id.sort_order_group)).check(R.id.radio_btn_evaluation);
		assertEquals("评论", title(feedback));
		// A count of exactly 2 shows the other store's comment was filtered out.
		assertTrue(idleUntil(() -> list.getAdapter().getCount() == 2));
		// The newer comment (comid 2) comes first, so the list is ordered newest first.
		assertEquals("小李", rowText(list, 0, R.id.text_comments_buyer_id));
		assertEquals("小王", rowText(list, 1, R.id.text_comments_buyer_id));
		assertEquals("订单号：1001", rowText(list, 1, R.id.text_comments_order_id));
		assertEquals("送货有点慢", rowText(list, 1, R.id.text_comments_content));
		// Row 1 holds grades 2, 3 and 4, and the overall bar shows 3, which matches their mean: (2
		// + 3 + 4) / 3 = 3.
		assertEquals(3f, ((RatingBar) list.getAdapter().getView(1, null, list)
				.findViewById(R.id.ratingbar_overall_rating)).getRating(), 0f);

		// Position 1 is the older comment. The intent the tap starts is replayed into a real
		// CommentsDetailsActivity, so the details are checked as that screen renders them from the
		// intent.
		list.performItemClick(null, 1, 1);
		Intent toDetails = nextStarted(feedback);
		assertEquals(CommentsDetailsActivity.class.getName(), toDetails.getComponent().getClassName());
		CommentsDetailsActivity details = Robolectric.buildActivity(CommentsDetailsActivity.class, toDetails)
				.setup().get();
		assertEquals("评论详情", title(details));
		assertEquals("小王", ((TextView) details.findViewById(R.id.text_comments_buyer_id)).getText().toString());
		assertEquals("送货有点慢", ((TextView) details.findViewById(R.id.text_comments_content)).getText().toString());
		assertEquals("评论时间：2024-05-01 10:00:00",
				((TextView) details.findViewById(R.id.text_comments_time)).getText().toString());
		// Each grade lands in its own bar, and the overall bar again shows 3 for grades 2, 3 and
		// 4.
		assertEquals(2f, ((RatingBar) details.findViewById(R.id.ratingbar_service_attitude)).getRating(), 0f);
		assertEquals(3f, ((RatingBar) details.findViewById(R.id.ratingbar_delivery_speed)).getRating(), 0f);
		assertEquals(4f, ((RatingBar) details.findViewById(R.id.ratingbar_goods_quality)).getRating(), 0f);
		assertEquals(3f, ((RatingBar) details.findViewById(R.id.ratingbar_overall_rating)).getRating(), 0f);
	}

	@Test
	public void theTabsSwitchTheListAndPullingDownReloadsTheComments() throws Exception {
		startBackend(Seed.empty().user(1, PHONE, PWD).store(5, 1, 1)
				.add("comments", comment(1, 5, "小王", "2024-05-01 10:00:00", 4, 4, 4, "不错")));
		logIn(PHONE, PWD);
		FeedbackActivity feedback = startFeedback();
		ListView list = list(feedback);
		RadioGroup tabs = (RadioGroup) feedback.findViewById(R.id.sort_order_group);
		// The news tab is the one selected when the screen opens.
		assertEquals("消息", title(feedback));
		assertEquals(0, list.getAdapter().getCount()); // news: no source

		tabs.check(R.id.radio_btn_evaluation);
		assertTrue(idleUntil(() -> list.getAdapter().getCount() == 1));
		// The list is changed under the backend's lock, the same lock the other tests take when
		// they touch the backend.
		synchronized (backend) {
			backend.list("comments").put(new JSONObject(comment(2, 5, "小李", "2024-05-02 09:00:00", 5, 5, 5, "好")));
		}
		// The drag must reach the refresh view itself, so the reload is triggered by touch events
		// rather than by calling a callback.
		pullDown(feedback.findViewById(R.id.mPullRefreshView));
		assertTrue(idleUntil(() -> list.getAdapter().getCount() == 2));
		// After the reload the added, newer comment is at the top.
		assertEquals("小李", rowText(list, 0, R.id.text_comments_buyer_id));

		tabs.check(R.id.radio_btn_complaints);
		assertEquals("投诉", title(feedback));
		// Switching to complaints replaces the comment rows, so the list empties.
		assertEquals(0, list.getAdapter().getCount()); // complaints: no source
		tabs.check(R.id.radio_btn_news);
		assertEquals("消息", title(feedback));
	}

	@Test
	public void pullingUpTheCommentsAppendsTheNextPageUntilNoneAreLeft() throws Exception {
		Seed seed = Seed.empty().user(1, PHONE, PWD).store(5, 1, 1);
		// The dates run from day 1 to day 12, so newest-first order puts comment 12 first and
		// comment 1 last.
		for (int i = 1; i <= 12; i++) {
			seed.add("comments", comment(i, 5, "买家" + i, String.format("2024-05-%02d 09:00:00", i), 5, 5, 5, "好"));
		}
		startBackend(seed);
		logIn(PHONE, PWD);
		FeedbackActivity feedback = startFeedback();
		ListView list = list(feedback);
		PullToRefreshView pull = (PullToRefreshView) feedback.findViewById(R.id.mPullRefreshView);
		((RadioGroup) feedback.findViewById(R.id.sort_order_group)).check(R.id.radio_btn_evaluation);
		// The first load stops at 10 of the 12 comments, so a page holds 10.
		assertTrue(idleUntil(() -> list.getAdapter().getCount() == 10));

		// The footer callback is called directly instead of through a pull-up gesture. The second
		// page adds the remaining 2 rows, giving 12.
		feedback.onFooterLoad(pull);
		assertTrue(idleUntil(() -> list.getAdapter().getCount() == 12));
		// Index 11, the last row, is the oldest comment, which shows the page was appended after
		// the first.
		assertEquals("买家1", rowText(list, 11, R.id.text_comments_buyer_id));
		// A third page finds nothing: a toast reports it and the count stays at 12.
		feedback.onFooterLoad(pull);
		assertTrue(toastShown("没数据了！"));
		assertEquals(12, list.getAdapter().getCount());
	}

	@Test
	public void aFailedCommentsReplyShowsItsMessage() throws Exception {
		// The user is seeded without a store, so the comments request fails and its message is
		// shown as a toast.
		startBackend(Seed.empty().user(1, PHONE, PWD)); // no store
		logIn(PHONE, PWD);
		FeedbackActivity feedback = startFeedback();
		((RadioGroup) feedback.findViewById(R.id.sort_order_group)).check(R.id.radio_btn_evaluation);
		assertTrue(toastShown("您还没有店铺"));
		assertEquals(0, list(feedback).getAdapter().getCount());
	}

	/**
	 * The status and reply type are the only inputs. Going by the tests below, status 1 shows the
	 * unhandled state with the deal panel, and status 0 shows the handled state, where reply type
	 * 1 shows the refusal content and 0 shows the agreement content.
	 */
	private static Complaints complaint(int status, int replyType) {
		Complaints c = new Complaints();
		c.setComplaintsOrderId("2024050100012");
		c.setComplaintsBuyersId("13900000009");
		c.setComplaintsType("商品质量");
		c.setComplaintsReason("商品已过期");
		c.setComplaintsTime("2024-05-01 12:00");
		c.setComplaintsDetailReason("收到的牛奶已过保质期");
		c.setComplaintsStatues(status);
		c.setComplaintsReplyType(replyType);
		return c;
	}

	private static ComplaintsDetailsActivity openComplaint(Complaints c) {
		// putExtra with a Complaints object compiles only if the class is Serializable or
		// Parcelable, and the detail screen reads it back under the key "complaints".
		Intent intent = new Intent().putExtra("complaints", c);
		return Robolectric.buildActivity(ComplaintsDetailsActivity.class, intent).setup().get();
	}

	private static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void anOpenComplaintShowsTheDealPanelWhoseAgreeAndRefusePanelsClose() {
		ComplaintsDetailsActivity details = openComplaint(complaint(1, 0));
		assertEquals("投诉详情", title(details));
		assertEquals("订单编号：2024050100012", text(details, R.id.text_complaints_order_id));
		assertEquals("买家账号：13900000009", text(details, R.id.text_complaints_buyers_id));
		assertEquals("投诉类型：商品质量", text(details, R.id.text_complaints_why));
		assertEquals("投诉原因：商品已过期", text(details, R.id.text_complaints_reason));
		assertEquals("提交时间:2024-05-01 12:00", text(details, R.id.text_complaints_time));
		assertEquals("收到的牛奶已过保质期", text(details, R.id.text_complaints_detail_reason));
		assertEquals("状态：未处理", text(details, R.id.text_complaints_order_state));
		assertEquals(View.VISIBLE, details.findViewById(R.id.linear_panel_complaints_deal).getVisibility());

		// Agreeing opens an AlertDialog asking for confirmation; its text_notice_know view closes
		// it.
		click(details.findViewById(R.id.btn_complaints_deal_agree));
		AlertDialog agree = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("选择同意了买家的退款请求，", ((TextView) agree.findViewById(R.id.text_info1)).getText().toString());
		assertEquals("您确定吗？", ((TextView) agree.findViewById(R.id.text_info2)).getText().toString());
		click(agree.findViewById(R.id.text_notice_know));
		assertFalse(agree.isShowing());

		// Refusing opens a PopupWindow instead, which holds a reply text field, and its cancel
		// button closes it.
		click(details.findViewById(R.id.btn_complaints_deal_refuse));
		PopupWindow refuse = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(refuse.isShowing());
		assertNotNull(refuse.getContentView().findViewById(R.id.edit_complaints_reply_content));
		click(refuse.getContentView().findViewById(R.id.btn_complaints_deal_cannel));
		assertFalse(refuse.isShowing());
	}

	@Test
	public void aHandledComplaintShowsItsResultInsteadOfTheDealPanel() {
		// For a handled complaint only one result block shows, chosen by reply type: 1 shows the
		// refusal content and 0 shows the agreement content.
		ComplaintsDetailsActivity refused = openComplaint(complaint(0, 1));
		assertEquals("状态：已处理", text(refused, R.id.text_complaints_order_state));
		assertEquals(View.GONE, refused.findViewById(R.id.linear_panel_complaints_deal).getVisibility());
		assertEquals(View.VISIBLE, refused.findViewById(R.id.linear_refuse_content).getVisibility());
		assertEquals(View.GONE, refused.findViewById(R.id.linear_agree_content).getVisibility());

		ComplaintsDetailsActivity agreed = openComplaint(complaint(0, 0));
		assertEquals(View.VISIBLE, agreed.findViewById(R.id.linear_agree_content).getVisibility());
		assertEquals(View.GONE, agreed.findViewById(R.id.linear_refuse_content).getVisibility());
	}

	@Test
	public void newsDetailsShowTheNewsItIsOpenedWith() throws Exception {
		News news = new News();
		set(news, "newsContent", "您的店铺已通过审核");
		set(news, "newsDate", "2024-05-01");
		NewsDetailsActivity details = Robolectric
				.buildActivity(NewsDetailsActivity.class, new Intent().putExtra("news", news)).setup().get();
		assertEquals("消息详情", title(details));
		// The screen puts four tab characters in front of the news content.
		assertEquals("\t\t\t\t您的店铺已通过审核", text(details, R.id.text_news_content));
		assertEquals("2024-05-01", text(details, R.id.text_news_time));
		// The left title button finishes the screen.
		click(details.findViewById(R.id.title_left_btn));
		assertTrue(details.isFinishing());
	}

	/** News has no setters (nothing in the app makes one). */
	private static void set(Object o, String field, Object value) throws Exception {
		// getDeclaredField sees only fields declared on the object's own class, not inherited
		// ones, and a wrong name throws NoSuchFieldException. setAccessible lets private fields be
		// written.
		Field f = o.getClass().getDeclaredField(field);
		f.setAccessible(true);
		f.set(o, value);
	}

	@Test
	public void theStatisticsHubOpensDataAndSalesStatistics() {
		// The hub needs no backend or login; each entry only starts another screen.
		StatisticsActivity hub = Robolectric.buildActivity(StatisticsActivity.class).setup().get();
		assertEquals("统计", title(hub));

		click(hub.findViewById(R.id.relative_data_statistics));
		// getNextStartedActivity consumes started intents in order, so each click's intent is read
		// before the next click.
		Intent toData = shadowOf(hub).getNextStartedActivity();
		assertEquals(StatisticsDataActivity.class.getName(), toData.getComponent().getClassName());
		StatisticsDataActivity data = Robolectric.buildActivity(StatisticsDataActivity.class, toData).setup().get();
		assertEquals("数据统计", title(data));
		// The data screen opens with an empty total-order figure.
		assertEquals("", text(data, R.id.text_total_order)); // no source of figures

		click(hub.findViewById(R.id.relative_sales_statistics));
		Intent toSales = shadowOf(hub).getNextStartedActivity();
		assertEquals(StatisticsSaleActivity.class.getName(), toSales.getComponent().getClassName());
		StatisticsSaleActivity sales = Robolectric.buildActivity(StatisticsSaleActivity.class, toSales).setup().get();
		assertEquals("销售统计", title(sales));
	}
}
