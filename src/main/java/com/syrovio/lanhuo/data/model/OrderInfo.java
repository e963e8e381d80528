/*
 * Full order record. It holds seller and buyer, add, pay, confirm and finish times, a delivery
 * date with start and end times, distance, status, three fees, comment status, cancel reason,
 * remark, the list of OrderGoodsInfo lines and one OrderExtendInfo. The time fields and distance
 * are strings, so formatting and comparison are left to callers. sellerId, buyerId, buyerName,
 * outTradeSn, paytime, confirmTime, goodsFee, commentStatus and cancelReason have setters only.
 */
package com.syrovio.lanhuo.data.model;

import java.util.List;

public class OrderInfo {
    private int orderId;
    private int sellerId;
    private String sellerName;
    private int buyerId;
    private String buyerName;
    private String addTime;
    /**
     * paymentType is a bare int; this class defines no constants for its values.
     */
    private int paymentType;
    private String outTradeSn;
    private String paytime;
    private String confirmTime;
    private String deliveryDate;
    /**
     * Start and end are stored independently as ints, and nothing here checks that start is no
     * greater than end.
     */
    private int deliveryTimeStart;
    private int deliveryTimeEnd;
    private String distance;
    private String finishedTime;
    /**
     * status is a bare int with no constants or transition checks here, so any value can be set in
     * any order.
     */
    private int status;
    /**
     * goodsFee, deliveryFee and orderFee are stored independently as doubles, and no code here
     * checks that they add up. For example, a goods fee of 10.0 and a delivery fee of 2.0 do not
     * force orderFee to 12.0.
     */
    private double goodsFee;
    private double deliveryFee;
    private double orderFee;
    private int commentStatus;
    private String cancelReason;
    private String remark;
    /**
     * The getters for goodsInfos and orderExtendInfo return the held objects themselves, not
     * copies. Both are null until set, so callers must check them before iterating or reading.
     */
    private List<OrderGoodsInfo> goodsInfos;
    private OrderExtendInfo orderExtendInfo;

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public void setSellerId(int sellerId) {
        this.sellerId = sellerId;
    }

    public String getSellerName() {
        return sellerName;
    }

    public void setSellerName(String sellerName) {
        this.sellerName = sellerName;
    }

    public void setBuyerId(int buyerId) {
        this.buyerId = buyerId;
    }

    public void setBuyerName(String buyerName) {
        this.buyerName = buyerName;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public int getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(int paymentType) {
        this.paymentType = paymentType;
    }

    public void setOutTradeSn(String outTradeSn) {
        this.outTradeSn = outTradeSn;
    }

    public void setPaytime(String paytime) {
        this.paytime = paytime;
    }

    public void setConfirmTime(String confirmTime) {
        this.confirmTime = confirmTime;
    }

    public String getDeliveryDate() {
        return deliveryDate;
    }

    public void setDeliveryDate(String deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    public int getDeliveryTimeStart() {
        return deliveryTimeStart;
    }

    public void setDeliveryTimeStart(int deliveryTimeStart) {
        this.deliveryTimeStart = deliveryTimeStart;
    }

    public int getDeliveryTimeEnd() {
        return deliveryTimeEnd;
    }

    public void setDeliveryTimeEnd(int deliveryTimeEnd) {
        this.deliveryTimeEnd = deliveryTimeEnd;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getFinishedTime() {
        return finishedTime;
    }

    public void setFinishedTime(String finishedTime) {
        this.finishedTime = finishedTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setGoodsFee(double goodsFee) {
        this.goodsFee = goodsFee;
    }

    public double getDeliveryFee() {
        return deliveryFee;
    }

    public void setDeliveryFee(double deliveryFee) {
        this.deliveryFee = deliveryFee;
    }

    public double getOrderFee() {
        return orderFee;
    }

    public void setOrderFee(double orderFee) {
        this.orderFee = orderFee;
    }

    public void setCommentStatus(int commentStatus) {
        this.commentStatus = commentStatus;
    }

    public void setCancelReason(String cancelReason) {
        this.cancelReason = cancelReason;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public List<OrderGoodsInfo> getGoodsInfos() {
        return goodsInfos;
    }

    public void setGoodsInfos(List<OrderGoodsInfo> goodsInfos) {
        this.goodsInfos = goodsInfos;
    }

    public OrderExtendInfo getOrderExtendInfo() {
        return orderExtendInfo;
    }

    public void setOrderExtendInfo(OrderExtendInfo orderExtendInfo) {
        this.orderExtendInfo = orderExtendInfo;
    }
}
