/*
 * Builds a horizontal strip of highlight entries, one inflated item view per RePlaySectionEntity,
 * and shows in the selected color the entry whose channel_id equals mChannelId. setViewByData
 * rebuilds both the child views and channelIdList in data order, so child i and list entry i
 * always describe the same section. A tap, or an onPlayerIndex callback from the player, changes
 * mChannelId and then calls updateSelectedView. That method recolors every child from the entity
 * stored in its tag and scrolls the selected child into view.
 */
package com.mivaro.live2.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.gong.photoPicker.utils.ContextUtils;
import com.zalnera.androidphone.sport.R;
import com.mivaro.live.entity.RePlaySectionEntity;
import com.mivaro.sports.modulepublic.listener.IOnPlayerIndexChange;
import com.mivaro.sports.modulepublic.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 比赛集锦
 */

public class MatchRecallView extends LinearLayout implements IOnPlayerIndexChange {
    /**
     * Holds the item views built by setViewByData; each child carries its RePlaySectionEntity as
     * its tag, which updateSelectedView reads back.
     */
    private LinearLayout mContainer;
    // 选中item的channel_id
    private String mChannelId = "";
    private Context mContext;
    public TextView match_title;
    /**
     * Channel ids in the same order as the children of mContainer, so a player index can be turned
     * straight into a channel id; cleared and refilled on every non-empty setViewByData.
     */
    private List<String> channelIdList=new ArrayList<>();

    public MatchRecallView(Context context) {
        this(context,null);
    }

    public MatchRecallView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public MatchRecallView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    /**
     * 设置集锦角标名称
     */
    private void setFlagText(int type, TextView textView) {
        switch (type) {
            case 0:
                textView.setText("全场");
                break;
            case 1:
                textView.setText("精华");
                break;
            case 2:
                textView.setText("花絮");
                break;

        }
    }

    private void initView(Context context) {
        mContext = context;
        // Attaching to this view (true) makes the layout's children part of this view, so the
        // findViewById calls below and in updateSelectedView find them.
        LayoutInflater.from(context).inflate(R.layout.match_recall_view, this, true);
        mContainer = (LinearLayout) findViewById(R.id.match_recall_layout);
        match_title = (TextView) findViewById(R.id.match_title);
    }

    @Override
    public void onPlayerIndex(int index) {
        // Out-of-range indexes are ignored: with three ids, index 3 changes nothing, while index 2
        // selects the third id and refreshes colors and scroll.
        if (channelIdList!=null&&channelIdList.size()>0&&index<channelIdList.size()) {
              mChannelId = channelIdList.get(index);
            updateSelectedView();
        }
    }

    /**
     * Only stores the id; colors change at the next setViewByData or updateSelectedView, not here.
     */
    public void setSelectedChannelId(String id){
        this.mChannelId = id;
    }
    /**
     * @param rePlaySectionEntities 数据
     * @return 集锦数量
     */
    public int setViewByData(List<RePlaySectionEntity> rePlaySectionEntities) {
        // A list that ListUtils reports as empty returns 0 and leaves the current children and
        // channelIdList untouched.
        if (!ListUtils.isEmpty(rePlaySectionEntities)) {
            //先清空
            if (mContainer.getChildCount() > 0) {
                mContainer.removeAllViews();
            }
            // Cleared together with the views so that list positions keep matching child
            // positions.
            channelIdList.clear();
            for (final RePlaySectionEntity section : rePlaySectionEntities) {
                channelIdList.add(section.channel_id);
                View view = LayoutInflater.from(mContext).inflate(R.layout.match_recall_item_view, null);
                // The tag is how updateSelectedView later learns which section a child belongs to.
                view.setTag(section);
                TextView tvName = (TextView) view.findViewById(R.id.match_recall_item_tv);
                ImageView icon = (ImageView) view.findViewById(R.id.match_recall_item_img);
                TextView flagName = (TextView) view.findViewById(R.id.tv_match_recall_flag);
                // 设置付费图标
                if (section.getPayField().getPayType() == 4) {
                    // Pay type 4 puts the paylabel drawable in front of the title: for title
                    // "Final", the text becomes " Final" and the leading space (0 to 1) is drawn
                    // as the image.
                    ImageSpan imgSpan = new ImageSpan(getContext(), R.drawable.paylabel);
                    String temStr = " " + section.title;
                    SpannableString span = new SpannableString(temStr);
                    span.setSpan(imgSpan, 0, 1, 0);
                    tvName.setText(span);
                } else if (section.getPayField().getPayType() == 2) {
                    // Pay type 2 does the same with the viplabel drawable; any other pay type
                    // shows the plain title.
                    ImageSpan imgSpan = new ImageSpan(getContext(), R.drawable.viplabel);
                    String temStr = " " + section.title;
                    SpannableString span = new SpannableString(temStr);
                    span.setSpan(imgSpan, 0, 1, 0);
                    tvName.setText(span);
                } else {
                    tvName.setText(section.title);
                }
                //选中item
                if (section.channel_id.equals(mChannelId)) {
                    tvName.setTextColor(0xFF006EBB);
                } else {
                    tvName.setTextColor(0xFF202020);
                }
                //赋值图片
                if (ContextUtils.isValidContext(mContext)) {
                    Glide.with(mContext)
                            .load(section.sloturl)
                            .asBitmap()
                            .centerCrop()
                            .dontAnimate()
                            .placeholder(com.zalnera.androidphone.sport.R.drawable.placeholder_grey)
                            .into(icon);
                }
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //非当前item
                        if (!TextUtils.equals(mChannelId, section.channel_id)) {
                            mChannelId = section.channel_id;
                            getContext();
                            updateSelectedView();
                        }
                    }
                });
                // 集锦角标
                String[] flagArray = section.props.split(",");
                int flag = -1;
                if (flagArray.length > 0) {
                    for (int j = 0; j < flagArray.length; j++) {
                        if ("1".equals(flagArray[j]))  {
                            flag = 0;
                            break;
                        }
                        if ("4".equals(flagArray[j]))  {
                            flag = 1;
                            break;
                        }
                        if ("1053".equals(flagArray[j]))  {
                            flag = 2;
                            break;
                        }
                    }
                }
                // Hidden first, then shown only when a flag matched, so an item without a match
                // gets no badge.
                flagName.setVisibility(View.GONE);
                if (flag >= 0 ) {
                    flagName.setVisibility(View.VISIBLE);
                    setFlagText(flag, flagName);
                }
                mContainer.addView(view);
            }
            // The count is the number of entries passed in, which is also the number of children
            // added.
            return rePlaySectionEntities.size();
        }
        return 0;
    }

    /**
     * Walks every child and colors only those whose tagged channel_id matches; if several match,
     * the last one is the child scrolled into view.
     */
    public void updateSelectedView() {
        int childCount = mContainer.getChildCount();
        View currentChild = null;
        // 设置按键状态
        for (int i = 0; i < childCount; i++) {
            View child = mContainer.getChildAt(i);
            RePlaySectionEntity sectionEntity = (RePlaySectionEntity) child.getTag();
            if (TextUtils.equals(sectionEntity.channel_id, mChannelId)) {
                currentChild = child;
            }
            TextView tvName = (TextView) child.findViewById(R.id.match_recall_item_tv);
            tvName.setTextColor(TextUtils.equals(sectionEntity.channel_id, mChannelId) ? 0xFF006EBB : 0xFF202020);
        }
        // requestChildFocus on the HorizontalScrollView scrolls it so that the chosen child is
        // visible.
        if (currentChild != null) {//将选中的位置滚动到可点击区域
            ((HorizontalScrollView) findViewById(R.id.h_scroll_view)).requestChildFocus(currentChild, currentChild);
        }
    }
}
