/*
 * Holds one token string behind a getter and setter.
 */
package com.jalrolin.diver.bean;

public class TokenBean {
    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
