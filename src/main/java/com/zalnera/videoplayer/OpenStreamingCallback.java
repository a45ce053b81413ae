/*
 * Handles the streaming SDK's reply to opening a stream, unless the video view's play state is
 * already 10. It records the SDK end time, reports the raw error code and channel timing to the
 * play-status listener, parses box-play data, and sends DAC error statistics when bipInfo carries
 * a positive error code. Next it checks, in turn, the reply, the context and view, the live-start
 * flag for live streams, and the box-play data; any failure notifies the manager and closes the
 * stream SDK. On success it fills in play type, bandwidth type, ids and the format list, then
 * posts message 1000 to start playback.
 */
package com.zalnera.videoplayer;

import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;

import com.zalnera.sdk.BipHelper;
import com.zalnera.sdk.PPTVPlayInfo;
import com.zalnera.sdk.PPTVSdkError;
import com.zalnera.sdk.PlayType;
import com.zalnera.streamingsdk.PPStreamingSDK;
import com.zalnera.videoplayer.bean.ErrorSourceEnum;
import com.zalnera.videoplayer.statistics.DACParam;
import com.zalnera.videoplayer.statistics.DacPlayBackInfo;
import com.zalnera.videoplayer.utils.LogUtils;
import com.zalnera.videoplayer.utils.ParseUtil;
import com.zalnera.videoplayer.utils.UtilMethod;

final class OpenStreamingCallback implements PPStreamingSDK.Streaming_Callback {
    final PPTVVideoViewManager manager;
    OpenStreamingCallback(PPTVVideoViewManager manager) {        
            this.manager = manager;
    }

    @Override
    public void invoke(long streamHandle, long error, PPStreamingSDK.ResponseInfo info, Object obj) {
    	LogUtils.error("invoke:" + manager.videoView.getPlayerNum() + ",handle=" + streamHandle + ", error=" + error + ", mPlayContext=" + manager.context+",playState ="+manager.videoView.getPlayState());
    	// Returning here also skips every closeStreamSDK call below, so nothing is torn down for a
    	// reply that arrives in state 10.
    	if(manager.videoView.getPlayState() == 10){
    		return;
    	}
    	
    	if(manager.playCostHelper!=null){
    		manager.playCostHelper.streamSdkEndTime = System.currentTimeMillis();
    	}
    	
    	LogUtils.error("onPlayInfoErrorCode error="+error);
    	String errorMessage = null;
        // The errormessage query parameter of bipInfo is used only in the listener's error report;
        // if parsing throws, it stays null.
        try {
            if (info != null && info.bipInfo != null) {
                errorMessage = Uri.parse(info.bipInfo).getQueryParameter("errormessage");
                LogUtils.error("invoke: errorMessage=" + errorMessage);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    	
    	//解析播放信息并设置给box_play
    	if(manager.context != null){
			// info may be null here; the null test further down reports the failure.
			if(info != null && info.playInfo != null){
				// If context or playInfo is null, boxPlay keeps whatever value the manager already
				// held.
				manager.boxPlay =  PPTVVideoViewManager.parseBoxPlayForStreamSDK(manager.context, info.playInfo);
			}
    	}
    	
        if(manager.boxPlay != null && manager.boxPlay.channel != null){
        	// isLiveStart is true once server time has reached the section start; for example,
        	// serverTime 1000 with sectionStart 1200 gives false, which later fails a live stream.
        	manager.isLiveStart = manager.boxPlay.channel.serverTime >= manager.boxPlay.channel.sectionStart;
        }
        // The listener is called with the SDK error code, even when it is 0, before success or
        // failure is decided; without channel data it gets an empty cid and zero times.
        if (manager.videoView.getPlayStatusListener() != null) {
            String cid = "";
            long sectionStart = 0;
            long sectionEnd = 0;
            long serverTime = 0;
            if(manager.boxPlay != null && manager.boxPlay.channel != null){
            	cid = manager.boxPlay.channel.id;
            	sectionStart = manager.boxPlay.channel.sectionStart;
            	sectionEnd = manager.boxPlay.channel.sectionEnd;
            	serverTime = manager.boxPlay.channel.serverTime;
            	LogUtils.error("isLiveStart =" + manager.isLiveStart);
            }
            manager.videoView.getPlayStatusListener().onPlayInfoErrorCode(new PPTVSdkError((int)error,errorMessage,ErrorSourceEnum.STREAMSDK_ERROR),new PPTVPlayInfo(cid,sectionStart,sectionEnd,serverTime));
            LogUtils.error("onPlayInfoErrorCode cid =" + cid +",sectionStart =" + sectionStart+",sectionEnd =" + sectionEnd+",serverTime =" + serverTime);
        }

		if(info != null && info.playUrl != null){
			// The serial number is taken from playUrl before the checks below, so it is set even
			// when the open later fails.
			manager.mSerialNum = PPTVVideoViewManager.getSerialNum(info.playUrl);
		}
		
    	// A null info leaves dacParam null; the failure branch below handles it.
    	DACParam dacParam = info != null ? new DACParam(info.bipInfo) : null;
		
		//取不到DAC信息，不统计DAC
		try {
			if(manager.context != null && info.bipInfo != null){
				// Only an errorcode that parses to a positive number stops statistics, is stored
				// in s_player_errorcode and is reported as a DAC error.
				if(ParseUtil.parseInt(dacParam.errorcode)>0){
					LogUtils.error("DACParam error=" + dacParam.errorcode);
					manager.s_player_errorcode = dacParam.errorcode;
					
					if(manager.statistics != null){
						manager.statistics.onStop();
					}
					
					if(manager.dacHelper != null && dacParam.errorcode != null && !dacParam.errorcode.equals("")){
						// The DAC helper gets fresh base info plus the manager's current ids,
						// cataId, cataName, source, keywords and location values before onError is
						// sent, so those fields must already be current.
						manager.dacHelper.dacPlaybackInfo = new DacPlayBackInfo(UtilMethod.getDacBaseInfo(manager.context,manager));
						manager.dacHelper.dacParam = dacParam;

						manager.dacHelper.videoId = manager.s_cid;
						manager.dacHelper.channelId = manager.s_sid;
						manager.dacHelper.cataId = manager.s_cataId;
						manager.dacHelper.cataName = manager.s_cataName;
						manager.dacHelper.source = manager.s_source;
						manager.dacHelper.keywords = manager.s_keywords;
						manager.dacHelper.latitude = manager.s_latitude;
						manager.dacHelper.longitude = manager.s_longitude;
						manager.dacHelper.accuracy = manager.s_accuracy;

						manager.dacHelper.onError(dacParam.errorcode);
					}
				}
			}
		}catch(Exception exception){
			exception.printStackTrace();
		}
		
		
    	
        // This is the same completeness test the follow-on stream callback uses, but here a
        // failure also closes the stream SDK.
        if ((streamHandle == 0) || (error != 0) || info == null || info.bipInfo == null || info.playInfo == null || info.playUrl == null) {
    		LogUtils.error("openStreaming error=" + error);
    		manager.notifyStreamingFailed(info);
    		manager.closeStreamSDK();
        } else if (manager.context == null || manager.videoView == null) {
            LogUtils.error("mPlayContext is null or mVideoView is null");
            // notifyStreamingFailed receives null here, not info, even though the reply itself
            // passed the checks.
            manager.notifyStreamingFailed(null);
            manager.closeStreamSDK();
        } else {
        	
        	if(manager.dacHelper != null){
                manager.dacHelper.dacParam = dacParam;
        		manager.dacHelper.playStopPhase = 40;
        	}
        	
			String s_cp = manager.s_cp;
			if ("2".equalsIgnoreCase(s_cp) || "3".equalsIgnoreCase(s_cp)) {
				if(info.playUrl.startsWith("rtmp://"))
					manager.s_playType = PlayType.LIVE;
				else
					manager.s_playType = PlayType.VOD;
			} else {
				Uri uri = Uri.parse(info.playUrl);

				String playtype = uri.getQueryParameter("type");
				// An empty or unrecognised type value leaves s_playType as it was.
				if (!TextUtils.isEmpty(playtype)) {
					if (playtype.equalsIgnoreCase("ppvod2") || playtype.equalsIgnoreCase("ppvodunicom")) {
						manager.s_playType = PlayType.VOD;
					} else if (playtype.equalsIgnoreCase("zalnera3") || playtype.equalsIgnoreCase("ppliveunicom")) {
						manager.s_playType = PlayType.LIVE;
					}
				}

				String playlink = uri.getQueryParameter("playlink");
				if (!TextUtils.isEmpty(playlink)) {
					// s_bwtype is set to -1 whenever a playlink exists, then replaced by the one
					// character after bwtype=. For example, "a&bwtype=3&b" has the keyword at
					// index 2, so substring(9, 10) gives "3".
					manager.s_bwtype = "-1";
					final String keyword = "bwtype=";
					int start = playlink.indexOf(keyword);
					if (start >= 0 && playlink.length() > start + keyword.length()) {
						// If bwtype= is the playlink's last text, the default is kept.
						manager.s_bwtype = playlink.substring(start + keyword.length(), start + keyword.length() + 1);
					}
				}
			}
			LogUtils.error("s_playType =" + manager.s_playType);
        	
        	// A live stream whose section has not started fails here, even though the reply itself
        	// was valid.
        	if(!manager.isLiveStart&&manager.s_playType == PlayType.LIVE){
        		LogUtils.error("onPlayInfoErrorCode error= " + manager.isLiveStart);
                manager.notifyStreamingFailed(info);
                manager.closeStreamSDK();
        	}else{
        		if(manager.boxPlay == null || manager.boxPlay.dtList == null){
	        		LogUtils.error("getBoxPlay error");
	        		manager.notifyStreamingFailed(info);
	        		manager.closeStreamSDK();
        		}else{
					// For any ppType other than phone.android.cloudplay, s_cid is replaced by the
					// boxPlay channel id. For live streams, s_sid is also replaced by the section
					// id unless that id is "0".
					if (!"phone.android.cloudplay".equals(manager.s_ppType)) {
						LogUtils.error("channel.id =" + manager.boxPlay.channel.id);
						manager.s_cid = manager.boxPlay.channel.id;
						
		                if (manager.s_playType == PlayType.LIVE && !"0".equals(manager.boxPlay.channel.sectionId)){// 直播
		                	manager.s_sid = manager.boxPlay.channel.sectionId;   
		                	LogUtils.error("openStreaming s_sid =" + manager.s_sid);
		                }
		                
					}
					manager.player_url = info.playUrl;
	                // mFtList is rebuilt from boxPlay.fts, keeping only values 0 to 3; if fts is
	                // null, the list stays empty.
	                manager.mFtList.clear();
	                if(manager.boxPlay.fts != null){
	                    for(int i=0;i<manager.boxPlay.fts.size();i++){
	                        int tmp = manager.boxPlay.fts.get(i);
	                        if(tmp >= 0 && tmp <= 3){
	                        	manager.mFtList.add(tmp);
	                        }
	                    }
	                }
                    PPTVVideoViewManager.updatePlayInfo(manager, info);
	                UtilMethod.setPlayInfo(info.playInfo, manager);           
	                
	                manager.videoView.QosInit(info.playInfo);
	                manager.videoView.mBoxPlay = manager.boxPlay;
	                manager.videoView.durFromClickToUI = manager.dacWatch.getDuration();
					// The serial number is added to the shared BipHelper list only on this success
					// path.
					BipHelper.serialNumList.add(manager.mSerialNum);
					LogUtils.error("after openStreamSDK serialNumList =" + BipHelper.serialNumList.size());
	                //发送消息开始播放
	                Message msg = manager.handler.obtainMessage(1000);
	                msg.obj = info;
	                // Clearing queued 1000 messages leaves one pending start message.
	                manager.handler.removeMessages(1000);
	                manager.handler.sendMessage(msg);
	                 
        		}
        	}
        }
    }
}
