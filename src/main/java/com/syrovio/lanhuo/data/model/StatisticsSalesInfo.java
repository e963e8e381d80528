/*
 * Holds one row of sales data as four strings (id, name, quantity and price), with no validation
 * or arithmetic in the class.
 */
package com.syrovio.lanhuo.data.model;

//销售信息资料(用于销售统计)
public class StatisticsSalesInfo {
    private String statisticsSalesId;
    private String statisticsSalesName;
    /**
     * Quantity and price are strings, so any totals or sorting must parse them first; a null or
     * non-numeric value only fails at that parsing step, not when it is set here.
     */
    private String statisticsSalesNum;
    private String statisticsSalesPrice;

    public String getStatisticsSalesId() {
        return statisticsSalesId;
    }

    public void setStatisticsSalesId(String statisticsSalesId) {
        this.statisticsSalesId = statisticsSalesId;
    }

    public String getStatisticsSalesName() {
        return statisticsSalesName;
    }

    public void setStatisticsSalesName(String statisticsSalesName) {
        this.statisticsSalesName = statisticsSalesName;
    }

    public String getStatisticsSalesNum() {
        return statisticsSalesNum;
    }

    public void setStatisticsSalesNum(String statisticsSalesNum) {
        this.statisticsSalesNum = statisticsSalesNum;
    }

    public String getStatisticsSalesPrice() {
        return statisticsSalesPrice;
    }

    public void setStatisticsSalesPrice(String statisticsSalesPrice) {
        this.statisticsSalesPrice = statisticsSalesPrice;
    }
}
