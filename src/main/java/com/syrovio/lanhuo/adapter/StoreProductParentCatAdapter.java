/*
 * Binds parent categories to rows, painting the row at selectedPosition white and the other rows
 * light grey (#EEEEEE). setSelectedPosition only stores the choice. The colours change when the
 * list next redraws, for example after notifyDataSetChanged.
 */
package com.syrovio.lanhuo.adapter;

import java.util.List;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syrovio.lanhuo.R;
import com.syrovio.lanhuo.data.model.StoreProductParentCat;

/**
 * 商品管理左侧的父类目列表，选中的一项以白底突出
 *
 */
public class StoreProductParentCatAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<StoreProductParentCat> list;
	/** 选中项，-1 为未选 */
	private int selectedPosition = -1;

	public StoreProductParentCatAdapter(Context context, List<StoreProductParentCat> list) {
		super();
		mInflater = LayoutInflater.from(context);
		this.list = list;
	}

	/** 设置选中项，调用者随后刷新列表 */
	public void setSelectedPosition(int position) {
		// Nothing is refreshed here. With -1, no position matches, so every row is grey.
		selectedPosition = position;
	}

	@Override
	public int getCount() {
		return list.size();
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
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.activity_goods_manage_list_group, null);
			holder.textGoodsTypeName = (TextView) convertView.findViewById(R.id.text_goods_type_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.textGoodsTypeName.setText(list.get(position).getParentCatName());
		// The colour is set on every bind because a recycled row may still be white from a
		// previously selected position.
		convertView.setBackgroundColor(position == selectedPosition ? Color.WHITE : Color.rgb(0xee, 0xee, 0xee));
		return convertView;
	}

	static class ViewHolder {
		public TextView textGoodsTypeName;// 类目名
	}
}
