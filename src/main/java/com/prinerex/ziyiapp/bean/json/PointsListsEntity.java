/*
 * Holds one points record with an amount, a source code and a date string, all read-only.
 */
package com.prinerex.ziyiapp.bean.json;

public class PointsListsEntity {
    /** 星级积分 */
    private int Points;
    /** 积分来源 */
    private int PointsType;
    /** 积分日期 */
    private String PointsDate;

    public int getPoints() {
        return Points;
    }

    public String getPointsDate() {
        return PointsDate;
    }

    public int getPointsType() {
        return PointsType;
    }

    @Override
    public String toString() {
        // With Points 5, PointsType 1 and PointsDate x, this gives PointsListsEntity{Points=5,
        // PointsType=1, PointsDate='x'}.
        return "PointsListsEntity{" +
                "Points=" + Points +
                ", PointsType=" + PointsType +
                ", PointsDate='" + PointsDate + '\'' +
                '}';
    }
}
