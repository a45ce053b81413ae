package com.selviren.liveroom;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.facebook.soloader.DirectorySoSource;
import com.facebook.soloader.SoLoader;
import com.selviren.liveroom.base.http.HttpManager;
import com.selviren.liveroom.chat.record.ChatParamsRecord;
import com.selviren.liveroom.chat.server.ChatClient;
import com.selviren.liveroom.chat.server.ChatConnectCallback;
import com.selviren.liveroom.chat.server.ChatJoinCallBack;
import com.selviren.liveroom.chat.server.ChatMessageCallback;
import com.selviren.liveroom.chat.server.ChatServerCallback;
import com.selviren.liveroom.base.http.callback.YoyoServerCallback;
import com.selviren.liveroom.base.http.params.RequestParams;
import com.selviren.liveroom.model.UserModel;
import com.selviren.liveroom.record.RoomStealthy;

import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * The host side of the room for the tests, as the tga sets it up: YoyoExt built with an HTTP
 * transport (plain HttpURLConnection to the servers the tests run on 127.0.0.1) and a user.
 */
public final class YoyoTestHost {

    /** The signed-in user, with a balance the room's calls may update. */
    public static final class User implements UserModel {
        /**
         * Public so a test can log the user out. The chat tests treat uid 1001 as the user's own.
         */
        public boolean login = true;
        String uid = "1001";
        public double balance;

        @Override public String getAvatar() { return ""; }
        @Override public String getName() { return "tester"; }
        @Override public String getNickName() { return "tester"; }
        @Override public String getPhoneNum() { return "13800000000"; }
        @Override public int getSingerLvl() { return 0; }
        @Override public String getUid() { return uid; }
        @Override public int getUserLvl() { return 1; }
        @Override public String getUserbalance() { return String.valueOf(balance); }
        @Override public String getUserbean() { return "0"; }
        @Override public int getVipType() { return 0; }
        @Override public boolean isHide() { return false; }
        @Override public boolean isLogin() { return login; }
        @Override public void setStealthy(RoomStealthy roomStealthy) { }
        /**
         * Balance updates from the room land here, and getUserbalance reads them back.
         */
        @Override public void updateUserBalance(double result) { balance = result; }
        @Override public void updateUserLvl(int newLvl) { }
        @Override public String encryptContent(Map<String, String> body) { return ""; }
    }

    /** Runs each request at once and hands the answer's body or its HTTP error to the room. */
    static final class Transport implements HttpManager {
        /**
         * Runs on the calling thread, and the callback is called before get returns.
         */
        @Override
        public void get(RequestParams params, YoyoServerCallback callback) {
            // The URL is base plus method, then each parameter with '?' before the first and '&'
            // before the rest. Values are UTF-8 URL-encoded, and a null value is sent as the text
            // null.
            StringBuilder url = new StringBuilder(params.getBaseUrl()).append(params.getMethod());
            char sep = '?';
            try {
                for (Map.Entry<String, String> e : params.getQueryParams().entrySet()) {
                    url.append(sep).append(e.getKey()).append('=').append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
                    sep = '&';
                }
                HttpURLConnection conn = (HttpURLConnection) new URL(url.toString()).openConnection();
                int code = conn.getResponseCode();
                // Any status other than 200 reports its code and message and reads no body.
                if (code != 200) {
                    callback.onResponseError(code, conn.getResponseMessage());
                    return;
                }
                InputStream in = conn.getInputStream();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int n;
                // read returns -1 at the end of the stream. With a 4096-byte buffer it does not
                // return 0.
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
                callback.onResponseOK(out.toString("UTF-8"));
            } catch (Exception e) {
                // Connection failures and any other exception reach the room as
                // SERVER_RESPONSE_EXCEPTION with the exception's message.
                callback.onResponseError(YoyoServerCallback.SERVER_RESPONSE_EXCEPTION, e.getMessage());
            }
        }

        /**
         * POST and downloads take the same path, so their parameters travel in the query string,
         * as the tests' expected paths show.
         */
        @Override
        public void post(RequestParams params, YoyoServerCallback callback) {
            get(params, callback);
        }

        @Override
        public void download(RequestParams params, YoyoServerCallback callback) {
            get(params, callback);
        }
    }

    /** The host's chat connection: what a test hands to received reaches the room's chat. */
    public static final class Chat implements ChatClient {
        /**
         * Static because the room creates this class itself from setChatClientCls. It is set when
         * the room registers its message callback, and isConnected follows it.
         */
        public static ChatMessageCallback received;

        @Override public void onMessage(ChatMessageCallback callback) { received = callback; }
        @Override public void connect(String url, String token, ChatConnectCallback callback) { }
        @Override public boolean isConnected() { return received != null; }
        @Override public void disconnect() { received = null; }
        @Override public void joinRoom(String roomId, Map<String, String> params, ChatJoinCallBack callback) { }
        @Override public void sendMessage(ChatParamsRecord params, ChatServerCallback<String> response) { }
        @Override public void sendEmojiMessage(String roomId, String emotId, ChatServerCallback<String> response) { }
    }

    private YoyoTestHost() {
    }

    /** Fresco and a fresh YoyoExt for this test's application, with the given user. */
    public static void start(User user) throws Exception {
        prepare();
        // prepare comes first so build starts from a cleared INSTANCE.
        new YoyoExt.SingleBuilder().setApplication(RuntimeEnvironment.getApplication()).registerHttpManager(new Transport())
                .setUserModel(user).setChatClientCls(Chat.class).build();
    }

    /** Fresco, with no YoyoExt yet (the tga's SDK builds its own). */
    public static void prepare() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Fresco is set up once per process and kept across tests.
        if (!Fresco.hasBeenInitialized()) {
            // As the image loader's tests do: natives from target/native, images in Java buffers.
            SoLoader.setInTestMode();
            // If project.build.directory is unset, this resolves to a relative native directory.
            SoLoader.prependSoSource(new DirectorySoSource(new File(System.getProperty("project.build.directory"), "native"), 0));
            Fresco.initialize(app, ImagePipelineConfig.newBuilder(app).setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                    .experiment().setNativeCodeDisabled(true).build());
        }
        // INSTANCE is cleared by reflection so each test's YoyoExt is built fresh rather than
        // reusing the previous test's.
        Field instance = YoyoExt.class.getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** Runs the main looper until the condition holds, for at most 10 s. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // Does not fail on timeout. After 10 s it returns and the test's own assertion reports the
        // failure.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            // The sleep lets the transport and background threads move on, and idling then runs
            // what they posted to the main looper.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
