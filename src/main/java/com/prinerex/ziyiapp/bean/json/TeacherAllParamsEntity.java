/*
 * Teacher parameters: a subject list and a notice category list. Subject entries are of the
 * non-static inner class Subjectlist, so each holds a reference to its enclosing
 * TeacherAllParamsEntity.
 */
package com.prinerex.ziyiapp.bean.json;

import java.util.List;

/**
 * 老师参数(科目列表、通知类别列表)Entity模型类
 *
 */
public class TeacherAllParamsEntity {
    /** 科目列表 */
    private List<Subjectlist> SubjectList;
    /** 通知类别列表 */
    private List<Degreelist> DegreeList;

    public List<Degreelist> getDegreeList() {
        return DegreeList;
    }

    public List<Subjectlist> getSubjectList() {
        return SubjectList;
    }

    /**
     * 科目
     */
    public class Subjectlist {
        /** 科目名称 */
        private String Subject;
        /** 列表位置 */
        private int positon;

        public int getPositon() {
            return positon;
        }

        public String getSubject() {
            return Subject;
        }

        /**
         * Both fields of a subject entry can be set, so entries can be built locally and not only
         * parsed.
         */
        public void setPositon(int positon) {
            this.positon = positon;
        }

        public void setSubject(String subject) {
            Subject = subject;
        }
    }
}
