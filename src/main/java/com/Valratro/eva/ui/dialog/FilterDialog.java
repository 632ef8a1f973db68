/*
 * Lets the user choose a user name and a date as a filter. The constructor stores the name list,
 * the preferred index and the date parts, filling any null part with today's date. findView moves
 * the preferred name to the top of the spinner and shows the date as y-m-d. Tapping the date opens
 * a DatePickerDialog whose result overwrites y, m and d. The confirm button runs the listener from
 * setOnResultOk, which must be set before findView, and the caller then reads getResult as {user,
 * year, month, day}.
 */
package com.Valratro.eva.ui.dialog;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TextView;

import com.Valratro.eva.R;
import com.Valratro.eva.service.ToastUtil;
import com.Valratro.eva.ui.core.AbsDialogCreator;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class FilterDialog extends AbsDialogCreator implements View.OnClickListener {
    private ArrayList<String> userNames;
    private Spinner SPuser;
    private TextView TXdate;
    private View.OnClickListener onResultOk;
    /**
     * A negative index passed to the constructor is ignored and 0 is kept.
     */
    private int selection = 0;
    Calendar calendar = Calendar.getInstance();
    private String y, m, d;

    public FilterDialog(Context context, ArrayList<String> names, String y, String m, String d, int selection) {
        super(context);
        userNames = names;
        if (selection >= 0) {
            this.selection = selection;
        }
        calendar.setTime(new Date());
        this.y = y == null ? "" + calendar.get(Calendar.YEAR) : y;
        // Calendar months are zero-based, so 1 is added; March gives 2 + 1 = "3". The parts are
        // not zero-padded.
        this.m = m == null ? "" + (calendar.get(Calendar.MONTH) + 1) : m;
        this.d = d == null ? "" + calendar.get(Calendar.DAY_OF_MONTH) : d;
    }


    @Override
    public void findView(View v) {
        SPuser = v.findViewById(R.id.SPuser);
        TXdate = v.findViewById(R.id.TXdate);
        TXdate.setOnClickListener(this);
        v.findViewById(R.id.confirm).setOnClickListener(onResultOk);
        v.findViewById(R.id.cancel).setOnClickListener(this);

        setUserNames();

        TXdate.setText(y + '-' + m + '-' + d);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                dismiss();
                break;
            case R.id.TXdate:
                dateSelection();
                break;
        }
    }

    /**
     * 初始化用户名选择栏
     */
    private void setUserNames() {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item);

        try {
            // Moves the preferred name to the front so the spinner opens on it; with [a, b, c] and
            // selection 2 the list becomes [c, a, b]. The caller's own list is mutated in place.
            // An out-of-range index throws, only the toast is shown, and the spinner gets no
            // adapter.
            String myName = userNames.get(selection);
            userNames.remove(selection);
            userNames.add(0, myName);
            adapter.addAll(userNames);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            SPuser.setAdapter(adapter);
        } catch (Exception e) {
            ToastUtil.show(getContext(), R.string.error_user_select);
        }
    }

    /**
     * 选择日期的时间选择
     */
    private void dateSelection() {
        DatePickerDialog pickerDialog = new DatePickerDialog(getContext(), AlertDialog.THEME_DEVICE_DEFAULT_LIGHT,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int month, int day) {
                        y = year+"";
                        m = (month + 1)+"";
                        d = day+"";
                        TXdate.setText(y + '-' + m + '-' + d);
                    }
                }, Integer.parseInt(y), Integer.parseInt(m) - 1, Integer.parseInt(d));
        pickerDialog.show();
    }

    public void setOnResultOk(View.OnClickListener onOk) {
        onResultOk = onOk;
    }

    public String[] getResult() {
        String user = null;
        try {
            // With no adapter or no selection, getSelectedItem returns null; the exception is
            // swallowed and user stays null.
            user = SPuser.getSelectedItem().toString();
        } catch (Exception ignored) {

        }
        return new String[]{user, y, m, d};
    }

    @Override
    public int getRootViewId() {
        return R.layout.dialog_filter;
    }
}
