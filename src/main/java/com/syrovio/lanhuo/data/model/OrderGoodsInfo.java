package com.syrovio.lanhuo.data.model;

/**
 * One line of an order: the goods and order ids, name, image, price and quantity. Price and
 * quantity are kept exactly as given; nothing here combines them into a line amount. ogId,
 * orderId, goodsId and goodsImage can be set but not read back.
 */
public class OrderGoodsInfo {
    private int ogId;
    private int orderId;
    private int goodsId;
    private String goodsName;
    private double price;
    /**
     * quantity is an int with no lower bound checked here.
     */
    private int quantity;
    private String goodsImage;

    public void setOgId(int ogId) {
        this.ogId = ogId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setGoodsImage(String goodsImage) {
        this.goodsImage = goodsImage;
    }
}
