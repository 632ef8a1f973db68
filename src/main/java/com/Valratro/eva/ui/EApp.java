/*
 * Keeps the running Application in a static field for getApp(), set in onCreate, so it is null
 * before that, and reads the signed-in user back from preferences.
 */
package com.Valratro.eva.ui;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;

import com.Valratro.eva.model.UserInfo;

public class EApp extends Application {
    private static EApp app;

    public static EApp getApp() {
        return app;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
    }

    /**
     * The signed-in user, as sign-in stored it in the preferences "userInfo".
     */
    public UserInfo getUserInfo(Activity activity) {
        // A missing key gives null, so with no sign-in stored both number and token are null.
        SharedPreferences sp = activity.getSharedPreferences("userInfo", MODE_PRIVATE);
        return new UserInfo(sp.getString("mobile_num", null), sp.getString("token", null));
    }
}
