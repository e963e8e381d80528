/*
 * Serializable holder for one attachment of a comment post, with its ids, attachment URL and add
 * time. It has setters only, so none of its fields can be read back through this class.
 */
package com.syrovio.lanhuo.data.model;

import java.io.Serializable;

public class CommentPostAttachment implements Serializable {
    private static final long serialVersionUID = 1L;

    private int pid;
    private int aid;
    private int comid;
    private String att_url;
    private String addtime;

    public void setPid(int pid) {
        this.pid = pid;
    }

    public void setAid(int aid) {
        this.aid = aid;
    }

    public void setComid(int comid) {
        this.comid = comid;
    }

    public void setAtt_url(String att_url) {
        this.att_url = att_url;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }
}
