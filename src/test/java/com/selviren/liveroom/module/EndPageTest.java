package com.selviren.liveroom.module;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.mivaro.statistics.LocalHttpServer;
import com.selterel.tga.R;
import com.selviren.liveroom.YoyoTestHost;
import com.selviren.liveroom.module.live.pull.end.ViewEndActivity;
import com.selviren.liveroom.serverapi.HostUrls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The end page a room opens when its live ends: it shows the anchor the room hands it and follows
 * the anchor from there.
 */
@RunWith(RobolectricTestRunner.class)
public class EndPageTest {

    @Test
    public void theEndPageShowsTheAnchorAndFollowsIt() throws Exception {
        LocalHttpServer server = new LocalHttpServer();
        // Set before start so the follow call reaches the local server.
        HostUrls.YoyoAPI = server.url("/");
        YoyoTestHost.start(new YoyoTestHost.User());
        // This answer must change the label to the followed text, which is what the wait below
        // watches for.
        server.reply("/api/user/follow", 200, "{\"status\":10000,\"data\":{\"followStatus\":1}}");
        // The extras the live room puts when the room's live ends.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewEndActivity.class)
                .putExtra("singerName", "Anchor").putExtra("singerIcon", "http://127.0.0.1/icon.png")
                .putExtra("coverImg", "http://127.0.0.1/cover.png").putExtra("followStatus", false)
                .putExtra("roomId", 77).putExtra("singerId", 2002);
        ViewEndActivity page = Robolectric.buildActivity(ViewEndActivity.class, intent).setup().get();
        TextView follow = page.findViewById(R.id.follow_status);

        assertEquals("Anchor", ((TextView) page.findViewById(R.id.singer_name)).getText().toString());
        // followStatus false in the extras gives the not-followed label.
        assertEquals("关注", follow.getText().toString());

        follow.performClick();
        YoyoTestHost.waitFor(() -> "已关注".contentEquals(follow.getText()));
        // Closed after the wait. The recorded request can still be taken afterwards.
        server.close();

        // toUid comes from the singerId extra and roomId from the roomId extra.
        assertEquals("/api/user/follow?toUid=2002&roomId=77", server.take("/api/user/follow").path);
        assertEquals("已关注", follow.getText().toString());
    }
}
