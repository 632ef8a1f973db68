/*
 * The privacy dialog shows on the first start and after a cancel; confirm needs the box ticked at
 * that moment, after which allow is stored false and a later start shows no dialog.
 */
package com.Valratro.eva;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.widget.CheckBox;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class ProtocolTest extends AppHost {
    @Test
    public void privacyDialogUntilAgreed() throws Exception {
        startApp();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.cancel).performClick();
        idle();
        assertFalse(dialog.isShowing());

        startApp();
        dialog = ShadowDialog.getLatestDialog();
        CheckBox box = dialog.findViewById(R.id.checkBox);
        // Ticked then unticked, so confirm must go by the box's state at the click.
        box.setChecked(true);
        box.setChecked(false);
        dialog.findViewById(R.id.confirm).performClick();
        assertTrue(dialog.isShowing());
        box.setChecked(true);
        dialog.findViewById(R.id.confirm).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("showUserProtocol", Context.MODE_PRIVATE)
                .getBoolean("allow", true));

        // Counts dialogs shown so far; the third start must add none.
        int shown = ShadowDialog.getShownDialogs().size();
        startApp();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }
}
