package com.syrovio.lanhuo.view.wheelview;

import android.view.View;

import com.syrovio.lanhuo.R;
import com.syrovio.lanhuo.view.wheelview.adapter.NumericWheelAdapter;

/**
 * 年月日三个滚轮组成的日期选择面板（panel_wheelview_time_picker_choose 的 year、month、day）
 */
public class WheelMain {

	private static final int START_YEAR = 1900;
	private static final int END_YEAR = 2100;

	private View view;
	private WheelView wheelYear;
	private WheelView wheelMonth;
	private WheelView wheelDay;
	/** 屏幕高度，滚轮字号按它计算；在 initDateTimePicker 之前设置 */
	public int screenheight;

	public WheelMain(View view) {
		this.view = view;
	}

	/**
	 * 初始化三个滚轮并选中给定日期
	 * 
	 * @param year  年
	 * @param month 月（0 起，一月为 0）
	 * @param day   日
	 */
	public void initDateTimePicker(int year, int month, int day) {
		wheelYear = (WheelView) view.findViewById(R.id.year);
		wheelYear.setAdapter(new NumericWheelAdapter(START_YEAR, END_YEAR));
		wheelYear.setCyclic(true);
		wheelYear.setLabel("年");
		wheelYear.setCurrentItem(year - START_YEAR);

		wheelMonth = (WheelView) view.findViewById(R.id.month);
		wheelMonth.setAdapter(new NumericWheelAdapter(1, 12));
		wheelMonth.setCyclic(true);
		wheelMonth.setLabel("月");
		wheelMonth.setCurrentItem(month);

		wheelDay = (WheelView) view.findViewById(R.id.day);
		wheelDay.setCyclic(true);
		wheelDay.setAdapter(new NumericWheelAdapter(1, daysOf(year, month + 1)));
		wheelDay.setLabel("日");
		wheelDay.setCurrentItem(day - 1);

		// 年或月改变时，日滚轮换成该月的天数，原来的日超出时取该月最后一天
		OnWheelChangedListener dayUpdater = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				int days = daysOf(wheelYear.getCurrentItem() + START_YEAR, wheelMonth.getCurrentItem() + 1);
				wheelDay.setAdapter(new NumericWheelAdapter(1, days));
				if (wheelDay.getCurrentItem() > days - 1) {
					wheelDay.setCurrentItem(days - 1);
				}
			}
		};
		wheelYear.addChangingListener(dayUpdater);
		wheelMonth.addChangingListener(dayUpdater);

		if (screenheight > 0) {
			int textSize = (screenheight / 100) * 3;
			wheelYear.setTextSize(textSize);
			wheelMonth.setTextSize(textSize);
			wheelDay.setTextSize(textSize);
		}
	}

	/** 选中的日期，yyyy-MM-dd */
	public String getTime() {
		return String.format("%04d-%02d-%02d", wheelYear.getCurrentItem() + START_YEAR,
				wheelMonth.getCurrentItem() + 1, wheelDay.getCurrentItem() + 1);
	}

	/** 某年某月（1 起）的天数 */
	private static int daysOf(int year, int month) {
		switch (month) {
		case 2:
			boolean leap = (year % 4 == 0 && year % 100 != 0) || year % 400 == 0;
			return leap ? 29 : 28;
		case 4:
		case 6:
		case 9:
		case 11:
			return 30;
		default:
			return 31;
		}
	}
}
