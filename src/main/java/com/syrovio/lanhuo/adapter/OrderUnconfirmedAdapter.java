/*
 * Binds a list of unconfirmed orders to list rows, one order per row. getView inflates the row
 * layout only when no recycled view is given, caches its child views in a ViewHolder stored as the
 * view's tag, then fills them from the OrderInfo at that position: id, submit time, goods names,
 * total quantity and fees, payment icon, distance and delivery window. The adapter reads the list
 * it was given on every call, so rows reflect whatever that list holds at that moment.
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

public class OrderUnconfirmedAdapter extends BaseAdapter {
    private Context context = null;
    private LayoutInflater mInflater;
    private List<OrderInfo> list;

    public OrderUnconfirmedAdapter(Context context, List<OrderInfo> list) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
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
        // The id is just the position, so ids change whenever items are inserted or removed before
        // a row.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A null convertView means there is no row to reuse, so the layout is inflated and its
        // children looked up once; a reused row gets its holder back from the tag and skips
        // findViewById.
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = mInflater.inflate(R.layout.activity_order_unconfirmed_list_details, null);
            holder.textOrderId = (TextView) convertView.findViewById(R.id.text_order_id);
            holder.textOrderSubmitTime = (TextView) convertView.findViewById(R.id.text_order_submit_time);
            holder.textOrderContent = (TextView) convertView.findViewById(R.id.text_order_content);
            holder.textOrderPrice = (TextView) convertView.findViewById(R.id.text_order_num_price);
            holder.textDistance = (TextView) convertView.findViewById(R.id.text_distance);
            holder.textArrivalTime = (TextView) convertView.findViewById(R.id.text_arrival_time);
            holder.imagePayment = (ImageView) convertView.findViewById(R.id.image_payment);

            // Storing the holder as the tag is what lets the else branch recover it for recycled
            // rows.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        OrderInfo orderInfo = list.get(position);

        /**
         * 订单号
         */
        holder.textOrderId.setText("NO." + orderInfo.getOrderId());
        /**
         * 订单提交时间
         */
        holder.textOrderSubmitTime.setText("提交时间:"
                + LanHuoUtil.timeTran("" + orderInfo.getAddTime()));
        /**
         * 预计送达时间
         */
        holder.textArrivalTime.setText("" + orderInfo.getDeliveryDate());

        StringBuffer sb = new StringBuffer();
        int orderTotalNum = 0;
        int goodsTotalNum = 0;
        int size = orderInfo.getGoodsInfos().size();
        // Each goods name is appended followed by a comma, including the last one, and each item's
        // quantity is added to the order total; for quantities 2 and 3 the row shows 5 items.
        for (int i = 0; i < size; i++) {
            sb.append("" + orderInfo.getGoodsInfos().get(i).getGoodsName() + ",");
            goodsTotalNum = orderInfo.getGoodsInfos().get(i).getQuantity();
            orderTotalNum += goodsTotalNum;
        }
        /**
         * 商品名字
         */
        holder.textOrderContent.setText(sb.toString());
        /**
         * 商品数量
         */
        holder.textOrderPrice.setText(Html.fromHtml("共计" + "<font color='#cc3333'>"
                + orderTotalNum + "</font>" + "件商品，" + "<font color='#cc3333'>"
                + "￥:" + orderInfo.getOrderFee() + "</font>"
                + " (含" + "<font color='#cc3333'>" + orderInfo.getDeliveryFee()
                + "</font>" + "元运送费)"));
        /**
         * 支付方式
         */
        if (orderInfo.getPaymentType() == 1) {// 在线支付
            holder.imagePayment.setBackgroundResource(R.drawable.image_payment_by_online);
        } else if (orderInfo.getPaymentType() == 2) {// 货到付款
            holder.imagePayment.setBackgroundResource(R.drawable.image_payment_by_delivery);
        }

        /**
         * 距离
         */
        if (Integer.valueOf(orderInfo.getDistance()) < 10) {
            holder.textDistance.setText("距离：" + "不足10米");
        } else {
            // Distance is parsed as an integer number of metres, so a non-numeric value throws
            // NumberFormatException; dividing by 10.0, rounding, then dividing by 100 gives
            // kilometres to two decimals, e.g. 1234 → 123.4 → 123 → 1.23千米.
            holder.textDistance.setText(""
                    + (double) (Math.round(Integer.valueOf(orderInfo.getDistance()) / 10.0)) / 100
                    + "千米");
        }

        // This replaces the arrival text set above; the start and end values are shown as whole
        // hours by appending ":00".
        holder.textArrivalTime.setText(orderInfo.getDeliveryDate() + "   " + orderInfo.getDeliveryTimeStart() + ":00"
                + " ~ " + orderInfo.getDeliveryTimeEnd() + ":00");
        return convertView;
    }

    /**
     * Holds the row's child views so a recycled row needs no new lookups.
     */
    class ViewHolder {
        private TextView textOrderId;
        private TextView textOrderSubmitTime;
        private TextView textOrderContent;
        private TextView textOrderPrice;
        private TextView textDistance;
        private TextView textArrivalTime;
        private ImageView imagePayment;
    }

}
