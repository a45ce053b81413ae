/*
 * Builds a share link for a live room and hands it to a ShareCallback. One shared ShareHelper
 * remembers the last link and the room it was built for. generateShareUrl either answers from that
 * cache or starts a room-info request with itself as the callback. onResponse then runs the result
 * through setData and notifies whichever callback the most recent generateShareUrl call stored.
 */
package com.selterel.liveroom.share;

import android.text.TextUtils;

import com.selterel.liveroom.model.GetLiveRoomInfoReq;
import com.selterel.liveroom.model.LiveRoomInfoBean;
import com.selterel.tga.clean.view.share.PShareParams;

public class ShareHelper implements GetLiveRoomInfoReq.LiveRoomCallback{
    /**
     * 分享前缀
     */
    public final static String SHARE_PRE_URL = "http://m.share-host.example/";
    public final static String SHARE_POS_URL = "/pptv";
    private static ShareHelper instance;
    private String shareUrl;
    private int shareRoomId;
    private ShareCallback callback;

    private ShareHelper() {
    }

    public static ShareHelper getInstance() {
        if (instance == null) {
            instance = new ShareHelper();
        }
        return instance;
    }

    /**
     * Only the latest callback is kept, so a second call made before the first response arrives
     * sends that response to the newer caller.
     */
    public void generateShareUrl(int roomId, ShareCallback shareCallback) {
        this.callback = shareCallback;
        // A URL cached for the same room is returned at once without a request; room 0 also
        // short-circuits, so the callback may receive null.
        if ((!TextUtils.isEmpty(shareUrl) && roomId == shareRoomId) || roomId == 0) {
            if (callback != null) {
                callback.onGetShareUrl(shareUrl);
            }
            return;
        }
        // Clearing the cached link first means an unusable or failed response leaves shareUrl null
        // rather than the link of the previous room.
        shareUrl = null;
        GetLiveRoomInfoReq.ReqParams params = new GetLiveRoomInfoReq.ReqParams(roomId);
        GetLiveRoomInfoReq roomReq = new GetLiveRoomInfoReq();
        roomReq.setParams(params);
        roomReq.execute(this);
    }

    public void setData(LiveRoomInfoBean infoBean) {
        if (infoBean == null || infoBean.getBaseRoomInfo() == null || infoBean.getBaseRoomInfo().getDomain() == null ) {
            return;
        }
        PShareParams baseShare = new PShareParams();
        // The link is the prefix, then the room's domain, then "/pptv", then the query string
        // PShareParams builds for that path. For domain "abc" the path part reads "abc/pptv"
        // followed by that query.
        shareUrl = new StringBuffer()
                .append(SHARE_PRE_URL)
                .append(infoBean.getBaseRoomInfo().getDomain())
                .append(SHARE_POS_URL)
                .append(baseShare.getQuerystr(SHARE_POS_URL)).toString();
        // The cached room id comes from the response, not the request, and it is what the cache
        // check in generateShareUrl compares against.
        shareRoomId = infoBean.getBaseRoomInfo().getId();
    }

    @Override
    public void onResponse(LiveRoomInfoBean infoBean) {
        setData(infoBean);
        if (callback != null) {
            callback.onGetShareUrl(shareUrl);
        }
    }

    @Override
    public void onFail(Exception e) {

    }
}
