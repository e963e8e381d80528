/*
 * Fetches the full details of one goods item by id. The no-argument constructor sets the endpoint,
 * and the JSON constructor fills a GoodsInfo with ids, prices, listing and sales fields. It also
 * builds a mobile description as a list of text and image entries. Callers read the result through
 * getGoodsInfo, which is null until a reply with resultCode 0 has been parsed.
 */
package com.syrovio.lanhuo.protocol.volley.interfaces;

import com.syrovio.lanhuo.data.AppConfig;
import com.syrovio.lanhuo.data.model.GoodsInfo;
import com.syrovio.lanhuo.data.model.GoodsInfoEdit;
import com.syrovio.lanhuo.data.model.GoodsInfoEditImage;
import com.syrovio.lanhuo.data.model.GoodsInfoEditText;
import com.syrovio.lanhuo.log.LHLogger;
import com.syrovio.lanhuo.protocol.volley.VolleyINetworkPacket;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetStoreGoodsInfoByGoodsId extends VolleyINetworkPacket {
	private GoodsInfo goodsInfo;
	
	public GetStoreGoodsInfoByGoodsId() {
		setAction(AppConfig.CURRENT_ADDRESS + "/goods/getbygoodsid");
	}
	
	public GoodsInfo getGoodsInfo() {
		return goodsInfo;
	}
	
	public GetStoreGoodsInfoByGoodsId(String json) {
		super(json);
		try {
			LHLogger.i("GetStoreGoodsInfoByGoodsId", json);
			JSONObject jObj = new JSONObject(json);
			int resultCode = jObj.optInt("resultCode");
			if(resultCode == 0) {
				// getJSONObject throws when resultData is missing; the catch below prints the
				// trace, and goodsInfo stays null because it is only assigned after this line.
				JSONObject jObject =  jObj.getJSONObject("resultData");  
				goodsInfo =  new GoodsInfo();
				goodsInfo.setGoodsId(jObject.optString("goodsid"));
				goodsInfo.setSid(jObject.optInt("sid"));
				goodsInfo.setCatid(jObject.optInt("catid"));
				goodsInfo.setGoodsName(jObject.optString("goods_name"));
				goodsInfo.setBarcode(jObject.optString("barcode"));
				goodsInfo.setDefaultImage(jObject.optString("default_image"));
				// optDouble yields NaN, not 0, for a missing key, so an absent price, sales_price
				// or member_price reaches GoodsInfo as NaN.
				goodsInfo.setPrice(jObject.optDouble("price"));
				goodsInfo.setSalesPrice(jObject.optDouble("sales_price"));
				goodsInfo.setMemberPrice(jObject.optDouble("member_price"));
				goodsInfo.setGoodsSize(jObject.optString("g_size"));
				goodsInfo.setUnit(jObject.optString("unit"));
				goodsInfo.setTag(jObject.optInt("tag"));
				goodsInfo.setIsPutAway(jObject.optInt("isputaway"));
				goodsInfo.setShelfLife(jObject.optString("shelf_life"));
				goodsInfo.setSalesNum(jObject.optInt("salesnum"));
				goodsInfo.setViewNum(jObject.optInt("viewnum"));
				// optJSONArray returns null when description4mobile is missing or not an array;
				// the loop condition checks for that, and the description ends up as an empty
				// list.
				JSONArray jsonArray = jObject.optJSONArray("description4mobile");
				List<GoodsInfoEdit> listGoodsInfoEdit=new ArrayList<GoodsInfoEdit>();
				//设置图片详情
				for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) 
				{
					// A non-object element makes resultObj null, and the next call then throws.
					// The catch below ends parsing there, so setDescription4Mobile is never
					// reached and goodsInfo keeps only the plain fields set above.
					JSONObject resultObj = jsonArray.optJSONObject(i);
					String value = resultObj.optString("value");
					String type = resultObj.optString("type");
					// Each GoodsInfoEdit carries one payload, with currentType 0 for a text part
					// and 1 for an image part. Entries whose type is neither text nor img are
					// skipped, so a reply of three entries with one unknown type yields a list of
					// two.
					if (type.equals("text")) 
					{
						GoodsInfoEdit goodsInfoEdit=new GoodsInfoEdit();
						goodsInfoEdit.setCurrentType(0);
						GoodsInfoEditText goodsInfoEditText=new GoodsInfoEditText();
						goodsInfoEditText.setType(type);
						goodsInfoEditText.setValue(value);
						goodsInfoEdit.setGoodsInfoEditText(goodsInfoEditText);
						listGoodsInfoEdit.add(goodsInfoEdit);
					}
					if (type.equals("img")) 
					{
						GoodsInfoEdit goodsInfoEdit=new GoodsInfoEdit();
						goodsInfoEdit.setCurrentType(1);
						GoodsInfoEditImage goodsInfoEditImage=new GoodsInfoEditImage();
						goodsInfoEditImage.setType(type);
						goodsInfoEditImage.setValue(value);
						goodsInfoEdit.setGoodsInfoEditImage(goodsInfoEditImage);
						listGoodsInfoEdit.add(goodsInfoEdit);
					}
				}
				goodsInfo.setDescription4Mobile(listGoodsInfoEdit);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
