package com.mivaro.live2.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mivaro.live2.entity.LiveDetailEntity;
import com.zalnera.androidphone.sport.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A match detail's head shows the score: each team's while the match is live, "home - guest" once
 * it is over, and the penalty shoot-out's score in its place when there was one.
 */
@RunWith(RobolectricTestRunner.class)
public class MatchScoreTest {

    /**
     * The same penalty fragment goes into both teams, so with a penalty both teams carry 4.
     */
    private static LiveDetailEntity detail(String penalties) {
        return new Gson().fromJson("{\"sectionInfo\":{\"title\":\"北京vs上海\",\"startTime\":\"2026-12-14 19:35:00\","
                + "\"teamInfo\":{\"period\":\"下半场\",\"playTime\":\"75'\","
                + "\"home\":{\"score\":\"2\"" + penalties + "},\"guest\":{\"score\":\"1\"" + penalties + "}}}}",
                LiveDetailEntity.class);
    }

    @Test
    public void aMatchsScoreShowsLiveThenAsTheResult() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LiveMatchAgainstView head = new LiveMatchAgainstView(activity);

        // With 1 the two scores fill separate views.
        head.setSectionData(detail(""), 1);
        assertEquals("2", ((TextView) head.findViewById(R.id.tv_score_home)).getText().toString());
        assertEquals("1", ((TextView) head.findViewById(R.id.tv_score_guest)).getText().toString());

        // With 2 they are joined as home, dash, guest in one view.
        head.setSectionData(detail(""), 2);
        TextView result = (TextView) head.findViewById(R.id.tv_score);
        assertEquals("2 - 1", result.getText().toString());

        head.setSectionData(detail(",\"penaltyScore\":\"4\""), 2);
        // The penalty score replaces the regular 2 - 1.
        assertEquals("4 - 4", result.getText().toString());
    }
}
