/*
 * Binds the child categories of the selected parent category to rows, using the same row layout as
 * the parent-category list.
 */
package com.syrovio.lanhuo.adapter;

import java.util.List;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syrovio.lanhuo.R;
import com.syrovio.lanhuo.data.model.StoreProductChildCat;

/**
 * 商品管理右侧的子类目列表；父类目没有子类目时列表为 null，显示为空
 *
 */
public class StoreProductChildCatAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<StoreProductChildCat> list;

	public StoreProductChildCatAdapter(Context context, List<StoreProductChildCat> list) {
		super();
		mInflater = LayoutInflater.from(context);
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list view never asks for an item or a row. getItem
		// and getView themselves still expect a non-null list.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Inflates only when there is no recycled view to reuse; the holder rides in the view's
		// tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.activity_goods_manage_list_group, null);
			holder.textGoodsTypeName = (TextView) convertView.findViewById(R.id.text_goods_type_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Each row shows only the child category name.
		holder.textGoodsTypeName.setText(list.get(position).getChildCatName());
		return convertView;
	}

	static class ViewHolder {
		public TextView textGoodsTypeName;// 类目名
	}
}
