/*
 * Binds finished orders to ListView rows showing order number, submit time, goods names, unit
 * count with fees, payment method and a completion or cancellation time. getView recycles rows
 * through a ViewHolder stored in the view's tag and fills each field from the OrderInfo at that
 * position; the goods text, totals and payment image follow the same rules as the accepted-order
 * list.
 */
package com.syrovio.lanhuo.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrovio.lanhuo.R;
import com.syrovio.lanhuo.data.model.OrderInfo;
import com.syrovio.lanhuo.util.LanHuoUtil;

import java.util.List;

/**
 * 
 * @ClassName: OrderCompletedAdapter 完成订单适配器
 *
 */
public class OrderCompletedAdapter extends BaseAdapter{

	private Context context = null;
	private LayoutInflater mInflater;
	private List<OrderInfo> list;
	
	public OrderCompletedAdapter(Context context,List<OrderInfo> list) {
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
		if(convertView == null){
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.activity_order_completed_list_details, null);
			holder.textOrderId = (TextView) convertView.findViewById(R.id.text_order_id);
			holder.textOrderSubmitTime = (TextView) convertView.findViewById(R.id.text_order_submit_time);
			holder.textOrderContent=(TextView) convertView.findViewById(R.id.text_order_content);
			holder.textOrderPrice=(TextView) convertView.findViewById(R.id.text_order_num_price);
			holder.imagePayment=(ImageView) convertView.findViewById(R.id.image_payment);
			
			holder.textFinishedTime=(TextView) convertView.findViewById(R.id.text_finishedtime);
			
			// The tag lets recycled rows skip the lookups above.
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		final OrderInfo orderInfo = list.get(position);
		holder.textOrderId.setText("NO."+orderInfo.getOrderId());
		holder.textOrderSubmitTime.setText(
				"提交时间："+LanHuoUtil.timeTran(orderInfo.getAddTime()+""));
		
		// Names are joined with a trailing comma each, so A and B give "A,B,"; no goods give an
		// empty string.
		StringBuffer sb = new StringBuffer();
		int i=0,size = orderInfo.getGoodsInfos().size();
		for(;i<size;i++){
			sb.append(orderInfo.getGoodsInfos().get(i).getGoodsName()+",");
		}
		holder.textOrderContent.setText(sb.toString());
		
		// Sums quantities over all goods: quantities 1, 1 and 4 give 6.
		int orderTotalNum=0;
		for(int j=0;j<orderInfo.getGoodsInfos().size();j++){
			orderTotalNum+= orderInfo.getGoodsInfos().get(j).getQuantity();
		}
		
		// Html.fromHtml renders the count and both fees in red.
		holder.textOrderPrice.setText(Html.fromHtml("共计" +
				"<font color='#cc3333'>"+orderTotalNum+"</font>件商品，" +
				"<font color='#cc3333'>￥:"+orderInfo.getOrderFee()+"</font> "+
				"(含<font color='#cc3333'>"+orderInfo.getDeliveryFee()+"</font>元运送费)"));
		
		// Payment types other than 1 and 2 leave the image background as this call found it.
		if(orderInfo.getPaymentType()==1){
			holder.imagePayment.setBackgroundResource(R.drawable.image_payment_by_online);
		}else if(orderInfo.getPaymentType()==2){
			holder.imagePayment.setBackgroundResource(R.drawable.image_payment_by_delivery);
		}
		
		// Status 100 labels getFinishedTime as the completion time, while 3 and -1 label the same
		// value as the cancellation time; for any other status this view is not set by this call.
		if(orderInfo.getStatus()==100){
			holder.textFinishedTime.setText(Html.fromHtml(
					"<font color='#0099ff'>订单完成时间：</font>"+"<font color='#000000'>" +orderInfo.getFinishedTime()+"</font>"));
		}else if(orderInfo.getStatus()==3||orderInfo.getStatus()==-1){
			holder.textFinishedTime.setText(Html.fromHtml(
					"<font color='#0099ff'>订单取消时间：</font>"+"<font color='#000000'>" +orderInfo.getFinishedTime()+"</font>"));
		}
		
		
		return convertView;
	}
	
	static class ViewHolder{
		public TextView textOrderId;
		public TextView textOrderSubmitTime;
		public TextView textOrderContent;
		public TextView textOrderPrice;
		public TextView textFinishedTime;
		
		public ImageView imagePayment;
		
	}
}
