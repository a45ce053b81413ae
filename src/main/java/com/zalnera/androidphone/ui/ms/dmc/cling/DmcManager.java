/*
 * Runs the app's DLNA controller session: it starts and stops the DLNA SDK, finds the render
 * device in use through the shared PlayingDeviceRegistry, and stops that device's playback or
 * closes its local stream. Every render query goes through findRenderDevice, so its results
 * reflect whatever the registry holds at call time. stop clears the registry only after its render
 * step, which needs the registry, and then releases any held wake lock.
 */
package com.zalnera.androidphone.ui.ms.dmc.cling;

import android.content.Context;
import android.os.PowerManager;

import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.androidphone.ui.download.DownloadHelper2;
import com.zalnera.androidphone.ui.ms.DlnaFileServer;
import com.zalnera.androidphone.ui.ms.PlayingDevice;
import com.zalnera.androidphone.ui.ms.PlayingDeviceHelper;
import com.zalnera.androidphone.ui.ms.PlayingDeviceRegistry;
import com.zalnera.androidphone.ui.videoplayer.PlayItem;
import com.zalnera.androidphone.ui.videoplayer.StreamSDKManager;
import com.zalnera.androidphone.utils.LocalPlayServer;
import com.zalnera.dlna.DlnaSDK;
import com.zalnera.dlna.upnp.IUpnpDevice;

import java.util.Map;

public class DmcManager {

    private static DmcManager instance = null;
    /**
     * Captured on the pool thread just before SDK init; read here only in log lines.
     */
    public static String wifiIp = "";

    private DmcManager() {

    }

    /**
     * Double-checked locking, so concurrent first calls share one instance.
     */
    public static DmcManager getInstance() {
        if (instance == null) {
            synchronized (DmcManager.class) {
                if (instance == null) {
                    instance = new DmcManager();
                }
            }
        }
        return instance;
    }

    /**
     * Starts only when DownloadHelper2 reports DLNA enabled, the SDK is not running and the
     * network is Wi-Fi; init then runs on a pool thread.
     */
    public void start(final Context context) {
        if (DownloadHelper2.getInstance(context).isDlnaEnabled() && !DlnaSDK.getInstance().isStarted()
                && NetworkUtils.isWifiNetwork(context)) {

            ThreadPool.add(new Runnable() {

                @Override
                public void run() {
                    // Checked again because two start calls can both pass the outer check before
                    // either init runs.
                    if (!DlnaSDK.getInstance().isStarted()) {
                        wifiIp = PlayingDeviceHelper.getLocalIp(context);
                        DlnaSDK.getInstance().init(context);
                        LogUtils.error("DMC DLNA SDK start = " + DlnaSDK.getInstance().isStarted()
                                + ", wifi ip = " + wifiIp);
                    }
                }

            });
        }
    }

    /**
     * Does nothing unless the SDK is running. With closeRender true the renderer's session is
     * stopped; with false only the local stream server for the last serial is closed.
     */
    public void stop(Context context, boolean closeRender) {
        if (DlnaSDK.getInstance().isStarted()) {
            if (closeRender) {
                stopRenderPlayback(context);
            } else {
                closeLastStream(context);
            }
            releaseWakeLock();
            PlayingDeviceRegistry.devices.clear();
            DlnaFileServer.stop();
            DlnaSDK.getInstance().stop();
            LogUtils.error("DMC DLNA SDK stop! wifi ip = " + wifiIp);
        }
    }

    /**
     * id stays -1 when the item has neither a live nor a regular video.
     */
    public void reportPlayItem(PlayItem playItem) {
        if (playItem == null) {
            return;
        }

        // 101 for live video, 100 otherwise
        int type = 100;
        long id = -1L;

        if (playItem.liveVideo != null) {
            type = 101;
            id = playItem.liveVideo.getVid();
        } else if (playItem.video != null) {
            id = playItem.video.vid;
        }

        StreamSDKManager.getInstance().closeStreamSDK(type, id);
    }

    /**
     * Returns the render device of the last registry entry that has one, or null when no entry has
     * one or the scan throws.
     */
    public IUpnpDevice findRenderDevice() {
        IUpnpDevice renderDevice = null;
        try {
            if (!PlayingDeviceRegistry.devices.isEmpty()) {
                for (Map.Entry<String, PlayingDevice> entry : PlayingDeviceRegistry.devices.entrySet()) {
                    PlayingDevice playingDevice = entry.getValue();
                    if (playingDevice.mCurrentRenderDevice != null) {
                        renderDevice = playingDevice.mCurrentRenderDevice;
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.error("" + e);
        }
        return renderDevice;
    }

    public void stopRenderPlayback(Context context) {
        stopRenderPlaybackWithReset(context, true);
    }

    /**
     * Drives a throwaway DmcController over a fresh RenderState bound to the device's registry
     * entry: it stops the session, passing isReseted on, then terminates the controller. Errors
     * are logged, not thrown.
     */
    public void stopRenderPlaybackWithReset(Context context, boolean isReseted) {
        try {
            IUpnpDevice d = findRenderDevice();
            if (d != null) {
                RenderState renderState = new RenderState();
                renderState.playingDevice = PlayingDeviceRegistry.devices.get(d.getUUID());
                DmcController controller = new DmcController(context, renderState, null, null, true);
                controller.stopSession(isReseted);
                controller.terminate();
                LogUtils.error("DMC DLNA SDK stop Render play");
            }
        } catch (Exception e) {
            LogUtils.error("" + e);
        }
    }

    public void closeLastStream(Context context) {
        IUpnpDevice d = findRenderDevice();
        if (d != null) {
            PlayingDevice playingDevice = PlayingDeviceRegistry.devices.get(d.getUUID());
            // -1 marks that no stream is open, so repeat calls close nothing until a new serial is
            // set.
            if (playingDevice.lastSerial != -1L) {
                LocalPlayServer.closePlayServer(context, "" + playingDevice.lastSerial);
                LogUtils.error("DMC DLNA SDK closeLastStream lastSerial = "
                        + playingDevice.lastSerial);
                reportPlayItem(playingDevice.playItem);
                playingDevice.lastSerial = -1L;
            }
        }
    }

    public boolean hasRenderDevice() {
        return findRenderDevice() != null;
    }

    /**
     * Returns 0 when no render device is found.
     */
    public int getFormatType() {
        int type = 0;
        IUpnpDevice d = findRenderDevice();
        if (d != null) {
            PlayingDevice playingDevice = PlayingDeviceRegistry.devices.get(d.getUUID());
            type = playingDevice.ft;
        }
        return type;
    }

    private PowerManager.WakeLock wakeLock = null;

    /**
     * A partial wake lock keeps the CPU running with the screen off; calls made while a lock is
     * held do nothing.
     */
    public void acquireWakeLock(Context context) {
        try {
            if (wakeLock == null) {
                wakeLock = ((PowerManager) context.getSystemService(Context.POWER_SERVICE))
                        .newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "DmcManager");
                wakeLock.acquire();
            }
        } catch (Exception e) {
            LogUtils.error("" + e);
        }
    }

    public void releaseWakeLock() {
        try {
            if (wakeLock != null) {
                wakeLock.release();
                // Cleared so that a later acquireWakeLock creates a fresh lock.
                wakeLock = null;
            }
        } catch (Exception e) {
            LogUtils.error("" + e);
        }
    }
}
