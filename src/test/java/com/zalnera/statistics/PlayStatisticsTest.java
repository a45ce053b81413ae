package com.zalnera.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import com.ixraren.qos.QosManager;
import com.mivaro.newstatistics.StatisticsFacade;
import com.zalnera.videoplayer.PPTVVideoView;
import com.zalnera.videoplayer.PPTVVideoViewManager;
import com.zalnera.videoplayer.statistics.DACHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayStatisticsTest {

    @Test
    public void theStopReportCountsTheSeeksAndStallsOfThePlay() {
        StatisticsFacade.getConfig(); // the host sets statistics up before any play
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PPTVVideoViewManager manager = new PPTVVideoView(activity).getmVideoViewManager();
        manager.s_cid = "300156";
        QosManager qos = manager.getQosManager();
        qos.onSeeking(true);
        qos.onSeeking(false);
        qos.onSeeking(true);
        qos.onSeeking(false);
        qos.onBuffering(true);
        qos.onBuffering(false);

        manager.getStatistics().onStop();

        assertEquals(5, manager.s_play_status);
        assertEquals(2, manager.s_drag_count);
        assertEquals(3, manager.s_buffer_count);
    }

    @Test
    public void aNewPlayAfterAnUnreportedOneStillTimesItsPreparation() {
        StatisticsFacade.getConfig();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PPTVVideoViewManager manager = new PPTVVideoView(activity).getmVideoViewManager();
        DACHelper dac = new DACHelper(manager);
        dac.init(activity);
        dac.onPrepare(0);

        dac.onPrepare(0);

        assertNotNull(dac.playerPrepareDacWatch);
    }
}
