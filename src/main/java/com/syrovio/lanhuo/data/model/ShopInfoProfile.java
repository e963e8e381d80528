/*
 * A serializable bean of a shop's contact and notice details: linkman and linkman phone, address,
 * service phone, postcode and notice text, all held as strings.
 */
package com.syrovio.lanhuo.data.model;

import java.io.Serializable;

public class ShopInfoProfile implements Serializable {
    /**
     * Fixed at 1; changing it makes earlier serialized profiles fail to deserialize.
     */
    private static final long serialVersionUID = 1L;
    private String linkman;
    /**
     * Phone numbers and the postcode are strings, so leading zeros survive and no format is
     * checked; the underscore in this name carries into its getter and setter.
     */
    private String linkman_phone;
    private String address;
    private String servicephone;
    private String postcode;
    private String shopnotice;

    public String getLinkman() {
        return linkman;
    }

    public void setLinkman(String linkman) {
        this.linkman = linkman;
    }

    public String getLinkman_phone() {
        return linkman_phone;
    }

    public void setLinkman_phone(String linkman_phone) {
        this.linkman_phone = linkman_phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getServicephone() {
        return servicephone;
    }

    public void setServicephone(String servicephone) {
        this.servicephone = servicephone;
    }

    public String getPostcode() {
        return postcode;
    }

    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }

    public String getShopnotice() {
        return shopnotice;
    }

    public void setShopnotice(String shopnotice) {
        this.shopnotice = shopnotice;
    }
}
