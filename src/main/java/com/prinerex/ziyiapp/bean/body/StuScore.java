/*
 * Pairs a student id with that student's scores, which are carried as one string in the form shown
 * above. toString prints both fields for logging.
 */
package com.prinerex.ziyiapp.bean.body;

public class StuScore {

    /**
     * StuId : 10123
     * ScoreStr : [{"Subject":"国学":"100"}]
     */

    private int StuId;
    /**
     * Holds the score list as already-serialised text rather than nested objects, so callers must
     * build the JSON string themselves.
     */
    private String ScoreStr;

    public String getScoreStr() {
        return ScoreStr;
    }

    public int getStuId() {
        return StuId;
    }

    public void setScoreStr(String scoreStr) {
        ScoreStr = scoreStr;
    }

    public void setStuId(int stuId) {
        StuId = stuId;
    }

    @Override
    public String toString() {
        return "StuScore{" +
                "StuId=" + StuId +
                ", ScoreStr='" + ScoreStr + '\'' +
                '}';
    }


}
