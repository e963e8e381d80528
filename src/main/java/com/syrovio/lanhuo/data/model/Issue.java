/*
 * A plain mutable bean for one issue: its id, stype, publish flag, deadline, version and a list of
 * image data. It does not implement Serializable, so it cannot be passed where a Serializable is
 * required.
 */
package com.syrovio.lanhuo.data.model;

import java.util.List;

public class Issue {
    private String issueId;
    private String stype;
    /**
     * The publish flag and the deadline are strings, not boolean or date types, and are stored
     * unparsed.
     */
    private String isPublish;
    private String deadLine;
    private String version;
    private List<IssueImgData> issueImgDataList;



    public String getIssueId() {
        return issueId;
    }

    public void setIssueId(String issueId) {
        this.issueId = issueId;
    }

    public String getStype() {
        return stype;
    }

    public void setStype(String stype) {
        this.stype = stype;
    }

    public String getIsPublish() {
        return isPublish;
    }

    public void setIsPublish(String isPublish) {
        this.isPublish = isPublish;
    }

    public String getDeadLine() {
        return deadLine;
    }

    public void setDeadLine(String deadLine) {
        this.deadLine = deadLine;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public List<IssueImgData> getIssueImgDataList() {
        return issueImgDataList;
    }

    /**
     * Keeps the given list reference without copying it.
     */
    public void setIssueImgDataList(List<IssueImgData> issueImgDataList) {
        this.issueImgDataList = issueImgDataList;
    }
}
