/*
 * One order as Gson builds it from JSON; only name, price and address have getters, which the list
 * adapters read.
 */
package com.example.bean;

/**
 * 订单. The field names are the JSON keys: OrderInfoActivity reads them from the saved JSON.
 * createTime is epoch milliseconds as a string.
 */
public class QishouData {
    private String qsoId;
    private String orderType;
    private String wpTypeint;
    private String wpImg;
    private String wpName;
    /**
     * Price as text; BifRecyclerViewAdapter appends the yuan sign when it shows it.
     */
    private String wpPeisongfri;
    private String createTime;
    private String sLxr;
    private String sPhont;
    private String sDizhi;

    public String getWpName() {
        return wpName;
    }

    public String getWpPeisongfri() {
        return wpPeisongfri;
    }

    public String getsDizhi() {
        return sDizhi;
    }
}
