/*
 * Builds the confirmation dialog for closing an account. findView fills the layout with the
 * signed-in user's mobile number, the configured message, the button labels and the listeners, and
 * wires the "get code" view. The setters must be called before the view is built, because findView
 * reads those fields only once. Tapping the code view posts a verification-code request for the
 * shown number and starts a 60-second countdown, which keeps the view unclickable until it ends.
 * Callers read the typed code with getVerificationCode, which needs findView to have run first.
 */
package com.Valratro.eva.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;

import com.Valratro.eva.R;
import com.Valratro.eva.http.get.VerifyCodeGet;
import com.Valratro.eva.tools.timer.MyTimerTask;
import com.Valratro.eva.ui.EApp;
import com.Valratro.eva.ui.core.AbsDialogCreator;

/**
 * Account-closing dialog: shows the stored mobile number, requests a verification code for it, and
 * exposes the typed code through getVerificationCode().
 */
public class CloseAccountDialog extends AbsDialogCreator {


    private String content;
    /**
     * Default label; setting an empty string hides the cancel button entirely (see the isEmpty
     * check in findView).
     */
    private String cancel = "取消";
    private String ok = "确定";
    private View.OnClickListener onCancel;
    private View.OnClickListener onOk;
    private Context mContext;
    AppCompatTextView tv_closeaccount_moble;
    AppCompatTextView edt_closeaccount_get_verify;
    AppCompatEditText et_closeaccount_verify;

    public CloseAccountDialog(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public void findView(View v) {
        AppCompatTextView tvContent = v.findViewById(R.id.tv_operate_dialog_content);
        AppCompatTextView tvCancel = v.findViewById(R.id.tv_operate_dialog_cancel);
        AppCompatTextView tvOk = v.findViewById(R.id.tv_operate_dialog_ok);
         tv_closeaccount_moble = v.findViewById(R.id.tv_closeaccount_moble);
        edt_closeaccount_get_verify = v.findViewById(R.id.edt_closeaccount_get_verify);
        et_closeaccount_verify = v.findViewById(R.id.et_closeaccount_verify);
        // The context is cast to Activity here, so the dialog must be constructed with an
        // Activity; any other Context throws ClassCastException when the view is built.
        tv_closeaccount_moble.setText(EApp.getApp().getUserInfo((Activity) mContext).getMobile_num());
        tvContent.setText(content);

        if (TextUtils.isEmpty(cancel)) {
            tvCancel.setVisibility(View.GONE);
        } else {
            tvCancel.setVisibility(View.VISIBLE);
            tvCancel.setText(cancel);
            // If no cancel listener was supplied, the button falls back to the base class's
            // MyCloseListener.
            if (onCancel == null) {
                tvCancel.setOnClickListener(new MyCloseListener());
            } else {
                tvCancel.setOnClickListener(onCancel);
            }
        }
        tvOk.setText(ok);
        // A null onOk leaves the OK button with no action when tapped.
        tvOk.setOnClickListener(onOk);

        edt_closeaccount_get_verify.setOnClickListener(v1 -> getVerifyCode());

    }


    public void setContent(String msg) {
        content = msg;
    }

    public void setCancel(String cancel) {
        this.cancel = cancel;
    }
    public String getVerificationCode() {

        return et_closeaccount_verify.getText().toString();
    }
    public void setOk(String ok) {
        this.ok = ok;
    }

    public void setOnCancel(View.OnClickListener onCancel) {
        this.onCancel = onCancel;
    }

    public void setOnOk(View.OnClickListener onOk) {
        this.onOk = onOk;
    }


    /**
     * 获取验证码
     */
    private void getVerifyCode() {
        // The number is taken from the text view filled in findView, so the request targets the
        // stored mobile number.
        String phone = tv_closeaccount_moble.getText().toString();

        VerifyCodeGet verifyCodeGet = new VerifyCodeGet();
        verifyCodeGet.setPhone(phone);
        verifyCodeGet.post();

        // Disabled for the countdown so repeated taps cannot post more code requests.
        edt_closeaccount_get_verify.setClickable(false);
        MyTimerTask myTimerTask = new MyTimerTask();
        // 1000 * 60 = 60,000 ms, a one-minute countdown shown on the same view.
        myTimerTask.setMillis(1000 * 60);
        myTimerTask.setTv(edt_closeaccount_get_verify);
        // When the countdown ends, the original label is restored and the view becomes tappable
        // again.
        myTimerTask.setOnFinish(() -> {
            edt_closeaccount_get_verify.setText("获取验证码");
            edt_closeaccount_get_verify.setClickable(true);
        });
        myTimerTask.start();
    }


    @Override
    public int getRootViewId() {
        return R.layout.dialog_close_account;
    }
}
