/*
 * Drives each push channel's registration and message paths under Robolectric with the vendor
 * services absent. Results are recorded as "success token" or "failure code" strings. Umeng is
 * awaited on a latch, while the other tests assert right after the call, so those reports must
 * arrive on the calling thread. Several tests set GalveDorManager's static receiver fields
 * directly and then call the vendor receiver classes as the vendor SDK would, checking that tokens
 * and parsed messages come through.
 */
package com.galvedor.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.galvedor.lib.bean.YXMessage;
import com.galvedor.lib.huawei.GalveDorHWReceiver;
import com.galvedor.lib.meizu.GalveDorMZMessageReceiver;
import com.galvedor.lib.meizu.GalveDorMZReceiver;
import com.galvedor.lib.umeng.GalveDorRegisterResultReceiver;
import com.galvedor.lib.utils.YXDeviceUtils;
import com.galvedor.lib.utils.YXMessageUtils;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.galvedor.lib.xiaomi.GalveDorMiMessageReceiver;
import com.galvedor.lib.xiaomi.GalveDorMiReceiver;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushChannelsTest {

    /**
     * The payload both vendor messages carry: a message object holding title, alert and a
     * customized block, whose title, action and msg-id the tests expect in YXMessage's title,
     * action and msgId.
     */
    private static final String YX_INFO =
            "{\"message\":{\"title\":\"T\",\"alert\":\"A\",\"customized\":{\"action\":\"open\",\"msg-id\":\"m1\"}}}";

    /** Records what the channel reports, and counts down on every report. */
    private static class Results implements GalveDorRegisterResultReceiver {
        /**
         * Synchronized because the umeng result is awaited through the latch and may be added from
         * another thread.
         */
        final List<String> events = Collections.synchronizedList(new ArrayList<String>());
        /**
         * A count of 1 makes await return after the first report; any later report would show only
         * in events.
         */
        final CountDownLatch reported = new CountDownLatch(1);

        @Override
        public void onPushRegisterSuccess(String token) {
            events.add("success " + token);
            reported.countDown();
        }

        @Override
        public void onPushRegisterFailure(String code, String message) {
            events.add("failure " + code);
            reported.countDown();
        }
    }

    @Test
    public void umengRegistrationFailsWithoutThePushService() throws Exception {
        Results results = new Results();

        GalveDorManager.initUmengPush(RuntimeEnvironment.getApplication(), results);

        assertTrue(results.reported.await(5, TimeUnit.SECONDS));
        // singletonList also proves exactly one report was made, with code -1.
        assertEquals(Collections.singletonList("failure -1"), results.events);
    }

    @Test
    public void huaweiRegistrationFailsWithoutMobileServices() {
        Results results = new Results();

        GalveDorManager.initHuaWeiPush(RuntimeEnvironment.getApplication(), results);

        assertEquals(Collections.singletonList("failure 1"), results.events);
    }

    @Test
    public void huaweiTokenIsKeptAndReported() {
        Context context = RuntimeEnvironment.getApplication();
        Results results = new Results();
        // Set directly because onToken reports to this static receiver rather than to one passed
        // in.
        GalveDorManager.mHWPushRegisterResultReceiver = results;

        new GalveDorHWReceiver().onToken(context, "hw-token", null);

        assertEquals(Collections.singletonList("success hw-token"), results.events);
        // Besides being reported, the token is stored in preferences and read back here through
        // YXDeviceUtils.
        assertEquals("hw-token", YXDeviceUtils.getHuaWeiTokenFromPref(context));
    }

    @Test
    public void meizuWithoutAppIdInTheManifestFails() {
        Results results = new Results();

        GalveDorManager.initMeiZuPush(RuntimeEnvironment.getApplication(), results);

        assertEquals(Collections.singletonList("failure -1"), results.events);
    }

    @Test
    public void meizuRegistrationAndMessageReachTheReceivers() {
        Context context = RuntimeEnvironment.getApplication();
        Results results = new Results();
        GalveDorManager.mMZPushRegisterResultReceiver = results;
        final List<YXMessage> messages = new ArrayList<YXMessage>();
        GalveDorManager.setGalveDorMZMessageReceiver(new GalveDorMZMessageReceiver() {
            @Override
            public void onMessageReceive(Context c, YXMessage message) {
                messages.add(message);
            }

            @Override
            public void onNotificationClicked(Context c, YXMessage message) {
            }
        });
        RegisterStatus status = new RegisterStatus();
        // Code "200" with push id mz-1 is the status expected to count as a success.
        status.setCode("200");
        status.setPushId("mz-1");
        GalveDorMZReceiver receiver = new GalveDorMZReceiver();

        receiver.onRegisterStatus(context, status);
        // The Meizu message wraps YX_INFO as a quoted string under YXInfo, so the receiver must
        // parse the outer JSON and then the string inside it.
        receiver.onMessage(context, "{\"YXInfo\":" + org.json.JSONObject.quote(YX_INFO) + "}");

        assertEquals(Collections.singletonList("success mz-1"), results.events);
        assertEquals(1, messages.size());
        assertEquals("T", messages.get(0).title);
        assertEquals("open", messages.get(0).action);
        assertEquals("m1", messages.get(0).msgId);
    }

    @Test
    public void xiaomiRegistrationAndMessageReachTheReceivers() {
        Context context = RuntimeEnvironment.getApplication();
        Results results = new Results();
        GalveDorManager.mMiPushRegisterResultReceiver = results;
        final List<YXMessage> messages = new ArrayList<YXMessage>();
        GalveDorManager.setGalveDorMiMessageReceiver(new GalveDorMiMessageReceiver() {
            @Override
            public void onMessageReceive(Context c, YXMessage message) {
                messages.add(message);
            }

            @Override
            public void onNotificationClicked(Context c, YXMessage message) {
            }
        });
        MiPushCommandMessage registered = new MiPushCommandMessage();
        registered.setCommand(MiPushClient.COMMAND_REGISTER);
        // The first command argument is the registration id that is reported as the token.
        registered.setCommandArguments(Collections.singletonList("mi-1"));
        MiPushMessage message = new MiPushMessage();
        message.setTitle("T");
        // Xiaomi carries YX_INFO in the extras map under YXInfo, instead of in a JSON body as
        // Meizu does.
        message.setExtra(Collections.singletonMap("YXInfo", YX_INFO));
        GalveDorMiReceiver receiver = new GalveDorMiReceiver();

        receiver.onReceiveRegisterResult(context, registered);
        receiver.onReceivePassThroughMessage(context, message);

        assertEquals(Collections.singletonList("success mi-1"), results.events);
        assertEquals("open", messages.get(0).action);
        assertEquals("m1", messages.get(0).msgId);
    }

    @Test
    public void xiaomiMessageWithoutYXInfoBecomesAnError() {
        MiPushMessage message = new MiPushMessage();
        // An empty extras map has no YXInfo, so parsing yields a message with an error text and an
        // empty title rather than throwing.
        message.setExtra(new java.util.HashMap<String, String>());

        YXMessage yxMessage = YXMessageUtils.initYXMessageFromMi(message);

        assertTrue(yxMessage.error.length() > 0);
        assertEquals("", yxMessage.title);
    }
}
