/*
 * Serializable news item with an id, content and date. It has getters only, and nothing in this
 * class assigns the fields, so they stay at 0 and null unless set from outside its methods.
 */
package com.syrovio.lanhuo.data.model;

import java.io.Serializable;

public class News implements Serializable {
    private static final long serialVersionUID = 1L;

    private int id;
    private String newsContent;
    private String newsDate;

    public int getId() {
        return id;
    }

    public String getNewsContent() {
        return newsContent;
    }

    public String getNewsDate() {
        return newsDate;
    }
}
