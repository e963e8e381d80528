/*
 * Holder for one province row, with id, province code and name. It has the same code field type as
 * the province code in AreaCity. The id is write-only here.
 */
package com.syrovio.lanhuo.data.model;

public class AreaProvince {
    private int id;
    private int provincecode;
    private String provincename;

    public void setId(int id) {
        this.id = id;
    }

    public int getProvincecode() {
        return provincecode;
    }

    public void setProvincecode(int provincecode) {
        this.provincecode = provincecode;
    }

    public String getProvincename() {
        return provincename;
    }

    public void setProvincename(String provincename) {
        this.provincename = provincename;
    }
}
