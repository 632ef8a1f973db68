/*
 * Holds a user's mobile number and token, fixed at construction; EApp.getUserInfo builds one from
 * preferences, so either may be null.
 */
package com.Valratro.eva.model;

/**
 * The signed-in user.
 */
public class UserInfo {
    private final String mobile_num, token;

    public UserInfo(String mobile_num, String token) {
        this.mobile_num = mobile_num;
        this.token = token;
    }

    public String getMobile_num() {
        return mobile_num;
    }

    public String getToken() {
        return token;
    }
}
