/*
 * Describes one product listing. It covers identity, store id, category, barcode, image, three
 * prices, size and unit, a tag, a listing flag, shelf life, sales and view counts, and a mobile
 * description built from GoodsInfoEdit entries. Unlike most other model classes here, it does not
 * implement Serializable. sid, salesPrice, memberPrice, tag, shelfLife and viewNum have setters
 * only.
 */
package com.syrovio.lanhuo.data.model;

import java.util.List;

public class GoodsInfo {
    /**
     * goodsId is a String here, while OrderGoodsInfo holds its goods id as an int. Moving between
     * the two needs Integer.parseInt, which throws NumberFormatException on null or non-numeric
     * text.
     */
    private String goodsId;
    private int sid;
    private int catid;
    private String goodsName;
    private String barcode;
    private String defaultImage;
    /**
     * Prices are binary doubles, so a value like 0.1 is not exact. For example, 0.1 + 0.2 gives
     * 0.30000000000000004, so round before showing totals.
     */
    private double price;
    private double salesPrice;
    private double memberPrice;
    private String goodsSize;
    private String unit;
    private int tag;
    private int isPutAway;
    private String shelfLife;
    private int salesNum;
    private int viewNum;
    private List<GoodsInfoEdit> description4Mobile;

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setSid(int sid) {
        this.sid = sid;
    }

    public int getCatid() {
        return catid;
    }

    public void setCatid(int catid) {
        this.catid = catid;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getDefaultImage() {
        return defaultImage;
    }

    public void setDefaultImage(String defaultImage) {
        this.defaultImage = defaultImage;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setSalesPrice(double salesPrice) {
        this.salesPrice = salesPrice;
    }

    public void setMemberPrice(double memberPrice) {
        this.memberPrice = memberPrice;
    }

    public String getGoodsSize() {
        return goodsSize;
    }

    public void setGoodsSize(String goodsSize) {
        this.goodsSize = goodsSize;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public int getIsPutAway() {
        return isPutAway;
    }

    /**
     * isPutAway is a bare int flag; this class defines no constants for its values.
     */
    public void setIsPutAway(int isPutAway) {
        this.isPutAway = isPutAway;
    }

    public void setShelfLife(String shelfLife) {
        this.shelfLife = shelfLife;
    }

    public int getSalesNum() {
        return salesNum;
    }

    public void setSalesNum(int salesNum) {
        this.salesNum = salesNum;
    }

    public void setViewNum(int viewNum) {
        this.viewNum = viewNum;
    }

    /**
     * Returns the held list itself, not a copy; it is null until set.
     */
    public List<GoodsInfoEdit> getDescription4Mobile() {
        return description4Mobile;
    }

    public void setDescription4Mobile(List<GoodsInfoEdit> description4Mobile) {
        this.description4Mobile = description4Mobile;
    }
}
