/*
 * Requests one order from /order/getbyuid_orderid and, when resultCode is 0, builds an OrderInfo
 * from resultData with its goods list and extend info nested inside. The base constructor parses
 * first, then this one parses the text again. Any exception is caught and printed, so orderInfo is
 * null when the text is not JSON, when the code is not 0, or when resultData is not an object.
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

public class GetOrderDetails extends VolleyINetworkPacket{

	private OrderInfo orderInfo;
	
	public OrderInfo getOrderInfo() {
		return orderInfo;
	}


	public GetOrderDetails(){
		setAction(AppConfig.CURRENT_ADDRESS + "/order/getbyuid_orderid");
	}
	
	public GetOrderDetails(String jsonData){
		super(jsonData);
		try {
			LHLogger.i("GetOrderDetails",jsonData);
			JSONObject jsonObject = new JSONObject(jsonData);
			int resultCode = jsonObject.optInt("resultCode");
			if(resultCode == 0){		
				JSONObject result = jsonObject.getJSONObject("resultData");
				// A missing "goods" or "extend" gives an empty goods list or extend info whose
				// fields are 0, NaN or "".
				orderInfo = new OrderInfo();
				// The opt getters coerce numeric strings and fall back when a key is absent:
				// {"orderid":"12"} gives 12, a missing int gives 0, a missing string gives "", and
				// a missing fee such as goods_fee gives NaN rather than 0.
				orderInfo.setOrderId(result.optInt("orderid"));
				orderInfo.setSellerId(result.optInt("seller_id"));
				orderInfo.setSellerName(result.optString("seller_name"));
				orderInfo.setBuyerId(result.optInt("buyer_id"));
				orderInfo.setBuyerName(result.optString("buyer_name"));
				orderInfo.setAddTime(result.optString("addtime"));
				// payment_type and status are stored as raw ints; their meanings are not decoded
				// here.
				orderInfo.setPaymentType(result.optInt("payment_type"));
				orderInfo.setOutTradeSn(result.optString("out_trade_sn"));
				orderInfo.setPaytime(result.optString("paytime"));
				orderInfo.setConfirmTime(result.optString("confirmtime"));
				orderInfo.setDeliveryDate(result.optString("delivery_date"));
				orderInfo.setDeliveryTimeStart(result.optInt("delivery_time_start"));
				orderInfo.setDeliveryTimeEnd(result.optInt("delivery_time_end"));
				orderInfo.setDistance(result.optString("distance"));
				orderInfo.setFinishedTime(result.optString("finishedtime"));
				orderInfo.setStatus(result.optInt("status"));
				orderInfo.setGoodsFee(result.optDouble("goods_fee"));
				orderInfo.setDeliveryFee(result.optDouble("delivery_fee"));
				orderInfo.setOrderFee(result.optDouble("order_fee"));
				orderInfo.setCommentStatus(result.optInt("comment_status"));
				orderInfo.setCancelReason(result.optString("cancelreason"));
				orderInfo.setRemark(result.optString("remark"));
				
				// orderInfo already holds the top-level fields here, so an exception in the goods
				// loop leaves it set with no goods list or extend info.
				JSONArray array = result.optJSONArray("goods");
				List<OrderGoodsInfo> goodsInfoNews =new ArrayList<OrderGoodsInfo>();
				for (int i = 0; array != null && i < array.length(); i++) {
					JSONObject jo = array.optJSONObject(i);
					OrderGoodsInfo orderGoodsInfoNew=new OrderGoodsInfo();
					orderGoodsInfoNew.setOgId(jo.optInt("ogid"));
					orderGoodsInfoNew.setOrderId(jo.optInt("orderid"));
					orderGoodsInfoNew.setGoodsId(jo.optInt("goodsid"));
					orderGoodsInfoNew.setGoodsName(jo.optString("goods_name"));
					orderGoodsInfoNew.setPrice(jo.optDouble("price"));
					// Price is a double and quantity an int; for {"price":"3.5","quantity":2} the
					// item gets 3.5 and 2, and no line total is computed here.
					orderGoodsInfoNew.setQuantity(jo.optInt("quantity"));
					orderGoodsInfoNew.setGoodsImage(jo.optString("goods_image"));
					goodsInfoNews.add(orderGoodsInfoNew);
				}
				// Once parsing reaches this point, the goods list passed on may be empty but is
				// never null.
				orderInfo.setGoodsInfos(goodsInfoNews);
				
				// Province, city and county each arrive as an int code and a string name, read
				// independently; nothing here checks that they match.
				JSONObject jo = result.optJSONObject("extend");
				if (jo == null) jo = new JSONObject();
				OrderExtendInfo orderExtendInfo = new OrderExtendInfo();
				orderExtendInfo.setOrderId(jo.optInt("orderid"));
				orderExtendInfo.setConsignee(jo.optString("consignee"));
				orderExtendInfo.setPhone(jo.optString("phone"));
				orderExtendInfo.setProvinceCode(jo.optInt("provincecode"));
				orderExtendInfo.setCityCode(jo.optInt("citycode"));
				orderExtendInfo.setProvinceName(jo.optString("provincename"));
				orderExtendInfo.setCityName(jo.optString("cityname"));
				orderExtendInfo.setCountycode(jo.optInt("countycode"));
				orderExtendInfo.setCountyname(jo.optString("countyname"));
				orderExtendInfo.setAddress(jo.optString("address"));
				orderExtendInfo.setPostCode(jo.optString("postcode"));
				orderExtendInfo.setLongitude(jo.optDouble("longitude"));
				orderExtendInfo.setLatitude(jo.optDouble("latitude"));
				orderExtendInfo.setInvoice(jo.optString("invoice"));
				orderExtendInfo.setInvoiceContent(jo.optString("invoice_content"));
				orderInfo.setOrderExtendInfo(orderExtendInfo);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
