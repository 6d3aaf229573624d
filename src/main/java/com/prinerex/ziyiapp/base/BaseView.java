package com.prinerex.ziyiapp.base;

/**
 * 所有页面视图接口的基类
 */
public interface BaseView {
}
