package com.syrovio.lanhuo.data.model;

import java.io.Serializable;
import java.util.List;

public class Comments implements Serializable {
    private static final long serialVersionUID = 1L;

    private int comid;
    private int uid;
    private String username;
    private int sid;
    private int orderid;
    private String addtime;
    private int servicegrade;
    private int deliverygrade;
    private int qualitygrade;
    private int anonymous;
    private List<CommentPost> commentPosts;

    public void setComid(int comid) {
        this.comid = comid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setSid(int sid) {
        this.sid = sid;
    }

    public int getOrderid() {
        return orderid;
    }

    public void setOrderid(int orderid) {
        this.orderid = orderid;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public void setServicegrade(int servicegrade) {
        this.servicegrade = servicegrade;
    }

    public void setDeliverygrade(int deliverygrade) {
        this.deliverygrade = deliverygrade;
    }

    public void setQualitygrade(int qualitygrade) {
        this.qualitygrade = qualitygrade;
    }

    public void setAnonymous(int anonymous) {
        this.anonymous = anonymous;
    }

    public void setCommentPosts(List<CommentPost> commentPosts) {
        this.commentPosts = commentPosts;
    }
}
