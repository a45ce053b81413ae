/*
 * Exercises the password login and register screens by clicking their buttons with fields empty,
 * partly filled or malformed, and checks which message each shows. Messages are read from the
 * app's toast view, found by its tag under the activity's content view after the main looper has
 * run. Each test fills one field at a time, so every click reaches the next check in order. The
 * last test runs the name field's filter on a name ending in "@" and waits for its result to be
 * posted back.
 */
package com.zalnera.androidphone.ui.login;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.Filterable;
import android.widget.TextView;

import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.LocalServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The passport forms check their fields before they ask the server: the password login refuses an
 * empty name, then an empty password; the register form wants the licence, then a well-formed number.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginFormTest {
    /**
     * As a JUnit rule it is applied around every test method, so each test gets its own local
     * server.
     */
    @Rule
    public final LocalServerRule local = new LocalServerRule();

    /**
     * Drains the main looper first, so a toast posted by the click is attached before the search.
     * It returns null when no tagged view exists, which makes the caller's assertEquals fail
     * instead of throwing.
     */
    static String toastText(Activity activity) {
        ShadowLooper.idleMainLooper();
        TextView toast = (TextView) activity.findViewById(android.R.id.content)
                .findViewWithTag("tag-pp-toast-text-view");
        return toast == null ? null : toast.getText().toString();
    }

    @Test
    public void anEmptyNameOrPasswordShowsTheFormsMessage() {
        // The login type travels as the enum's string form under the extra key, so the activity
        // starts in the PPTV mode.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                .putExtra("extra_login_Type", UserType.PPTV.toString());
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();

        // With the name field still empty, the first check stops the login and shows the name
        // hint.
        activity.findViewById(R.id.suning_login_tv).performClick();
        assertEquals(activity.getString(R.string.login_username_hint), toastText(activity));

        ((TextView) activity.findViewById(R.id.username_field)).setText("13800138000");
        // The name is now set, so the same click passes the name check and stops at the
        // still-empty password.
        activity.findViewById(R.id.suning_login_tv).performClick();
        assertEquals(activity.getString(R.string.login_password_hint), toastText(activity));
    }

    @Test
    public void registerWantsTheLicenceThenAWellFormedNumber() {
        // The licence box is ticked first, so that the click reaches the number check with an
        // empty field and shows the number hint.
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((CheckBox) activity.findViewById(R.id.accept_license_img)).setChecked(true);
        activity.findViewById(R.id.reg_next_step).performClick();
        assertEquals(activity.getString(R.string.reg_hint_num), toastText(activity));

        ((TextView) activity.findViewById(R.id.input_phone)).setText("1380013");
        // "1380013" has seven digits, against the eleven of the number used next, so the format
        // message is expected.
        activity.findViewById(R.id.reg_next_step).performClick();
        assertEquals(activity.getString(R.string.err_phone_format), toastText(activity));

        ((CheckBox) activity.findViewById(R.id.accept_license_img)).setChecked(false);
        ((TextView) activity.findViewById(R.id.input_phone)).setText("13800138000");
        // The number is now well formed but the box is unticked, so the licence check alone
        // produces the message, which is compared against the fixed text.
        activity.findViewById(R.id.reg_next_step).performClick();
        assertEquals("\u9605\u8bfb\u534f\u8bae", toastText(activity));
    }

    @Test
    public void aNameWithAnAtOffersTheMailDomains() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                .putExtra("extra_login_Type", UserType.PPTV.toString());
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        // The name field's adapter is used as a Filterable; its filter reports the result count
        // through the listener after filtering.
        AutoCompleteTextView name = (AutoCompleteTextView) activity.findViewById(R.id.username_field);
        // The name field opens its drop-down only when the filter reports more than zero results.
        final int[] reported = {-1};
        ((Filterable) name.getAdapter()).getFilter().filter("harbour@", count -> reported[0] = count);
        // Polls up to 100 times at 20 ms (about 2 s), idling the main looper each time so the
        // posted count can arrive; -1 means nothing reported yet.
        for (int i = 0; i < 100 && reported[0] == -1; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        // One suggestion per entry in recommands, so the count equals that array's length.
        assertEquals(EmailAutoInputAdapter.recommands.length, reported[0]);
        // The first item is the typed name joined to the first entry of the domain list.
        assertEquals("harbour@qq.com", name.getAdapter().getItem(0));
    }
}
