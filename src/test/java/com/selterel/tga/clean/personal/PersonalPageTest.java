/*
 * Opens the personal page and the events screen under Robolectric, each against a local HTTP
 * server that TgaRig starts for the case. The profile case signs in, gives the server a fixed
 * current-user answer, then checks that the request was made and waits until the name and uid
 * views show that answer. The events case recreates its activity and counts the fragments of one
 * type afterwards.
 */
package com.selterel.tga.clean.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.mivaro.statistics.LocalHttpServer;
import com.selterel.tga.R;
import com.selterel.tga.TgaRig;
import com.selterel.tga.clean.personal.activitcenter.ActivityCenterActivity;
import com.selterel.tga.clean.personal.activitcenter.ActivityCenterFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The signed-in user's personal page: the profile the server answers shows their name and id. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PersonalPageTest {

    @Test
    public void thePersonalPageShowsTheSignedInUsersProfile() throws Exception {
        // Signing in comes before the page is built, so the page asks for the current user when it
        // is created.
        TgaRig.signIn();
        try (LocalHttpServer server = TgaRig.start()) {
            server.reply("/user/GetCurrentUserInfo", 200, "{\"isLogin\":true,\"uid\":\"321\",\"username\":\"Mira Sol\","
                    + "\"sex\":1,\"geocode\":0,\"profiles\":{\"userbalance\":\"0\"}}");

            Activity page = TgaRig.buildActivity(PersonalActivity.class).setup().get();

            assertNotNull(TgaRig.request(server, "/user/GetCurrentUserInfo", "with=16266"));
            TextView name = page.findViewById(R.id.tv_user_nickName);
            TextView uid = page.findViewById(R.id.tv_uid);
            // The check is retried through idleUntil because the views are filled only after the
            // reply arrives; the uid is matched with contains, so any text the view puts around
            // the id does not matter.
            assertTrue(TgaRig.idleUntil(() -> "Mira Sol".contentEquals(name.getText()) && uid.getText().toString().contains("321")));
        }
    }

    /** The events screen turned: it shows its one list again, not a second one over the restored one. */
    @Test
    public void theEventsScreenKeepsOneListWhenTurned() throws Exception {
        try (LocalHttpServer server = TgaRig.start()) {
            ActivityController<ActivityCenterActivity> screen = TgaRig.buildActivity(ActivityCenterActivity.class).setup();

            // recreate destroys the activity and builds it again from its saved state, so the
            // fragment manager restores the old fragment; a count of exactly one fails if the
            // activity also adds a fresh one.
            screen.recreate();
            assertEquals(1, screen.get().getSupportFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof ActivityCenterFragment).count());
        }
    }
}
