/*
 * Checks that ChatInputView, when shown a mute with no time remaining, hides the punishment area.
 * It also checks that setting the close shadow visible afterwards still shows the shadow.
 */
package com.mivaro.sports.chat.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.mivaro.sports.chat.R;
import com.mivaro.sports.chat.entity.ForbiddenInfoEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChatInputViewTest {

    @Test
    public void muteWithNoTimeLeftEndsAndTheRoomCanStillClose() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The view is built around a new ChatInputPopup on the same activity.
        ChatInputView view = new ChatInputView(new ChatInputPopup(activity), activity);
        ForbiddenInfoEntity mute = new ForbiddenInfoEntity();
        mute.ruleId = "1";
        mute.ruleName = "黄牌";
        // remainTime is a string, and 0 means no time is left, so the mute ends at once.
        mute.remainTime = "0";

        view.showForbidden(mute);
        // This is called after showForbidden so the close shadow is checked after the mute has
        // ended.
        view.setmCloseShadow(View.VISIBLE);

        assertEquals(View.GONE, view.findViewById(R.id.punish_ll).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.close_shadow).getVisibility());
    }
}
