/*
 * Drives a SwipeMenuListView with synthetic touches and checks the order of the calls that reach
 * both listeners. A row is swiped open, one of its menu items is tapped, and then another row is
 * tapped plainly.
 */
package com.syrovio.lanhuo.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.syrovio.lanhuo.R;
import com.syrovio.lanhuo.view.slideView.SwipeMenu;
import com.syrovio.lanhuo.view.slideView.SwipeMenuCreator;
import com.syrovio.lanhuo.view.slideView.SwipeMenuItem;
import com.syrovio.lanhuo.view.slideView.SwipeMenuListView;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SwipeMenuListViewTest {

	@Test
	public void swipedRowReportsRowAndItemIndexAndPlainTapStaysAnItemClick() {
		final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		SwipeMenuListView list = new SwipeMenuListView(activity);
		// Each row's menu gets two 90-pixel items, 180 pixels in all, so the 200-pixel swipe below
		// is more than enough to uncover both.
		list.setMenuCreator(new SwipeMenuCreator() {
			@Override
			public void create(SwipeMenu menu) {
				for (int i = 0; i < 2; i++) {
					SwipeMenuItem item = new SwipeMenuItem(activity);
					item.setBackground(new ColorDrawable(Color.RED));
					item.setWidth(90);
					item.setIcon(R.drawable.del_icon_normal);
					menu.addMenuItem(item);
				}
			}
		});
		// Menu clicks record "menu position,index" and row clicks record "row position", so one
		// list shows which listener fired and in what order.
		final List<String> calls = new ArrayList<String>();
		list.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public void onMenuItemClick(int position, SwipeMenu menu, int index) {
				calls.add("menu " + position + "," + index);
			}
		});
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				calls.add("row " + position);
			}
		});
		list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1,
				Arrays.asList("a", "b", "c", "d")));
		activity.setContentView(list);
		idle();

		View row = list.getChildAt(2);
		// The vertical middle of the third visible row, so the gesture lands on position 2.
		int y = (row.getTop() + row.getBottom()) / 2;
		int width = list.getWidth();
		Touch.drag(list, width - 20, y, -200, 0);
		idle();
		// 45 pixels in from the right edge is half of one 90-pixel item's width.
		Touch.tap(list, width - 45, y); // 第二个菜单项
		idle();
		Touch.tap(list, 50, (list.getChildAt(0).getTop() + list.getChildAt(0).getBottom()) / 2);
		idle();
		// The plain tap on row 0 must reach only the item listener, after the menu click on
		// position 2, index 1.
		assertEquals("[menu 2,1, row 0]", calls.toString());
	}

	/** 列表的行点击在按下状态显示片刻后才执行 */
	private static void idle() {
		// idleFor advances the paused main looper's clock by 200 ms and runs whatever was posted
		// within that time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
	}
}
