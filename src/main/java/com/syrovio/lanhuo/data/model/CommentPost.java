/*
 * A mutable, serializable bean for one comment post and its attachments, filled through setters
 * and read through getters, with no validation or derived values anywhere in the class.
 */
package com.syrovio.lanhuo.data.model;

import java.io.Serializable;
import java.util.List;

public class CommentPost implements Serializable {
    /**
     * Fixed at 1 so serialized instances stay readable while the fields stay compatible; changing
     * it makes earlier serialized objects fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    private int pid;
    private int comid;
    private String addtime;
    /**
     * Nothing here keeps this int consistent with the attachment list, so a nonzero value can sit
     * beside a null or empty list.
     */
    private int hasattachment;
    private String content;
    private int utype;
    private int first;
    private List <CommentPostAttachment> commentPostAttachments;

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public int getComid() {
        return comid;
    }

    public void setComid(int comid) {
        this.comid = comid;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public int getHasattachment() {
        return hasattachment;
    }

    public void setHasattachment(int hasattachment) {
        this.hasattachment = hasattachment;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getUtype() {
        return utype;
    }

    public void setUtype(int utype) {
        this.utype = utype;
    }

    public int getFirst() {
        return first;
    }

    public void setFirst(int first) {
        this.first = first;
    }

    public List<CommentPostAttachment> getCommentPostAttachments() {
        return commentPostAttachments;
    }

    /**
     * Stores the caller's list reference as is, so later changes to that list show through the
     * getter.
     */
    public void setCommentPostAttachments(List<CommentPostAttachment> commentPostAttachments) {
        this.commentPostAttachments = commentPostAttachments;
    }
}
