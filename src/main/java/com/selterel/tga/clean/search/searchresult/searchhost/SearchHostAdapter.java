/*
 * Binds each host search result row: online count, live animation, subscribe button, avatar,
 * shortened nickname and level. The subscribe listener writes the button's new follow status and
 * fan count back into the row's SearchBean, so rebinding a recycled row shows the changed state.
 * Each row view carries its holder as a tag, which lets releaseSubscribeButtons reach the buttons
 * of the rows on screen and release them.
 */
package com.selterel.tga.clean.search.searchresult.searchhost;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selterel.basedomain.entity.clean.SubInfo;
import com.selterel.basedomain.entity.clean.search.SearchBean;
import com.selterel.basedomain.entity.clean.search.SearchRelationship;
import com.selterel.tga.R;
import com.selterel.tga.clean.a.imageload.ImageLoadHelper;
import com.selterel.tga.clean.report.EventReporter;
import com.selterel.tga.clean.view.subscribe.SubscribeBtn;
import com.selterel.utils.common.ScreenUtil2;
import com.selterel.utils.common.NumberUtil;
import com.selterel.views.level.LevelView;
import com.selterel.views.recycler.adapter.BaseViewHolder;
import com.selterel.views.recycler.adapter.HeaderFooterAdapter;

/**
 * 搜索主播页适配器
 */

public class SearchHostAdapter extends HeaderFooterAdapter<SearchBean> {


    protected SearchHostAdapter(Context context, RecyclerView.LayoutManager layoutManager, ScreenUtil2 screenUtilHelper) {
        super(context, R.layout.search_host_item, layoutManager);
    }

    @Override
    protected void onViewHolderCreated(View convertView, BaseViewHolder viewHolder) {
        super.onViewHolderCreated(convertView, viewHolder);
        // releaseSubscribeButtons later reads this tag to get from a row view back to its holder.
        convertView.setTag(R.id.search_view, viewHolder);
    }

    @Override
    protected void bindItem(BaseViewHolder holder, final int position, final SearchBean obj) {
        // A host with no live info shows an online count of 0.
        if (obj.getLive() != null) {
            holder.setText4(R.id.tv_beauty_online, NumberUtil.formatCount(obj.getLive().getOnlineCount()));
        } else {
            holder.setText4(R.id.tv_beauty_online, String.valueOf(0));
        }
        if (obj.getLive() != null && obj.getLive().isIsLive()) {
            // The drawable is loaded for each bind and started only after it is set as the
            // background of the visible icon.
            AnimationDrawable ad = (AnimationDrawable) context.getResources().getDrawable(R.drawable.anim_icon_living_list);
            holder.getImageView(R.id.ivLive).setBackgroundDrawable(ad);
            holder.getImageView(R.id.ivLive).setVisibility(View.VISIBLE);
            ad.start();
        } else {
            holder.getImageView(R.id.ivLive).setVisibility(View.GONE);
        }
        final SubscribeBtn subscribeBtn = (SubscribeBtn) holder.getView(R.id.sub_btn);
        final SubInfo subInfo = new SubInfo();
        // Holders are recycled, so the old listener is removed and the state reset before new info
        // is set; otherwise a listener bound to a previous item could fire during setup.
        subscribeBtn.setOnSubChangeListener(null);
        subscribeBtn.resetState();

        subInfo.setUserId(obj.getUserId());
        subInfo.setRoomId(String.valueOf(obj.getId()));
        // Without relationship data the SubInfo keeps its defaults; otherwise hasSub is true for
        // any follow status above 0.
        if (obj.getRelationshipStat() != null) {
            subInfo.setFollowStatus(obj.getRelationshipStat().getFollowStatus());
            subInfo.setSubCount(obj.getRelationshipStat().getFansCount());
            subInfo.setHasSub(obj.getRelationshipStat().getFollowStatus() > 0);
        }
        subscribeBtn.setSelfRelease(true);
        subscribeBtn.setSubSuccessText("关注成功");
        subscribeBtn.setNotifyEnabled(true);
        subscribeBtn.setOpenStatusText(true);
        subscribeBtn.setSubInfo(subInfo);
        subscribeBtn.setOnSubChangeListener(new SubscribeBtn.OnSubChangeListener() {
            @Override
            public void onSubChanged(View v, boolean sub, boolean isClick) {
                SubInfo newSubInfo = subscribeBtn.getSubInfo();
                // Beans with no relationship data never get updated, and a change is written back
                // only when the status or fan count actually differs from the bean.
                if (obj.getRelationshipStat() != null &&
                        (obj.getRelationshipStat().getFollowStatus() != newSubInfo.getFollowStatus()
                        || obj.getRelationshipStat().getFansCount() != newSubInfo.getSubCount())) {

                    // Only a change made by a click is reported; the index is the position
                    // captured when the row was bound.
                    if (isClick) {
                        //TGA统计
                        EventReporter.report(EventReporter.EventType.SUBSCRIBE, new EventReporter.EventParams()
                                .put("label", "substitute")
                                .put("status", sub ? "1" : "0")
                                .put("host", String.valueOf(obj.getId()))
                                .put("index", String.valueOf(position))
                                .build().toString());
                    }
                    // A new relationship object replaces the old one, so the bean matches the
                    // button the next time the row is bound.
                    SearchRelationship relationship = new SearchRelationship();
                    relationship.setFollowStatus(newSubInfo.getFollowStatus());
                    relationship.setFansCount(newSubInfo.getSubCount());
                    obj.setRelationshipStat(relationship);
                }
            }
        });

        // The avatar is requested at a 65dp square, converted to pixels.
        ImageLoadHelper.loadImageWithPlaceholder((SimpleDraweeView) holder.getView(R.id.civ_icon), ScreenUtil2.getInstance().dip2px(65.0F), ScreenUtil2.getInstance().dip2px(65.0F), obj.getHostAvatar(), -1);
        bindTitle(holder, R.id.tv_beauty_title, obj.getNickname());

        ((LevelView)holder.getView(R.id.lv_search)).setLevel(obj.getGrade());
    }

    /**
     * Names over 8 characters are cut to 8 plus "...", so "abcdefghij" becomes "abcdefgh...". The
     * text is then parsed as HTML, and the cut counts raw characters, so it can split markup
     * inside a name.
     */
    private void bindTitle(BaseViewHolder holder, int containerId, String content) {
        if (TextUtils.isEmpty(content)) {
            holder.setText4(containerId, "");
            return;
        }

        if (!TextUtils.isEmpty(content)) {
            if (content.length() > 8) {
                content = content.substring(0, 8) + "...";
            }
        } else {
            content = "";
        }

        holder.setText5(containerId, Html.fromHtml(content));
    }

    /**
     * Only rows the layout manager reports as visible are released, and nothing happens when the
     * adapter has no data.
     */
    public void releaseSubscribeButtons() {
        if (data==null || data.isEmpty()) {
            return;
        }

        int begin = ((LinearLayoutManager)getLayoutManager()).findFirstVisibleItemPosition();
        int end = ((LinearLayoutManager)getLayoutManager()).findLastVisibleItemPosition();
        for (int i = begin; i <= end; i++) {
            View v = ((LinearLayoutManager)getLayoutManager()).findViewByPosition(i);
            if (v != null) {
                // A missing tag or an unexpected view type throws here; the exception is printed
                // and the loop moves on to the next row.
                try {
                    BaseViewHolder holder = (BaseViewHolder) v.getTag(R.id.search_view);
                    SubscribeBtn subscribeBtn = (SubscribeBtn) holder.getView(R.id.sub_btn);
                    subscribeBtn.setOnSubChangeListener(null);
                    subscribeBtn.resetState();
                    subscribeBtn.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
