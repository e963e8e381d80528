/*
 * Shows a list of strings on a wheel as they are; ListWheelAdapter handles the count and the
 * bounds.
 */
package com.syrovio.lanhuo.view.wheelview.adapter;

import java.util.List;

/**
 * 文字列表滚轮适配器
 */
public class StringWheelAdapter extends ListWheelAdapter<String> {

	public StringWheelAdapter(List<String> items) {
		super(items);
	}

	@Override
	String itemText(String item) {
		return item;
	}
}
