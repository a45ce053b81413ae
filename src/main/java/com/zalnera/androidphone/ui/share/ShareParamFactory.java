/*
 * Builds the ShareParam for each kind of shareable item: on-demand videos, membership gifts, live
 * channels, recommendations, short videos and sports matches. Each factory returns null when its
 * id is missing or not positive. Otherwise it fills a VideoExtras with id, title and picture, sets
 * the video target, and sets a comment for every kind except the membership gift. Except for the
 * membership and sports kinds, the target is the ShareCodec page name for the item's id. Where a
 * live hint comes first, "&-&" joins the two parts of the comment.
 */
package com.zalnera.androidphone.ui.share;

import android.content.Context;
import android.text.TextUtils;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.model.ChannelDetailInfo;
import com.zalnera.android.data.model.LiveList;
import com.zalnera.android.data.model.RecommendResult;
import com.zalnera.android.data.model.Video;
import com.zalnera.android.data.shortvideo.ShortVideo;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.MatchSchedule;

import java.net.URLEncoder;
import java.util.Arrays;

public class ShareParamFactory {
    /**
     * Chooses picture, title and comment from the album's numeric type. A type that does not parse
     * becomes -1 and falls into the last branch. The comment is written straight onto shareParam,
     * while the extras are returned for the caller to attach.
     */
    private static ShareParam.VideoExtras fillVideoExtras(ShareParam shareParam, Context context,
                                                          ChannelDetailInfo channelDetailInfo, Video video) {
        ShareParam.VideoExtras extras = new ShareParam.VideoExtras();
        extras.vid = video.getVid();
        String comment = "";
        int channelType = ParseUtil.parseInt(channelDetailInfo.getType(), -1);
        // Type 1 prefers the episode picture and the plain episode title. It uses the album's act
        // text as the comment when that text is present, and share_hint with the built title
        // otherwise.
        if (1 == channelType) {
            extras.videoPic = firstNonEmpty(video.imgUrl, channelDetailInfo.getImgurl());
            extras.videoTitle = video.title;
            if (TextUtils.isEmpty(channelDetailInfo.getAct())) {
                comment = context.getString(R.string.share_hint, buildVideoTitle(context, channelDetailInfo, video));
            } else {
                comment = context.getString(R.string.favorite_item_acts) + channelDetailInfo.getAct();
            }
        } else if (2 == channelType) {
            // Type 2 always uses the album picture and the title built from album plus episode.
            extras.videoPic = channelDetailInfo.getImgurl();
            extras.videoTitle = buildVideoTitle(context, channelDetailInfo, video);
            if (TextUtils.isEmpty(channelDetailInfo.getAct())) {
                comment = context.getString(R.string.share_hint,
                        buildVideoTitle(context, channelDetailInfo, video));
            } else {
                comment = context.getString(R.string.favorite_item_acts) + channelDetailInfo.getAct();
            }
        } else if (3 == channelType) {
            // Types 3 and 4 append "&-&" and the album title to the built title and ignore the act
            // text when choosing the comment.
            extras.videoPic = channelDetailInfo.getImgurl();
            extras.videoTitle = buildVideoTitle(context, channelDetailInfo, video) + "&-&" + channelDetailInfo.getTitle();
            comment = context.getString(R.string.share_hint, buildVideoTitle(context, channelDetailInfo, video));
        } else if (4 == channelType) {
            extras.videoPic = channelDetailInfo.getImgurl();
            extras.videoTitle = buildVideoTitle(context, channelDetailInfo, video) + "&-&" + channelDetailInfo.getTitle();
            comment = context.getString(R.string.share_hint, buildVideoTitle(context, channelDetailInfo, video));
        } else if (75099 == channelType) {
            // 按分类选择专辑图片和标题，或单集图片和标题
            String cids[] = channelDetailInfo.getCataIds();
            if (null != cids && Arrays.asList(cids).contains("")) {
                extras.videoPic = channelDetailInfo.getImgurl();
                extras.videoTitle = buildVideoTitle(context, channelDetailInfo, video);
            } else {
                extras.videoPic = firstNonEmpty(video.imgUrl, channelDetailInfo.getImgurl());
                extras.videoTitle = video.title;
            }
            // The comment is chosen the same way as for types 1 and 2: the act text if present,
            // otherwise share_hint with the built title.
            if (TextUtils.isEmpty(channelDetailInfo.getAct())) {
                comment = context.getString(R.string.share_hint, buildVideoTitle(context, channelDetailInfo, video));
            } else {
                comment = context.getString(R.string.favorite_item_acts) + channelDetailInfo.getAct();
            }
        } else {
            // 其它类型
            extras.videoPic = video.sloturl;
            extras.videoTitle = video.title;
            comment = context.getString(R.string.video_share_hint);
        }
        shareParam.setComment(comment);
        return extras;
    }

    /**
     * 创建点播分享对象
     *
     * @param channelDetailInfo 专辑信息
     * @param video             视频信息
     */
    public static ShareParam createVideoParam(Context context, ChannelDetailInfo channelDetailInfo, Video video) {
        if (null == channelDetailInfo || null == video || video.getVid() <= 0) {
            return null;
        }
        ShareParam param = new ShareParam(1);
        // The long vid is cast to int because the token holds a 32-bit vid, so only its low 32
        // bits reach the page name.
        param.setVideo(ShareCodec.buildPageName((int) video.getVid()));
        param.setVideoExtras(fillVideoExtras(param, context, channelDetailInfo, video));
        return param;
    }


    /**
     * 创建赠送会员微信分享的文案
     */
    public static ShareParam createBestowParam(Context context, ChannelDetailInfo channelDetailInfo, Video video, String nickName) {
        // Validity is checked on the album vid, which is also what the redirect and the extras
        // carry; the episode object is not otherwise used.
        if (null == channelDetailInfo || null == video || channelDetailInfo.getVid() <= 0) {
            return null;
        }
        ShareParam shareParam = new ShareParam(5);
        // The redirect target, which carries the current username and album id, is URL-encoded as
        // a whole so that its own query stays inside the redirect_uri parameter.
        String wxSharePicUrl = "https://open.weixin.qq.com/connect/oauth2/authorize?appid=YOUR_WECHAT_APP_ID&redirect_uri="
                + URLEncoder.encode("http://passport.video.example/weChatAuthorization.do?shareOwner="
                + AccountPreferences.getUsername(context)
                + "&channelId=" + channelDetailInfo.getVid())
                + "&response_type=code&scope=snsapi_userinfo&state=1#wechat_redirect";
        shareParam.setVideo(wxSharePicUrl);

        // An empty nickname falls back to the account username for the title.
        String tempPicTitle = TextUtils.isEmpty(nickName) ? AccountPreferences.getUsername(context) : nickName;
        String shareTitle = context.getString(R.string.bestow_share_title, tempPicTitle, channelDetailInfo.getTitle());

        ShareParam.VideoExtras extras = new ShareParam.VideoExtras();
        extras.vid = channelDetailInfo.getVid();
        extras.videoTitle = shareTitle;
        // Falls back to the slot picture when the album image is empty.
        extras.videoPic = firstNonEmpty(channelDetailInfo.getImgurl(), channelDetailInfo.getSloturl());
        extras.videoDesc = context.getString(R.string.bestow_share_describe);
        shareParam.setVideoExtras(extras);
        return shareParam;
    }


    /**
     * 创建直播分享对象
     */
    public static ShareParam createLiveParam(Context context, LiveList.LiveVideo video) {
        if (null == context || null == video || video.getVid() <= 0) {
            return null;
        }
        ShareParam shareParam = new ShareParam(1);
        String url = ShareCodec.buildPageName((int) video.getVid());
        String title = video.getTitle();
        // An empty live title falls back to the name of what is playing now.
        if (TextUtils.isEmpty(title)) {
            title = video.getNowPlayName();
        }
        // The comment is the live hint, then "&-&", then share_hint filled with the title.
        String comment = context.getString(R.string.live_share_hint)
                + "&-&"
                + context.getString(R.string.share_hint, title);
        ShareParam.VideoExtras extras = new ShareParam.VideoExtras();
        extras.isLive = true;
        extras.vid = video.getVid();
        extras.videoTitle = title;
        extras.videoPic = video.getImgURL();
        shareParam.setVideoExtras(extras);
        shareParam.setVideo(url);
        shareParam.setComment(comment);
        return shareParam;
    }

    /**
     * 创建猜你喜欢分享对象
     */
    public static ShareParam createRecommendParam(Context context, RecommendResult.RecommendItem recommendItem) {
        if (null == recommendItem || recommendItem.getId() <= 0) {
            return null;
        }
        ShareParam shareParam = new ShareParam(1);
        String shareUrl = ShareCodec.buildPageName((int) recommendItem.getId());
        // The formatted hint becomes the comment, while the raw title goes into the extras.
        String shareTitle = context.getString(R.string.share_hint, recommendItem.getTitle());

        ShareParam.VideoExtras extras = new ShareParam.VideoExtras();
        extras.vid = recommendItem.getId();
        extras.videoTitle = recommendItem.getTitle();
        extras.videoPic = firstNonEmpty("http://img.video.example/cp120/" + recommendItem.getVideoPic(),
                "http://img.video.example/cp120/" + recommendItem.getCoverPic());
        shareParam.setVideoExtras(extras);

        shareParam.setVideo(shareUrl);
        shareParam.setComment(shareTitle);
        return shareParam;
    }

    /**
     * 创建短视频的分享实体类
     */
    public static ShareParam createShortVideoParam(Context context, ShortVideo shortVideo) {
        if (null == shortVideo || shortVideo.bppchannelid <= 0) {
            return null;
        }
        ShareParam shareParam = new ShareParam(1);
        String shareUrl = ShareCodec.buildPageName((int) shortVideo.bppchannelid);
        String shareTitle = context.getString(R.string.share_hint, shortVideo.title);
        ShareParam.VideoExtras extras = new ShareParam.VideoExtras();
        extras.vid = shortVideo.bppchannelid;
        extras.videoTitle = shortVideo.title;
        extras.videoPic = shortVideo.getImageUrl();
        shareParam.setVideoExtras(extras);
        if (null != shareUrl) {
            // Adds the userto parameter with '&' if the page name already has a query and with '?'
            // otherwise.
            if (shareUrl.contains("?")) {
                shareUrl += "&userto=vine";
            } else {
                shareUrl += "?userto=vine";
            }
        }
        shareParam.setVideo(shareUrl);
        shareParam.setComment(shareTitle);
        return shareParam;
    }

    /**
     * 创建体育直播分享对象
     */
    public static ShareParam createSportLiveParam(Context context, MatchSchedule matchSchedule) {
        if (null == context || null == matchSchedule || matchSchedule.matchId <= 0) {
            return null;
        }
        ShareParam shareParam = new ShareParam(1);
        // Sports shares point at a match page built from matchId rather than at a codec page name.
        String url = String.format("http://m.video.example/common/game?id=%d&from=singlemessage", matchSchedule.matchId);
        String title = matchSchedule.reserveTitle;
        String comment = context.getString(R.string.live_share_hint)
                + "&-&"
                + context.getString(R.string.share_hint, title);
        ShareParam.VideoExtras extras = new ShareParam.VideoExtras();
        extras.isLive = true;
        extras.vid = matchSchedule.matchId;
        extras.videoTitle = title;
        extras.videoPic = matchSchedule.competitionIcon;
        shareParam.setVideoExtras(extras);
        shareParam.setVideo(url);
        shareParam.setComment(comment);
        return shareParam;
    }

    /**
     * Returns s1 unless it is null or empty. For example, ("", "b") gives "b", ("a", "b") gives
     * "a" and (null, null) gives null.
     */
    public static String firstNonEmpty(String s1, String s2) {
        return TextUtils.isEmpty(s1) ? s2 : s1;
    }

    /**
     * Numbered titles use the share_title_type1 format. Other titles join the album and episode
     * titles with two spaces, so "Album" and "Ep 3" give "Album  Ep 3".
     */
    private static String buildVideoTitle(Context context, ChannelDetailInfo channelDetailInfo, Video video) {
        return channelDetailInfo.isVideoTitleNumber() ?
                context.getString(R.string.share_title_type1, channelDetailInfo.getTitle(), video.getTitle()) :
                channelDetailInfo.getTitle() + "  " + video.getTitle();
    }
}
