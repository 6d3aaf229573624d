/*
 * Wraps one status text so it can travel as an event.
 */
package com.prinerex.ziyiapp.event;

/**
 * 手势密码等设置的状态消息
 */
public class MessageEvent {
    public String message;

    public MessageEvent(String message) {
        this.message = message;
    }
}
