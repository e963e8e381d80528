/*
 * Shows each AreaCity on a wheel by its city name; ListWheelAdapter handles the count and the
 * index bounds.
 */
package com.syrovio.lanhuo.view.wheelview.adapter;

import java.util.List;

import com.syrovio.lanhuo.data.model.AreaCity;

/**
 * 城市滚轮适配器，显示城市名称
 */
public class AreaCityWheelAdapter extends ListWheelAdapter<AreaCity> {

	public AreaCityWheelAdapter(List<AreaCity> list) {
		super(list);
	}

	@Override
	String itemText(AreaCity item) {
		return item.getCityname();
	}
}
