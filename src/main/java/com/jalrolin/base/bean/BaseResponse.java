package com.jalrolin.base.bean;

/**
 * A server answer with data.
 */
public class BaseResponse<T> extends ResponseNoData {
    private T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
