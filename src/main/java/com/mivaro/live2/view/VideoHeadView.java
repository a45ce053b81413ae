/*
 * A base header for the video area that fills in team names, team logos and the like (praise)
 * counts for a match. Its view fields are protected and are never assigned in this class, so a
 * subclass must set them before setHomeInfoAndGuestInfo or setMatchSupportView is called.
 * setHomeInfoAndGuestInfo handles the home side and the guest side independently, and hides a side
 * whose data is missing. setMatchSupportView shows or hides the praise views, then marks the side
 * the user liked, using the state stored in MatchRealmStore that the static helpers read.
 */
package com.mivaro.live2.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.gong.photoPicker.utils.ContextUtils;
import com.zalnera.androidphone.sport.R;
import com.mivaro.live.entity.livedetial.MatchSupportData;
import com.mivaro.live.entity.livedetial.SectionInfoBean;
import com.mivaro.live.entity.result.GetLiveDetialResult;
import com.mivaro.live.view.PraiseAgainstClickView;
import com.mivaro.live.view.PraiseAgainstView;
import com.mivaro.live2.realm.MatchRealmStore;
import com.mivaro.live2.entity.CommentorRealmBean;
import com.mivaro.live2.entity.MatchRealmBean;

/*******************************************
 * 描述:视频区域头view基类, 继承
 ********************************************/
public class VideoHeadView extends LinearLayout {
    /**
     * Saved in the constructor and used to check the context before each Glide load.
     */
    protected Context context;
    protected int type;
    protected String selectedChannelId = "";

    protected ImageView homeLogo;
    protected TextView homeNameLabel;
    protected TextView homeNameText;

    protected ImageView guestLogo;
    protected TextView guestNameLabel;
    protected TextView guestNameText;

    //点赞
    protected PraiseAgainstView praiseView;
    protected PraiseAgainstClickView homePraise;
    protected PraiseAgainstClickView guestPraise;


    public VideoHeadView(Context context) {
        this(context, null);
    }

    public VideoHeadView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoHeadView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // The XML attributes are passed on to subclasses that override initAttributes.
        // This call runs during super construction, before subclass
        // field initialisers have run.
        initAttributes(context, attrs);
    }

    /**
     * Does nothing by default. attrs is null when the view is built with the one-argument
     * constructor.
     */
    protected void initAttributes(Context context, AttributeSet attrs) {

    }

    /**
     * sectionInfo must not be null. A null teamInfo hides the label parents of both sides, and a
     * missing home or guest hides only that side's label parent, including any sibling views
     * inside it.
     */
    protected void setHomeInfoAndGuestInfo(SectionInfoBean sectionInfo) {

        if (sectionInfo.teamInfo == null || sectionInfo.teamInfo.home == null) {
            ((View) homeNameLabel.getParent()).setVisibility(GONE);
        } else {
            homeNameText.setText(sectionInfo.teamInfo.home.teamName);

            // The logo load is skipped when ContextUtils reports the context as not valid; the
            // name texts are still set.
            if(ContextUtils.isContextValid(context)) {
                Glide.with(context).load(sectionInfo.teamInfo.home.teamLogo).asBitmap().centerCrop().placeholder(R.drawable.placeholder_grey).into(homeLogo);
            }

            homeNameLabel.setText(sectionInfo.teamInfo.home.teamName);
            homeLogo.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(sectionInfo.teamInfo.home.homeId)) {
                    }
                }
            });
        }

        // Handles the guest side the same way as the home side, independent of whether the home
        // data was present.
        if (sectionInfo.teamInfo == null || sectionInfo.teamInfo.guest == null) {
            ((View) guestNameLabel.getParent()).setVisibility(GONE);
        } else {
            guestNameText.setText(sectionInfo.teamInfo.guest.teamName);
            if(ContextUtils.isContextValid(context)) {
                Glide.with(context).load(sectionInfo.teamInfo.guest.teamLogo).asBitmap().centerCrop().placeholder(R.drawable.placeholder_grey).into(guestLogo);
            }
            guestNameLabel.setText(sectionInfo.teamInfo.guest.teamName);
            guestLogo.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(sectionInfo.teamInfo.guest.guestId)) {
                    }
                }
            });
        }
    }

    //更新点赞view
    protected void setMatchSupportView(GetLiveDetialResult getLiveDetialResult){
        // getLiveDetialResult, its data and matchSupportData must all be non-null.
        MatchSupportData matchSupport = getLiveDetialResult.data.matchSupportData;
        if(matchSupport.home == null || matchSupport.guest == null){
            updateSupportView(matchSupport, false);
        } else{
            //显示点赞
            updateSupportView(matchSupport, matchSupport.showFlag.equals("1"));
            // 当前赛事的点赞状态
            String matchPraiseState = getMatchPraiseState(String.valueOf(matchSupport.matchId));
            if ("0".equals(matchPraiseState)) {
                homePraise.updateLikeState();
            } else if ("1".equals(matchPraiseState)) {
                guestPraise.updateLikeState();
            }
        }
    }

    /**
     * 更新点赞view
     * @param isShow 是否显示
     */
    private void updateSupportView(MatchSupportData supportBean, boolean isShow) {
        // The isShow branch reads both supportBean.home and supportBean.guest. setMatchSupportView
        // passes true only after checking that both are non-null.
        if (isShow) {
            praiseView.setVisibility(VISIBLE);
            homePraise.setVisibility(VISIBLE);
            guestPraise.setVisibility(VISIBLE);
            homePraise.setPraiseTotal(supportBean.home.supportShowNum);
            guestPraise.setPraiseTotal(supportBean.guest.supportShowNum);
            praiseView.setCounts(supportBean.home.supportNum, supportBean.guest.supportNum);
        } else {
            praiseView.setVisibility(GONE);
            homePraise.setVisibility(GONE);
            guestPraise.setVisibility(GONE);
        }
    }

    /**
     * Returns "" when MatchRealmStore holds no record for matchId; otherwise it returns the stored
     * isPraise value.
     */
    public static String getMatchPraiseState(String matchId) {
        MatchRealmBean matchRealmBean = MatchRealmStore.query(matchId);
        return (matchRealmBean != null) ? matchRealmBean.isPraise : "";
    }

    /**
     * Works like getMatchPraiseState but is keyed by comment id and reads the commentor record.
     */
    public static String getCommentorPraiseState(String commentId) {
        CommentorRealmBean commentorRealmBean = MatchRealmStore.queryCommentor(commentId);
        return (commentorRealmBean != null) ? commentorRealmBean.isPraise : "";
    }

    public void setSelectedChannelId(String selectedChannelId) {
        this.selectedChannelId = selectedChannelId;
    }

    public void setType(int type) {
        this.type = type;
    }
}
