/*
 * Lets the user pick one name from a WheelView. The OK listener from setOnNameOk must be set
 * before findView, and getName reads the wheel's current item after the view is built.
 */
package com.Valratro.eva.ui.dialog;

import android.content.Context;
import android.view.View;

import com.Valratro.eva.R;
import com.Valratro.eva.ui.core.AbsDialogCreator;
import com.Valratro.eva.ui.widget.WheelView;

import java.util.ArrayList;

public class UserSelectorDialog extends AbsDialogCreator {
    private ArrayList<String> names;
    private int selection = 0;
    private View.OnClickListener onNameOk;
    private WheelView wv;

    public UserSelectorDialog(Context context, ArrayList<String> names, int position) {
        super(context);
        this.names = names;
        // A negative position is ignored, leaving the first item selected.
        if (position >= 0) {
            selection = position;
        }
    }


    @Override
    public void findView(View v) {
        v.findViewById(R.id.tv_dialog_name_selector_ok).setOnClickListener(onNameOk);
        wv = v.findViewById(R.id.wheel_dialog_name_selector);
        wv.setOffset(1);
        wv.setSelection(selection);
        // Items are supplied only while the wheel reports it is empty, so existing items are not
        // replaced.
        if (wv.isEmpty()) {
            wv.setItems(names);
        }
    }

    public void setOnNameOk(View.OnClickListener onNameOk) {
        this.onNameOk = onNameOk;
    }

    public String getName() {
        return wv.getSelectedItem();
    }

    @Override
    public int getRootViewId() {
        return R.layout.dialog_name_selector;
    }
}
