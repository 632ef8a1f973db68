/*
 * Signs in a number known to the server, has the close-account dialog request a code, checks the
 * button's 60-second lock and its end, then closes with an empty code and with the stored code,
 * checking the server's account after each.
 */
package com.Valratro.eva;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.Valratro.eva.stubs.SignIn;
import com.Valratro.eva.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

public class CloseAccountTest extends AppHost {
    private static final String MOBILE = "13800000000";

    /**
     * Clears tvResult before tapping OK so await waits for this reply, not earlier text; the
     * dialog must already be gone, as MainActivity dismisses it right after posting.
     */
    private static String closeWith(MainActivity activity, String code) throws InterruptedException {
        activity.findViewById(R.id.btn_close_account).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_closeaccount_verify)).setText(code);
        ((TextView) activity.findViewById(R.id.tv_result)).setText("");
        dialog.findViewById(R.id.tv_operate_dialog_ok).performClick();
        // await gives up after about five seconds without failing; the caller then checks whatever
        // text is shown.
        await(() -> result(activity).length() > 0);
        assertFalse(dialog.isShowing());
        return result(activity);
    }

    @Test
    public void closesTheAccountWithTheCodeSent() throws Exception {
        SignIn.signIn(RuntimeEnvironment.getApplication(), MOBILE, "token-" + MOBILE);
        MainActivity activity = startApp();
        activity.findViewById(R.id.btn_close_account).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(MOBILE, ((TextView) dialog.findViewById(R.id.tv_closeaccount_moble)).getText().toString());

        TextView getCode = dialog.findViewById(R.id.edt_closeaccount_get_verify);
        getCode.performClick();
        // The server stores the code before it replies, so this waits for the request to reach it.
        await(() -> server.codeFor(MOBILE) != null);
        assertEquals("60s", getCode.getText().toString());
        assertFalse(getCode.isClickable());
        // Advances the main looper's clock by 60 seconds and runs what falls due, so the countdown
        // ends without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("获取验证码", getCode.getText().toString());
        assertTrue(getCode.isClickable());
        dialog.dismiss();

        // An empty code never equals the six-digit one stored, so the account must survive this
        // try.
        assertTrue(closeWith(activity, "").contains("wrong verification code"));
        assertTrue(server.hasAccount(MOBILE));
        assertTrue(closeWith(activity, server.codeFor(MOBILE)).contains("account closed"));
        assertFalse(server.hasAccount(MOBILE));
    }
}
