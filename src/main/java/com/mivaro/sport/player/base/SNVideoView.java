/*
 * Wraps the player view it extends so that most calls into the player leave a trace in the
 * "SNVideoView_Player" log through LogUtils2.logFile. Overrides forward their arguments to super
 * unchanged and write one line with the method, its arguments or return value, and hashCode() so
 * entries from several player instances can be grouped. Actions and most getters log after super
 * returns, so an exception from super leaves no entry. getFtList and getScaleTypeList log before
 * delegating and never record the returned list, while getDuration, getPPTVMediaInfo and
 * getPlayState only delegate. The only added state is the last string passed to play.
 */
package com.mivaro.sport.player.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zalnera.videoplayer.BasePlayerStatusListener;
import com.zalnera.videoplayer.PPTVView;
import com.zalnera.videoplayer.bean.PPTVMediaInfo;
import com.mivaro.baseui.log.LogUtils2;

import java.util.List;

public class SNVideoView extends PPTVView {

    /**
     * Holds the last string given to play; it is set before super.play runs, so it keeps that
     * value even when the call throws, and playUrl never changes it.
     */
    private String videoUrl = "";

    /**
     * Only the context-plus-attributes constructor is declared, so a superclass constructor taking
     * just a Context is not reachable through this class.
     */
    public SNVideoView(Context context, AttributeSet attributeSet){
        super(context,attributeSet);
    }
    @Override
    public void changeFt(Integer integer) {
        super.changeFt(integer);
        LogUtils2.logFile("SNVideoView_Player","修改播放器清晰度 vchangeFt(Integer integer)   integer : "+integer+" hashCode:"+hashCode());
    }

    @Override
    public void changeScaleType(Integer integer) {
        super.changeScaleType(integer);
        LogUtils2.logFile("SNVideoView_Player","changeScaleType(Integer integer) 修改播放器大小类型 integer : "+integer+" hashCode:"+hashCode());
    }

    @Override
    public long getAbsTime() {
        // The value is read once from super and that same value is both logged and returned, so
        // the log always matches what the caller received; the other getters follow this pattern.
        long absTime = super.getAbsTime();
        LogUtils2.logFile("SNVideoView_Player","long getAbsTime() 播放绝对时间  return : "+absTime+" hashCode:"+hashCode());
        return absTime;
    }

    @Override
    public long getBoxplayTimeOffset() {
        long boxplayTimeOffset = super.getBoxplayTimeOffset();
        LogUtils2.logFile("SNVideoView_Player","播放偏移 long getBoxplayTimeOffset() return : "+boxplayTimeOffset+" hashCode:"+hashCode());
        return boxplayTimeOffset;
    }

    @Override
    public Integer getCurrentFt() {
        Integer currentFt = super.getCurrentFt();
        LogUtils2.logFile("SNVideoView_Player","获取当前清晰度类型 Integer getCurrentFt() return : "+currentFt+" hashCode:"+hashCode());
        return currentFt;
    }

    @Override
    public int getCurrentPosition() {
        // Every call writes one entry, so a caller polling the position adds one log line per
        // poll.
        int currentPosition = super.getCurrentPosition();
        LogUtils2.logFile("SNVideoView_Player","int getCurrentPosition() 当前播放进度  return : "+currentPosition+" hashCode:"+hashCode());
        return currentPosition;
    }

    @Override
    public Integer getCurrentScaleType() {
        Integer currentScaleType = super.getCurrentScaleType();
        LogUtils2.logFile("SNVideoView_Player","Integer getCurrentScaleType() 播放大小类型  return : "+currentScaleType+" hashCode:"+hashCode());
        return currentScaleType;
    }

    @Override
    public int getDownLoadSpeed() {
        int downLoadSpeed = super.getDownLoadSpeed();
        LogUtils2.logFile("SNVideoView_Player","播放器下载速度 int getDownLoadSpeed() return : "+downLoadSpeed+" hashCode:"+hashCode());
        return downLoadSpeed;
    }

    @Override
    public long getDuration() {
        // Delegates without logging, unlike most neighbouring getters.
        return super.getDuration();
    }

    @Override
    public List<Integer> getFtList() {
        // Logging happens before the call to super, so the entry appears even if super.getFtList
        // throws, and the list itself is not recorded.
        LogUtils2.logFile("SNVideoView_Player","获取清晰度列表 List<Integer> getFtList() hashCode:"+hashCode());
        return super.getFtList();
    }

    @Override
    public PPTVMediaInfo getPPTVMediaInfo() {
        // Delegates without logging.
        return super.getPPTVMediaInfo();
    }

    @Override
    public int getPlayState() {
        // Delegates without logging.
        return super.getPlayState();
    }

    @Override
    public int getPlayType() {
        int playType = super.getPlayType();
        LogUtils2.logFile("SNVideoView_Player","获取播放器类型 int getPlayType()  return : "+playType+" hashCode:"+hashCode());
        return playType;
    }

    @Override
    public long getRelTime() {
        long relTime = super.getRelTime();
        LogUtils2.logFile("SNVideoView_Player","long getRelTime() 播放器时间时标  return : "+relTime+" hashCode:"+hashCode());
        return relTime;
    }

    @Override
    public List<Integer> getScaleTypeList() {
        // Like getFtList, this logs before delegating and does not record the returned list.
        LogUtils2.logFile("SNVideoView_Player","List<Integer>  getScaleTypeList() hashCode:"+hashCode());
        return super.getScaleTypeList();
    }

    @Override
    public long getSvrTime() {
        long svrTime = super.getSvrTime();
        LogUtils2.logFile("SNVideoView_Player","获取服务器时间 long getSvrTime() return : "+svrTime+" hashCode:"+hashCode());
        return svrTime;
    }

    @Override
    public void initVideoView(Context context, ImageView imageView) {
        super.initVideoView(context, imageView);
        // The ImageView is written into the log through its string form, so the entry identifies
        // the object rather than its contents.
        LogUtils2.logFile("SNVideoView_Player","初始化播放器 initVideoView()  + 第二个View参数"+imageView+" hashCode:"+hashCode());
    }

    @Override
    public boolean isAdPlaying() {
        boolean adPlaying = super.isAdPlaying();
        LogUtils2.logFile("SNVideoView_Player","广告是否正在播放 boolean isAdPlaying() return : "+adPlaying+" hashCode:"+hashCode());
        return adPlaying;
    }

    @Override
    public void onAdLast5Second() {
        super.onAdLast5Second();
        LogUtils2.logFile("SNVideoView_Player","播放广告最后五秒 onAdLast5Second() hashCode:"+hashCode());
    }

    @Override
    public void pause(boolean b) {
        super.pause(b);
        // The flag is passed to super unchanged and then logged as given.
        LogUtils2.logFile("SNVideoView_Player","播放器暂停 pause(boolean b)   b : "+b+" hashCode:"+hashCode());
    }

    @Override
    public boolean play(Context context, String s) throws Exception {
        videoUrl = s;
        boolean play = super.play(context, s);
        LogUtils2.logFile("SNVideoView_Player","boolean play(Context context, String s) 播放器组串参数 play param : "+s+", return : "+play+" hashCode:"+hashCode());
        return play;
    }

    @Override
    public void playAdDetail() {
        super.playAdDetail();
        LogUtils2.logFile("SNVideoView_Player","播放广告详情 playAdDetail() hashCode:"+hashCode());
    }

    @Override
    public boolean playUrl(Context context, String s, String s1) throws Exception {
        // Both the URL and the parameter string go into the log along with the result; videoUrl is
        // left untouched by this path.
        boolean playUrl = super.playUrl(context, s, s1);
        LogUtils2.logFile("SNVideoView_Player","播放视频URL和参数 boolean playUrl(Context context, String s, String s1) play url : "+s+", play param : "+s1+", return : "+playUrl+" hashCode:"+hashCode());
        return playUrl;
    }

    @Override
    public void pleasePlayVideo() {
        super.pleasePlayVideo();
        LogUtils2.logFile("SNVideoView_Player","请求视频 pleasePlayVideo() hashCode:"+hashCode());
    }

    @Override
    public void pleaseRequestAd() {
        super.pleaseRequestAd();
        LogUtils2.logFile("SNVideoView_Player","请求广告 pleaseRequestAd() hashCode:"+hashCode());
    }

    @Override
    public void replay() {
        super.replay();
        LogUtils2.logFile("SNVideoView_Player","重播视频 replay() hashCode:"+hashCode());
    }

    @Override
    public void resume() {
        super.resume();
        LogUtils2.logFile("SNVideoView_Player","播放器恢复 resume() hashCode:"+hashCode());
    }

    @Override
    public void seek(int i) {
        // The position is handed to super as given and logged after the seek call returns.
        super.seek(i);
        LogUtils2.logFile("SNVideoView_Player","播放器进度移动 seek(int i)   i : "+i+" hashCode:"+hashCode());
    }

    @Override
    public void setADVolume(float v) {
        super.setADVolume(v);
        LogUtils2.logFile("SNVideoView_Player","广告设置音量 setVolume(int i) i : "+v+" hashCode:"+hashCode());
    }

    @Override
    public void setOnPlayerStatusListener(BasePlayerStatusListener basePlayerStatusListener) {
        // Only the fact that a listener was set is logged, not which listener.
        super.setOnPlayerStatusListener(basePlayerStatusListener);
        LogUtils2.logFile("SNVideoView_Player","添加Listener setOnPlayerStatusListener() hashCode:"+hashCode());
    }

    @Override
    public void setVolume(float v) {
        // The volume value is logged after super.setVolume accepts it, so a throwing call leaves
        // no entry.
        super.setVolume(v);
        LogUtils2.logFile("SNVideoView_Player","设置音量 setVolume(int i) i : "+v+" hashCode:"+hashCode());
    }

    @Override
    public void skipAd() {
        super.skipAd();
        LogUtils2.logFile("SNVideoView_Player","跳过广告 skipAd() hashCode:"+hashCode());
    }

    @Override
    public void stop(boolean b) {
        super.stop(b);
        // The flag is passed to super unchanged and logged after the stop completes.
        LogUtils2.logFile("SNVideoView_Player","播放器停止 stop(boolean b)    b : "+b+" hashCode:"+hashCode());
    }

    @Override
    public void stopPauseAD() {
        super.stopPauseAD();
        LogUtils2.logFile("SNVideoView_Player","停止播放广告 stopPauseAD() hashCode:"+hashCode());
    }

    @Override
    public void unInitVideoView() {
        // Logs after super.unInitVideoView returns, so the entry marks a teardown that finished
        // without throwing.
        super.unInitVideoView();
        LogUtils2.logFile("SNVideoView_Player","销毁播放器 unInitVideoView() hashCode:"+hashCode());
    }
}
