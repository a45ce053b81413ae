package com.mivaro.data.logic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.mivaro.data.R;
import com.mivaro.data.logic.fragment.DataSubFragment;
import com.mivaro.data.logic.fragment.ScoreBoardFragment;
import com.mivaro.data.logic.fragment.TeamRankFragment;
import com.mivaro.newstatistics.StatisticsFacade;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InfoDataBoardActivityTest {

    @Test
    public void boardOpensOnTheScoreBoardAndSwitchesTabs() {
        StatisticsFacade.getConfig();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InfoDataBoardActivity.class)
                .putExtra("channel_id", "8").putExtra("channel_name", "中超");

        InfoDataBoardActivity activity = Robolectric.buildActivity(InfoDataBoardActivity.class, intent).setup().get();
        // Idling lets posted fragment work finish before the board's children are inspected.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("中超", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
        // The board is a DataSubFragment, and the tab pages are its child fragments, not the
        // activity's.
        DataSubFragment board = (DataSubFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.attenetion_channel_container);
        assertTrue(shown(board) instanceof ScoreBoardFragment);
        assertTrue(activity.findViewById(R.id.tv_score_board).isSelected());

        activity.findViewById(R.id.tv_team_board).performClick();
        // The click swaps the visible child only after the looper runs.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(shown(board) instanceof TeamRankFragment);
        assertTrue(activity.findViewById(R.id.tv_team_board).isSelected());
    }

    /**
     * Returns the first added child that is not hidden, or null if there is none; a null makes the
     * instanceof checks fail.
     */
    private static Fragment shown(DataSubFragment board) {
        for (Fragment child : board.getChildFragmentManager().getFragments()) {
            if (child.isAdded() && !child.isHidden()) {
                return child;
            }
        }
        return null;
    }
}
