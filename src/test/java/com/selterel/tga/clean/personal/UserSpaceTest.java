/*
 * Opens a user's space for user id 4321 against a local HTTP server whose card endpoint answers
 * with that user's name. The case checks that the card request names the user, then waits until
 * the name view shows the name from the answer.
 */
package com.selterel.tga.clean.personal;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.mivaro.statistics.LocalHttpServer;
import com.selterel.tga.R;
import com.selterel.tga.TgaRig;
import com.selterel.tga.clean.userspace.QtUserSpaceActivity;
import com.selterel.tga.clean.userspace.UserSpaceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A user's space: the user card the server answers for that user shows their name. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UserSpaceTest {

    @Test
    public void theSpaceShowsTheUsersCard() throws Exception {
        try (LocalHttpServer server = TgaRig.start()) {
            server.reply("/user/getappusercardinfo", 200, "{\"code\":0,\"data\":{\"roomId\":0,\"roomDesc\":\"desc\","
                    + "\"user\":{\"uid\":4321,\"username\":\"Mira Sol\",\"sex\":1}}}");

            // The intent builder carries the user id, which must match the uid in the reply and
            // the text looked for in the request.
            Activity space = TgaRig.buildActivity(UserSpaceActivity.class,
                    QtUserSpaceActivity.getInstance().setUserId(4321).buildIntent(RuntimeEnvironment.getApplication())).setup().get();

            LocalHttpServer.Received asked = TgaRig.request(server, "/user/getappusercardinfo", "4321");
            assertNotNull(asked);
            TextView name = space.findViewById(R.id.tvUserName);
            assertTrue(TgaRig.idleUntil(() -> "Mira Sol".contentEquals(name.getText())));
        }
    }
}
