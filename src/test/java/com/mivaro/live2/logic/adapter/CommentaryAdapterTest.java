/*
 * Renders one commentator card through CommentaryAdapter in a real horizontal RecyclerView and
 * checks the card's name and like count. The like count is not held on the commentator entity. It
 * is given in the live detail's section support list, under a programId equal to the commentator's
 * sectionId, s1.
 */
package com.mivaro.live2.logic.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.mivaro.live.entity.Commentatorable;
import com.mivaro.live.entity.LiveEntity;
import com.mivaro.live.entity.PraiseOrUnPraiseEntity;
import com.mivaro.live.entity.livedetial.LiveDetialEntity;
import com.zalnera.androidphone.sport.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class CommentaryAdapterTest {

    @Test
    public void aCommentatorsCardShowsTheirNameAndLikes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LiveEntity commentator = new LiveEntity();
        // sectionId s1 matches the programId of the praise entry built below.
        commentator.sectionId = "s1";
        commentator.commentator = "张路";
        PraiseOrUnPraiseEntity praise = new PraiseOrUnPraiseEntity();
        praise.programId = "s1";
        praise.supportNum = 12;
        LiveDetialEntity detail = new LiveDetialEntity();
        // The support data holds exactly one program entry, and it has 12 likes.
        detail.sectionSupportData.setProgramList(Collections.singletonList(praise));
        RecyclerView list = new RecyclerView(activity);
        // A RecyclerView lays out no children until it has a layout manager; without one the child
        // count below would be 0.
        list.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        // The list is attached as the activity's content so it gets measured and laid out.
        activity.setContentView(list);

        // The last three constructor arguments are null, and the test expects the card to bind
        // with them absent.
        list.setAdapter(new CommentaryAdapter(activity, Arrays.<Commentatorable>asList(commentator), detail, null, null, null));
        // Idling the main looper runs the pending layout pass, which creates the card's view.
        ShadowLooper.idleMainLooper();

        assertEquals(1, list.getChildCount());
        // The name text is the commentator's name with a fixed suffix appended.
        assertEquals("张路解说", ((TextView) list.getChildAt(0).findViewById(R.id.commentary_person)).getText().toString());
        // The like text is 12, taken from supportNum, followed by a unit suffix.
        assertEquals("12赞", ((TextView) list.getChildAt(0).findViewById(R.id.praise_count)).getText().toString());
    }
}
