/*
 * Request body naming a parent user, a student and a page type given as a String; it has only
 * setters.
 */
package com.prinerex.ziyiapp.bean.body;

//定位轨迹缓存body：家长、学生和页面类型（运动轨迹/电子围栏）
public class TrackCaCheBody {
    private int UserId;
    private int StudentId;
    private String Type;

    public void setUserId(int userId) {
        UserId = userId;
    }

    public void setStudentId(int studentId) {
        StudentId = studentId;
    }

    public void setType(String type) {
        Type = type;
    }
}
