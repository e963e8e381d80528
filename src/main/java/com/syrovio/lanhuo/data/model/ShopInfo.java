package com.syrovio.lanhuo.data.model;

import java.io.Serializable;

/**
 * Serializable store profile. It holds id and name, category id and name, nature, coordinates,
 * region codes, opening and closing times, delivery settings, several int flags, add time, status,
 * avatars and a nested ShopInfoProfile. Serializing it also serializes shopInfoProfile, so that
 * object must be serializable whenever it is set. The flags are ints rather than booleans, and the
 * class gives no constants for them. scatid, storenature, isdelivery, isstock, addtime, avatar,
 * scatname and issecurity have setters only.
 */
public class ShopInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private int sid;
    private String storename;
    private int scatid;
    private int storenature;
    /**
     * Coordinates are doubles that default to 0.0, so an unset location reads as 0,0.
     */
    private double longitude;
    private double latitude;
    /**
     * The region is held only as codes, with no names, so any display of province, city or county
     * needs a lookup elsewhere.
     */
    private int provincecode;
    private int citycode;
    private int countycode;
    private int isseticon;
    /**
     * Opening and closing times are strings, so checking them against the current time needs
     * parsing. Nothing here checks that closing comes after opening.
     */
    private String opentime;
    private String closetime;
    private int isdelivery;
    /**
     * deliveryscope and minfreedelivery are ints while deliveryfee is a double, so mixing them in
     * arithmetic widens the ints to double.
     */
    private int deliveryscope;
    private double deliveryfee;
    private int minfreedelivery;
    /**
     * This isopen is a separate copy from the one in LoginInfo; updating one does not change the
     * other.
     */
    private int isopen;
    private int isstock;
    private String addtime;
    private int status;
    /**
     * isSetting uses camel case, unlike issetting in LoginInfo and the lower-case names around it.
     * Anything that maps fields by name has to account for that.
     */
    private int isSetting;
    private String avatar;
    /**
     * avatar_large keeps an underscore, unlike Customer's avatarLarge. Only this avatar has a
     * getter; avatar is write-only.
     */
    private String avatar_large;
    private String scatname;
    private int issecurity;
    /**
     * Null until set; callers must check it before reading.
     */
    private ShopInfoProfile shopInfoProfile;

    public int getSid() {
        return sid;
    }

    public void setSid(int sid) {
        this.sid = sid;
    }

    public String getStorename() {
        return storename;
    }

    public void setStorename(String storename) {
        this.storename = storename;
    }

    public void setScatid(int scatid) {
        this.scatid = scatid;
    }

    public void setStorenature(int storenature) {
        this.storenature = storenature;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public int getProvincecode() {
        return provincecode;
    }

    public void setProvincecode(int provincecode) {
        this.provincecode = provincecode;
    }

    public int getCitycode() {
        return citycode;
    }

    public void setCitycode(int citycode) {
        this.citycode = citycode;
    }

    public int getCountycode() {
        return countycode;
    }

    public void setCountycode(int countycode) {
        this.countycode = countycode;
    }

    public int getIsseticon() {
        return isseticon;
    }

    public void setIsseticon(int isseticon) {
        this.isseticon = isseticon;
    }

    public String getOpentime() {
        return opentime;
    }

    public void setOpentime(String opentime) {
        this.opentime = opentime;
    }

    public String getClosetime() {
        return closetime;
    }

    public void setClosetime(String closetime) {
        this.closetime = closetime;
    }

    public void setIsdelivery(int isdelivery) {
        this.isdelivery = isdelivery;
    }

    public int getDeliveryscope() {
        return deliveryscope;
    }

    public void setDeliveryscope(int deliveryscope) {
        this.deliveryscope = deliveryscope;
    }

    public double getDeliveryfee() {
        return deliveryfee;
    }

    public void setDeliveryfee(double deliveryfee) {
        this.deliveryfee = deliveryfee;
    }

    public int getMinfreedelivery() {
        return minfreedelivery;
    }

    public void setMinfreedelivery(int minfreedelivery) {
        this.minfreedelivery = minfreedelivery;
    }

    public int getIsopen() {
        return isopen;
    }

    public void setIsopen(int isopen) {
        this.isopen = isopen;
    }

    public void setIsstock(int isstock) {
        this.isstock = isstock;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getIsSetting() {
        return isSetting;
    }

    public void setIsSetting(int isSetting) {
        this.isSetting = isSetting;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAvatar_large() {
        return avatar_large;
    }

    public void setAvatar_large(String avatar_large) {
        this.avatar_large = avatar_large;
    }

    public void setScatname(String scatname) {
        this.scatname = scatname;
    }

    public void setIssecurity(int issecurity) {
        this.issecurity = issecurity;
    }

    public ShopInfoProfile getShopInfoProfile() {
        return shopInfoProfile;
    }

    public void setShopInfoProfile(ShopInfoProfile shopInfoProfile) {
        this.shopInfoProfile = shopInfoProfile;
    }
}
