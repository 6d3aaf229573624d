package com.prinerex.ziyiapp.event;

/**
 * 学生名单筛选事件
 */
public class FilterEvent {
}
