/*
 * Checks that after initDanmaku, a barrage pushed to BarrageView has been given a positive text
 * size.
 */
package com.selterel.tga.barrage;

import static org.junit.Assert.assertTrue;

import com.selterel.basedomain.entity.BaseMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BarrageViewTest {

    @Test
    public void firstInitGivesPushedBarragesATextSize() {
        BarrageView view = new BarrageView(RuntimeEnvironment.getApplication());
        view.initDanmaku();
        BaseMessage message = new BaseMessage();
        message.setContent("hello");
        // A new Barrage carries only its message, and the test expects pushBarrage to assign its
        // size.
        Barrage barrage = new Barrage(message);

        view.pushBarrage(barrage);

        assertTrue(barrage.getTextSize() > 0);
    }
}
