/*
 * Binds one inflated draw-result row twice through DrawResultAdapter.convert. The first binding
 * has a named winner and the second a winner without a name, and the test checks that the name
 * view ends up empty instead of keeping the first name.
 */
package com.selterel.livecore.gift.envelope.giftenvelope.drawresult;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.LayoutInflater;

import com.selterel.coreviews.adapter.recycler.RecyclerViewHolder;
import com.selterel.livecore.R;
import com.selterel.livecore.domain.entity.gift.DrawEnvelopeDetailBean;
import com.selterel.lzroom.debug.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A draw result row shows its own winner, also when the row was used for another winner before. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class DrawResultAdapterTest {

    @Test
    public void recycledRowDropsTheEarlierWinnersName() {
        Application app = RuntimeEnvironment.getApplication();
        // The row is inflated without a parent, and the test uses the holder directly without any
        // list around it.
        RecyclerViewHolder row = new RecyclerViewHolder(LayoutInflater.from(app).inflate(R.layout.item_draw_result, null));
        // The second constructor argument is null, so the test relies on convert not needing it.
        DrawResultAdapter adapter = new DrawResultAdapter(app, null);
        DrawEnvelopeDetailBean.DrawContent ann = new DrawEnvelopeDetailBean.DrawContent();
        ann.setUserName("Ann");
        adapter.convert(row, 0, ann);
        // setUserName is never called on this content, so its name is the bean's default; the
        // assertion expects that default to show as an empty string.
        adapter.convert(row, 1, new DrawEnvelopeDetailBean.DrawContent());
        assertEquals("", row.getTextView(R.id.tv_name).getText().toString());
    }
}
