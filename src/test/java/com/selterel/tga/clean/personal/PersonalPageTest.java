package com.selterel.tga.clean.personal;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.mivaro.statistics.LocalHttpServer;
import com.selterel.tga.R;
import com.selterel.tga.TgaRig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The signed-in user's personal page: the profile the server answers shows their name and id. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PersonalPageTest {

    @Test
    public void thePersonalPageShowsTheSignedInUsersProfile() throws Exception {
        // The page is for the signed-in user, so sign-in comes before the page is built.
        TgaRig.signIn();
        try (LocalHttpServer server = TgaRig.start()) {
            server.reply("/user/GetCurrentUserInfo", 200, "{\"isLogin\":true,\"uid\":\"321\",\"username\":\"Mira Sol\","
                    + "\"sex\":1,\"geocode\":0,\"profiles\":{\"userbalance\":\"0\"}}");

            Activity page = TgaRig.buildActivity(PersonalActivity.class).setup().get();

            // The profile request is matched by the query value with=16266 the page sends.
            assertNotNull(TgaRig.request(server, "/user/GetCurrentUserInfo", "with=16266"));
            TextView name = page.findViewById(R.id.tv_user_nickName);
            TextView uid = page.findViewById(R.id.tv_uid);
            // The name must match exactly; the uid text only has to contain 321.
            assertTrue(TgaRig.idleUntil(() -> "Mira Sol".contentEquals(name.getText()) && uid.getText().toString().contains("321")));
        }
    }
}
