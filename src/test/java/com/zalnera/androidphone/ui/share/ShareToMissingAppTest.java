package com.zalnera.androidphone.ui.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.zalnera.android.data.shortvideo.ShortVideoSummary;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.LocalServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The share panel offers the apps; a share to QQ, which is not installed, says so and sends nothing. */
@RunWith(RobolectricTestRunner.class)
public class ShareToMissingAppTest {
    @Rule
    public final LocalServerRule local = new LocalServerRule();

    @Test
    public void aShareToAnAppThatIsNotInstalledSaysSo() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShortVideoSummary author = new ShortVideoSummary();
        author.name = "harbour";
        author.url = "harbour";
        author.imageUrl = "http://127.0.0.1:9/a.png";
        Dialog panel = ShareDialogFactory.createPgcShareDialog(activity, author);
        panel.show();
        // The third tile is QQ, which the label check confirms.
        TextView qq = (TextView) panel.findViewById(R.id.third_platform).findViewById(R.id.platform_text);
        assertEquals(activity.getString(R.string.share_qq), qq.getText().toString());

        panel.findViewById(R.id.third_platform).performClick();
        // Choosing a platform closes the panel.
        assertTrue(!panel.isShowing());
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareAssistActivity.class.getName(), started.getComponent().getClassName());
        // Robolectric does not run started activities, so this one is built from the recorded
        // intent. With QQ not installed, it finishes at once.
        ShareAssistActivity assist = Robolectric.buildActivity(ShareAssistActivity.class, started).setup().get();
        assertTrue(assist.isFinishing());

        // The toast is shown over the first activity; idling lets it appear.
        ShadowLooper.idleMainLooper();
        TextView toast = (TextView) activity.findViewById(android.R.id.content).findViewWithTag("tag-pp-toast-text-view");
        assertEquals(activity.getString(R.string.qq_unavailable), toast.getText().toString());
    }
}
