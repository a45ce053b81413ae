/*
 * Works out a playable URL for the item queued on a device and reports the result to one listener.
 * pushVideo chooses the route by play mode: file-type modes set device.url at once, while live and
 * channel modes call startPlayback. startPlayback asks StreamSDKManager, on a new thread, to build
 * a link, and the answers come back through a PlayHost callback. Each outcome is posted to the
 * handler after 100 ms, where 105 reports state 0 and 104 clears device.url and reports -1. The
 * shared device object is written by these callbacks and by setFormatType, which restarts playback
 * in the new format.
 */
package com.zalnera.androidphone.ui.ms.dmc;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zalnera.android.data.model.BoxPlay2;
import com.zalnera.android.data.model.LiveList;
import com.zalnera.android.data.model.Video;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.androidphone.ui.download.DownloadHelper2;
import com.zalnera.androidphone.ui.ms.PlayingDevice;
import com.zalnera.androidphone.ui.ms.DlnaFileServer;
import com.zalnera.androidphone.ui.ms.PlayingDeviceHelper;
import com.zalnera.androidphone.ui.videoplayer.PlayItem;
import com.zalnera.androidphone.ui.videoplayer.StreamSDKManager;
import com.zalnera.androidphone.utils.LocalPlayServer;

import java.io.File;
import java.util.UUID;

public class PlayInfoLoader{
	
	/**
	 * 当前播放设备
	 */
    public PlayingDevice device=null;
    
    public Context context=null;
    
    private Listener listener = null;
    // 105: play url ready, 104: play url failed
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 105:
                    notifyPlayCompleted();
                    break;
                // A failure empties device.url before notifying, so a listener that gets state -1
                // never sees a URL from an earlier push.
                case 104:
                    clearUrl();
                    break;
                default:
                    break;
            }
        }
    };
    
    /**
     * playState 0 means device.url is ready to use, and -1 means the push failed.
     */
    public interface Listener {
        void onStateChanged(PlayingDevice device, int playState);
    }
    
    public PlayInfoLoader(Context mContext, PlayingDevice mdevice) {
		this.context=mContext;
		this.device=mdevice;
	}

	private String replaceLocalhostUrl(String playUrl) {
        if (!TextUtils.isEmpty(playUrl)) {
            LogUtils.error("dmc_dlna_getPlayInfo_playurl_before:" + playUrl);
            String ip = NetworkUtils.getIPAddress(true);
            if (!TextUtils.isEmpty(ip)) {
                if (playUrl.toLowerCase().startsWith("http://127.0.0.1")) {
                    int indexOfLocalHost = playUrl.indexOf("http://127.0.0.1");
                    playUrl =
                            "http://" + ip + playUrl.substring(indexOfLocalHost + "http://127.0.0.1".length());
                }
            }
            LogUtils.error("dmc_dlna_getPlayInfo_playurl_after:" + playUrl);
        }
        return playUrl;
    }
    
    private void clearUrl() {
        device.url="";
        if (listener != null) {
            listener.onStateChanged(device, -1);
        }
    }
    
    private void startPlayback(final PlayItem playItem, final PlayItem.PLAYMODE playMode) {
        // A new id is made for each request, and every callback below returns early when its vvid
        // differs. This stops a slow answer to an older request, such as one made before a format
        // change, from overwriting the device.
        final String reqVvid = UUID.randomUUID().toString();
        final StreamSDKManager.PlayHost playHost = new StreamSDKManager.PlayHost.NoOpPlayHost() {

            @Override
            public String getVvid() {
                return reqVvid;
            }

            @Override
            public void setFt(String vvid, int ft) {
                if (!reqVvid.equals(vvid)) {
                    return;
                }
                if (device != null) {
                    device.ft = ft;
                }
            }

            @Override
            public void onPlayUrlReady(String vvid, String playUrl, long serialId) {
                if (!reqVvid.equals(vvid)) {
                    return;
                }
                // A serialId of 0 is treated as no serial and keeps the previous lastSerial.
                // setFormatType later uses the stored serial to close that local play server.
                if (serialId != 0) {
                    device.lastSerial = serialId;
                }

            }

            @Override
            public void onUriReady(String vvid, Uri uri, long serialId) {
                if (!reqVvid.equals(vvid)) {
                    return;
                }
                if (serialId != 0) {
                    device.lastSerial = serialId;
                }

            }

            @Override
            public void setBoxPlay(String vvid, BoxPlay2 boxPlay2) {
                if (!reqVvid.equals(vvid)) {
                    return;
                }
                // This callback is the only one here that schedules success. A non-empty playUrl
                // stores the rewritten URL and the BoxPlay2 and posts 105; otherwise it posts 104.
                if (boxPlay2 != null && !TextUtils.isEmpty(boxPlay2.playUrl)) {
                    device.url =replaceLocalhostUrl(boxPlay2.playUrl);
                    device.boxPlay = boxPlay2;
                    handler.sendEmptyMessageDelayed(105, 100);
                } else {
                    handler.sendEmptyMessageDelayed(104, 100);
                }
            }

            @Override
            public void onPlayFailed(String vvid, int errorType) {
                if (!reqVvid.equals(vvid)) {
                    return;
                }
                handler.sendEmptyMessageDelayed(104, 100);
            }

            @Override
            public BoxPlay2 getBoxPlay() {
                // Returns whatever BoxPlay2 the device holds from an earlier request, or null when
                // there is no device.
                return (device == null) ? null : device.boxPlay;
            }

            @Override
            public int getLastFtSelect() {
                return PlayingDeviceHelper.getPlayType(context);
            }
        };
        // Only PLAYMODE_LIVE is handled apart. Every other mode, channel included, takes the VOD
        // route with the device's current ft.
        switch (playMode) {
            case PLAYMODE_LIVE:

                final LiveList.LiveVideo channelCurrentList = playItem.liveVideo;
                // When a live item has no liveVideo, no link is requested, so neither 104 nor 105
                // is ever posted and the listener hears nothing.
                if (null != channelCurrentList) {

                    new Thread() {
                        @Override
                        public void run() {
                            StreamSDKManager.getInstance().buildLivePlayLink(context, channelCurrentList.getVid(), -1,
                            playItem.viewFrom, playHost);
                        }
                    }.start();
                }

                break;
            default:

                new Thread() {
                    @Override
                    public void run() {
                        StreamSDKManager.getInstance().buildVodPlayLink(context, playItem, device.ft,playHost);
                    }
                }.start();

                break;
        }
    }
    
    private void notifyPlayCompleted() {
        if (listener != null) {
            listener.onStateChanged(device, 0);
        }
    }
    
    public void setFormatType(int FormatType){
    	// Picking the format already in use does nothing. A lastSerial of -1 marks that no local
    	// play server is open.
    	if(device!=null&&FormatType!= device.ft){
    		if (device.lastSerial != -1) {
                LocalPlayServer.closePlayServer(context, device.lastSerial + "");
                device.lastSerial = -1;
            }
    		// A format of 5 is saved as 0, but device.ft still becomes 5. For example,
    		// setFormatType(5) stores 0 through DownloadHelper2 and then starts playback with ft
    		// 5.
    		DownloadHelper2.saveFt(context, FormatType == 5 ? 0 : FormatType);
        	if(device!=null&&device.playItem!=null){
        		device.ft = FormatType;
    			startPlayback(device.playItem,device.playItem.getPlayMode());
        	}
    	}

    }

    public void pushVideo(Video mVideo) {
    	// device and device.playItem must be non-null here, since they are dereferenced without
    	// checks.
    	if(device.playItem.getPlayMode() == PlayItem.PLAYMODE.PLAYMODE_FILE||device.playItem.getPlayMode() == PlayItem.PLAYMODE.PLAYMODE_DOWNLOADINFO||device.playItem.getPlayMode() == PlayItem.PLAYMODE.PLAYMODE_QUDIAN){
    		boolean islocalFile = true;
 			String fileUri = "";
    		Uri uri = null;
            // A fileUri whose scheme does not start with "file", such as http, is sent as is. A
            // missing or unparsable scheme counts as a local file.
            if(device.playItem.fileUri!=null&&(uri = Uri.parse(device.playItem.fileUri))!=null&&uri.getScheme()!=null){
            	if(!uri.getScheme().toLowerCase().startsWith("file")){
            		islocalFile = false;
            		fileUri = device.playItem.fileUri;
            	}
            }
            if(islocalFile){
            	fileUri = device.playItem.fileUri;
            	// In QUDIAN mode a local path is passed through unchanged. FILE and DOWNLOADINFO
            	// modes get a URL from DlnaFileServer, with different flags.
            	if(device.playItem.getPlayMode() == PlayItem.PLAYMODE.PLAYMODE_QUDIAN){
            		fileUri = device.playItem.fileUri;
            	}else{
            		if(device.playItem.getPlayMode() == PlayItem.PLAYMODE.PLAYMODE_FILE){
            			fileUri = DlnaFileServer.getFileServerUrl(context, device.playItem.fileUri, true);
            		}else if(device.playItem.getPlayMode() == PlayItem.PLAYMODE.PLAYMODE_DOWNLOADINFO){
            			fileUri = DlnaFileServer.getFileServerUrl(context, device.playItem.fileUri, false);
            		}
            		
            		// The existence check only applies to "file:" URIs. A missing file posts 104
            		// and returns before device.url is changed.
            		uri = Uri.parse(device.playItem.fileUri);
                	if(uri!=null&&uri.getScheme()!=null){
                		if(uri.getScheme().toLowerCase().startsWith("file")){
                			File file = new File(uri.getPath());
                    		if(file!=null&&!file.exists()){
                    	         LogUtils.error("Dmc 推送时,本地文件不存在！"+device.playItem.fileUri);
                    	         handler.sendEmptyMessageDelayed(104, 100);
                    	         return ;
                    		}
                		}
                	}
            	}
            	device.url = fileUri;
                handler.sendEmptyMessageDelayed(105, 100);
                return ;
            }
            device.url = fileUri;
            handler.sendEmptyMessageDelayed(105, 100);
            return ;
    	}
    	// playing is reset before a new link is requested. A mode that is neither live nor channel
    	// only clears this flag.
    	device.playing = false;
    	if(device.playItem.getPlayMode() == PlayItem.PLAYMODE.PLAYMODE_LIVE){
    		startPlayback(device.playItem,PlayItem.PLAYMODE.PLAYMODE_LIVE);
    	}else if(device.playItem.getPlayMode() == PlayItem.PLAYMODE.PLAYMODE_CHANNEL){
    		// A passed-in video replaces the stored one. null keeps the video already on the
    		// playItem.
    		Video v = mVideo == null ? device.playItem.video : mVideo;
			device.playItem.video = v;
			if (v != null) {
    			startPlayback(device.playItem,PlayItem.PLAYMODE.PLAYMODE_CHANNEL);
			} else {
				 startPlayback(device.playItem,PlayItem.PLAYMODE.PLAYMODE_CHANNEL);
			}
    	}
    }
    
    /**
     * Only one listener is kept; a later call replaces it, and passing null stops all
     * notifications.
     */
    public void setListener(Listener l) {
        this.listener = l;
    }

}
