package com.zalnera.androidphone.ui.FeedBack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.mivaro.statistics.LocalHttpServer;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.LocalServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Feedback is refused while its text is empty; a written one goes to the feedback server. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    @Rule
    public final LocalServerRule local = new LocalServerRule();

    /**
     * Idles the main looper so a posted toast is shown, then finds its text by tag under the
     * content view; null when no toast is showing.
     */
    private static String toastText(Activity activity) {
        ShadowLooper.idleMainLooper();
        TextView toast = (TextView) activity.findViewById(android.R.id.content)
                .findViewWithTag("tag-pp-toast-text-view");
        return toast == null ? null : toast.getText().toString();
    }

    @Test
    public void anEmptyTextIsRefusedAndAWrittenOneIsSent() throws Exception {
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ((TextView) activity.findViewById(R.id.feedback_contact_et)).setText("13800138000");
        // Only the contact is filled and the issue text is empty, so the commit must be refused
        // with a hint and the screen must stay open.
        activity.findViewById(R.id.feedback_commit_bt).performClick();
        assertEquals(activity.getString(R.string.feedback_please_select_or_input), toastText(activity));
        assertFalse(activity.isFinishing());

        ((TextView) activity.findViewById(R.id.feedback_issue_et)).setText("PlaybackStallsAtNight");
        activity.findViewById(R.id.feedback_commit_bt).performClick();
        assertEquals(activity.getString(R.string.feedback_submit_success), toastText(activity));
        assertTrue(activity.isFinishing());
        // The feedback host is reached through the rule's proxy, so the request lands on the local
        // server.
        LocalHttpServer.Received sent = local.server.take("http://feedback.client.example/");
        assertNotNull(sent);
        assertTrue(sent.text(), sent.text().contains("PlaybackStallsAtNight"));
    }
}
