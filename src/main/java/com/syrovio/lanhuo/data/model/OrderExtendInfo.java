/*
 * Delivery and invoice details for one order. It holds consignee, phone, province, city and county
 * codes and names, street address, post code, coordinates and invoice text, and OrderInfo holds
 * one through orderExtendInfo. Each code and its name are stored side by side with nothing keeping
 * them consistent, so a caller that changes a code must also set the matching name. orderId, the
 * three codes, countyname and postCode have setters only.
 */
package com.syrovio.lanhuo.data.model;

public class OrderExtendInfo {
    private int orderId;
    private String consignee;
    private String phone;
    private int provinceCode;
    private int cityCode;
    private String provinceName;
    private String cityName;
    private int countycode;
    private String countyname;
    private String address;
    private String postCode;
    /**
     * Longitude and latitude are doubles that default to 0.0, so an unset location reads as 0,0
     * rather than as missing.
     */
    private double longitude;
    private double latitude;
    /**
     * invoice and invoiceContent are separate strings and stay null when never set.
     */
    private String invoice;
    private String invoiceContent;

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setProvinceCode(int provinceCode) {
        this.provinceCode = provinceCode;
    }

    public void setCityCode(int cityCode) {
        this.cityCode = cityCode;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setCountycode(int countycode) {
        this.countycode = countycode;
    }

    public void setCountyname(String countyname) {
        this.countyname = countyname;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setPostCode(String postCode) {
        this.postCode = postCode;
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

    public String getInvoice() {
        return invoice;
    }

    public void setInvoice(String invoice) {
        this.invoice = invoice;
    }

    public String getInvoiceContent() {
        return invoiceContent;
    }

    public void setInvoiceContent(String invoiceContent) {
        this.invoiceContent = invoiceContent;
    }
}
