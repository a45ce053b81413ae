/*
 * One row of the landscape commentator list, showing the commentator name, the start time in hours
 * and minutes, and an optional rights tag. bind stores the entity and highlights the row when its
 * section id equals the play id of the item the commentator playlist is playing now. The flag set
 * there is what isSelected returns; PlayerLandCommentatorView reads it to skip jumping to the
 * section already playing.
 */
package com.mivaro.sport.player.controller.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.sport.player.BaseVideoModel;
import com.mivaro.sport.player.bean.LiveEntity;
import com.mivaro.sport.player.manager.AlbumManager;
import com.mivaro.sports.modulepublic.utils.DateUtil;
import com.mivaro.sports.hw.player.R;

import java.util.Date;

/**
 * 直播播放器, 横屏播放器,解说列表单项布局
 */

public class PlayerLandCommentaryListItemView extends LinearLayout {

    private TextView commentatorName;
    private TextView rightsText;
    private boolean selected = false;
    private TextView startTimeText;
    private RelativeLayout rootLayout;
    private LiveEntity liveEntity;

    public PlayerLandCommentaryListItemView(Context context) {
        super(context);
        initViews();
    }

    public PlayerLandCommentaryListItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public PlayerLandCommentaryListItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Inflates with this view as the root and attaches, so the find calls below search this
        // row's own children.
        LayoutInflater.from(getContext()).inflate(R.layout.view_player_land_commentary_list_item, this, true);
        commentatorName = (TextView) findViewById(R.id.tv_commentary_name);
        rightsText = (TextView) findViewById(R.id.tv_commentary_item_rights);
        startTimeText = (TextView) findViewById(R.id.tv_start_time);
        rootLayout = (RelativeLayout) findViewById(R.id.rl_root);
    }

    public void bind(LiveEntity entity) {

        liveEntity = entity;
        Date start_date = DateUtil.parseDateAuto(entity.startTime);
        String startTimeFormatted = DateUtil.formatDate(start_date, "HH:mm");
        commentatorName.setText(entity.commentator);
        // For a start at 20:30 the label is "20:30" followed by the fixed suffix.
        startTimeText.setText(startTimeFormatted + "开场");
        //获取当前
        try {
            // Any failure while reading the current item, including a null along the chain, is
            // caught and printed, and the row stays unselected.
            BaseVideoModel current = AlbumManager.getInstance(AlbumManager.TAG.COMMENDATOR).getVideoList().getCurrent();
            String currentSectionId = current.getPlayId();
            if (getSectionId().equals(currentSectionId)) {
                // Only this line sets selected, and nothing resets it, so rebinding the view keeps
                // both the flag and the highlighted background.
                selected = true;
                rootLayout.setBackgroundResource(R.drawable.player_land_commentary_item_bg_selected);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public LiveEntity getLiveEntity() {
        return liveEntity;
    }

    public String getSectionId() {
        // Throws NullPointerException if called before bind, while liveEntity is still null.
        return liveEntity.sectionId;
    }

    /**
     * Returns the flag set in bind instead of the view's own selected state.
     */
    @Override
    public boolean isSelected() {
        return selected;
    }

    public void setCommentaryRightTag(String tag) {
        // A null or empty tag hides the label.
        if (TextUtils.isEmpty(tag)) {
            rightsText.setVisibility(GONE);
        } else {
            rightsText.setVisibility(VISIBLE);
            rightsText.setText(tag);
        }
    }
}
