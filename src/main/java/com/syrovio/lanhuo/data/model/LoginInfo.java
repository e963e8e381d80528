/*
 * Session record of the signed-in account; SPReinstall reads and writes it field by field.
 * SPReinstall treats a non-null sessid as logged in. The int fields fall back to 0 when not
 * stored, so a real 0 cannot be told apart from a missing value. A field added here survives a
 * restart only if SPReinstall gets a matching key for it.
 */
package com.syrovio.lanhuo.data.model;

public class LoginInfo {
    private String sessid;
    private int uid;
    private String username;
    private int sid;
    private int storeStatus;
    private int issetting;
    private int isopen;

    public String getSessid() {
        return sessid;
    }

    public void setSessid(String sessid) {
        this.sessid = sessid;
    }

    public int getUid() {
        return uid;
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

    public int getSid() {
        return sid;
    }

    public void setSid(int sid) {
        this.sid = sid;
    }

    public int getStoreStatus() {
        return storeStatus;
    }

    public void setStoreStatus(int storeStatus) {
        this.storeStatus = storeStatus;
    }

    public int getIssetting() {
        return issetting;
    }

    public void setIssetting(int issetting) {
        this.issetting = issetting;
    }

    public int getIsopen() {
        return isopen;
    }

    public void setIsopen(int isopen) {
        this.isopen = isopen;
    }
}
