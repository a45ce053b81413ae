/*
 * Runs on the handler's thread to start playback once a stream reply has been posted: message 1000
 * covers a freshly opened stream, and message 2000 a follow-on one. Both build a PPTVPlayerItem
 * from the play URL and the manager's s_cid, call startPPTVPlayer on the video view, and report
 * success to the streaming listener with the reply's original URL.
 */
package com.zalnera.videoplayer;

import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zalnera.sdk.PlayType;
import com.zalnera.streamingsdk.PPStreamingSDK;

import java.net.URLEncoder;

final class PlayResultHandler extends Handler {
    final PPTVVideoViewManager manager;
    PlayResultHandler(PPTVVideoViewManager manager) {
            super();
            this.manager = manager;
    }

    @Override
    public final void handleMessage(Message msg) {
            switch (msg.what) {
            case 1000:
                    PPStreamingSDK.ResponseInfo info1 = (PPStreamingSDK.ResponseInfo) msg.obj;
                    PPTVPlayerItem pptvVideoData = new PPTVPlayerItem();
    
                    pptvVideoData.mRefer = info1.playUrl;
                    pptvVideoData.mVid = manager.s_cid;
    
                    // Only message 1000 calls statistics.onPlay, and it passes true to
                    // startPPTVPlayer, whereas message 2000 passes false.
                    if (manager.statistics != null) {
                    	manager.statistics.onPlay();
                    }
    
                    if (manager.videoView != null){
                            manager.videoView.startPPTVPlayer(pptvVideoData, true, false);
                    }
                    if (manager.streamingListener != null)
                    	manager.streamingListener.onSuccessed(manager.mHandle, info1.playUrl, info1.playInfo);
                    
                    break;
            case 2000:
                    PPStreamingSDK.ResponseInfo info = (PPStreamingSDK.ResponseInfo) msg.obj;
                    PPTVPlayerItem videoData = new PPTVPlayerItem();
    
                    String url = info.playUrl;
                    if (manager.s_playType == PlayType.LIVE && TextUtils.isEmpty(manager.s_endTime)) {
                        long svrTime = manager.getSvrTime() / 1000;
                        Uri uri = Uri.parse(url);
                        String playlink = uri.getQueryParameter("playlink");
                        url = PPTVVideoViewManager.removeQueryParameter(url, uri, "playlink");
                        playlink = "pptv://playlink/" + playlink;
                        Uri playlinkUri = Uri.parse(playlink);
                        playlink = PPTVVideoViewManager.removeQueryParameter(playlink, playlinkUri, "svrtime");
                        playlinkUri = Uri.parse(String.format("%s&%s=%s", playlink, "svrtime", String.valueOf(svrTime)));
                        String path = playlinkUri.getPath().substring(1);
                        String query = playlinkUri.getQuery();
                        String playlinkValue = path + "?" + query;
                        try {
                            playlinkValue = URLEncoder.encode(playlinkValue, "UTF-8");
                            // If encoding throws, url has already had its playlink removed and is
                            // played without one.
                            url = String.format("%s&%s=%s", url, "playlink", playlinkValue);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    videoData.mRefer = url;
                    videoData.mVid = manager.s_cid;
                    
                    manager.videoView.startPPTVPlayer(videoData, false, false);
                    
                    if (manager.streamingListener != null)
                    	manager.streamingListener.onSuccessed(manager.mHandle, info.playUrl, info.playInfo);
                    
                    break;
            }
    }
}
