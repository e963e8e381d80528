/*
 * Shows each StoreProductParentCat on a wheel by its parent category name; ListWheelAdapter
 * handles the count and the index bounds.
 */
package com.syrovio.lanhuo.view.wheelview.adapter;

import java.util.List;

import com.syrovio.lanhuo.data.model.StoreProductParentCat;

/**
 * 商品父类目滚轮适配器，显示商品父类目名称
 */
public class StoreProductCatWheelAdapter extends ListWheelAdapter<StoreProductParentCat> {

	public StoreProductCatWheelAdapter(List<StoreProductParentCat> list) {
		super(list);
	}

	@Override
	String itemText(StoreProductParentCat item) {
		return item.getParentCatName();
	}
}
