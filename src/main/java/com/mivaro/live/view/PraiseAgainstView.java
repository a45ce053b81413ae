/*
 * Head-to-head support bar that keeps home and guest support counts and renders the home share as
 * the DisputeView's progress. onSupportClick adjusts the cached counts and redraws through
 * setCounts. applySupport applies the same adjustment to a MatchSupportData object instead and
 * does not touch the view, so a caller wanting both updated calls both with the same arguments.
 */
package com.mivaro.live.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.zalnera.androidphone.sport.R;
import com.mivaro.live.entity.livedetial.MatchSupportData;
import com.mivaro.live2.view.DisputeView;

/**
 * 对抗实力
 */

public class PraiseAgainstView extends LinearLayout {

    private Context context;
    private DisputeView disputeView;
    private int homeCount;
    private int guestCount;

    public PraiseAgainstView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PraiseAgainstView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context){
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.praise_against_view, this, true);
        disputeView = (DisputeView) findViewById(R.id.dispute_view);
    }


    //homeCount为主队，guestCount为客队
    public void setCounts(int home, int guest) {
        // The sum is a float so the division below yields a fraction rather than integer 0; for
        // example, home 3 and guest 1 give total 4 and progress 0.75. When both are 0, progress
        // stays at an even 0.5, which also avoids dividing by zero.
        float total = (home + guest);
        float filledPercent = 0.5f;
        float unfilledPercent = 0.5f;
        homeCount = home;
        guestCount = guest;

        if (total != 0) {
            filledPercent = home / total;
            unfilledPercent = guest / total;
        }

        disputeView.setProgress(filledPercent, true);
    }


    //实力对抗改变点赞数量
    public void onSupportClick(int type,String myTeamId) {
        // Type 0 adds one to home and any other type adds one to guest. When myTeamId is non-empty
        // and not "2", the opposite side also loses one so the total is unchanged; for example,
        // 3/1 becomes 4/0.
        if (type == 0) {
            if (TextUtils.isEmpty(myTeamId) || "2".equals(myTeamId)) {
                setCounts(++homeCount, guestCount);
            } else {
                setCounts(++homeCount, --guestCount);
            }
        } else {
            if (TextUtils.isEmpty(myTeamId) || "2".equals(myTeamId)) {
                setCounts(homeCount, ++guestCount);
            } else {
                setCounts(--homeCount, ++guestCount);
            }
        }
    }

    /**
     * Mirrors onSupportClick's branching on the data model, reading each side through
     * getSupportNum and writing supportNum directly.
     */
    public void applySupport(MatchSupportData content,int type,String myTeamId) {
        if (type == 0){
            if (TextUtils.isEmpty(myTeamId) || "2".equals(myTeamId)){
                content.home.supportNum = content.home.getSupportNum() + 1;
            }else{
                content.home.supportNum = content.home.getSupportNum() + 1;
                content.guest.supportNum = content.guest.getSupportNum() - 1;
            }
        }else{
            if (TextUtils.isEmpty(myTeamId) || "2".equals(myTeamId)){
                content.guest.supportNum = content.guest.getSupportNum() + 1;
            }else{
                content.guest.supportNum = content.guest.getSupportNum() + 1;
                content.home.supportNum = content.home.getSupportNum() - 1;
            }
        }
    }

}
