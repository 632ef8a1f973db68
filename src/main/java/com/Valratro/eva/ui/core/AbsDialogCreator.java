/*
 * Base for the app's dialogs: each show() builds a new Dialog, inflating the subclass's layout and
 * letting findView bind its views before showing it; dismiss() and MyCloseListener close the most
 * recent one.
 */
package com.Valratro.eva.ui.core;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/**
 * Base of the app's dialogs: show() inflates getRootViewId(), hands it to findView and shows it.
 */
public abstract class AbsDialogCreator {
    private final Context context;
    private Dialog dialog;

    public AbsDialogCreator(Context context) {
        this.context = context;
    }

    public abstract void findView(View v);

    public abstract int getRootViewId();

    public void show() {
        // A null parent means the layout root's own layout_ attributes are not applied.
        View v = LayoutInflater.from(context).inflate(getRootViewId(), null);
        findView(v);
        dialog = new Dialog(context);
        dialog.setContentView(v);
        dialog.show();
    }

    public void dismiss() {
        // Null until show() has run, so dismissing before that does nothing.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public Context getContext() {
        return context;
    }

    public class MyCloseListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    }
}
