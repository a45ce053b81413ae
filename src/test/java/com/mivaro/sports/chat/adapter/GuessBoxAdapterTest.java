package com.mivaro.sports.chat.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mivaro.sports.chat.R;
import com.mivaro.sports.chat.adapter.guess.GuessTwoChoiceDelegate;
import com.mivaro.sports.chat.entity.BoxGuessEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GuessBoxAdapterTest {

    /**
     * The status decides whether the question is open ("1") or closed ("2").
     */
    private static BoxGuessEntity question(String status) {
        BoxGuessEntity q = new BoxGuessEntity();
        q.title = "主队能赢吗";
        q.questionId = "q1";
        q.status = status;
        q.choiceList = new ArrayList<>();
        // ChoiceDetail is an inner class, so it is created through the question instance.
        BoxGuessEntity.ChoiceDetail yes = q.new ChoiceDetail();
        yes.choiceVal = "1";
        yes.text = "能";
        // Only the first choice has chipInGold. The second has none and shows as 0.
        yes.chipInGold = "120";
        BoxGuessEntity.ChoiceDetail no = q.new ChoiceDetail();
        no.choiceVal = "2";
        no.text = "不能";
        q.choiceList.add(yes);
        q.choiceList.add(no);
        return q;
    }

    private static View bindFirstRow(List<BoxGuessEntity> items, GuessTwoChoiceDelegate.GuessChoiceListener listener) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new GuessBoxAdapter(activity, items, listener));
        FrameLayout root = new FrameLayout(activity);
        // A RecyclerView creates rows only after it is measured and laid out. Without the fixed
        // 1080×1920 size and the explicit layout, getChildAt(0) is null.
        root.addView(list, new FrameLayout.LayoutParams(1080, 1920));
        activity.setContentView(root);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(0);
    }

    @Test
    public void openQuestionShowsBothChoicesAndSendsTheTappedOne() {
        // This is an array so the lambda can write to it.
        final String[] chosen = new String[1];
        List<BoxGuessEntity> items = new ArrayList<>();
        items.add(question("1"));
        View row = bindFirstRow(items, (choice, text, questionId, title, position, entity, tv) -> chosen[0] = choice + ":" + questionId);

        assertEquals("主队能赢吗", ((TextView) row.findViewById(R.id.title)).getText().toString());
        assertEquals("已累计120金币", ((TextView) row.findViewById(R.id.left_coin)).getText().toString());
        assertEquals("已累计0金币", ((TextView) row.findViewById(R.id.right_coin)).getText().toString());
        // Tapping no_tv sends the second choice, "2", together with the question id.
        row.findViewById(R.id.no_tv).performClick();
        assertEquals("2:q1", chosen[0]);
        // The choice is also kept on the entity, as int 2 from choiceVal "2".
        assertEquals(2, items.get(0).selectedId);
    }

    @Test
    public void closedQuestionTakesNoChoice() {
        List<BoxGuessEntity> items = new ArrayList<>();
        items.add(question("2"));
        // The listener throws, so any choice a closed question takes fails the test.
        View row = bindFirstRow(items, (choice, text, questionId, title, position, entity, tv) -> {
            throw new AssertionError("a closed question took a choice");
        });

        assertFalse(row.findViewById(R.id.yes_tv).isClickable());
        // A closed question shows its status label.
        assertTrue(row.findViewById(R.id.guess_status).getVisibility() == View.VISIBLE);
    }
}
