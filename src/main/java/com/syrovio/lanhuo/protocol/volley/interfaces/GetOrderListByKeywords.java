/*
 * Builds the request for the /order/search endpoint and parses its JSON reply into OrderInfo
 * objects. The no-argument constructor sets only the action URL, and the String constructor
 * handles a response body. When resultCode is 0, each element of resultData.data becomes an
 * OrderInfo, complete with its goods lines and extend details. Results are read later through
 * getOrderInfoList and getTotalData, which stay null and 0 if the code is non-zero or the body
 * fails to parse.
 */
package com.syrovio.lanhuo.protocol.volley.interfaces;

import com.syrovio.lanhuo.data.AppConfig;
import com.syrovio.lanhuo.data.model.OrderExtendInfo;
import com.syrovio.lanhuo.data.model.OrderGoodsInfo;
import com.syrovio.lanhuo.data.model.OrderInfo;
import com.syrovio.lanhuo.log.LHLogger;
import com.syrovio.lanhuo.protocol.volley.VolleyINetworkPacket;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetOrderListByKeywords extends VolleyINetworkPacket {
	/**
	 * Stays null unless a reply with resultCode 0 is parsed; then it keeps the orders in the
	 * sequence of the data array.
	 */
	private List<OrderInfo> orderInfoList;
	/**
	 * Taken straight from resultData.totaldata and independent of how many entries data holds, so
	 * it can differ from the list size.
	 */
	private int totalData;

	public List<OrderInfo> getOrderInfoList() {
		return orderInfoList;
	}

	public int getTotalData() {
		return totalData;
	}

    /**
     * Request side: the action URL is AppConfig.CURRENT_ADDRESS followed by the search path.
     */
    public GetOrderListByKeywords() {
        setAction(AppConfig.CURRENT_ADDRESS + "/order/search");
    }

	/**
	 * Response side: fills the fields from a reply body; instances made this way are for reading
	 * results.
	 */
	public GetOrderListByKeywords(String jsonData) {
		super(jsonData);

		try {
            LHLogger.i("GetOrderListByKeywords", jsonData);
            int resultCode;
			JSONArray data;
			JSONObject result;
            JSONObject jObject;
			JSONObject jsonObject = new JSONObject(jsonData);
			resultCode = jsonObject.optInt("resultCode");
			// A non-zero code skips everything, so the getters return null and 0.
			if (resultCode == 0) {
				// Creating the list before touching resultData means a later failure yields an
				// empty or partly filled list, not null.
				orderInfoList = new ArrayList<OrderInfo>();
				jObject = jsonObject.getJSONObject("resultData");
				// optInt parses numeric strings too: "totaldata":"8" and "totaldata":8 both become
				// 8.
				totalData = jObject.optInt("totaldata");
				data = jObject.optJSONArray("data");
				for (int i = 0; i < data.length(); i++) {
					result = data.optJSONObject(i);
					OrderInfo orderInfo = new OrderInfo();
                    // The opt getters coerce values: "buyer_id":"42" gives 42, and
                    // "order_fee":"30.0" below gives 30.0.
                    orderInfo.setOrderId(result.optInt("orderid"));
                    orderInfo.setSellerId(result.optInt("seller_id"));
                    orderInfo.setSellerName(result.optString("seller_name"));
                    orderInfo.setBuyerId(result.optInt("buyer_id"));
                    orderInfo.setBuyerName(result.optString("buyer_name"));
                    orderInfo.setAddTime(result.optString("addtime"));
                    orderInfo.setConfirmTime(result.optString("confirmtime"));
                    orderInfo.setFinishedTime(result.optString("finishedtime"));
                    orderInfo.setPaymentType(result.optInt("payment_type"));
                    orderInfo.setDistance(result.optString("distance"));
                    orderInfo.setDeliveryDate(result.optString("delivery_date"));
                    orderInfo.setDeliveryTimeStart(result.optInt("delivery_time_start"));
                    orderInfo.setDeliveryTimeEnd(result.optInt("delivery_time_end"));
                    orderInfo.setStatus(result.optInt("status"));
                    orderInfo.setGoodsFee(result.optDouble("goods_fee"));
                    orderInfo.setDeliveryFee(result.optDouble("delivery_fee"));
                    orderInfo.setOrderFee(result.optDouble("order_fee"));
                    orderInfo.setCommentStatus(result.optInt("comment_status"));

                    // A missing 'goods' array gives the order an empty goods list.
                    JSONArray array = result.optJSONArray("goods");
                    List<OrderGoodsInfo> goodsInfos = new ArrayList<OrderGoodsInfo>();
                    // The null test is part of the loop condition, so without a goods array the
                    // loop body never runs.
                    for (int j = 0; array != null && j < array.length(); j++) {
                        JSONObject jo = array.optJSONObject(j);
                        OrderGoodsInfo orderGoodsInfo = new OrderGoodsInfo();
                        orderGoodsInfo.setOgId(jo.optInt("ogid"));
                        orderGoodsInfo.setOrderId(jo.optInt("orderid"));
                        orderGoodsInfo.setGoodsId(jo.optInt("goodsid"));
                        orderGoodsInfo.setGoodsName(jo.optString("goods_name"));
                        orderGoodsInfo.setPrice(jo.optDouble("price"));
                        orderGoodsInfo.setQuantity(jo.optInt("quantity"));
                        orderGoodsInfo.setGoodsImage(jo.optString("goods_image"));
                        goodsInfos.add(orderGoodsInfo);
                    }
                    // Assigned even when no goods were read, so each order's goods list is
                    // non-null.
                    orderInfo.setGoodsInfos(goodsInfos);

                    // A missing 'extend' object gives extend info whose fields are 0, NaN or "".
                    JSONObject jo = result.optJSONObject("extend");
                    if (jo == null) jo = new JSONObject();
                    OrderExtendInfo orderExtendInfo = new OrderExtendInfo();
                    orderExtendInfo.setOrderId(jo.optInt("orderid"));
                    orderExtendInfo.setConsignee(jo.optString("consignee"));
                    orderExtendInfo.setPhone(jo.optString("phone"));
                    orderExtendInfo.setProvinceCode(jo.optInt("provincecode"));
                    orderExtendInfo.setCityCode(jo.optInt("citycode"));
                    orderExtendInfo.setCountycode(jo.optInt("countycode"));
                    orderExtendInfo.setProvinceName(jo.optString("provincename"));
                    orderExtendInfo.setCityName(jo.optString("cityname"));
                    orderExtendInfo.setCountyname(jo.optString("countyname"));
                    orderExtendInfo.setAddress(jo.optString("address"));
                    orderExtendInfo.setPostCode(jo.optString("postcode"));
                    orderExtendInfo.setLongitude(jo.optDouble("longitude"));
                    orderExtendInfo.setLatitude(jo.optDouble("latitude"));
                    orderExtendInfo.setInvoice(jo.optString("invoice"));
                    orderExtendInfo.setInvoiceContent(jo.optString("invoice_content"));
                    orderInfo.setOrderExtendInfo(orderExtendInfo);

                    // Adding the order last means an exception while reading its goods or extend
                    // never leaves a partial order in the list.
                    orderInfoList.add(orderInfo);
                }
			}
		} catch (Exception e) {
			// Any exception halts parsing: orders added so far are kept and the rest of the data
			// array is skipped.
			e.printStackTrace();
		}
	}
}
