/*
 * Plain holder for one city row: its id, city code, name and a province code. Only the code and
 * the name have getters here; the id and province code can be set but not read back through this
 * class.
 */
package com.syrovio.lanhuo.data.model;

public class AreaCity {
    private int id;
    private int citycode;
    private String cityname;
    private int provincecode;

    public void setId(int id) {
        this.id = id;
    }

    public int getCitycode() {
        return citycode;
    }

    public void setCitycode(int citycode) {
        this.citycode = citycode;
    }

    public String getCityname() {
        return cityname;
    }

    public void setCityname(String cityname) {
        this.cityname = cityname;
    }

    public void setProvincecode(int provincecode) {
        this.provincecode = provincecode;
    }
}
