/*
 * Shows each AreaProvince on a wheel by its province name; ListWheelAdapter handles the count and
 * the index bounds.
 */
package com.syrovio.lanhuo.view.wheelview.adapter;

import java.util.List;

import com.syrovio.lanhuo.data.model.AreaProvince;

/**
 * 省份滚轮适配器，显示省份名称
 */
public class AreaProvinceWheelAdapter extends ListWheelAdapter<AreaProvince> {

	public AreaProvinceWheelAdapter(List<AreaProvince> list) {
		super(list);
	}

	@Override
	String itemText(AreaProvince item) {
		return item.getProvincename();
	}
}
