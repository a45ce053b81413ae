/*
 * Decides whether a live section has not started, is live, or has ended, and switches the
 * commentator playlist to it when it is live. jumpToLive compares the requested section with the
 * one now playing and does nothing if they match. Otherwise it calls getLiveStatus with no clock
 * offset, then either plays a new live model or shows a short toast.
 */
package com.mivaro.sport.player.controller.util;

import android.content.Context;
import android.widget.Toast;

import com.mivaro.sport.player.BaseVideoModel;
import com.mivaro.sport.player.bean.LiveEntity;
import com.mivaro.sport.player.manager.AlbumManager;
import com.mivaro.sports.modulepublic.utils.DateUtil;

import java.util.Date;

public class LiveSectionJumper {


	/**
	 * 获取某场直播的直播状态
	 * @return 0 直播未开始
	 * 1 直播进行中
	 * 2 直播已经结束
	 */
	public static int getLiveStatus(Context context, LiveEntity liveEntity,long timeDiff){
		String start = liveEntity.startTime;
		String end = liveEntity.endTime;
		Date start_date = DateUtil.parseDateAuto(start);
		Date end_date = DateUtil.parseDateAuto(end);


		long start_time = start_date != null ? start_date.getTime(): 0;
		long end_time = end_date != null ? end_date.getTime() : 0;
		// timeDiff is subtracted from the device clock, so a positive value moves "now" earlier;
		// times that fail to parse count as 0.
		long presentTime = System.currentTimeMillis() - timeDiff;
		if (presentTime < start_time) {
			return 0;
		} else if (presentTime > start_time && presentTime < end_time) {
			return 1;
		} else if (presentTime > end_time) {
			return 2;
		} else {
			// Reached only at the exact start instant or the exact end instant (when not already
			// past the end); these instants are reported as not started.
			return 0;
		}
	}

	/**
	 * 跳转到直播播放
	 */
	 public static void jumpToLive(Context context,LiveEntity liveEntity){

		String needPlayedSectionId = liveEntity.sectionId;
		AlbumManager instance = AlbumManager.getInstance(AlbumManager.TAG.COMMENDATOR);
		BaseVideoModel current = instance.getVideoList().getCurrent();
		String currentId = current.sectionId;
		// Picking the section that is already playing does nothing.
		if (!currentId.equals(needPlayedSectionId)) {

			int liveStatus = getLiveStatus(context, liveEntity, 0);
			switch (liveStatus) {
				case 0:
					Toast.makeText(context,"直播尚未开始哦",Toast.LENGTH_SHORT).show();
					break;
				case 1:
					//播放这一级数据
					BaseVideoModel baseVideoModel = new BaseVideoModel();
					// The new model carries only the section id and the live flag.
					baseVideoModel.sectionId = liveEntity.sectionId;
					baseVideoModel.isLive = true;
					instance.playModel(baseVideoModel);
					break;
				case 2:
					Toast.makeText(context,"直播已经结束哦",Toast.LENGTH_SHORT).show();
					break;
			}


		}
	}
}
