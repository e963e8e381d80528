/*
 * Holds one image attached to an issue: its id, owning issue id, URL, sort key and add time. Every
 * field is a String, sort included, so sorting on it directly compares text. For example, "10"
 * sorts before "9" unless callers parse the values to numbers first.
 */
package com.syrovio.lanhuo.data.model;

public class IssueImgData {
    private String issueId;
    private String id;
    private String imgUrl;
    private String sort;
    private String addTime;

    public String getIssueId() {
        return issueId;
    }

    public void setIssueId(String issueId) {
        this.issueId = issueId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }
}
