/*
 * Holds one day of attendance: a date string and a list of Attlists entries, each pairing a state
 * with a time. Both classes are Serializable.
 */
package com.prinerex.ziyiapp.bean.json;

import java.io.Serializable;
import java.util.List;

/**
 * 考勤信息Entity模型类 一条日期/上下课时间
 *
 */
public class AttendanceInfoEntity implements Serializable {
    /** 上下课时间集合 */
    private List<Attlists> AttLis;
    /** 日期 */
    private String Date;

    public List<Attlists> getAttLis() {
        return AttLis;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    /**
     * A non-static inner class, so each instance is tied to an enclosing AttendanceInfoEntity;
     * only Time has a setter.
     */
    public class Attlists implements Serializable {
        /** 状态 */
        private String State;
        /** 时间 */
        private String Time;

        public String getState() {
            return State;
        }

        public String getTime() {
            return Time;
        }

        public void setTime(String time) {
            Time = time;
        }
    }
}
