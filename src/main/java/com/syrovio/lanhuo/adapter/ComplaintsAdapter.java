/*
 * Binds a list of Complaints to ListView rows, one per complaint, showing its number, buyer
 * account, type, reason, time and a colored handling state. getView reuses a recycled row when
 * offered, with child views cached in a ViewHolder kept in the row's tag, and otherwise inflates a
 * new row; either way all fields are then set from the complaint at that position.
 */
package com.syrovio.lanhuo.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syrovio.lanhuo.R;
import com.syrovio.lanhuo.data.model.Complaints;

import java.util.List;

/**
 * 投诉列表
 *
 */
public class ComplaintsAdapter extends BaseAdapter{
	
	private Context context = null;

	private LayoutInflater mInflater;
	private List<Complaints> list;

	public ComplaintsAdapter(Context context,List<Complaints> list) {
		super();
		this.context = context;
		mInflater = LayoutInflater.from(context);
		this.list = list;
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
			convertView = mInflater.inflate(R.layout.activity_complaints_list_details, null);
			holder.textComplaintsOrderId = (TextView) convertView.findViewById(R.id.text_complaints_order_id);
			holder.textComplaintsBuyersId = (TextView) convertView.findViewById(R.id.text_complaints_buyers_id);
			holder.textComplaintsState = (TextView) convertView.findViewById(R.id.text_complaints_state);
			holder.textComplaintsType = (TextView) convertView.findViewById(R.id.text_complaints_type);
			holder.textComplaintsWhy = (TextView) convertView.findViewById(R.id.text_complaints_why);
			holder.textComplaintsTime = (TextView) convertView.findViewById(R.id.text_complaints_time);
			// Stored so the else branch can recover the same TextViews without searching the view
			// tree again.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Complaints complaints = list.get(position);
		holder.textComplaintsOrderId.setText("投诉编号："+complaints.getComplaintsOrderId());
		holder.textComplaintsBuyersId.setText("买家账号："+complaints.getComplaintsBuyersId());
		holder.textComplaintsType.setText("投诉类型："+complaints.getComplaintsType());
		// Html.fromHtml turns the font tags into colored spans: status 0 shows 已处理 in green and 1
		// shows 未处理 in red. Only these two values set the text; any other value leaves the state
		// view unchanged by this call.
		if(complaints.getComplaintsStatues()==0){
			holder.textComplaintsState.setText(
					Html.fromHtml("状态："+"<font color='#55ab26'>已处理</font>"));
		}else if(complaints.getComplaintsStatues()==1){
			holder.textComplaintsState.setText(
					Html.fromHtml("状态："+"<font color='#cc3433'>未处理</font>"));
		}
		
		// Reason and time are shown as the model returns them, with only a label prefixed.
		holder.textComplaintsWhy.setText("投诉原因："+complaints.getComplaintsReason());
		holder.textComplaintsTime.setText("投诉时间："+complaints.getComplaintsTime());
		return convertView;
	}

	static class ViewHolder {
		public TextView textComplaintsOrderId;
		public TextView textComplaintsBuyersId;
		public TextView textComplaintsState;
		public TextView textComplaintsType;
		public TextView textComplaintsWhy;
		public TextView textComplaintsTime;
	}

}
