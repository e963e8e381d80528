/*
 * Binds OrderGoodsInfo items to rows showing the name, the quantity with an "x" prefix and the
 * price after a "￥" sign. Row views are reused through a ViewHolder kept in each view's tag.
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
import com.syrovio.lanhuo.data.model.OrderGoodsInfo;

/**
 * 订单详情的商品列表：商品名、数量、单价
 *
 */
public class OrderGoodsAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<OrderGoodsInfo> list;

	public OrderGoodsAdapter(Context context, List<OrderGoodsInfo> list) {
		super();
		mInflater = LayoutInflater.from(context);
		this.list = list;
	}

	@Override
	public int getCount() {
		// The list must not be null; there is no null check here.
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
		// Inflates only when there is no recycled view. The holder is stored in the tag so later
		// binds skip findViewById.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.activity_order_goods_unconfirmed_list_details, null);
			holder.textOrderGoodsName = (TextView) convertView.findViewById(R.id.text_order_goods_name);
			holder.textOrderGoodsNum = (TextView) convertView.findViewById(R.id.text_order_goods_num);
			holder.textOrderGoodsPrice = (TextView) convertView.findViewById(R.id.text_order_goods_price);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		OrderGoodsInfo orderGoodsInfo = list.get(position);
		holder.textOrderGoodsName.setText(orderGoodsInfo.getGoodsName());
		// For example, a quantity of 3 shows as "x3".
		holder.textOrderGoodsNum.setText("x" + orderGoodsInfo.getQuantity());
		// The price is appended in its string form right after the currency sign.
		holder.textOrderGoodsPrice.setText("￥" + orderGoodsInfo.getPrice());
		return convertView;
	}

	static class ViewHolder {
		public TextView textOrderGoodsName;// 商品名
		public TextView textOrderGoodsNum;// 数量
		public TextView textOrderGoodsPrice;// 单价
	}
}
