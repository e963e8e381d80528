/*
 * Exercises WheelView with numeric adapters, and the WheelMain date picker. Each wheel made by
 * wheel() appends "old>new" to the events list on every change. Tests clear that list between
 * phases, so each assertion sees only its own steps.
 */
package com.syrovio.lanhuo.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.syrovio.lanhuo.R;
import com.syrovio.lanhuo.view.wheelview.OnWheelChangedListener;
import com.syrovio.lanhuo.view.wheelview.WheelMain;
import com.syrovio.lanhuo.view.wheelview.WheelView;
import com.syrovio.lanhuo.view.wheelview.adapter.JudgeDate;
import com.syrovio.lanhuo.view.wheelview.adapter.NumericWheelAdapter;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WheelViewTest {

	private final Context context = RuntimeEnvironment.getApplication();
	private final List<String> events = new ArrayList<String>();

	private WheelView wheel(int min, int max, boolean cyclic) {
		WheelView wheel = new WheelView(context);
		wheel.setAdapter(new NumericWheelAdapter(min, max));
		wheel.setCyclic(cyclic);
		wheel.setVisibleItems(5);
		wheel.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView w, int oldValue, int newValue) {
				events.add(oldValue + ">" + newValue);
			}
		});
		return wheel;
	}

	@Test
	public void setCurrentItemReportsChangesAndKeepsRangeUnlessCyclic() {
		// 0..23 holds 24 items. The second call to 5 is no change, and 24 and -1 are out of range,
		// so only 0>5 is recorded.
		WheelView plain = wheel(0, 23, false);
		plain.setCurrentItem(5);
		plain.setCurrentItem(5);
		plain.setCurrentItem(24);
		plain.setCurrentItem(-1);
		assertEquals(5, plain.getCurrentItem());
		assertEquals("[0>5]", events.toString());

		events.clear();
		WheelView cyclic = wheel(0, 59, true);
		// With 60 items, -1 wraps to 59 and 61 wraps to 61 - 60 = 1.
		cyclic.setCurrentItem(-1);
		cyclic.setCurrentItem(61);
		assertEquals("[0>59, 59>1]", events.toString());
	}

	@Test
	public void draggingUpMovesToLaterItemsOneEventPerItemAndStopsAtTheEnd() {
		WheelView wheel = wheel(0, 5, false);
		wheel.setCurrentItem(2);
		events.clear();
		wheel.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		// The height is left unspecified, and the test takes a fifth of the measured height as one
		// item, matching the five visible items.
		int itemHeight = wheel.getMeasuredHeight() / 5;
		wheel.layout(0, 0, 200, wheel.getMeasuredHeight());

		// Dragging up by two items from 2 passes 3 and then 4, one event per item.
		drag(wheel, -2 * itemHeight);
		assertEquals(4, wheel.getCurrentItem());
		assertEquals("[2>3, 3>4]", events.toString());

		// Five more items up would go past the last index, 5, so the wheel stops there; three
		// items down from 5 then gives 2.
		drag(wheel, -5 * itemHeight);
		assertEquals(5, wheel.getCurrentItem());
		drag(wheel, 3 * itemHeight);
		assertEquals(2, wheel.getCurrentItem());
	}

	@Test
	public void dateWheelsFollowTheMonthAndGiveYyyyMmDd() {
		LinearLayout panel = new LinearLayout(context);
		for (int id : new int[] { R.id.year, R.id.month, R.id.day }) {
			WheelView w = new WheelView(context);
			w.setId(id);
			panel.addView(w);
		}
		WheelMain wheelMain = new WheelMain(panel);
		wheelMain.screenheight = 800;
		// The panel supplies the year, month and day wheels by id; the month argument 0 shows up
		// as 01.
		wheelMain.initDateTimePicker(2016, 0, 31);
		assertEquals("2016-01-31", wheelMain.getTime());

		((WheelView) panel.findViewById(R.id.month)).setCurrentItem(1);
		// Moving the month to February turns day 31 into 29, since 2016 is a leap year; 2015 has
		// no February 29, so that string is rejected.
		assertEquals("2016-02-29", wheelMain.getTime());
		assertTrue(JudgeDate.isDate(wheelMain.getTime(), "yyyy-MM-dd"));
		assertFalse(JudgeDate.isDate("2015-02-29", "yyyy-MM-dd"));
		assertFalse(JudgeDate.isDate("", "yyyy-MM-dd"));
	}

	private static void drag(View wheel, int dy) {
		Touch.drag(wheel, 100, wheel.getHeight() / 2, 0, dy);
	}
}
