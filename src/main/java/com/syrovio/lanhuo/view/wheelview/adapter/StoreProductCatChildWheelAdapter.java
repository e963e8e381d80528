/*
 * Shows each StoreProductChildCat on a wheel by its child category name; ListWheelAdapter handles
 * the count and the index bounds.
 */
package com.syrovio.lanhuo.view.wheelview.adapter;

import java.util.List;

import com.syrovio.lanhuo.data.model.StoreProductChildCat;

/**
 * 商品子类目滚轮适配器，显示商品子类目名称
 */
public class StoreProductCatChildWheelAdapter extends ListWheelAdapter<StoreProductChildCat> {

	public StoreProductCatChildWheelAdapter(List<StoreProductChildCat> list) {
		super(list);
	}

	@Override
	String itemText(StoreProductChildCat item) {
		return item.getChildCatName();
	}
}
