/*
 * Starts VideoPlayerFragmentActivity under NativeCoreTestRunner with different intents and checks
 * what the player does. start builds the activity and idles the main looper, player picks its
 * VideoPlayerFragment and find searches the window's view tree for a view of a given class. Since
 * nothing creates a real surface, tests fire ChannelTextureView's surface listener themselves with
 * a new SurfaceTexture. Stream answers are handed to the view directly through setBoxPlay as
 * BoxPlay2 objects. The danmu test routes the process's HTTP through a LocalHttpServer used as a
 * proxy and puts back the proxy settings and a static throttle in a finally block.
 */
package com.zalnera.androidphone.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.SurfaceTexture;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.slkmedia.mediaplayer.NativeCoreTestRunner;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.statistics.LocalHttpServer;
import com.zalnera.android.data.account.AccountManager2;
import com.zalnera.android.data.model.BoxPlay2;
import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.LiveList;
import com.zalnera.android.data.model.User;
import com.zalnera.android.data.model.Video;
import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.danmuv2.DanmuView;
import com.zalnera.androidphone.ui.VideoPlayerFragmentActivity;
import com.zalnera.androidphone.ui.detail.layout.ChannelDetailDipView;
import com.zalnera.androidphone.ui.detail.logic.DetailUtils;
import com.zalnera.androidphone.ui.singtoknown.chat.ChatMessageManager;
import com.zalnera.androidphone.ui.videoplayer.layout.VideoPlayerController;
import com.zalnera.androidphone.ui.videoplayer.layout.controller.PlayerController;
import com.zalnera.androidphone.ui.guessyoulike.view.ChannelTextureView;
import com.zalnera.videoplayer.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The player screen on the native stand-ins: the ad server's address stays unreached, so no
 * pre-roll comes and the video starts; the streaming engine's stand-in resolves no play address,
 * so a channel's video shows the error view; content to buy stops and asks for the purchase; the
 * full-screen controls' quality dialog switches the quality.
 */
@RunWith(NativeCoreTestRunner.class)
public class VideoPlayerTest {

    /**
     * Runs before each test so that code reading the active network sees a connected Wi-Fi one
     * rather than none.
     */
    @Before
    public void onWifi() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /**
     * setup() takes the activity through create, start and resume; the idle then runs tasks those
     * steps posted to the main looper.
     */
    private static VideoPlayerFragmentActivity start(Intent intent) throws Exception {
        VideoPlayerFragmentActivity activity = Robolectric.buildActivity(VideoPlayerFragmentActivity.class, intent)
                .setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Throws AssertionError so a missing fragment fails the test with a message rather than a
     * NullPointerException later.
     */
    private static VideoPlayerFragment player(VideoPlayerFragmentActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof VideoPlayerFragment) return (VideoPlayerFragment) f;
        }
        throw new AssertionError("no player fragment");
    }

    /**
     * Depth-first, children in order, the root itself checked first; returns the first match,
     * visible or not, or null when none is found.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void aLinkPlaysWithoutPreRollWhenNoAdComes() throws Exception {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://127.0.0.1:1/movie.mp4"));
        intent.putExtra(DataSource.VIEW_FROM, 9);
        VideoPlayerFragmentActivity activity = start(intent);
        VideoPlayerFragment player = player(activity);
        // the window gives the video view its surface
        ChannelTextureView videoView = find(activity.getWindow().getDecorView(), ChannelTextureView.class);
        // The surface is what lets the player go on; without this call playback would not start.
        videoView.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 640, 360);
        shadowOf(Looper.getMainLooper()).idle();

        // Either state passes: the test does not wait for preparation to end.
        assertTrue(player.isPlaybackState() || player.isPreparing());
        // No error view has been added to the window.
        assertNull(activity.findViewById(R.id.error_text));
    }

    @Test
    public void aLinkForADeviceNoLongerFoundPlaysHere() throws Exception {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://127.0.0.1:1/movie.mp4"));
        // With this extra set the link still plays in this activity.
        intent.putExtra("is_in_dmc", true);
        VideoPlayerFragmentActivity activity = start(intent);
        ChannelTextureView videoView = find(activity.getWindow().getDecorView(), ChannelTextureView.class);
        videoView.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 640, 360);
        shadowOf(Looper.getMainLooper()).idle();

        VideoPlayerFragment player = player(activity);
        assertTrue(player.isPlaybackState() || player.isPreparing());
    }

    @Test
    public void aQualityChosenInItsDialogReplaysTheVideoAndIsAskedForNext() throws Exception {
        VideoPlayerFragmentActivity activity = start(new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://127.0.0.1:1/movie.mp4")));
        ChannelTextureView videoView = find(activity.getWindow().getDecorView(), ChannelTextureView.class);
        videoView.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 640, 360);
        // the stream's answer offers qualities 1, 2 and 3, the last for VIPs only
        BoxPlay2 box = new BoxPlay2();
        box.channel = new BoxPlay2.Channel();
        box.channel.channelType = "3";
        box.channel.fileInfo = new BoxPlay2.Channel.File();
        for (int ft = 1; ft <= 3; ft++) {
            BoxPlay2.Channel.Item item = new BoxPlay2.Channel.Item();
            item.ft = ft;
            item.vip = ft == 3 ? 1 : 0;
            box.channel.fileInfo.itemList.add(item);
        }
        // Handed to the view as the stream answer, with null as the first argument.
        videoView.setBoxPlay(null, box);
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.player_quality).performClick();
        // The quality button's dialog is picked up as the most recent dialog Robolectric saw.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.ft_3).performClick();
        // a user who is no VIP is offered the VIP and stays on the quality he has
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.vip_layout).getVisibility());
        // Choosing the VIP quality only shows the VIP offer; the current quality does not change.
        assertTrue(videoView.getCurrentQuality() != 3);
        dialog.findViewById(R.id.ft_2).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(dialog.isShowing());
        assertEquals(2, videoView.getCurrentQuality());
        // Besides switching now, the choice is remembered for the next stream request.
        assertEquals(2, videoView.getLastFtSelect()); // the quality the next stream request asks for
        assertTrue(videoView.isInPlaybackState() || videoView.isPreparing());
    }

    @Test
    public void aChannelVideoWhosePlayAddressFailsShowsTheErrorView() throws Exception {
        Video video = new Video();
        video.setVid(456);
        video.setTitle("Episode 1");
        // An explicit intent with a channel and a video, with no link in its data.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayerFragmentActivity.class);
        intent.putExtra("videoPlayer_ChannelInfo", new ChannelInfo(123));
        intent.putExtra("videoPlayer_Video", video);
        VideoPlayerFragmentActivity activity = start(intent);
        // Up to 200 rounds of 50 ms (about 10 s); the sleep comes first because the failed address
        // is resolved off the main thread and its result is posted back.
        for (int i = 0; i < 200 && activity.findViewById(R.id.error_text) == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertNotNull(activity.findViewById(R.id.error_text));
        // Once the error view shows, the player is not playing.
        assertFalse(player(activity).isPlaybackState());
    }

    @Test
    public void contentToBuyStopsAndAsksForThePurchase() throws Exception {
        LiveList.LiveVideo live = new LiveList.LiveVideo(300156);
        live.setTitle("Final");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayerFragmentActivity.class);
        intent.putExtra("videoPlayer_LiveVideo", live);
        VideoPlayerFragmentActivity activity = start(intent);
        ChannelTextureView videoView = find(activity.getWindow().getDecorView(), ChannelTextureView.class);

        // the streaming engine's answer for an unpaid user (error 3, not paid), handed on as the
        // stream manager does
        BoxPlay2 box = new BoxPlay2();
        box.error = "3";
        box.pay = "0";
        // Handed to the view as the stream answer, with null as the first argument.
        videoView.setBoxPlay(null, box);
        shadowOf(Looper.getMainLooper()).idle();

        // ChannelDetailDipView is the view that asks for the purchase; it must be found and
        // visible.
        ChannelDetailDipView dip = find(activity.getWindow().getDecorView(), ChannelDetailDipView.class);
        assertNotNull(dip);
        assertEquals(View.VISIBLE, dip.getVisibility());
        // Neither playing nor preparing: playback stops for the purchase.
        assertFalse(videoView.isInPlaybackState() || videoView.isPreparing());
    }

    @Test
    public void aDownloadedVideosBarrageFromItsServerShowsOnTheDanmuView() throws Exception {
        LocalHttpServer server = new LocalHttpServer();
        // The item is left open after "id": so the loop can append each id and the closing brace.
        String item = "{\"content\":\"What a goal\",\"play_point\":10,\"font_color\":\"#FFFFFF\",\"id\":";
        // a dozen of them: the barrage drops some at random when its frames come late
        StringBuilder items = new StringBuilder();
        for (int id = 1; id <= 12; id++) {
            // Each item is prefixed with a comma: for ids 1 and 2 this builds ",{...1},{...2}",
            // and substring(1) below drops the leading comma so the JSON array is well formed.
            items.append(',').append(item).append(id).append('}');
        }
        server.reply("/danmu/v2/zalnera/ref/vod_456/danmu", 200, "{\"data\":{\"start\":0,\"end\":1000,"
                + "\"infos\":[" + items.substring(1) + "]}}");
        // Plain-HTTP requests go through the local server as a proxy, so the danmu host is
        // answered without leaving the machine.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", server.hostPort().substring("127.0.0.1:".length()));
        System.setProperty("http.nonProxyHosts", "");
        try {
            DownloadInfo download = new DownloadInfo();
            download.videoId = 456;
            download.videoTitle = "Episode 1";
            // An empty temporary file gives the download a path that exists on disk.
            download.mFileName = File.createTempFile("episode", ".mp4").getPath();
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayerFragmentActivity.class);
            intent.putExtra(DataSource.VIDEOPLAYER_FILE, download);
            VideoPlayerFragmentActivity activity = start(intent);
            ChannelTextureView videoView = find(activity.getWindow().getDecorView(), ChannelTextureView.class);
            videoView.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 640, 360);
            shadowOf(Looper.getMainLooper()).idle();
            // The barrage asks for its first window of items, with pos=0; a proxied request names
            // the whole URL, host included.
            assertNotNull(server.take("http://apicdn.danmu.video.example/danmu/v2/zalnera/ref/vod_456/danmu?pos=0"));

            // the answer is read while the barrage's clock stands, until its items are stored
            long end = System.currentTimeMillis() + 10000;
            // Waits up to 10 s, on the wall clock, for the first log line under the tag
            // DanmuContainer, taken as the sign that the items are stored.
            while (ShadowLog.getLogsForTag("DanmuContainer").isEmpty() && System.currentTimeMillis() < end) {
                Thread.sleep(20);
            }
            // the barrage is drawn frame by frame as the clock goes on (a frame each 16 ms, else
            // it drops some items at random as too slow to show): its items are due at 1 s
            DanmuView danmuView = find(activity.getWindow().getDecorView(), DanmuView.class);
            final List<String> drawn = new ArrayList<>();
            // Records the strings passed to drawText instead of drawing them, so the test can tell
            // which items the barrage drew.
            Canvas canvas = new Canvas(Bitmap.createBitmap(640, 360, Bitmap.Config.ARGB_8888)) {
                @Override
                public void drawText(String text, float x, float y, Paint paint) {
                    drawn.add(text);
                }
            };
            // Up to 6000 rounds, each advancing the main looper 1 ms, drawing one frame and
            // sleeping 1 ms so the wall clock moves too.
            for (int i = 0; i < 6000 && !drawn.contains("What a goal"); i++) {
                shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.MILLISECONDS);
                danmuView.draw(canvas);
                Thread.sleep(1);
            }
            assertEquals(View.VISIBLE, danmuView.getVisibility());
            assertTrue(drawn.contains("What a goal"));

            // a signed-in viewer with a bound phone sends one (10 s after the last, here the
            // start): it flies over the video at once and goes to the danmu server
            User user = new User();
            user.name = "fan";
            user.token = "tk";
            user.phone = "13800138000";
            user.isPhoneBound = true;
            AccountManager2.saveUser(activity, user);
            // Moves the looper's clock 10 s on, past the interval since the last send.
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.SECONDS);
            // what the full-screen bar's send button calls
            java.lang.reflect.Field call = VideoPlayerController.class.getDeclaredField("controlCall");
            call.setAccessible(true);
            ((PlayerController) call.get(player(activity).playerController)).refreshDownloads();
            // The send dialog that call opened is taken as the most recent dialog.
            android.app.Dialog dialog = ShadowDialog.getLatestDialog();
            ((TextView) dialog.findViewById(R.id.reply_edit)).setText("  ");
            dialog.findViewById(R.id.replybtn).performClick(); // blank: refused, the dialog stays
            assertTrue(dialog.isShowing());
            ((TextView) dialog.findViewById(R.id.reply_edit)).setText("Me too");
            dialog.findViewById(R.id.replybtn).performClick();
            // The same frame loop as above, now waiting for the sent text to be drawn.
            for (int i = 0; i < 6000 && !drawn.contains("Me too"); i++) {
                shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.MILLISECONDS);
                danmuView.draw(canvas);
                Thread.sleep(1);
            }
            assertTrue(drawn.contains("Me too"));
            // The body the danmu server received carries the sent text as its content field.
            assertTrue(server.take("/danmu/v1/zalnera/danmu/info").text().contains("\"content\":\"Me too\""));
        } finally {
            // The send throttle is static, so it is reset here, whether the test passed or failed,
            // to keep it from refusing sends in later tests.
            java.lang.reflect.Field last = DetailUtils.class.getDeclaredField("lastActionTime");
            last.setAccessible(true);
            last.setLong(null, 0L);
            ChatMessageManager.getInstance().release(); // the sent danmu is also kept as a chat message
            // The proxy properties apply to the whole JVM; clearing them keeps later tests' HTTP
            // off the closed server.
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
            System.clearProperty("http.nonProxyHosts");
            server.close();
        }
    }
}
