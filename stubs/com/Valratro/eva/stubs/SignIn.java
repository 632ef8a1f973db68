package com.Valratro.eva.stubs;

import android.content.Context;

/**
 * Stand-in for sign-in, which is not rebuilt: stores a signed-in user (mobile number, token) where
 * EApp.getUserInfo reads it.
 */
public class SignIn {
    public static void signIn(Context context, String mobile, String token) {
        context.getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit()
                .putString("mobile_num", mobile).putString("token", token).commit();
    }
}
