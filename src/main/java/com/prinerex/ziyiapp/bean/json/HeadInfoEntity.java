/*
 * Holds a single read-only avatar file URL, with no setter.
 */
package com.prinerex.ziyiapp.bean.json;

/**
 * 个人资料图片Entity模型类
 *
 */
public class HeadInfoEntity {
    /** 头像URL  */
    private String FileUrl;

    public String getFileUrl() {
        return FileUrl;
    }
}
