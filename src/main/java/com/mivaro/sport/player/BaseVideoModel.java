/*
 * Holds a serializable description of a video to play and builds the player's key=value parameter
 * string from it. genPlayStr returns only the caller's map when playUrl is set. Otherwise
 * genLiveOrVodPlayStr adds the play type, live-start flag, id, platform, account fields from
 * AccountManager2 and pay flag, then overlays the model's own extraParams.
 * queryVideoPlayHistoryTime can add a seekTime to those extraParams beforehand. copyTo and clone
 * share the extraParams map with the copy instead of duplicating it.
 */
package com.mivaro.sport.player;

import com.mivaro.sports.modulepublic.constant.UrlConfig;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.mivaro.baseui.log.LogUtils2;
import com.mivaro.sport.player.util.VideoSaveHistorySharedUtil;
import com.mivaro.sports.modulepublic.utils.DateUtil;
import com.mivaro.sports.modulepublic.manager.ServerTime;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 播放视频model
 */

public class BaseVideoModel implements Serializable, Cloneable {

    public static final String DONT_PLAY_AD = "0";//不需要贴片
    public static final String IS_PLAY_AD = "1";//需要贴片

    public String sectionId = ""; //直播媒资id，一般用于直播
    public String channelId = ""; //频道id
    public String videoId = ""; //专辑id，一般用于点播或回看或剪集
    public String undefinedId; //原始专辑id

    public long startTimePosition; //开始播放时间点
    public String title;//播放的视频的名称
    public boolean isLive; //是否直播
    public String cp = "";  //cp code
    public String playUrl;

    public boolean isSeekFromLive = false;//是否是从直播拖动条过来

    //扩展参数------------
    public int currentPosition; //当前播放位置，自定义extra
    public int duration;//视频的总时长，自定义extra
    public boolean isPay;//是否收费，自定义extra
    public String outlink;//外链
    public String matchId;
    public boolean isXinying;
    public String serviceTime;//系统的服务器时间
    public String startTime; //开始直播的时间点
    public String endTime;

    /**
     * Merged in last by genLiveOrVodPlayStr, so its entries override computed ones with the same
     * key. It is shared by reference with any model made by copyTo or clone.
     */
    public HashMap<String, String> extraParams;// 扩展的参数

    public BaseVideoModel() {

    }

    /**
     * The parameter shadows the field. A non-null map passed in is filled and changed in place,
     * and a null one is replaced with a fresh map.
     */
    private String genLiveOrVodPlayStr(HashMap<String, String> extraParams) {

        if (extraParams == null) {
            extraParams = new HashMap<>();
        }
        if ("SIT".equals(UrlConfig.environment)) {
            extraParams.put("playBackupIP", "10.200.218.132:8080");
        }
        //直播和点播的isLivestart参数处理
        if (isLive) {
            extraParams.put("playType", "2");
            // islivestart is "true" when the current time is later than the parsed startTime. The
            // current time is serviceTime read as epoch milliseconds, or the ServerTime clock when
            // serviceTime is empty. Example: a start of 1000 and a serviceTime of "1500" give
            // "true". If parsing fails, or startTime is empty, islivestart is left unset.
            if (!TextUtils.isEmpty(startTime)) {
                try {
                    long startMill = DateUtil.parseDateAuto(startTime).getTime();
                    if (TextUtils.isEmpty(serviceTime)) {
                        extraParams.put("islivestart",
                                String.valueOf(ServerTime.getInstance().getCurrentServerTime() > startMill));
                    } else {
                        extraParams.put("islivestart", String.valueOf(Long.parseLong(serviceTime) > startMill));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Thread.dumpStack();
                    LogUtils2.e("serviceTime", "parse error " + serviceTime);
                }
            } else {
                LogUtils2.e("serviceTime", "startTime is null, parse error " + startTime);
            }
        } else {
            extraParams.put("playType", "1");
        }
        //设置传递给播放器的ID
        if (isLive) {
            // Live video prefers sid from sectionId, then vid from channelId, then vid from
            // videoId. Non-live video uses vid from videoId, then from channelId. If every
            // candidate is empty, no id is added.
            if (!TextUtils.isEmpty(sectionId)) {
                extraParams.put("sid", sectionId);
            } else if (!TextUtils.isEmpty(channelId)) {
                extraParams.put("vid", channelId);
            } else if (!TextUtils.isEmpty(videoId)) {
                extraParams.put("vid", videoId);
            }
        } else {
            if (!TextUtils.isEmpty(videoId)) {
                extraParams.put("vid", videoId);
            } else if (!TextUtils.isEmpty(channelId)) {
                extraParams.put("vid", channelId);
            }
        }
        extraParams.put("ppType", "phone.android.sports");//播放器用于区分平台类型

        // When the account service is not live, userkind is "0" and the user fields are blank.
        // Otherwise username and token are trimmed from getPlayId and getPlayUrl, and a getTitle
        // of "1" gives userkind "2" with userType "1", while any other value gives "1" and "0".
        if (!AccountManager2.getAccountService().isLive()) {
            extraParams.put("userkind", "0");
            extraParams.put("userType", "");
            extraParams.put("username", "");
            extraParams.put("token", "");
        } else {
            extraParams.put("username", AccountManager2.getAccountService().getPlayId().trim());
            extraParams.put("token", AccountManager2.getAccountService().getPlayUrl().trim());
            if ("1".equalsIgnoreCase(AccountManager2.getAccountService().getTitle())) {
                extraParams.put("userkind", "2");
                extraParams.put("userType", "1");
            } else {
                extraParams.put("userkind", "1");
                extraParams.put("userType", "0");
            }
        }

        // A "1" already in the map is kept; otherwise isPay decides. Example: a map holding "0"
        // with isPay true ends with "1".
        if ("1".equals(extraParams.get("NeedPay"))) {
            extraParams.put("NeedPay", "1");
        } else {
            if (isPay) {
                extraParams.put("NeedPay", "1");
            } else {
                extraParams.put("NeedPay", "0");
            }
        }

        // putAll runs after every computed entry, so the model's extraParams win. Example: a field
        // entry NeedPay="0" replaces a computed "1".
        extraParams.put("ProgramNature", "");
        if (this.extraParams != null) {
            extraParams.putAll(this.extraParams);
        }

        return stringify(extraParams);
    }

    /**
     * Joins the entries as key=value pairs separated by '&' and drops the trailing '&', so an
     * empty map gives "". Order follows HashMap iteration, nothing is URL-encoded, and a null
     * value is written as "null".
     */
    private String stringify(HashMap<String, String> map) {
        StringBuilder sb = new StringBuilder();
        for (String key : map.keySet()) {
            sb.append(key).append('=').append(map.get(key)).append('&');
        }
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    /**
     * Built with a new instance and copyTo instead of super.clone, so the copy shares the same
     * extraParams map.
     */
    @Override
    public Object clone() {
        BaseVideoModel clone = new BaseVideoModel();
        copyTo(clone);
        return clone;
    }

    /**
     * 拷贝到一个新的Model
     */
    public void copyTo(BaseVideoModel newModel) {
        // Copies every instance field. Strings are shared, which is harmless because they are
        // immutable, but extraParams is the same map object, so changes through either model show
        // in both.
        newModel.title = title;
        newModel.isLive = isLive;

        newModel.undefinedId = undefinedId;
        newModel.sectionId = sectionId;
        newModel.channelId = channelId;
        newModel.videoId = videoId;
        newModel.startTimePosition = startTimePosition;

        newModel.extraParams = this.extraParams;//浅拷贝
        newModel.startTime = startTime;
        newModel.endTime = endTime;
        newModel.cp = cp;
        newModel.playUrl = playUrl;
        newModel.isSeekFromLive = isSeekFromLive;
        newModel.currentPosition = currentPosition;
        newModel.duration = duration;
        newModel.isPay = isPay;
        newModel.outlink = outlink;
        newModel.matchId = matchId;
        newModel.isXinying = isXinying;
        newModel.serviceTime = serviceTime;
    }


    /**
     * 生成传给播放器的参数串
     */
    public final String genPlayStr(HashMap<String, String> extraParams) {
        // With a non-empty playUrl only the caller's map is serialized, and no model field or
        // extraParams entry is added. A null map then gives "".
        if (extraParams == null) {
            extraParams = new HashMap<>();
        }

        if (!TextUtils.isEmpty(playUrl)) {//直接提供链接
            return stringify(extraParams); // 纯粹的外链播放，需要额外的参数这里全都返回
        } else {
            return genLiveOrVodPlayStr(extraParams);
        }
    }

    /**
     * 直播返回sectionId，点播返回videoId
     **/

    public final String getPlayId() {
        // Live video returns sectionId and any other video returns videoId, with no fallback to
        // channelId.
        return isLive ? sectionId : videoId;
    }


    /**
     * Creates the map on first use. Because copies share the map, an entry put here is visible to
     * every model that shares it.
     */
    public void putExtra(String key, String value) {
        if (extraParams == null) {
            extraParams = new HashMap<>();
        }
        extraParams.put(key, value);
    }

    /**
     * 先获取本地的历史保存
     * @return 当前model
     */
    public BaseVideoModel queryVideoPlayHistoryTime(Context context) {
        //先查询历史播放记录，如果有记录就传上seekTime
        if (!isLive) {
            // Only non-live video is checked, and seekTime is set only when the saved time is
            // above 0 and below the total. Example: history 120 with total 3600 gives seekTime
            // "120", while history 3600 with total 3600 adds nothing. The model itself is returned
            // so calls can be chained.
            VideoSaveHistorySharedUtil instance = VideoSaveHistorySharedUtil.getInstance(context);
            VideoSaveHistorySharedUtil.VideoSaveHistory videoSaveHistory = instance.getVideoSaveHistory(context, videoId);
            if (videoSaveHistory != null && videoSaveHistory.hisotryTime > 0 && videoSaveHistory.hisotryTime < videoSaveHistory.totalTime) {
                //只有历史记录超过0 且 小于时长的时候传入seekTime,否则当做0 来处理的
                Log.d("VideoSaveHistoryLogicLa","queryVideoPlayHistoryTime: history : " + videoSaveHistory.hisotryTime + ", duration : "+videoSaveHistory.totalTime );
                HashMap<String, String> tmpExtraParams = extraParams;
                if (tmpExtraParams == null) {
                    tmpExtraParams = new HashMap<>();
                    tmpExtraParams.put("seekTime", videoSaveHistory.hisotryTime + "");
                    extraParams = tmpExtraParams;
                } else {
                    tmpExtraParams.put("seekTime", videoSaveHistory.hisotryTime + "");
                }
            }
        }
        return this;
    }

}
