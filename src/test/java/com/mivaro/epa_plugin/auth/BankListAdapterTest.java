/*
 * Fills BankListAdapter with a mix of letter rows (built from a single letter) and bank rows
 * (built from JSON), then checks two things. getPositionForLetter must find the index of a
 * letter's header row, and a bank row must render its per-payment and daily limits into the
 * banktip text. The adapter gets items only through setItems; getView is called directly with a
 * fresh parent and no recycled view.
 */
package com.mivaro.epa_plugin.auth;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mivaro.epa_plugin.R;
import com.mivaro.epa_plugin.auth.bean.BankCardInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Supported banks: letter groups for the index strip, and each bank's limits per payment and per day. */
@RunWith(RobolectricTestRunner.class)
public class BankListAdapterTest {
    @Test
    public void groupsAndLimits() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<BankCardInfo> rows = new ArrayList<>();
        rows.add(new BankCardInfo("A"));
        rows.add(new BankCardInfo(new JSONObject("{\"bankName\":\"Agri\",\"singleLimit\":\"5000\",\"dailyLimit\":\"20000\"}")));
        BankListAdapter adapter = new BankListAdapter(activity);
        adapter.setItems(rows);
        // 'A' is the header at index 0. 'B' has no header in this list, so the lookup returns -1
        // instead of a nearby position.
        assertEquals(0, adapter.getPositionForLetter('A'));
        assertEquals(-1, adapter.getPositionForLetter('B'));
        // Position 1 is the bank row, and passing null as convertView makes the adapter build a
        // new row.
        View row = adapter.getView(1, null, new FrameLayout(activity));
        // The tip joins singleLimit and dailyLimit with the escaped unit texts between them. For
        // example, 5000 and 20000 give the string asserted here.
        assertEquals("5000\u5143 / \u7b14, 20000\u5143 / \u65e5", ((TextView) row.findViewById(R.id.banktip)).getText().toString());
    }

    @Test
    public void laterLetterIsFound() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<BankCardInfo> rows = new ArrayList<>();
        rows.add(new BankCardInfo("A"));
        rows.add(new BankCardInfo(new JSONObject("{\"bankName\":\"Agri\"}")));
        rows.add(new BankCardInfo("B"));
        rows.add(new BankCardInfo(new JSONObject("{\"bankName\":\"Beijing\"}")));
        BankListAdapter adapter = new BankListAdapter(activity);
        adapter.setItems(rows);
        // The 'B' header sits at index 2, behind the A group, so the search has to go past the
        // first group and return 2.
        assertEquals(2, adapter.getPositionForLetter('B'));
    }
}
