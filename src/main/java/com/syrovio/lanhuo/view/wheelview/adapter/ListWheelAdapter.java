/*
 * Serves a wheel from a list: it counts the elements, guards the indexes and asks the subclass for
 * each element's text.
 */
package com.syrovio.lanhuo.view.wheelview.adapter;

import java.util.List;

import com.syrovio.lanhuo.view.wheelview.WheelAdapter;

/**
 * 以列表为数据的滚轮适配器，子类给出每个元素显示的文字；列表为 null 时没有条目
 */
abstract class ListWheelAdapter<T> implements WheelAdapter {

	private final List<T> items;

	ListWheelAdapter(List<T> items) {
		this.items = items;
	}

	/** 元素显示的文字 */
	abstract String itemText(T item);

	@Override
	public int getItemsCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public String getItem(int index) {
		// An out-of-range index yields null rather than an exception, and WheelView.onDraw skips
		// null rows.
		if (index < 0 || index >= getItemsCount()) {
			return null;
		}
		return itemText(items.get(index));
	}

	@Override
	public int getMaximumLength() {
		int max = 0;
		// Walks every element once, so the cost grows with the list. WheelView.onMeasure uses the
		// longest length in characters to size its width.
		for (int i = 0; i < getItemsCount(); i++) {
			String text = getItem(i);
			if (text != null) {
				max = Math.max(max, text.length());
			}
		}
		return max;
	}
}
