/*
 * Puts a PullToRefreshView holding a three-item ListView into a Robolectric activity, drives it
 * with simulated drags, and records which listener each drag calls. It checks that a too-short
 * pull calls nothing. It also checks that a header refresh or footer load is called once and then
 * ignored until its finish method runs.
 */
package com.syrovio.lanhuo.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.syrovio.lanhuo.view.pullview.PullToRefreshView;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PullToRefreshViewTest {

	@Test
	public void pullsCallTheirListenerOnceUntilFinished() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final PullToRefreshView pull = new PullToRefreshView(activity);
		ListView list = new ListView(activity);
		list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1,
				Arrays.asList("a", "b", "c")));
		pull.addView(list, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		activity.setContentView(pull);
		final List<String> calls = new ArrayList<String>();
		pull.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
			@Override
			public void onHeaderRefresh(PullToRefreshView view) {
				calls.add(view == pull ? "refresh" : "?");
			}
		});
		pull.setOnFooterLoadListener(new PullToRefreshView.OnFooterLoadListener() {
			@Override
			public void onFooterLoad(PullToRefreshView view) {
				calls.add(view == pull ? "load" : "?");
			}
		});
		// Runs work posted to the main looper, such as layout, before any drag.
		shadowOf(Looper.getMainLooper()).idle();

		// A positive last value pulls down toward the header and a negative one pulls up toward
		// the footer, as the recorded calls show.
		Touch.drag(pull, 50, 100, 0, 40); // 太短：头部没完全露出
		Touch.drag(pull, 50, 100, 0, 300);
		Touch.drag(pull, 50, 100, 0, 300); // 刷新中，不再响应
		assertEquals("[refresh]", calls.toString());

		// Once the refresh is finished the footer responds; the second upward drag is ignored
		// while loading, and after onFooterLoadFinish a pull down refreshes again.
		pull.onHeaderRefreshFinish();
		Touch.drag(pull, 50, 400, 0, -300);
		Touch.drag(pull, 50, 400, 0, -300);
		pull.onFooterLoadFinish();
		Touch.drag(pull, 50, 100, 0, 300);
		assertEquals("[refresh, load, refresh]", calls.toString());
	}
}
