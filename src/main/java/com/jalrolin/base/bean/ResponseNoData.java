package com.jalrolin.base.bean;

/**
 * A server answer without data: code "1" is success, msg says what happened.
 */
public class ResponseNoData {
    private String code;
    private String msg;

    public boolean isOk() {
        return "1".equals(code);
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
