/*
 * Shows each AreaCounty on a wheel by its county name; ListWheelAdapter handles the count and the
 * index bounds.
 */
package com.syrovio.lanhuo.view.wheelview.adapter;

import java.util.List;

import com.syrovio.lanhuo.data.model.AreaCounty;

/**
 * 区县滚轮适配器，显示区县名称
 */
public class AreaCountyWheelAdapter extends ListWheelAdapter<AreaCounty> {

	public AreaCountyWheelAdapter(List<AreaCounty> list) {
		super(list);
	}

	@Override
	String itemText(AreaCounty item) {
		return item.getCountyname();
	}
}
