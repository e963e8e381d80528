/*
 * Holds one user's account record together with its profile and security parts. Setters store
 * values as given with no checks, and int fields left unset stay 0. Of the scalar fields, only
 * phone and avatarLarge have getters here, and the profile is the only nested part that can be
 * read back.
 */
package com.syrovio.lanhuo.data.model;

public class UserInfo {
    private int uid;
    private String userName;
    private String phone;
    private int sid;
    private String email;
    private String regtime;
    private int status;
    private String avatar;
    private String avatarLarge;
    /**
     * The setter assigns the reference itself, so a profile passed in stays shared with the
     * caller, and changes made through either reference show in both.
     */
    private UserInfoProfile userInfoProfile;
    private UserInfoSecurity userInfoSecurity;

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setSid(int sid) {
        this.sid = sid;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setRegtime(String regtime) {
        this.regtime = regtime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAvatarLarge() {
        return avatarLarge;
    }

    public void setAvatarLarge(String avatarLarge) {
        this.avatarLarge = avatarLarge;
    }

    public UserInfoProfile getUserInfoProfile() {
        return userInfoProfile;
    }

    public void setUserInfoProfile(UserInfoProfile userInfoProfile) {
        this.userInfoProfile = userInfoProfile;
    }

    public void setUserInfoSecurity(UserInfoSecurity userInfoSecurity) {
        this.userInfoSecurity = userInfoSecurity;
    }
}
