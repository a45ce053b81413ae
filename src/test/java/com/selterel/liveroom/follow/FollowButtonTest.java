package com.selterel.liveroom.follow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.mivaro.statistics.LocalHttpServer;
import com.selterel.accountauth.AccountComponent;
import com.selterel.base.EventTracker;
import com.selterel.follow.FollowStat;
import com.selterel.pptvcomponent.impl.NetworkImpl;
import com.selterel.tga.R;
import com.selterel.tga.data.AccountCacheImpl;
import com.selterel.tga.data.cache.AccountCache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The room's follow button: a tap follows the host, and the button turns only on the server's success. */
@RunWith(RobolectricTestRunner.class)
public class FollowButtonTest {

    /**
     * Every listener call in order: an Integer error code or a FollowStat; its size is the number
     * of answers.
     */
    private final List<Object> heard = new ArrayList<>();

    @After
    public void dropProxy() {
        // Later tests in the same JVM connect directly, not through a closed server.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    private void awaitAnswers(int count) throws InterruptedException {
        // Up to 500 polls of 20 ms (about 10 s), idling the main looper first so callbacks posted
        // to it run.
        for (int i = 0; i < 500 && heard.size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void theButtonTurnsToFollowedOnlyWhenTheServerAgrees() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EventTracker.getInstance().init(new EventTracker.Builder()
                .netInterface(new NetworkImpl()).context(activity.getApplicationContext()));
        AccountCache account = new AccountCacheImpl(activity);
        account.updateLoginInfo(true, "p1");
        // Installed before the button is created, so the button starts with this logged-in
        // account.
        AccountComponent.getInstance().getAuthUserInfo().setAccountCache(account);

        try (LocalHttpServer server = new LocalHttpServer()) {
            // The app's HTTP requests go to the local server whatever host they name, which is why
            // take is given the full URL.
            System.setProperty("http.proxyHost", "127.0.0.1");
            // hostPort is "host:port"; the proxy setting takes only the port.
            System.setProperty("http.proxyPort", server.hostPort().split(":")[1]);
            FollowBtn button = new FollowBtn(activity);
            FollowModel model = new FollowModel();
            model.setUserId(42);
            model.setFollowListener(new FollowModel.FollowListener() {
                public void onFollowError(int errorCode, String msg) { heard.add(errorCode); }
                public void onFollowSuccess(FollowStat followStat) { heard.add(followStat); }
                public void onUnFollowError(int errorCode, String msg) { heard.add(errorCode); }
                public void onUnFollowSuccess(FollowStat followStat) { heard.add(followStat); }
            });
            button.setFollowModel(model);
            TextView label = (TextView) button.findViewById(R.id.tv_sub_txt);
            TextView fans = (TextView) button.findViewById(R.id.tv_sub_count);

            // Code 1 is not success: the listener hears error 1, and the label keeps its
            // unfollowed text.
            server.reply("/relationship/follow", 200, "{\"code\":1}");
            button.performClick();
            assertNotNull(server.take("http://mservice.live.example/relationship/follow"));
            awaitAnswers(1);
            assertEquals(1, heard.get(0));
            assertEquals(activity.getString(R.string.subscribe_host), label.getText().toString());

            // Success: the label turns to followed and the fan count shows the server's 101.
            server.reply("/relationship/follow", 200, "{\"code\":0,\"fansCount\":101,\"followStatus\":1}");
            button.performClick();
            awaitAnswers(2);
            assertEquals(activity.getString(R.string.btn_text_already_subecribed), label.getText().toString());
            assertEquals("101", fans.getText().toString());
        }
    }
}
