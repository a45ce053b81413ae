/*
 * Binds live-stream items into a two-column staggered grid of cards. For each item, bindItem fills
 * in the room name, title, lock and fee mark, avatar, viewer count, cover image and event badge.
 * It then sizes the card from the screen width and pads it so the gap differs on each side. A
 * PaddingTracker is told each position's card height and later asked which side that position
 * falls on.
 */
package com.selterel.tga.clean.hometab.tabSub;

import android.content.Context;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.facebook.imagepipeline.common.ResizeOptions;
import com.selterel.basedomain.entity.clean.common.Room;
import com.selterel.basedomain.entity.clean.common.Stream;
import com.selterel.tga.R;
import com.selterel.tga.clean.hometab.cover.CoverViewHelper;
import com.selterel.util.image.ImageLoader2;
import com.selterel.utils.common.ScreenUtil2;
import com.selterel.utils.common.ConnectivityUtils;
import com.selterel.utils.log.Logger2;
import com.selterel.utils.common.NumberUtil;
import com.selterel.views.recycler.adapter.BaseViewHolder;
import com.selterel.views.recycler.adapter.HeaderFooterAdapter;

public class TabSubAdapter extends HeaderFooterAdapter<Stream> {

    private ScreenUtil2 displayUtils;
    /**
     * Gap sizes in dp, converted to pixels with dip2px when the padding is applied.
     */
    private final int smallGap = 4;
    private final int largeGap = 8;
    /**
     * Keyed by adapter position; updateLayoutSize feeds it heights and applyPadding asks it which
     * side a position is on.
     */
    private PaddingTracker layoutCache;


    protected TabSubAdapter(Context context, StaggeredGridLayoutManager layoutManager, ScreenUtil2 displayUtils) {
        super(context, R.layout.item_tab_sub, layoutManager);
        this.displayUtils = displayUtils;
        this.layoutCache = new PaddingTracker();

    }

    /**
     * 隔行padding
     */
    private void applyPadding(View view, int position) {
        if (view != null && layoutCache != null && displayUtils != null) {
            // A left-side card gets 8dp on its left and 4dp on its right; any other card gets 4dp
            // left and 8dp right.
            if (layoutCache.isLeftSide(position)) {
                view.setPadding(displayUtils.dip2px(largeGap),
                        0,
                        displayUtils.dip2px(smallGap),
                        0);
            } else {
                view.setPadding(displayUtils.dip2px(smallGap),
                        0,
                        displayUtils.dip2px(largeGap),
                        0);
            }
        }
    }

    /**
     * 根据内容信息，给相应的view赋值
     */
    private void bindStreamContent(View view, Stream item, BaseViewHolder holder, boolean isSuipai
            , int position) {
        if (view == null || item == null) {
            return;
        }

        // When there is no room, the texts are cleared, the lock mark is hidden and the avatar
        // loads from null, so a recycled view keeps no earlier room's data.
        if (item.getRoom() != null) {
            final Room room = item.getRoom();
            if (!ConnectivityUtils.isEmpty(room.getName())) {
                // Room names and titles are parsed as HTML, so markup in them is rendered rather
                // than shown as text.
                holder.setText3(R.id.tvHostName, view, Html.fromHtml(room.getName()));
            } else {
                holder.setText2(R.id.tvHostName, view, "");
            }
            if (!ConnectivityUtils.isEmpty(room.getTitle())) {
                holder.setText3(R.id.tvHostDis, view, Html.fromHtml(room.getTitle()));
            } else {
                holder.setText2(R.id.tvHostDis, view, "");
            }
            //房间加锁及付费标记
            CoverViewHelper.setLockStatus(holder.getView(R.id.ivLockFee), room.isLockable(), room.getFee() > 0);

            //房主头像
            ImageLoader2.loadImage((com.facebook.drawee.view.SimpleDraweeView) holder.getChildView(R.id.sdvHostHead, view),
                    room.getAvatar(), -1,
                    new ResizeOptions(72, 72));
        } else {
            holder.setText2(R.id.tvHostName, view, "");
            holder.setText2(R.id.tvHostDis, view, "");
            holder.getView(R.id.ivLockFee).setVisibility(View.GONE);

            //房主头像
            ImageLoader2.loadImage((com.facebook.drawee.view.SimpleDraweeView) holder.getChildView(R.id.sdvHostHead, view),
                    null, -1,
                    new ResizeOptions(72, 72));
        }

        //观众数
        holder.setText2(R.id.tvOnlinePerson, view, NumberUtil.formatCount(item.getViewers()));

        //设置封面
        int height = (int) ((isSuipai ? 1.0F : 0.56F) * (displayUtils.getScreenWidth() / 2));
        ResizeOptions resizeOptions = new ResizeOptions(displayUtils.getScreenWidth() / 2,
                height);

        // An empty cover falls back to the snapshot; if the snapshot is empty too, the image loads
        // from null.
        if (TextUtils.isEmpty(item.getCover())) {
            ImageLoader2.loadImage((com.facebook.drawee.view.SimpleDraweeView) holder.getChildView(R.id.sdvBg, view)
                    , ConnectivityUtils.isEmpty(item.getSnapshot())
                            ? null : item.getSnapshot(), resizeOptions);
        } else {
            ImageLoader2.loadImage((com.facebook.drawee.view.SimpleDraweeView) holder.getChildView(R.id.sdvBg, view)
                    , ConnectivityUtils.isEmpty(item.getCover())
                            ? null : item.getCover(), resizeOptions);
        }

        //活动角标
        CoverViewHelper.bindCover((com.facebook.drawee.view.SimpleDraweeView) holder.getView(R.id.sdvEventS),
                (ImageView) holder.getView(R.id.ivZhezhaoS), item.getEvent(), false);
    }

    /**
     * 更新每个item的宽高
     */
    private void updateLayoutSize(View view, BaseViewHolder holder, boolean isSuipai
            , int position) {
        ViewGroup.LayoutParams params = holder.getChildView(R.id.rl, view).getLayoutParams();
        // Card width is half the screen minus 12dp. At 1080 px wide and density 3 that is 540 − 36
        // = 504 px, giving a height of 282 px (0.56 × 504 truncated), or 504 px when suipai.
        params.width = displayUtils.getScreenWidth() / 2 - displayUtils.dip2px(12);
        int height = (int) ((isSuipai ? 1.0F : 0.56F) * params.width);

        params.height = height;
        View viewRootCover = holder.getChildView(R.id.rl, view);
        ViewGroup.LayoutParams coverLayoutParams = viewRootCover.getLayoutParams();

        // The height is recorded only for positions the tracker has no side for yet, so rebinding
        // a position does not record it again.
        if (layoutCache != null && !layoutCache.hasSide(position)) {
            layoutCache.adjustPadding(position, height);
        }

        if (coverLayoutParams.width != params.width
                || coverLayoutParams.height != params.height) {
            viewRootCover.setLayoutParams(params);
        }
    }


    @Override
    protected void bindItem(BaseViewHolder holder, final int position, final Stream item) {
        if (item == null) {
            return;
        }
        // The item root view is fetched once and passed to every helper below.
        final View view = holder.getView(R.id.llItem);
        bindStreamContent(view, item, holder, item.isSuipai(), position);
        Logger2.d(position + "===" + view.getLeft() + "====");
        //高度跟着宽度走
        updateLayoutSize(view, holder, item.isSuipai(), position);
        //显示左右不对称效果
        applyPadding(view, position);
    }
}
