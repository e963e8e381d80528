/*
 * Serializable description entry holding a type tag, a value and a separate local value, so one
 * entry can keep two strings side by side. Only value can be read back here.
 */
package com.syrovio.lanhuo.data.model;

import java.io.Serializable;

public class GoodsInfoEditImage implements Serializable {
    private static final long serialVersionUID = 1L;

    private String type;
    private String value;
    private String localValue;

    public void setType(String type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setLocalValue(String localValue) {
        this.localValue = localValue;
    }
}
