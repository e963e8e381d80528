/*
 * Binds News items to rows with time, content and a checkbox, and keeps each row's checked state
 * in a static map keyed by position. Each constructor call replaces that map and fills it with
 * false for every current row. Code that reads getIsSelected() must therefore fetch the map after
 * the adapter is built. getView reapplies the stored state on every bind, because a recycled row
 * still shows the previous row's checkbox.
 */
package com.syrovio.lanhuo.adapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.syrovio.lanhuo.R;
import com.syrovio.lanhuo.data.model.News;

/**
 * 动态列表，每行带一个选择框；选中状态按行号存在静态表里，供全选和删除读取
 *
 */
public class NewsAdapter extends BaseAdapter {

	/** 行号 → 是否选中；新建适配器时每行重置为未选 */
	private static Map<Integer, Boolean> isSelected = new HashMap<Integer, Boolean>();

	private LayoutInflater mInflater;
	private List<News> list;

	public NewsAdapter(Context context, List<News> list) {
		super();
		mInflater = LayoutInflater.from(context);
		this.list = list;
		// The map is replaced rather than cleared, so a reference taken earlier keeps the old
		// entries.
		isSelected = new HashMap<Integer, Boolean>();
		for (int i = 0; i < list.size(); i++) {
			isSelected.put(i, false);
		}
	}

	/**
	 * Returns the same map the adapter reads, so writing to it and then refreshing the list
	 * changes which boxes show as checked.
	 */
	public static Map<Integer, Boolean> getIsSelected() {
		return isSelected;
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
		// The row position doubles as the item id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.activity_news_list_details, null);
			holder.textNewsTime = (TextView) convertView.findViewById(R.id.text_news_time);
			holder.textNewsContent = (TextView) convertView.findViewById(R.id.text_news_content);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkBox_news);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		News news = list.get(position);
		holder.textNewsTime.setText(news.getNewsDate());
		holder.textNewsContent.setText(news.getNewsContent());
		// Boolean.TRUE.equals treats a missing key, such as a row added after construction, as
		// unchecked instead of failing when unboxing null.
		holder.checkBox.setChecked(Boolean.TRUE.equals(isSelected.get(position)));
		return convertView;
	}

	public static class ViewHolder {
		public TextView textNewsTime;// 时间
		public TextView textNewsContent;// 内容
		public CheckBox checkBox;// 选择框
	}
}
