/*
 * Lists customers for two screens, those who bought and those who follow, picking which date each
 * row shows from a mode flag given at construction. Row selection lives in a static
 * position-to-Boolean map that the constructor replaces and fills with false, that getView reads
 * to set each checkbox, and that outside code may read or swap through the static accessors.
 * Tapping a row's name, date or third text opens CustomerOrdersActivity with the customer's uid as
 * the "uid" extra.
 */
package com.syrovio.lanhuo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.syrovio.lanhuo.R;
import com.syrovio.lanhuo.activity.CustomerOrdersActivity;
import com.syrovio.lanhuo.data.model.Customer;

import java.util.HashMap;
import java.util.List;

/**
 * 我的客户-正常与关注共用adapter
 * 
 */
@SuppressLint("UseSparseArrays")
public class MyCustomerAdapter extends BaseAdapter {

	/**
	 * Static, so it is shared by every instance and each new adapter discards the map built by the
	 * previous one; keys are list positions, not customer ids.
	 */
	private static HashMap<Integer, Boolean> isSelected;
	private LayoutInflater mInflater = null;
	private Context context;
	private List<Customer> customerList;
	/**
	 * 0 shows the last purchase time; any other value shows the follow time.
	 */
	private int isBuyOrFollowUser; // 0-正常用户，1-关注用户


	public MyCustomerAdapter(Context context,List<Customer> customerList,int isBuyOrFollowUser) {
		super();
		this.context = context;
		this.customerList = customerList;
		this.mInflater = LayoutInflater.from(context);
		this.isBuyOrFollowUser = isBuyOrFollowUser;
		// Must exist before initDate, which fills it through getIsSelected.
		isSelected = new HashMap<Integer, Boolean>();
		initDate();
	}

	/**
	 * Puts false for every position present at construction. getView counts a position without an
	 * entry as unselected.
	 */
	private void initDate(){
		for(int i=0; i <customerList.size();i++) {
            getIsSelected().put(i,false);
        }
	}

	@Override
	public int getCount() {
		return customerList.size();
	}

	@Override
	public Object getItem(int position) {
		return customerList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView == null){
			holder = new ViewHolder();
			
			convertView = mInflater.inflate(R.layout.activity_my_customer_list_details, null);
			holder.selected = (CheckBox) convertView.findViewById(R.id.checkBox_customer);
			holder.textCustomerName = (TextView) convertView.findViewById(R.id.text_customer_name);
			holder.textCustomerOrder = (TextView) convertView.findViewById(R.id.text_customer_order);
			holder.textCustomerCollected = (TextView) convertView.findViewById(R.id.text_customer_collected);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}

		Customer customer = customerList.get(position);
		// The checkbox state is read from the map, not from the view, so a recycled row shows the
		// state of its new position; a position the map lacks shows unchecked.
		holder.selected.setChecked(Boolean.TRUE.equals(getIsSelected().get(position)));
		holder.textCustomerName.setText(customer.getUserName());
		if(isBuyOrFollowUser == 0){
			holder.textCustomerOrder.setText("上次购买时间 ："+customer.getLastTime());
		}else{
			holder.textCustomerOrder.setText("关注时间 ："+customer.getFollowTime());
		}

		//查看订单
		holder.textCustomerName.setOnClickListener(new CustomerOrdersOnClickListener(customer));
		// Listeners are replaced on every bind so a recycled row opens the orders of the customer
		// now at its position; the third text view gets only a listener here, no text.
		holder.textCustomerOrder.setOnClickListener(new CustomerOrdersOnClickListener(customer));
		holder.textCustomerCollected.setOnClickListener(new CustomerOrdersOnClickListener(customer));
		return convertView;
	}

	public static HashMap<Integer, Boolean> getIsSelected() {
		return isSelected;
	}

	/**
	 * Replaces the shared map for all instances; the checkboxes follow the new map at their next
	 * getView.
	 */
	public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
		MyCustomerAdapter.isSelected = isSelected;
	}

	public static class ViewHolder {
		public CheckBox selected;
		TextView textCustomerName;
		TextView textCustomerOrder;
		TextView textCustomerCollected;
	}
	class CustomerOrdersOnClickListener implements View.OnClickListener {
		/**
		 * The default object is overwritten by the constructor; each listener keeps the customer
		 * it was built for.
		 */
		private Customer customer = new Customer();

		private CustomerOrdersOnClickListener(Customer customer) {
			this.customer = customer;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(context,CustomerOrdersActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("uid", customer.getUid());
			intent.putExtras(bundle);
			context.startActivity(intent);
		}
	}

}
