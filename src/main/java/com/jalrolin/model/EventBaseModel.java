package com.jalrolin.model;

/**
 * An EventBus message: ok flag, key that names the event, and its text.
 */
public class EventBaseModel {
    private boolean ok;
    private String key;
    private String msg;

    public EventBaseModel(boolean ok, String key, String msg) {
        this.ok = ok;
        this.key = key;
        this.msg = msg;
    }

    public boolean isOk() {
        return ok;
    }

    public String getKey() {
        return key;
    }

    public String getMsg() {
        return msg;
    }
}
