/*
 * A mutable, serializable record of one complaint: the order id, type, reason and picture link,
 * the buyer id and phone, the time, a status, and the reply time, content and type. Each field is
 * set and read on its own through its setter and getter, so filling in a reply never touches the
 * status or any other field. Ids and times are kept as strings exactly as supplied, with no
 * parsing or format checks.
 */
package com.syrovio.lanhuo.data.model;

import java.io.Serializable;

public class Complaints implements Serializable {

    /**
     * Fixed at 1 so serialized complaints stay readable while the fields stay compatible; changing
     * it makes earlier serialized objects fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The string fields from here on carry no format check, and any that were never set read back
     * as null.
     */
    private String complaintsId;
    private String complaintsOrderId;
    private String complaintsType;
    private String complaintsPicUrl;
    private String complaintsReason;
    private String complaintsTime;
    private String complaintsBuyersId;
    private String complaintsBuyersPhone;
    /**
     * This status and the reply type are ints, so an unset one reads back as 0 rather than null;
     * what each value means is decided outside this class.
     */
    private int complaintsStatues;
    /**
     * The reply fields are independent of the status, so setting a reply time or content does not
     * change the status value.
     */
    private String complaintsReplyTime;
    private String complaintsReplyContent;
    private int complaintsReplyType;
    private String complaintsDetailReason;

    public String getComplaintsId() {
        return complaintsId;
    }

    public void setComplaintsId(String complaintsId) {
        this.complaintsId = complaintsId;
    }

    public String getComplaintsOrderId() {
        return complaintsOrderId;
    }

    public void setComplaintsOrderId(String complaintsOrderId) {
        this.complaintsOrderId = complaintsOrderId;
    }

    public String getComplaintsType() {
        return complaintsType;
    }

    public void setComplaintsType(String complaintsType) {
        this.complaintsType = complaintsType;
    }

    public String getComplaintsPicUrl() {
        return complaintsPicUrl;
    }

    public void setComplaintsPicUrl(String complaintsPicUrl) {
        this.complaintsPicUrl = complaintsPicUrl;
    }

    public String getComplaintsReason() {
        return complaintsReason;
    }

    public void setComplaintsReason(String complaintsReason) {
        this.complaintsReason = complaintsReason;
    }

    public String getComplaintsTime() {
        return complaintsTime;
    }

    public void setComplaintsTime(String complaintsTime) {
        this.complaintsTime = complaintsTime;
    }

    public String getComplaintsBuyersId() {
        return complaintsBuyersId;
    }

    public void setComplaintsBuyersId(String complaintsBuyersId) {
        this.complaintsBuyersId = complaintsBuyersId;
    }

    public String getComplaintsBuyersPhone() {
        return complaintsBuyersPhone;
    }

    public void setComplaintsBuyersPhone(String complaintsBuyersPhone) {
        this.complaintsBuyersPhone = complaintsBuyersPhone;
    }

    public int getComplaintsStatues() {
        return complaintsStatues;
    }

    public void setComplaintsStatues(int complaintsStatues) {
        this.complaintsStatues = complaintsStatues;
    }

    public String getComplaintsReplyTime() {
        return complaintsReplyTime;
    }

    public void setComplaintsReplyTime(String complaintsReplyTime) {
        this.complaintsReplyTime = complaintsReplyTime;
    }

    public String getComplaintsReplyContent() {
        return complaintsReplyContent;
    }

    public void setComplaintsReplyContent(String complaintsReplyContent) {
        this.complaintsReplyContent = complaintsReplyContent;
    }

    public int getComplaintsReplyType() {
        return complaintsReplyType;
    }

    public void setComplaintsReplyType(int complaintsReplyType) {
        this.complaintsReplyType = complaintsReplyType;
    }

    public String getComplaintsDetailReason() {
        return complaintsDetailReason;
    }

    public void setComplaintsDetailReason(String complaintsDetailReason) {
        this.complaintsDetailReason = complaintsDetailReason;
    }
}
