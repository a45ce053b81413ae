/*
 * Drives two personal-settings screens against a local HTTP server started by TgaRig. In the
 * nickname editor, a three-letter name brings up the tip toast and a six-letter one is sent; in
 * the phone binding screen, pressing next with the agreement unticked shows a popup. Clicks are
 * throttled against both main-looper time and wall-clock time in ClickThrottle, so each test
 * resets the throttle and waits on both clocks between taps.
 */
package com.selterel.tga.clean.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.mivaro.statistics.LocalHttpServer;
import com.selterel.tga.R;
import com.selterel.tga.TgaRig;
import com.selterel.tga.clean.personal.edit.bindmobile.BindPhoneNumActivity;
import com.selterel.tga.clean.personal.edit.nickname.EditNickNameActivity;
import com.selterel.tga.clean.personal.edit.nickname.EditNickNameData;
import com.selterel.tga.clean.personal.edit.nickname.QtEditNickNameActivity;
import com.selterel.util.misc.ClickThrottle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

/** Editing the nickname: one under four letters is refused with its message; a good one is sent. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class EditNickNameTest {

    /** Each case's first tap is not a fast one after an earlier test's tap. */
    @Before
    public void clearClickTimes() {
        // Zeroing the stored timestamps makes each first tap look long past any earlier one,
        // whatever ran before it in the same JVM.
        Arrays.fill(ClickThrottle.timestamps, 0);
    }

    @Test
    public void aShortNicknameShowsItsMessageAndALongerOneIsSent() throws Exception {
        // try-with-resources closes the server after the test, whether it passes or fails.
        try (LocalHttpServer server = TgaRig.start()) {
            Application app = RuntimeEnvironment.getApplication();
            EditNickNameData data = new EditNickNameData();
            // The starting name differs from both typed names, so any name that is sent comes from
            // the input.
            data.setNickname("old name");
            EditNickNameActivity screen = TgaRig.buildActivity(EditNickNameActivity.class,
                    QtEditNickNameActivity.newBuilder().setData(data).createIntent(app)).setup().get();
            EditText input = screen.findViewById(R.id.iet_nickname);

            input.setText("abc");
            screen.findViewById(R.id.btn_confirm).performClick();
            // "abc" has three letters, under the four named in the class comment, so the screen
            // shows the tip instead of sending.
            assertEquals(app.getString(R.string.nick_name_tips), ShadowToast.getTextOfLatestToast());

            // a second tap counts after the click interval: butterknife's (main looper) and ClickThrottle's (wall clock)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            // The real 450 ms sleep covers ClickThrottle's wall-clock gap; a shorter sleep may
            // make the second tap count as a fast repeat.
            Thread.sleep(450);
            input.setText("abcdef");
            screen.findViewById(R.id.btn_confirm).performClick();
            // request looks for a request the server got at "/" carrying the new name, so non-null
            // means the name was sent.
            assertNotNull(TgaRig.request(server, "/", "abcdef"));
        }
    }

    /** Binding a phone with the agreement unticked: the next button shows the agreement's tip. */
    @Test
    public void nextWithTheAgreementUntickedShowsItsTip() throws Exception {
        try (LocalHttpServer server = TgaRig.start()) {
            Application app = RuntimeEnvironment.getApplication();
            BindPhoneNumActivity screen = TgaRig.buildActivity(BindPhoneNumActivity.class,
                    new Intent(app, BindPhoneNumActivity.class)).setup().get();

            // Tapping the selector before next leaves the agreement unticked, as the method
            // comment describes.
            screen.findViewById(R.id.v_approve_sel).performClick();
            // These are the same two waits as in the nickname test, so the next tap is not
            // throttled.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(450);
            screen.findViewById(R.id.btn_next).performClick();
            // The latest popup window is the agreement tip, and it must be showing after next.
            assertTrue(shadowOf(app).getLatestPopupWindow().isShowing());
            // Drains the remaining posted work before the server closes.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
