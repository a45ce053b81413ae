/*
 * Binds live-room search results into cards laid out in two columns. For each item, bindItem fills
 * the text and images, then sizes the cover, then sets the side padding. The cover width and
 * padding share the gap constants, so a card plus its padding spans half the screen. A
 * PaddingTracker records item heights by position and says which column a position sits in, and
 * applyPadding uses that to mirror the padding.
 */
package com.selterel.tga.clean.search.searchresult.searchroom;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selterel.basedomain.entity.clean.search.SearchBean;
import com.selterel.tga.R;
import com.selterel.tga.clean.a.imageload.ImageLoadHelper;
import com.selterel.tga.clean.hometab.cover.CoverViewHelper;
import com.selterel.tga.clean.hometab.tabSub.PaddingTracker;
import com.selterel.utils.common.ScreenUtil2;
import com.selterel.utils.common.NumberUtil;
import com.selterel.utils.common.ConnectivityUtils;
import com.selterel.utils.log.Logger2;
import com.selterel.views.recycler.adapter.BaseViewHolder;
import com.selterel.views.recycler.adapter.HeaderFooterAdapter;

public class SearchRoomAdapter extends HeaderFooterAdapter<SearchBean> {

    private ScreenUtil2 screenUtil;
    /**
     * Both gaps are in dp and converted with dip2px at use; per row, the padding is 8 + 4 + 4 + 8
     * = 24dp, or 12dp per card.
     */
    private final int smallGap = 4; // 左右item之间的间距
    private final int largeGap = 8; // 左右两侧边距
    private PaddingTracker paddingTracker;

    protected SearchRoomAdapter(Context context, RecyclerView.LayoutManager layoutManager
            , ScreenUtil2 screenUtil) {
        super(context, R.layout.item_tab_search_room, layoutManager);
        this.screenUtil = screenUtil;
        paddingTracker = new PaddingTracker();
    }

    @Override
    protected void bindItem(BaseViewHolder holder, int position, SearchBean item) {
        if (item != null) {
            View contentView = holder.getView(R.id.llItem);
            bindContent(contentView, item, holder, item.isSuipai(),position);
            Logger2.debug(position + "===" + contentView.getLeft() + "====");
            layoutCover(contentView, holder, item.isSuipai(), position);
            applyPadding(contentView, position);
        }
    }

    /**
     * 设置封面尺寸，随拍封面为1:1
     */
    private void layoutCover(View contentView, BaseViewHolder holder, boolean isSuipai, int position) {
        ViewGroup.LayoutParams coverparams = holder.getChildView(R.id.rl, contentView).getLayoutParams();
        // Half the screen minus 3 * 8 / 2 = 12dp, which is each card's share of the padding: on a
        // 1080px screen where 12dp is 36px, the cover is 540 - 36 = 504px wide.
        coverparams.width = screenUtil.getScreenWidth() / 2 - screenUtil.dip2px(3 * largeGap / 2.0f);
        // Square for suipai items, otherwise 0.56 of the width: 504px wide gives (int) 282.24 =
        // 282px high.
        int imageHeight = (int) ((isSuipai ? 1.0f : 0.56f) * coverparams.width);
        coverparams.height = imageHeight;
        View coverView = holder.getChildView(R.id.rl, contentView);
        ViewGroup.LayoutParams coverpa = coverView.getLayoutParams();
        // Reports the item's height as cover height plus a fixed 70dp, only for positions the
        // tracker has not yet assigned a side.
        if (paddingTracker != null && !paddingTracker.hasSide(position)) {
            paddingTracker.adjustPadding(position, imageHeight + screenUtil.dip2px(70));
        }
        if (coverpa.width != coverparams.width || coverpa.height != coverparams.height) {
            coverView.setLayoutParams(coverparams);
        }
    }

    /**
     * 设置左右边距
     */
    private void applyPadding(View itemView, int adapterPosition) {
        if (itemView == null || paddingTracker == null || screenUtil == null) {
            return;
        }
        // A left-column item gets the large gap on its outer left edge and the small gap toward
        // the other column; a right-column item gets the mirror image, so the columns sit 8dp
        // apart with 8dp margins.
        boolean isLeft = paddingTracker.isLeftSide(adapterPosition);
        if (isLeft) {
            itemView.setPadding(screenUtil.dip2px(largeGap), 0, screenUtil.dip2px(smallGap), 0);
        } else {
            itemView.setPadding(screenUtil.dip2px(smallGap), 0, screenUtil.dip2px(largeGap), 0);
        }
    }

    /**
     * 封面内容
     * @param contentview itemview
     * @param bean data bean
     * @param holder viewholder
     * @param isSuipai 是否是随拍
     */
    private void bindContent(View contentview, SearchBean bean, BaseViewHolder holder, boolean isSuipai, int position) {
        if (contentview == null || bean == null) {
            return;
        }
        // Without live data, the card shows a count of "0", hides the live marker and clears the
        // description.
        if (bean.getLive() != null) {
            holder.setText2(R.id.tvOnlinePerson, contentview, NumberUtil.formatCount(bean.getLive().getOnlineCount()));
            holder.setVisible(R.id.ivLive, bean.getLive().isIsLive());
            if (!TextUtils.isEmpty(bean.getLive().getTitle())) {
                // Titles are parsed as HTML, so markup in the text is rendered rather than shown
                // as tags.
                holder.setText3(R.id.tvHostDis, contentview, Html.fromHtml(bean.getLive().getTitle()));
            } else {
                holder.setText2(R.id.tvHostDis, contentview, "");
            }
        } else {
            holder.setText2(R.id.tvOnlinePerson, contentview, "0");
            holder.setVisible(R.id.ivLive, false);
            holder.setText2(R.id.tvHostDis, contentview, "");
        }
        SimpleDraweeView sdvHostHead = (SimpleDraweeView) holder.getChildView(R.id.sdvHostHead, contentview);
        ImageLoadHelper.loadImageWithPlaceholder(sdvHostHead, 72, 72, bean.getLogo(), -1);

        if (!ConnectivityUtils.isEmpty(bean.getName())) {
            holder.setText3(R.id.tvHostName, contentview, Html.fromHtml(bean.getName()));
        } else {
            holder.setText2(R.id.tvHostName, contentview, "");
        }
        //设置收费
        ImageView lockIV = holder.getImageView(R.id.ivLockFee);
        // The charge flag passed is true only for a charge above 0.
        CoverViewHelper.setLockStatus(lockIV, bean.isLockable(), bean.getCharge() > 0);
        // This image request uses the full half screen width, not the padded width computed in
        // layoutCover, with the same 1:1 or 0.56 ratio.
        int width = screenUtil.getScreenWidth() / 2;
        int imageHeight = (int) ((isSuipai ? 1.f : 0.56f) * width);
        // A non-empty live snapshot is preferred; otherwise the square cover is used for suipai
        // items and the rectangle cover for the rest, or null when there are no covers.
        String snapshot = bean.getCovers() != null ? (bean.isSuipai() ? bean.getCovers().getSquare() : bean.getCovers().getRectangle()) : null;
        String covers = bean.getLive() != null && !TextUtils.isEmpty(bean.getLive().getSnapshot()) ? bean.getLive().getSnapshot() : snapshot;
        SimpleDraweeView sdvBg = (SimpleDraweeView) holder.getChildView(R.id.sdvBg, contentview);
        ImageLoadHelper.loadImageWithPlaceholder(sdvBg, width, imageHeight, covers, -1);
    }
}
