/*
 * Shows each StoreCategory on a wheel by its category name; ListWheelAdapter handles the count and
 * the index bounds.
 */
package com.syrovio.lanhuo.view.wheelview.adapter;

import java.util.List;

import com.syrovio.lanhuo.data.model.StoreCategory;

/**
 * 店铺类型滚轮适配器，显示店铺类型名称
 */
public class StoreCategoryWheelAdapter extends ListWheelAdapter<StoreCategory> {

	public StoreCategoryWheelAdapter(List<StoreCategory> list) {
		super(list);
	}

	@Override
	String itemText(StoreCategory item) {
		return item.getScatname();
	}
}
