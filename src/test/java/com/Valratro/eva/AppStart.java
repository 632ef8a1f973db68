package com.Valratro.eva;

import com.Valratro.eva.stubs.SignIn;
import com.Valratro.eva.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The app's start in Robolectric, its host here: mvn test -Dtest=AppStart
 * Signs in through the sign-in stand-in and launches MainActivity against the server stand-in.
 */
public class AppStart extends AppHost {
    @Test
    public void start() throws Exception {
        SignIn.signIn(RuntimeEnvironment.getApplication(), "13800000000", "token-13800000000");
        MainActivity activity = startApp();
        System.out.println("MainActivity started; privacy dialog showing: " + ShadowDialog.getLatestDialog().isShowing());
        activity.findViewById(R.id.btn_select_user).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_name_selector_ok).performClick();
        System.out.println("picked user: " + result(activity));
    }
}
