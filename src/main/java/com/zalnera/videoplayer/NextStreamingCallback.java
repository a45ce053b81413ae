/*
 * Handles the streaming SDK's reply for a follow-on stream. A failed or incomplete reply is
 * reported to the manager. A complete one updates the manager's play URL, counters, serial number
 * and play info, then posts message 2000 to the manager's handler so playback starts on that
 * handler's thread.
 */
package com.zalnera.videoplayer;

import android.os.Message;

import com.zalnera.sdk.BipHelper;
import com.zalnera.streamingsdk.PPStreamingSDK;
import com.zalnera.videoplayer.utils.LogUtils;
import com.zalnera.videoplayer.utils.UtilMethod;

final class NextStreamingCallback implements PPStreamingSDK.Streaming_Callback {
    final PPTVVideoViewManager manager;
    NextStreamingCallback(PPTVVideoViewManager manager) {
        this.manager = manager;
    }
    @Override
    public void invoke(long streamHandle, long error, PPStreamingSDK.ResponseInfo info, Object obj) {
        LogUtils.error("getNextStreaming handle=" + streamHandle + ", error=" + error);

        if(manager.playCostHelper!=null){
    		manager.playCostHelper.streamSdkEndTime = System.currentTimeMillis();
    	}
        
        // A zero handle, a nonzero error or any missing field of info counts as failure;
        // notifyStreamingFailed receives info even when it is null.
        if ((streamHandle == 0) || (error != 0) || info == null || info.bipInfo == null || info.playInfo == null || info.playUrl == null) {
            manager.notifyStreamingFailed(info);
        }else{
        	
        	manager.player_url = info.playUrl;
                manager.s_ad_playtime = 0;
                manager.s_watch_time = 0;
				manager.mSerialNum = PPTVVideoViewManager.getSerialNum(info.playUrl);
				BipHelper.serialNumList.add(manager.mSerialNum);
                PPTVVideoViewManager.updatePlayInfo(manager, info);
                UtilMethod.setPlayInfo(info.playInfo, manager);  

			//发送消息开始播放
			Message msg = manager.handler.obtainMessage(2000);
			msg.obj = info;
			// Removing pending 2000 messages first leaves only the newest reply queued.
			manager.handler.removeMessages(2000);
			manager.handler.sendMessage(msg);
        }
    }
}
