/*
 * Serializable profile of one customer: id, name, last time, avatar URLs, a buy count and a follow
 * time. Both times are plain strings, so any parsing or ordering is left to callers. avatar,
 * avatarLarge and buyNum have setters only and cannot be read back through this class.
 */
package com.syrovio.lanhuo.data.model;

import java.io.Serializable;

public class Customer implements Serializable {
    private static final long serialVersionUID = 1L;

    private int uid;
    private String userName;
    /**
     * Kept as text exactly as set; comparing two customers by this value compares strings, not
     * instants.
     */
    private String lastTime;
    private String avatar;
    private String avatarLarge;
    private int buyNum;
    private String followTime;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getLastTime() {
        return lastTime;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setAvatarLarge(String avatarLarge) {
        this.avatarLarge = avatarLarge;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public String getFollowTime() {
        return followTime;
    }

    public void setFollowTime(String followTime) {
        this.followTime = followTime;
    }
}
