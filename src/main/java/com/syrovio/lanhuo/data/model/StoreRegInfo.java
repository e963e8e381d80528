/*
 * Form data for registering a store. It holds id, name, category, coordinates, region codes,
 * contact, address, nature, personal identity details, legal-person details, business licence
 * details and company name, with image paths beside the identity and licence fields. Every field
 * is a String, coordinates and codes included, so values stay exactly as entered and any numeric
 * check or conversion is left to the caller. An unset field is null, not empty. linkMan is the
 * only field without a getter.
 */
package com.syrovio.lanhuo.data.model;

public class StoreRegInfo {
    /**
     * sid is a String here but an int in ShopInfo and LoginInfo. Passing it between them needs
     * Integer.parseInt, which throws NumberFormatException on null or non-numeric text.
     */
    private String sid;
    private String storeName;
    private String scatid;
    /**
     * Coordinates stored as text keep exactly what was entered. Comparing them with ShopInfo's
     * double fields needs Double.parseDouble first, which throws on null or malformed input.
     */
    private String longitude;
    private String latitude;
    /**
     * Region codes are text here while ShopInfo holds them as ints, so "0110" would parse to 110
     * and lose its leading zero.
     */
    private String provinceCode;
    private String cityCode;
    private String countyCode;
    private String linkMan;
    private String linkManPhone;
    private String address;
    /**
     * storeNature is a String here, whereas ShopInfo stores its nature as an int.
     */
    private String storeNature;
    /**
     * The personal fields and the legal-person and business fields sit side by side, and nothing
     * here requires any of them to be filled.
     */
    private String personalName;
    private String personalIdcard;
    /**
     * Each image field is a separate string from the number it accompanies; setting one does not
     * touch the other.
     */
    private String personalIdcardImg;
    private String legalperson;
    private String legalpersonIdcard;
    private String legalpersonIdcardImg;
    private String businessLicense;
    private String businessLicenseImg;
    private String companyName;

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getScatid() {
        return scatid;
    }

    public void setScatid(String scatid) {
        this.scatid = scatid;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCountyCode() {
        return countyCode;
    }

    public void setCountyCode(String countyCode) {
        this.countyCode = countyCode;
    }

    public void setLinkMan(String linkMan) {
        this.linkMan = linkMan;
    }

    public String getLinkManPhone() {
        return linkManPhone;
    }

    public void setLinkManPhone(String linkManPhone) {
        this.linkManPhone = linkManPhone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getStoreNature() {
        return storeNature;
    }

    public void setStoreNature(String storeNature) {
        this.storeNature = storeNature;
    }

    public String getPersonalName() {
        return personalName;
    }

    public void setPersonalName(String personalName) {
        this.personalName = personalName;
    }

    public String getPersonalIdcard() {
        return personalIdcard;
    }

    public void setPersonalIdcard(String personalIdcard) {
        this.personalIdcard = personalIdcard;
    }

    public String getPersonalIdcardImg() {
        return personalIdcardImg;
    }

    public void setPersonalIdcardImg(String personalIdcardImg) {
        this.personalIdcardImg = personalIdcardImg;
    }

    public String getLegalperson() {
        return legalperson;
    }

    public void setLegalperson(String legalperson) {
        this.legalperson = legalperson;
    }

    public String getLegalpersonIdcard() {
        return legalpersonIdcard;
    }

    public void setLegalpersonIdcard(String legalpersonIdcard) {
        this.legalpersonIdcard = legalpersonIdcard;
    }

    public String getLegalpersonIdcardImg() {
        return legalpersonIdcardImg;
    }

    public void setLegalpersonIdcardImg(String legalpersonIdcardImg) {
        this.legalpersonIdcardImg = legalpersonIdcardImg;
    }

    public String getBusinessLicense() {
        return businessLicense;
    }

    public void setBusinessLicense(String businessLicense) {
        this.businessLicense = businessLicense;
    }

    public String getBusinessLicenseImg() {
        return businessLicenseImg;
    }

    public void setBusinessLicenseImg(String businessLicenseImg) {
        this.businessLicenseImg = businessLicenseImg;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }
}
