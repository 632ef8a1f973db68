/*
 * Drives MainActivity's user wheel and filter dialog with names from the local server, and the
 * filter's error when no names could be loaded.
 */
package com.Valratro.eva;

import static org.junit.Assert.assertEquals;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.ViewGroup;

import com.Valratro.eva.ui.activity.MainActivity;
import com.Valratro.eva.ui.widget.WheelView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

public class PickersTest extends AppHost {
    private static Dialog open(MainActivity activity, int button) {
        activity.findViewById(button).performClick();
        idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void wheelPicksTheRowScrolledTo() throws Exception {
        MainActivity activity = startApp();
        Dialog dialog = open(activity, R.id.btn_select_user);
        WheelView wheel = dialog.findViewById(R.id.wheel_dialog_name_selector);
        // Height of the wheel's first row; scrolling two rows selects index 2, the third name in
        // the server's list.
        int row = ((ViewGroup) wheel.getChildAt(0)).getChildAt(0).getHeight();
        wheel.scrollTo(0, row * 2);
        dialog.findViewById(R.id.tv_dialog_name_selector_ok).performClick();
        assertEquals("小刚", result(activity));
    }

    @Test
    public void filterGivesTheUserAndTheDatePicked() throws Exception {
        MainActivity activity = startApp();
        Calendar today = Calendar.getInstance();
        Dialog filter = open(activity, R.id.btn_filter);
        // Calendar months start at 0, hence the +1 to match the dialog's date text.
        String todayText = today.get(Calendar.YEAR) + "-" + (today.get(Calendar.MONTH) + 1) + "-" + today.get(Calendar.DAY_OF_MONTH);
        assertEquals(todayText, ((android.widget.TextView) filter.findViewById(R.id.TXdate)).getText().toString());

        filter.findViewById(R.id.TXdate).performClick();
        idle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Month 2 is March in the picker's zero-based months, so the expected date is 2024-3-5.
        picker.updateDate(2024, 2, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        filter.findViewById(R.id.confirm).performClick();
        assertEquals("小明 2024-3-5", result(activity));

        // A new filter confirmed without changes keeps that date, since MainActivity hands its
        // stored y, m and d to each new FilterDialog.
        filter = open(activity, R.id.btn_filter);
        filter.findViewById(R.id.confirm).performClick();
        assertEquals("小明 2024-3-5", result(activity));
    }

    @Test
    public void filterWithoutNamesSaysSo() throws Exception {
        // With the server stopped the children request fails, startApp returns once the failure
        // text shows, and names stays empty.
        server.stop();
        MainActivity activity = startApp();
        open(activity, R.id.btn_filter);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.error_user_select), ShadowToast.getTextOfLatestToast());
    }
}
