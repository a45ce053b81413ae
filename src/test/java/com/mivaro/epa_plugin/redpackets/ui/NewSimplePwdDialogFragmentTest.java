package com.mivaro.epa_plugin.redpackets.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.mivaro.epa_plugin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Red packet password check: the six-digit password is submitted once complete. */
@RunWith(RobolectricTestRunner.class)
public class NewSimplePwdDialogFragmentTest {
    private String submitted;

    @Test
    public void sixDigitsAreSubmitted() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NewSimplePwdDialogFragment dialog = NewSimplePwdDialogFragment.getInstance();
        dialog.show(activity.getFragmentManager(), null, new NewSimplePwdDialogFragment.PwdSubmitListener() {
            @Override
            public void onPwdSubmit(String simplePwd) {
                submitted = simplePwd;
            }
        }, null);
        // Runs the pending show transaction and posted work, so the dialog's view exists before
        // the input is looked up.
        activity.getFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
        EditText edit = (EditText) dialog.getView().findViewById(R.id.new_pwdcheck_pwd_edit_simple);
        // Five digits are not yet complete, so nothing is submitted.
        edit.setText("12345");
        assertEquals(null, submitted);
        // Appending the sixth digit submits all six at once.
        edit.append("6");
        assertEquals("123456", submitted);
    }
}
