/*
 * Plain holder for one county row: its id, county code, name and a city code. Only the county code
 * and the name have getters; the id and city code can be set but not read back through this class.
 */
package com.syrovio.lanhuo.data.model;

public class AreaCounty {
    private int id;
    private int countycode;
    private String countyname;
    private int citycode;

    public void setId(int id) {
        this.id = id;
    }

    public int getCountycode() {
        return countycode;
    }

    public void setCountycode(int countycode) {
        this.countycode = countycode;
    }

    public String getCountyname() {
        return countyname;
    }

    public void setCountyname(String countyname) {
        this.countyname = countyname;
    }

    public void setCitycode(int citycode) {
        this.citycode = citycode;
    }
}
