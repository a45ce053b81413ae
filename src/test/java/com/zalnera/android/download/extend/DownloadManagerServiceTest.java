/*
 * Runs DownloadManagerService under Robolectric against a local HttpServer with three paths: a
 * full body, a 404, and a body that stalls halfway until the slow latch opens. setUp points the
 * service's storage directory preference at a cache subdirectory, registers disk stats for it,
 * creates the service and keeps its binder as IDownloadInterface. download adds a task and waits
 * for its thread to finish and for the main looper to drain. startVideo returns as soon as the
 * thread exists, so a test can act on a download that is still running. The tests check the file
 * bytes, the listener callbacks, the finished list and the failure count stored in the download
 * database.
 */
package com.zalnera.android.download.extend;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.zalnera.android.data.database.DownloadDatabase;
import com.zalnera.android.download.provider.DownloadInfo;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class DownloadManagerServiceTest {

    private static final byte[] BODY = "a downloaded episode".getBytes();
    private HttpServer server;
    private Context context;
    private File dir;
    private IDownloadInterface service;
    /**
     * Opened by the test or by tearDown, so the slow handler never waits longer than necessary.
     */
    private final CountDownLatch slow = new CountDownLatch(1);

    @Before
    public void start() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/v.mp4", exchange -> {
            exchange.sendResponseHeaders(200, BODY.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(BODY);
            }
        });
        server.createContext("/gone.mp4", exchange -> exchange.sendResponseHeaders(404, -1));
        // half of the body, then the rest only when the test lets it go
        server.createContext("/slow.mp4", exchange -> {
            // Declares twice the body length, so the client sees an unfinished download until the
            // latch opens.
            exchange.sendResponseHeaders(200, BODY.length * 2);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(BODY);
                // Pushes the first half to the client before the handler blocks.
                out.flush();
                // Returns after at most 10 seconds even if the latch never opens, so the handler
                // thread cannot hang.
                slow.await(10, TimeUnit.SECONDS);
                out.write(BODY);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        server.start();
        context = RuntimeEnvironment.getApplication();
        dir = new File(context.getCacheDir(), "downloads");
        dir.mkdirs();
        // commit writes synchronously, so the directory is stored before the service is created
        // below.
        context.getSharedPreferences("download", 0).edit().putString("STORAGE_DIRECTORY", dir.getPath()).commit();
        // Registers block counts for the directory so StatFs queries on it report nonzero space.
        ShadowStatFs.registerStats(dir, 100000, 100000, 100000);
        DownloadManagerService created = Robolectric.buildService(DownloadManagerService.class).create().get();
        // The binder returned for an empty intent is used as the service's interface.
        service = (IDownloadInterface) created.onBind(new Intent());
    }

    @After
    public void stop() {
        // Releases a stalled handler before the server stops.
        slow.countDown();
        server.stop(0);
    }

    private DownloadInfo download(String path, IDownloadListener listener) throws Exception {
        DownloadInfo info = new DownloadInfo();
        info.mUri = "http://127.0.0.1:" + server.getAddress().getPort() + path;
        // The file is named after the path, without its leading slash, inside the download
        // directory.
        info.mFileName = new File(dir, path.substring(1)).getPath();
        info.mMimeType = "video/mp4";
        info.mTitle = path;
        info.channelType = "1";
        service.addTask(info, listener);
        long end = System.currentTimeMillis() + 10000;
        // The thread is assigned after addTask returns, so this polls for up to 10 seconds.
        while (info.downloadThread == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        info.downloadThread.join(10000);
        // Runs anything the download posted to the main looper, such as the listener callbacks
        // checked later.
        shadowOf(Looper.getMainLooper()).idle();
        return info;
    }

    /** Adds a video task and waits only until its download thread has started. */
    private DownloadInfo startVideo(String path) throws Exception {
        DownloadInfo info = new DownloadInfo();
        info.mUri = "http://127.0.0.1:" + server.getAddress().getPort() + path;
        info.mFileName = new File(dir, path.substring(1)).getPath();
        info.mMimeType = "video/mp4";
        info.mTitle = path;
        info.channelType = "1";
        service.addTask(info, null);
        // Polls for the thread as download does, but does not wait for it to finish.
        long end = System.currentTimeMillis() + 10000;
        while (info.downloadThread == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        return info;
    }

    @Test
    public void anEpisodeDeletedWhileItsPauseIsPendingLeavesRoomForTheNextDownload() throws Exception {
        DownloadInfo pausing = startVideo("/slow.mp4");
        // Pauses and then deletes the task while its body is stalled halfway.
        service.pauseTask(pausing.mId, true);
        service.deleteTask(pausing.mId, false);

        // the video slot is free again, so the next episode starts at once
        DownloadInfo next = startVideo("/v.mp4");
        // startVideo gives up after 10 seconds with the thread still null, so this shows the
        // second task actually started.
        assertNotNull(next.downloadThread);
        // Lets the stalled first download end, so both threads can be joined.
        slow.countDown();
        next.downloadThread.join(10000);
        pausing.downloadThread.join(10000);
        shadowOf(Looper.getMainLooper()).idle();
        assertArrayEquals(BODY, Files.readAllBytes(new File(next.mFileName).toPath()));
    }

    @Test
    public void anAddedEpisodeIsDownloadedAndListedAsFinishedAndARefusedOneIsMarkedFailed() throws Exception {
        // One-element arrays let the anonymous listeners record results.
        final boolean[] done = new boolean[1];
        DownloadInfo info = download("/v.mp4", new IDownloadListener.SimpleOnDownloadListener() {
            @Override
            public void onSuccess(int id) {
                done[0] = true;
            }
        });
        // Starts at -1, so a missing onFailure call fails the id check.
        final int[] failed = {-1};
        DownloadInfo refused = download("/gone.mp4", new IDownloadListener.SimpleOnDownloadListener() {
            @Override
            public void onFailure(int id, int errorCode) {
                failed[0] = id;
            }
        });

        assertTrue(done[0]);
        assertArrayEquals(BODY, Files.readAllBytes(new File(info.mFileName).toPath()));
        ArrayList<DownloadInfo> finished = service.getFinishedTasks("video");
        assertEquals(1, finished.size());
        assertEquals(info.mId, finished.get(0).mId);
        // The finished record counts all 20 body bytes.
        assertEquals(BODY.length, finished.get(0).mCurrentBytes);
        assertEquals(refused.mId, failed[0]);
        // Reads numfailed for the refused task's row; one failed attempt is expected.
        Cursor cursor = DownloadDatabase.getInstance(context).query(new String[]{"numfailed"}, "_id=?",
                new String[]{String.valueOf(refused.mId)}, null);
        assertTrue(cursor.moveToFirst());
        assertEquals(1, cursor.getInt(0));
        cursor.close();
    }
}
