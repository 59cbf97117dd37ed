/*
 * Holds only a mutable int type whose meaning is set by whoever posts the event.
 */
package com.example.mvplibrary.utils;

/**
 * 通过EventBus发送的用户事件, eventType表示事件类型.
 */
public class UserEvent {

    public int eventType;

    public UserEvent(int eventType) {
        this.eventType = eventType;
    }
}
