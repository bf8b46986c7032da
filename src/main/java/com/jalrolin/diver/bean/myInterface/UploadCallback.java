package com.jalrolin.diver.bean.myInterface;

public interface UploadCallback {
    /** id: the server's id of the uploaded file. */
    void success(String id);
}
