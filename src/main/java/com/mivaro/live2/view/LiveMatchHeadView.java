/*
 * Base header for a match page: it shows home and guest names and logos from a MatchDetailResult
 * section, plus a support panel with per-team totals and a comparison bar. Nothing in this class
 * binds the view fields, yet both setters dereference them, so they must be set before either
 * setter is called, for example in an initAttributes override. The stored support pick is only
 * displayed here; this class keeps no click state.
 */
package com.mivaro.live2.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.gong.photoPicker.utils.ContextUtils;
import com.zalnera.androidphone.sport.R;
import com.mivaro.live.entity.livedetial.MatchSupportData;
import com.mivaro.live.view.PraiseAgainstClickView;
import com.mivaro.live.view.PraiseAgainstView;
import com.mivaro.live2.realm.MatchRealmStore;
import com.mivaro.live2.entity.MatchRealmBean;
import com.mivaro.live2.entity.result.MatchDetailResult;

public class LiveMatchHeadView extends LinearLayout {
    protected ImageView homeLogo;
    protected ImageView guestLogo;
    protected TextView homeTeamName;
    protected TextView guestTeamName;
    protected TextView homeNameView;
    protected TextView guestNameView;
    protected PraiseAgainstView againstView;
    protected PraiseAgainstClickView homePraiseView;
    protected PraiseAgainstClickView guestPraiseView;
    protected Context context;
    protected String channelId = "";
    protected int type;

    public LiveMatchHeadView(Context context) {
        this(context, null);
    }

    public LiveMatchHeadView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveMatchHeadView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // context is stored before initAttributes runs, so an override can use it. The two shorter
        // constructors delegate here, so the hook runs once per instance. Because it runs inside
        // the superclass constructor, a subclass's own field initializers have not yet run when
        // its override executes.
        this.context = context;
        initAttributes(context, attrs);
    }

    protected void initAttributes(Context context, AttributeSet attrs) {

    }

    /**
     * Each team name is written into two views, homeTeamName and homeNameView, and likewise for
     * the guest. A missing team hides the parent of the name view rather than clearing the text.
     */
    protected void setHomeInfoAndGuestInfo(MatchDetailResult.SectionInfo sectionInfo) {
        if (null != sectionInfo.teamInfo && null != sectionInfo.teamInfo.home) {
            homeTeamName.setText(sectionInfo.teamInfo.home.teamName);
            if (ContextUtils.isContextValid(context)) {
                Glide.with(context)
                        .load(sectionInfo.teamInfo.home.teamLogo)
                        .asBitmap()
                        .centerCrop()
                        .placeholder(R.drawable.placeholder_grey)
                        .into(homeLogo);
            }

            homeNameView.setText(sectionInfo.teamInfo.home.teamName);
        } else {
            ((View) homeNameView.getParent()).setVisibility(GONE);
        }
        if (null != sectionInfo.teamInfo && null != sectionInfo.teamInfo.guest) {
            guestTeamName.setText(sectionInfo.teamInfo.guest.teamName);
            if (ContextUtils.isContextValid(context)) {
                Glide.with(context)
                        .load(sectionInfo.teamInfo.guest.teamLogo)
                        .asBitmap()
                        .centerCrop()
                        .placeholder(R.drawable.placeholder_grey)
                        .into(guestLogo);

            }
            guestNameView.setText(sectionInfo.teamInfo.guest.teamName);
        } else {
            ((View) guestNameView.getParent()).setVisibility(GONE);
        }
    }


    /**
     * Same lookup as in LiveMatchAgainstView: returns "" when MatchRealmStore has no record for
     * the id.
     */
    public static String getPraiseState(String matchId) {
        String state = "";
        MatchRealmBean bean = MatchRealmStore.query(matchId);
        if (null != bean) {
            state = bean.isPraise;
        }
        return state;
    }

    /**
     * 是否支持
     */
    private void setSupportVisible(MatchSupportData supportData, boolean visible) {
        // Only reached with visible true after the caller has checked that home and guest are
        // non-null.
        if (visible) {
            // 显示
            againstView.setVisibility(VISIBLE);
            homePraiseView.setVisibility(VISIBLE);
            guestPraiseView.setVisibility(VISIBLE);

            homePraiseView.setPraiseTotal(supportData.home.supportShowNum);
            guestPraiseView.setPraiseTotal(supportData.guest.supportShowNum);

            againstView.setCounts(supportData.home.supportNum, supportData.guest.supportNum);

        } else {
            // 隐藏
            againstView.setVisibility(GONE);
            homePraiseView.setVisibility(GONE);
            guestPraiseView.setVisibility(GONE);
        }
    }

    protected void setMatchSupportView(MatchDetailResult matchDetailResult) {
        MatchSupportData supportData = matchDetailResult.data.matchSupportData;
        if (null == supportData.home || null == supportData.guest) {
            setSupportVisible(supportData, false);
            return;
        }
        setSupportVisible(supportData, supportData.showFlag.equals("1"));
        // The numeric matchId is turned into a string with String.valueOf, because the store is
        // keyed by string ids. A stored "0" or "1" only marks that side's widget through
        // updateLikeState.
        String praiseStatus = getPraiseState(String.valueOf(supportData.matchId));
        if ("0".equals(praiseStatus)) {
            homePraiseView.updateLikeState();
        } else if ("1".equals(praiseStatus)) {
            guestPraiseView.updateLikeState();
        }
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setSelectedChannelId(String channelId) {
        this.channelId = channelId;
    }
}
