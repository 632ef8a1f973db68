/*
 * Shows the privacy protocol in a WebView, loaded from the server when isNetWork is true and from
 * a bundled asset otherwise. The user must tick a checkbox before confirming. Confirming with the
 * box ticked writes allow=false to the "showUserProtocol" preferences and dismisses the dialog.
 * Cancel only dismisses, leaving the preference unchanged.
 */
package com.Valratro.eva.ui.dialog;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.Valratro.eva.R;
import com.Valratro.eva.http.core.AbsHttp;
import com.Valratro.eva.ui.core.AbsDialogCreator;

public class UserProtocolDialog extends AbsDialogCreator {
    boolean isNetWork;

    public UserProtocolDialog(Context context, boolean isNetWork) {
        super(context);
        this.isNetWork = isNetWork;
    }


    @Override
    public void findView(View v) {
        WebView webView = v.findViewById(R.id.userprotocolwebView);
        if (isNetWork){
            webView.loadUrl(AbsHttp.server() + "text/privacy/");
        }else {
            webView.loadUrl("file:///android_asset/privacy_protocol.html");
        }
        CheckBox mCheckBox = v.findViewById(R.id.checkBox);
        Button mButtonConfirm = v.findViewById(R.id.confirm);
        Button mButtonCancel = v.findViewById(R.id.cancel);
        // Starts unchecked, and the confirm button has no listener until the box is first ticked,
        // so tapping confirm does nothing before that.
        mCheckBox.setChecked(false);
        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mButtonConfirm.setTextColor(getContext().getResources().getColor(R.color.blue_0_160_226));
                    // The listener is attached on each tick and is not removed on untick, which is
                    // why onClick checks the box state again.
                    mButtonConfirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mCheckBox.isChecked()) {
                                SharedPreferences.Editor mEditorShared = getContext().getSharedPreferences("showUserProtocol",
                                        Context.MODE_PRIVATE).edit();
                                mEditorShared.putBoolean("allow", false);
                                // commit writes the preference synchronously before the dialog
                                // closes.
                                mEditorShared.commit();
                                dismiss();
                            }
                        }
                    });
                } else {
                    // Unticking only greys the text; the earlier listener stays but is blocked by
                    // the isChecked check.
                    mButtonConfirm.setTextColor(getContext().getResources().getColor(R.color.gray));
                }
            }
        });
        mButtonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    @Override
    public int getRootViewId() {
        return R.layout.dialog_userprotocol;
    }
}
