/*
 * Tracks playback through an ordered list of VAST ads, each of which may carry a backup ad.
 * currentIndex and usingBackup pick the ad being played. nextAd moves them forward, and
 * getCurrentAd, getTrackingUrls, getRemainingDuration and getCurrentMediaUrl read them. nextIndex
 * is a separate look-ahead cursor that getFirstAd and nextAvailableAd use to find the next ad with
 * a usable URL. Readiness checks can send cloned error logs, for example for URLs refused by the
 * telecom check or images not yet downloaded.
 */
package com.zalnera.android.ad.vast;

import android.content.Context;
import android.text.TextUtils;

import com.zalnera.android.ad.vast.bip.AdErrorEnum;
import com.zalnera.android.ad.vast.bip.AdErrorLog;
import com.zalnera.videoplayer.Vast.VastAdInfo;
import com.zalnera.android.data.DataService;
import com.zalnera.android.util.AdUtils;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AdPlaylist {
	private Context context;
	private ArrayList<VastAdInfo> ads;
	/**
	 * Maps each ad id to its ad; when two ads share an id, the later one wins.
	 */
	private Map<String,VastAdInfo> infoById = new HashMap<String,VastAdInfo>();
	/**
	 * -1 means nothing has played yet; the first nextAd call moves it to 0.
	 */
	private int currentIndex = -1;
	private int nextIndex = -1;
	/**
	 * True when the slot at currentIndex is being played through its backup ad.
	 */
	private boolean usingBackup = false;

	public AdPlaylist(ArrayList<VastAdInfo> ads,Context context) {
		this.context = context == null ? context : context.getApplicationContext();
		if(ads == null){
			this.ads = new ArrayList<VastAdInfo>();
		}else{
			this.ads = ads;
			
			Iterator<VastAdInfo> it = ads.iterator();
			while(it.hasNext()){
				VastAdInfo vai = it.next();
				infoById.put(vai.getId(), vai);
			}
		}
	}
	
	public int getAdCount(){
		return ads.size();
	}
	
	
	/**
	 * An ad is available when it has a media file whose URL is non-empty and passes
	 * DataService.IsUrlAvailableWithTelecom. Only that last failure is logged, as a free-flow
	 * error with count 1.
	 */
	public boolean isAdUrlAvailable(VastAdInfo info,AdErrorLog log){
		boolean flag=true;
		if(info==null||info.currentMediaFile == null){
			flag= false;
		}else if(TextUtils.isEmpty(info.currentMediaFile.getUrl())){
			flag=false;
		}else if(!DataService.IsUrlAvailableWithTelecom(context, info.currentMediaFile.getUrl())) {
			if(log != null){
				try{
					AdErrorLog adLog = (AdErrorLog)log.clone();
					adLog.setErrorType(AdErrorEnum.AD_FREE_FLOW.val());
					adLog.setCnt(1);
					adLog.setMtrUrl(info.currentMediaFile.getUrl());
					adLog.setMtrType(AdUtils.getVastAdMestrialFormat(info.currentMediaFile.getUrl(), info.currentMediaFile.getType()));
					adLog.setThrowCode(info.getId());
					adLog.sendLog();
					LogUtils.error("adLog: free flow, material url : " + info.currentMediaFile.getUrl());
				}catch(Exception e){
					
				}
			}
			flag=false; 
		}
		return flag;
	}

	public VastAdInfo nextAvailableAd(AdErrorLog log) {
		VastAdInfo info = null;
		/* VastAD等需要确定下一个广告播放源,那么就是按照上次播放的最后一个位置开始找可播放源.
		 * 如:播放到absolute AD的第二个的时候.当前index就是absolute AD的index 但是nextindex就是下一个AD
		 * 所以要取大值.大的为下一个要播放的index.
		 * 但是如果播放到absoulte的第二个的时候 发现下个广告位无素材, nextindex等于要播放的那个AD的index.
		 * 才导致要比一下大小的原因
		 */
		if(currentIndex > nextIndex){
			nextIndex = currentIndex;
		}
		nextIndex++;
		// Scans forward and accepts a slot whose ad or backup has an available URL. For example,
		// with currentIndex 2 and nextIndex 1, nextIndex is raised to 2 and the scan starts at 3.
		while(nextIndex < ads.size()){
			info = ads.get(nextIndex);
			if(isAdUrlAvailable(info, log) || isAdUrlAvailable((info==null) ? null : info.getBackupAd(),log)){
				break;
			}
			nextIndex++;
		}
		// If the scan runs past the end, the method returns null and nextIndex is left at
		// ads.size().
		return nextIndex < ads.size() ? info : null;
	}
	
	/**
	 * With hasBackup set and the current slot not yet on its backup, it first tries that slot's
	 * backup. usingBackup is set even when that backup is not ready, and the code then moves to
	 * the next slot. Each later slot plays its main ad if ready, else its backup if ready, else it
	 * is skipped. Starting from -1, the first call checks slot 0, and null means the list is used
	 * up.
	 */
	public VastAdInfo nextAd(boolean hasBackup,AdErrorLog log) {
		
		if (hasBackup && !usingBackup) {
			if (currentIndex >= 0 && currentIndex < ads.size()) {
				usingBackup = true;
				VastAdInfo info = ads.get(currentIndex);
				if(info!=null&&isMaterialReady(info.getBackupAd(),log)){
					 return info.getBackupAd();
				}
			}
		}
		
		currentIndex++;
		
		while (currentIndex < ads.size()) {
			// Reset for each slot so the backup flag from the previous slot does not carry over.
			usingBackup = false;
			VastAdInfo info = ads.get(currentIndex);
			if(!isMaterialReady(info,log)){
				usingBackup = true;
				info = info.getBackupAd();
				if(!isMaterialReady(info,log)){
					currentIndex++;
					continue;
				}
			}
			return info;
		}
		
		return null;
	}
	
	/**
	 * The index is not checked against the list size; for an out-of-range value, getCurrentAd
	 * returns null.
	 */
	public void setCurrentIndex(int index){
		currentIndex = index;
	}

	public int getCurrentIndex() {
		return currentIndex;
	}
	
	/**
	 * Resets only the look-ahead cursor, so a following nextAvailableAd starts at 1 unless
	 * currentIndex is larger.
	 */
	public VastAdInfo getFirstAd(){
		VastAdInfo info = null;
		nextIndex = 0;
		if(nextIndex < ads.size()){
			info = ads.get(0);
		}else{
			LogUtils.error("adlog: ad list cannot be empty here");
		}
		return info;
	}
	/**
	 * 获得所有该事件 {传入参数} 的track，将其转化为List<String>的格式
	 */
	public List<String> getTrackingUrls(String evt, int adPositionMS) {
		List<String> urls = new ArrayList<String>();
		VastAdInfo currentAI = getCurrentAd();
		if(currentAI != null){
			List<VastAdInfo.InLine.Creative.Linear.ClickTracking> clickTrackings = currentAI.clickTrackings;
			if ("click".equals(evt)) {
				if (clickTrackings != null) {
					for (VastAdInfo.InLine.Creative.Linear.ClickTracking clicktracking:clickTrackings) {
						
						String url = clicktracking.getClickTrackingUrl();
						if (!TextUtils.isEmpty(url)) {
							urls.add(url);
						}
						
					}
				} 
			} else {
				List<VastAdInfo.InLine.Creative.Linear.TrackingEvent> trackingEvents = currentAI.trackingEvents;
				List<String> impressions = currentAI.impressions;
				
				if(trackingEvents != null){
					for(int i = 0; i < trackingEvents.size() ; i++){
						VastAdInfo.InLine.Creative.Linear.TrackingEvent tkEvent = trackingEvents.get(i);
						if(tkEvent.getEvent().equals(evt)){
							if(tkEvent.getEvent().equals("progress")){
								if(tkEvent.getProgressOffset() > 0 && tkEvent.getProgressOffset() == adPositionMS){
									String url = tkEvent.getTracking();
									if(url != null) {
										urls.add(url);
									}
								}
							}else{
								String url = tkEvent.getTracking();
								if(url != null) {
									urls.add(url);
								}
							}
						}
					}
				}
				
				// Impressions are added only when evt is "start".
				if("start".equals(evt) && impressions != null){
					urls.addAll(impressions);
				}
			}
		}
		return urls;
	}
	
	/**
	 * Returns null when currentIndex is outside the list. Otherwise it returns the slot's ad, or
	 * that ad's backup when usingBackup is set.
	 */
	public VastAdInfo getCurrentAd() {
		if (currentIndex < 0 || currentIndex >= ads.size()) {
			return null;
		}
		VastAdInfo currentAI = ads.get(currentIndex);
		if (!usingBackup) {
			return currentAI;
		}
		return currentAI == null ? null : currentAI.getBackupAd();
	}
	
	/**
	 * Sums the durations of the current ad and of every later slot's main ad, skipping ads flagged
	 * isOral. With durations 10, 15 and 20 and currentIndex 0, the result is 45. Returns 0 when
	 * there is no current ad.
	 */
	public int getRemainingDuration() {
		int sum = 0;
		VastAdInfo current = getCurrentAd();
		if (current != null) {
			if (!current.isOral) {
				sum += current.duration;
			}
			for (int i = currentIndex + 1; i < ads.size(); i++) {
				VastAdInfo ai = ads.get(i);
				if (ai != null && !ai.isOral) {
					sum += ai.duration;
				}
			}
		}
		return sum;
	}

	/**
	 * Counts the non-null slots after currentIndex; with currentIndex at -1, that is every
	 * non-null slot.
	 */
	public int countRemainingAds() {
		int count = 0;
		for (int i = currentIndex + 1; i < ads.size(); i++) {
			VastAdInfo ai = ads.get(i);
			if (ai != null) {
				count++;
			}
		}
		return count;
	}
	
	/**
	 * 当前广告位中不可播放的广告个数
	 */
	public int countInvalidAds() {
		int count = 0;
		for (int i = 0; i < ads.size(); i++) {
			VastAdInfo ai = ads.get(i);
			// A slot is invalid when it is null or when neither its ad nor its backup passes
			// isAdUrlAvailable. Passing a null log means no error logs are sent.
			if (ai == null || (!isAdUrlAvailable(ai, null) && !isAdUrlAvailable((ai ==null) ? null : ai.getBackupAd(), null))) {
				count++;
			}
		}
		return count;
	}

	public String getCurrentMediaUrl() {
		VastAdInfo ai = getCurrentAd();
		return ai == null ? null : ai.isFileDownSuc ? ("file://" + ai.localPath) : ai.currentMediaFile.getUrl();
	}
	
	/**
	 * Ready means a media file with a non-empty URL, image ads already downloaded, and either a
	 * Wi-Fi connection or a local copy of the material.
	 */
	public boolean isMaterialReady(VastAdInfo ai,AdErrorLog errLog) {
		boolean flag=true;
		if(ai == null || ai.currentMediaFile ==null){
			flag= false;
		}else if(TextUtils.isEmpty(ai.currentMediaFile.getUrl())) {
			flag=false;
		}else if(!ai.isFileDownSuc && ai.playMode == VastAdInfo.PlayMode.IMAGE){
			try {
				if(errLog != null){
					AdErrorLog log = (AdErrorLog)errLog.clone();
					log.setErrorType(AdErrorEnum.IMAGE_NOT_DOWNLOAD.val());
					// The count is 0 for a main ad that still has a backup to try and 1 otherwise,
					// for example for a backup ad itself.
					if(!ai.isbackup && ai.getBackupAd()!=null){
						log.setCnt(0);
					}else{
						log.setCnt(1);
					}
					log.setMtrUrl(ai.currentMediaFile.getUrl());
					log.setMtrType(AdUtils.getVastAdMestrialFormat(ai.currentMediaFile.getUrl(), ai.currentMediaFile.getType()));
					log.setThrowCode(ai.getId());
					log.sendLog();
				}
			} catch (CloneNotSupportedException e) {
				e.printStackTrace();
			}
			flag=false;
		}else if(!(NetworkUtils.isWifiNetwork(context)
				|| AdUtils.hadLocalAdMaterial(context.getApplicationContext(), ai))){
			flag=false;
		}
		return flag;
	}
	 
	/**
	 * True only when the current ad has a skip offset greater than zero.
	 */
	public boolean hasSkipOffset() {
		VastAdInfo info = getCurrentAd();
		return info != null && info.getSkipOffset() > 0;
	}
}
