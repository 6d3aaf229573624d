package com.prinerex.ziyiapp.event;

/**
 * 相册数据变化后通知列表刷新
 */
public class RefreshEvent {
}
