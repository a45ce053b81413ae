/*
 * Timer task that, on each run, sends a fresh online playback snapshot with the statistics' extra
 * parameters. It then asks the QoS manager to send its online data and moves play status 1 to 4.
 */
package com.zalnera.statistics;

import android.content.Context;

import com.ixraren.qos.QosManager;
import com.mivaro.newstatistics.StatisticsFacade;
import com.mivaro.newstatistics.tools.StatisticConstant;

import java.util.Map;
import java.util.TimerTask;

public class PlayOnlineTask extends TimerTask {
	private Context context;
	private Statistics statistics;
	private QosManager qosManager;
	
	public PlayOnlineTask(Context context, Statistics statistics, QosManager qosManager) {
		this.context = context;
		this.statistics = statistics;
		this.qosManager = qosManager;
	}
	
	@Override
	public void run() {
		// Without a context nothing runs, including the QoS send and the status change.
		if (context == null)
			return;
		PlayOnlineInfo baseInfo = new PlayOnlineInfo();
		Map<String, String> fields = baseInfo.fill(statistics);
		// fill always returns a populated map, so the event is sent on each run.
		if (fields != null && fields.size() > 0) {
			StatisticsFacade.trackEventWithExtras(context, StatisticConstant.DataType.PLAYONLINE, fields, statistics.getExtraParams());
		}
		
		if (qosManager != null) {
			qosManager.sendOnlineQos();
		}
		
		// 播放状态 1 上报后切换为 4
		if(statistics != null && statistics.getPptvVideoViewManager() != null && statistics.getPptvVideoViewManager().s_play_status == 1)
		    statistics.getPptvVideoViewManager().s_play_status = 4;
	}
}
