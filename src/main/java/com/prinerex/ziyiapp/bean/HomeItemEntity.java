/*
 * Holds one home-screen module tile: a display label, an int image resource ID and an open flag,
 * each set and read through plain accessors with no checks.
 */
package com.prinerex.ziyiapp.bean;

/**
 * 首页功能模块Item模型类
 *
 */
public class HomeItemEntity {
    /** 模块名称 */
    private String text;
    /** 模块图标资源ID */
    private int img;
    /** 是否开放 */
    private boolean open;

    public int getImg() {
        return img;
    }

    public String getText() {
        return text;
    }

    public boolean isOpen() {
        return open;
    }

    public void setImg(int img) {
        this.img = img;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public void setText(String text) {
        this.text = text;
    }
}
