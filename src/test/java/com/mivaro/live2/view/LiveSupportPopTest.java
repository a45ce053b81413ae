/*
 * Builds LiveSupportPop around a number field and a vote button for a signed-in user, with vote id
 * v9. It then clicks plus and vote by calling onClick directly. The listener's confirm callback
 * records the number and id it receives. The test expects the number raised from 1 to 2 and the id
 * passed through unchanged.
 */
package com.mivaro.live2.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.Button;
import android.widget.EditText;

import com.mivaro.sports.modulepublic.manager.UserManager;
import com.zalnera.androidphone.sport.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A signed-in fan raises the number of votes and casts them with the coins held.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveSupportPopTest {

    @Test
    public void aSignedInFanCastsTheVotesChosen() {
        // The user is signed in before the popup is built.
        UserManager.saveUser("fan01", "tok", "球迷", null, null, null, false);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EditText number = new EditText(activity);
        // The field starts at 1, so one press of plus should give 2.
        number.setText("1");
        Button vote = new Button(activity);
        vote.setId(R.id.bt_vote);
        // Slot 0 receives the vote number and slot 1 the vote id from onVoteConfirm.
        final String[] cast = new String[2];
        LiveSupportPop pop = new LiveSupportPop(activity, number, vote, 5, "v9", new LiveSupportPop.VoteListener() {
            @Override
            public void onVoteSuccess() {
            }

            @Override
            public void onVoteConfirm(String voteNum, String voteId) {
                cast[0] = voteNum;
                cast[1] = voteId;
            }
        });
        Button plus = new Button(activity);
        plus.setId(R.id.iv_plus);

        // The order of these two clicks matters: plus must run before vote so the confirm callback
        // sees 2 rather than 1.
        pop.onClick(plus);
        pop.onClick(vote);

        assertEquals("2", cast[0]);
        assertEquals("v9", cast[1]);
    }
}
