/*
 * Serves a wheel with the decimal text of each integer from minValue to maxValue inclusive.
 */
package com.syrovio.lanhuo.view.wheelview.adapter;

import com.syrovio.lanhuo.view.wheelview.WheelAdapter;

/**
 * 整数区间 [minValue, maxValue] 的滚轮适配器，第 i 项为 minValue + i
 */
public class NumericWheelAdapter implements WheelAdapter {

	private final int minValue;
	private final int maxValue;

	public NumericWheelAdapter(int minValue, int maxValue) {
		this.minValue = minValue;
		this.maxValue = maxValue;
	}

	@Override
	public int getItemsCount() {
		// Example: 1..12 gives 12 items, and index 0 shows "1".
		return maxValue - minValue + 1;
	}

	@Override
	public String getItem(int index) {
		if (index < 0 || index >= getItemsCount()) {
			return null;
		}
		return Integer.toString(minValue + index);
	}

	@Override
	public int getMaximumLength() {
		// Only the two ends are measured. Example: -5..10 compares "-5" and "10" and gives 2.
		return Math.max(Integer.toString(minValue).length(), Integer.toString(maxValue).length());
	}
}
