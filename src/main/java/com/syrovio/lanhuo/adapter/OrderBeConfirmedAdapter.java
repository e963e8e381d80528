/*
 * Binds accepted orders to ListView rows that show the order number, submit time, goods, totals,
 * payment method, consignee details and delivery window, and lets the user dial the consignee.
 * getView recycles rows through a ViewHolder kept in the view's tag, then rebuilds every shown
 * value from the OrderInfo at that position, including its goods list and its extended info. The
 * Context given to the constructor is used to start the dial activity.
 */
package com.syrovio.lanhuo.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrovio.lanhuo.R;
import com.syrovio.lanhuo.data.model.OrderInfo;
import com.syrovio.lanhuo.util.LanHuoUtil;

import java.util.List;

/**
 * 已接订单列表
 * @ClassName: OrderBeConfirmedAdapter 
 *
 */
public class OrderBeConfirmedAdapter extends BaseAdapter{
	
	private Context context = null;
	private LayoutInflater mInflater;
	private List<OrderInfo> list;
	
	public OrderBeConfirmedAdapter(Context context,List<OrderInfo> list) {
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
			convertView = mInflater.inflate(R.layout.activity_order_be_confirmed_goods_list_details, null);
			
			holder.textOrderId = (TextView) convertView.findViewById(R.id.text_order_id);
			holder.textOrderSubmitTime = (TextView) convertView.findViewById(R.id.text_order_time);
			
			holder.textOrderConsigneeAdd = (TextView) convertView.findViewById(R.id.text_order_consignee_add);
			holder.textOrderConsigneeName = (TextView) convertView.findViewById(R.id.text_order_consignee_name);
			holder.textOrderConsigneePhone= (TextView) convertView.findViewById(R.id.text_order_consignee_phone);
			holder.relatOrderConsigneePhone= (RelativeLayout) convertView.
					findViewById(R.id.relative_call_consignee_phone);
                     
			holder.textArrivalTime = (TextView) convertView.findViewById(R.id.text_arrival_time);
			holder.textDistance = (TextView) convertView.findViewById(R.id.text_distance);
			holder.textRemainingTime = (TextView) convertView.findViewById(R.id.text_remaining_time);
			
			holder.textOrderContent=(TextView) convertView.findViewById(R.id.text_order_products);
			holder.textOrderPrice=(TextView) convertView.findViewById(R.id.text_order_num_price);
			
			holder.imagePayment=(ImageView) convertView.findViewById(R.id.image_payment);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		final OrderInfo orderInfo = list.get(position);
		holder.textOrderId.setText("NO."+orderInfo.getOrderId());
		holder.textOrderSubmitTime.setText(
				"提交时间："+LanHuoUtil.timeTran(orderInfo.getAddTime()+""));
		// The remaining-time field is cleared on each bind so a recycled row keeps no earlier
		// text; the distance field is looked up but not filled here.
		holder.textRemainingTime.setText("");
		
		// Each goods name is followed by a comma, so names A and B give "A,B,"; no goods give an
		// empty string.
		StringBuffer sb = new StringBuffer();
		int i=0,size = orderInfo.getGoodsInfos().size();
		for(;i<size;i++){
			sb.append(orderInfo.getGoodsInfos().get(i).getGoodsName()+",");
		}
		holder.textOrderContent.setText(sb.toString());
		
		// Counts units, not lines: quantities 2 and 3 give 5.
		int orderTotalNum=0;
		for(int j=0;j<orderInfo.getGoodsInfos().size();j++){
			orderTotalNum+= orderInfo.getGoodsInfos().get(j).getQuantity();
		}
		
		// The count, order fee and delivery fee are colored red through Html font tags; the fee
		// values are shown as the model returns them.
		holder.textOrderPrice.setText(Html.fromHtml("共计" +
				"<font color='#cc3333'>"+orderTotalNum+"</font>件商品，" +
				"<font color='#cc3333'>￥:"+orderInfo.getOrderFee()+"</font> "+
				"(含<font color='#cc3333'>"+orderInfo.getDeliveryFee()+"</font>元运送费)"));
		
		// Type 1 shows the online payment image and 2 the pay-on-delivery image; other types leave
		// the background unchanged by this call.
		if(orderInfo.getPaymentType()==1){
			holder.imagePayment.setBackgroundResource(R.drawable.image_payment_by_online);
		}else if(orderInfo.getPaymentType()==2){
			holder.imagePayment.setBackgroundResource(R.drawable.image_payment_by_delivery);
		}
		
		holder.textOrderConsigneeAdd.setText(orderInfo.getOrderExtendInfo().getAddress());
		holder.textOrderConsigneeName.setText(orderInfo.getOrderExtendInfo().getConsignee());
		holder.textOrderConsigneePhone.setText("呼叫收货人："+orderInfo.getOrderExtendInfo().getPhone());
		// A new listener is set on each bind and captures the final orderInfo, so a recycled row
		// dials the current consignee; ACTION_CALL dials at once and needs the CALL_PHONE
		// permission.
		holder.relatOrderConsigneePhone.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//拨打收货人电话
				context.startActivity(new Intent(Intent.ACTION_CALL, 
						Uri.parse("tel:"+orderInfo.getOrderExtendInfo().getPhone())));
			}
		});
		
		// Start and end values get ":00" appended, so a start of 9 and an end of 11 show as "9:00
		// ~ 11:00" after the date.
		holder.textArrivalTime.setText(
				orderInfo.getDeliveryDate()+"   "+orderInfo.getDeliveryTimeStart()
				+":00 ~ "+orderInfo.getDeliveryTimeEnd()+":00");
		return convertView;
	}
	

	class ViewHolder{
		private TextView textOrderId;//订单编号
		private TextView textOrderSubmitTime;//订单提交时间
		
		private TextView textOrderConsigneeAdd;//收货人地址
		private TextView textOrderConsigneePhone;//收货人电话
		private TextView textOrderConsigneeName;//收货人名
		private RelativeLayout relatOrderConsigneePhone;
		
		private TextView textArrivalTime;//到货时间
		private TextView textDistance;//距离
		private TextView textRemainingTime;//还剩多长时间
		
		private TextView textOrderContent;//商品名称
		private TextView textOrderPrice;//价格
		
		private ImageView imagePayment;
	}

}
