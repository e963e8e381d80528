/*
 * Requests store details from /store/info and maps the reply into a ShopInfo with a nested
 * ShopInfoProfile. The no-argument constructor sets the action URL. The String constructor parses
 * resultData when resultCode is 0. It copies the flat store fields first, then builds the profile
 * from the nested profile object and attaches it. getShopInfo returns the result, or null when the
 * code is non-zero or parsing fails.
 */
package com.syrovio.lanhuo.protocol.volley.interfaces;

import com.syrovio.lanhuo.data.AppConfig;
import com.syrovio.lanhuo.data.model.ShopInfo;
import com.syrovio.lanhuo.data.model.ShopInfoProfile;
import com.syrovio.lanhuo.log.LHLogger;
import com.syrovio.lanhuo.protocol.volley.VolleyINetworkPacket;

import org.json.JSONException;
import org.json.JSONObject;

public class GetShopInfo extends VolleyINetworkPacket {
    /**
     * Null until a reply with resultCode 0 is parsed; callers must check for null before use.
     */
    private ShopInfo shopInfo;

    public ShopInfo getShopInfo() {
        return shopInfo;
    }

    public GetShopInfo() {
        setAction(AppConfig.CURRENT_ADDRESS + "/store/info");
    }

    public GetShopInfo(String jsonData) {
        super(jsonData);

        try {
            LHLogger.i("GetShopInfo", jsonData);
            int resultCode;
            JSONObject jObject;
            JSONObject jsonObject = new JSONObject(jsonData);
            resultCode = jsonObject.optInt("resultCode");
            // Any non-zero code skips parsing, so shopInfo stays null.
            if (resultCode == 0) {
                jObject = jsonObject.optJSONObject("resultData");
                shopInfo = new ShopInfo();
                shopInfo.setSid(jObject.optInt("sid"));
                shopInfo.setStorename(jObject.optString("storename"));
                shopInfo.setScatid(jObject.optInt("scatid"));
                shopInfo.setStorenature(jObject.optInt("storenature"));
                // optDouble gives NaN for a missing coordinate, so a value of 0 here means the
                // server actually sent 0.
                shopInfo.setLongitude(jObject.optDouble("longitude"));
                shopInfo.setLatitude(jObject.optDouble("latitude"));
                shopInfo.setProvincecode(jObject.optInt("provincecode"));
                shopInfo.setCitycode(jObject.optInt("citycode"));
                shopInfo.setCountycode(jObject.optInt("countycode"));
                shopInfo.setIsseticon(jObject.optInt("isseticon"));
                shopInfo.setOpentime(jObject.optString("opentime"));
                shopInfo.setClosetime(jObject.optString("closetime"));
                shopInfo.setIsdelivery(jObject.optInt("isdelivery"));
                shopInfo.setDeliveryscope(jObject.optInt("deliveryscope"));
                // The fee is read as a double, but minfreedelivery below uses optInt, so a reply
                // value of 10.5 there is truncated to 10.
                shopInfo.setDeliveryfee(jObject.optDouble("deliveryfee"));
                shopInfo.setMinfreedelivery(jObject.optInt("minfreedelivery"));
                shopInfo.setIsopen(jObject.optInt("isopen"));
                shopInfo.setIsstock(jObject.optInt("isstock"));
                shopInfo.setAddtime(jObject.optString("addtime"));
                shopInfo.setStatus(jObject.optInt("status"));
                shopInfo.setIsSetting(jObject.optInt("issetting"));
                shopInfo.setAvatar(jObject.optString("avatar"));
                shopInfo.setAvatar_large(jObject.optString("avatar_large"));
                shopInfo.setScatname(jObject.optString("scatname"));
                shopInfo.setIssecurity(jObject.optInt("issecurity"));


                // A missing 'profile' object gives a profile whose fields are all "".
                JSONObject profileInfo = jObject.optJSONObject("profile");
                // Substituting an empty object means the profile is always built and attached,
                // even when the reply has no profile.
                if (profileInfo == null) profileInfo = new JSONObject();
                ShopInfoProfile shopInfoProfile = new ShopInfoProfile();
                shopInfoProfile.setLinkman(profileInfo.optString("linkman"));
                shopInfoProfile.setLinkman_phone(profileInfo.optString("linkman_phone"));
                shopInfoProfile.setAddress(profileInfo.optString("address"));
                shopInfoProfile.setPostcode(profileInfo.optString("postcode"));
                shopInfoProfile.setShopnotice(profileInfo.optString("shopnotice"));
                shopInfoProfile.setServicephone(profileInfo.optString("servicephone"));
                // The profile is attached only after the flat fields are set, so an exception
                // while building the profile leaves shopInfo set but without a profile.
                shopInfo.setShopInfoProfile(shopInfoProfile);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
