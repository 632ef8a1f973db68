/*
 * On start it shows the user-protocol dialog unless the preference showUserProtocol/allow is
 * false, requests the children's names, and wires three buttons to dialogs for picking a user,
 * filtering by user and date, and closing the account. Each OK handler writes its outcome, or the
 * server's reply, to tvResult and dismisses its dialog.
 */
package com.Valratro.eva.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.Valratro.eva.R;
import com.Valratro.eva.http.get.MyAPPChildGet;
import com.Valratro.eva.http.post.CloseAccountPost;
import com.Valratro.eva.model.UserInfo;
import com.Valratro.eva.ui.EApp;
import com.Valratro.eva.ui.dialog.CloseAccountDialog;
import com.Valratro.eva.ui.dialog.FilterDialog;
import com.Valratro.eva.ui.dialog.UserProtocolDialog;
import com.Valratro.eva.ui.dialog.UserSelectorDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public class MainActivity extends Activity {
    /**
     * Filled only when the children reply arrives on the main thread, so it is still empty for a
     * dialog opened before that.
     */
    private final ArrayList<String> names = new ArrayList<>();
    /**
     * Null until the first filter is confirmed; each new FilterDialog is given the last confirmed
     * values.
     */
    private String y, m, d;
    private TextView tvResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        tvResult = findViewById(R.id.tv_result);
        if (getSharedPreferences("showUserProtocol", MODE_PRIVATE).getBoolean("allow", true)) {
            new UserProtocolDialog(this, false).show();
        }

        MyAPPChildGet childGet = new MyAPPChildGet();
        childGet.setOnReply((ok, reply) -> {
            // The ok flag is not read: a failure's text, or a reply without a names array, makes
            // this throw JSONException, so the catch shows the raw text instead.
            try {
                JSONArray list = new JSONObject(reply).getJSONArray("names");
                for (int i = 0; i < list.length(); i++) {
                    names.add(list.getString(i));
                }
            } catch (JSONException e) {
                tvResult.setText(reply);
            }
        });
        childGet.post();

        findViewById(R.id.btn_select_user).setOnClickListener(v -> {
            UserSelectorDialog dialog = new UserSelectorDialog(this, names, 0);
            dialog.setOnNameOk(ok -> {
                tvResult.setText(dialog.getName());
                dialog.dismiss();
            });
            dialog.show();
        });
        findViewById(R.id.btn_filter).setOnClickListener(v -> {
            FilterDialog dialog = new FilterDialog(this, names, y, m, d, 0);
            dialog.setOnResultOk(ok -> {
                String[] result = dialog.getResult();
                y = result[1];
                m = result[2];
                d = result[3];
                // result[0] is the name and 1 to 3 the year, month and day, e.g.
                // {"小明","2024","3","5"} shows 小明 2024-3-5.
                tvResult.setText(result[0] + " " + y + "-" + m + "-" + d);
                dialog.dismiss();
            });
            dialog.show();
        });
        findViewById(R.id.btn_close_account).setOnClickListener(v -> {
            CloseAccountDialog dialog = new CloseAccountDialog(this);
            dialog.setContent(getString(R.string.close_account));
            dialog.setOnOk(ok -> {
                // The user is read when OK is tapped, not when the dialog opens; with no sign-in
                // stored, number and token are null.
                UserInfo user = EApp.getApp().getUserInfo(this);
                CloseAccountPost post = new CloseAccountPost();
                post.setPhone(user.getMobile_num());
                post.setToken(user.getToken());
                post.setVerificationCode(dialog.getVerificationCode());
                post.setOnReply((done, reply) -> tvResult.setText(reply));
                post.post();
                dialog.dismiss();
            });
            dialog.show();
        });
    }
}
