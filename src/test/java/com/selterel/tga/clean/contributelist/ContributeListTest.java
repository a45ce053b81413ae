package com.selterel.tga.clean.contributelist;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.DialogFragment;

import com.mivaro.statistics.LocalHttpServer;
import com.selterel.tga.TgaRig;
import com.selterel.tga.clean.liveroom.LiveActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The room's contribution list: the server's ranking for the room shows its fans. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ContributeListTest {

    @Test
    public void theContributionListShowsTheRoomsRanking() throws Exception {
        try (LocalHttpServer server = TgaRig.start()) {
            // Both rankings get the same answer, so the fan shows whichever one the dialog loads.
            server.reply("/ranklist/getsessionranklist", 200, "[{\"userId\":\"9\",\"userName\":\"Top Fan\",\"count\":500}]");
            server.reply("/ranklist/getweeklyranklistv2", 200, "[{\"userId\":\"9\",\"userName\":\"Top Fan\",\"count\":500}]");
            LiveActivity room = TgaRig.buildActivity(LiveActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), LiveActivity.class).putExtra("roomId", 77)).setup().get();

            // as the room opens it once its info is known: the room and its anchor's user id
            DialogFragment list = ContributeListFactory.createContributeDialog(77, "9");
            // Shown from the room's fragment manager, so it belongs to the screen that closing the
            // server ends.
            list.show(room.getSupportFragmentManager(), "contribute");

            assertTrue(TgaRig.idleUntil(() -> list.getView() != null && TgaRig.shows(list.getView(), "Top Fan")));
            // The /ranklist/ prefix covers both rankings. The room id may be in the query or in
            // the body.
            assertNotNull(TgaRig.request(server, "/ranklist/", "roomId=77"));
        }
    }
}
