/*
 * Mutable bean for a user's personal details, with a getter and setter pair per field that store
 * and return the value unchanged. Strings may be null and gender is 0 until set. No format is
 * imposed on birthday; it holds whatever text the caller supplies.
 */
package com.syrovio.lanhuo.data.model;

public class UserInfoProfile {
    private String realName;
    private int gender;
    private String birthday;
    private String qq;
    private String nickname;

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
