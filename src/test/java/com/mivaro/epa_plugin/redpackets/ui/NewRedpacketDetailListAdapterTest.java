package com.mivaro.epa_plugin.redpackets.ui;

import static org.junit.Assert.assertEquals;

import com.mivaro.epa_plugin.redpackets.net.bean.ChargeRecord;
import com.mivaro.epa_plugin.redpackets.net.bean.ChargeRecordPage;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** Red packet details: one page of records under one header row, later pages appended. */
@RunWith(RobolectricTestRunner.class)
public class NewRedpacketDetailListAdapterTest {
    @Test
    public void pageThenMoreRecords() throws Exception {
        // Two records on page 1 of 2.
        ChargeRecordPage page = new ChargeRecordPage(new JSONObject(
                "{\"count\":\"3\",\"page\":\"1\",\"totalPage\":\"2\",\"chargeList\":[{\"amount\":\"1.00\",\"ioFlag\":\"0\"},{\"amount\":\"2.00\",\"ioFlag\":\"1\"}]}"));
        assertEquals(2, page.totalPage);
        NewRedpacketDetailListAdapter adapter = new NewRedpacketDetailListAdapter(RuntimeEnvironment.getApplication());
        adapter.setData(page);
        // One header row at position 0, plus the two records.
        assertEquals(3, adapter.getCount());
        // ioFlag decides the sign: "0" gives "+1.00" and "1" gives "-2.00".
        assertEquals("+1.00", ((ChargeRecord) adapter.getItem(1)).amount);
        assertEquals("-2.00", ((ChargeRecord) adapter.getItem(2)).amount);

        ArrayList<ChargeRecord> more = new ArrayList<>();
        more.add(new ChargeRecord(new JSONObject("{\"amount\":\"3.00\"}")));
        // Later pages are appended without a new header: 3 + 1 = 4 rows.
        adapter.appendItems(more);
        assertEquals(4, adapter.getCount());
    }
}
