/*
 * Checks VideoPlayNetView's two buttons on a plain Activity. The mobile-network button must reach
 * the listener set on the view, and the back button must finish the hosting activity.
 */
package com.mivaro.videoplayer;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.zalnera.androidphone.sport.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayNetViewTest {

    @Test
    public void theNetNoticeOpensAndItsButtonsWork() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array, because the anonymous listener can only capture effectively final
        // locals but still needs to record the click.
        final boolean[] actionClicked = new boolean[1];

        VideoPlayNetView view = new VideoPlayNetView(activity);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionClicked[0] = true;
            }
        });
        view.findViewById(R.id.net_state_mobile_btn).performClick();
        view.findViewById(R.id.iv_back).performClick();

        assertTrue(actionClicked[0]);
        // Clicking iv_back must put the hosting activity into finishing state.
        assertTrue(activity.isFinishing());
    }
}
