/*
 * Binds SuipaiStream items into the two-column search recommendation grid. For each item, bindItem
 * fills texts and images through bindStream, sizes the card through layoutCard, then sets side
 * padding through applyPadding. layoutCard hands each new position and its height to
 * PaddingTracker, and applyPadding then asks the tracker for that position's side with isLeftSide,
 * so the two calls keep this order. Card and image sizes come from half the screen width, square
 * for items whose isSuipai is true and 0.56 of the width otherwise.
 */
package com.selterel.tga.clean.search.searchresult.searchrec;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.selterel.basedomain.entity.clean.SuipaiStream;
import com.selterel.basedomain.entity.clean.common.Channel;
import com.selterel.tga.R;
import com.selterel.tga.clean.a.imageload.ImageLoadHelper;
import com.selterel.tga.clean.hometab.cover.CoverViewHelper;
import com.selterel.tga.clean.hometab.tabSub.PaddingTracker;
import com.selterel.utils.common.ConnectivityUtils;
import com.selterel.utils.log.Logger2;
import com.selterel.utils.common.NumberUtil;
import com.selterel.utils.common.ScreenUtil2;
import com.selterel.util.image.ImageLoader2;
import com.selterel.views.recycler.adapter.BaseViewHolder;
import com.selterel.views.recycler.adapter.HeaderFooterAdapter;

public class SearchReAdapter extends HeaderFooterAdapter<SuipaiStream> {

    private ScreenUtil2 dimens;

    /**
     * Sizes in dp, converted with dip2px at use; the screen edge side of a card gets the larger
     * value and the gutter side the smaller.
     */
    private final int paddingSmall = 4;

    private final int paddingLarge = 8;

    private PaddingTracker tabSubHelper;

    protected SearchReAdapter(Context context, RecyclerView.LayoutManager lm, ScreenUtil2 dimens) {
        super(context, R.layout.item_tab_search_recommend, lm);
        this.dimens = dimens;
        this.tabSubHelper = new PaddingTracker();
    }


    /**
     * A left item gets 8 dp left and 4 dp right, and a right item the mirror, giving 8 dp at each
     * screen edge and 4+4 dp between columns. Nothing happens if the view, tracker or dimens is
     * null.
     */
    private void applyPadding(View view, int position) {
        if (view != null && tabSubHelper != null && dimens != null) {

            SuipaiStream stream = getItem(position);

            if (tabSubHelper.isLeftSide(position)) {
                Logger2.info(tabSubHelper.isLeftSide(position) + "  " + position + stream.getUser().getName());
                view.setPadding(dimens.dip2px(paddingLarge), 0, dimens.dip2px(paddingSmall), 0);
            } else {
                Logger2.info(tabSubHelper.isLeftSide(position) + "  " + position+stream.getUser().getName());
                view.setPadding(dimens.dip2px(paddingSmall), 0, dimens.dip2px(paddingLarge), 0);
            }
        }
    }


    /**
     * Fills avatar, lock and fee icon, host name, title, viewer count and background for one
     * stream; a null view or stream leaves the holder as it was.
     */
    private void bindStream(final View view,
                            SuipaiStream stream,
                            BaseViewHolder holder,
                            boolean isSuipai,
                            int position) {
        if (view == null || stream == null) {
            return;
        }
        // The avatar, lock state and host texts are set only when a room exists; without one, only
        // the lock icon is hidden.
        if (stream.getRoom() != null) {
            SimpleDraweeView sdvHostHead = (SimpleDraweeView) holder.getChildView(R.id.sdvHostHead, view);
            ImageLoadHelper.loadImageWithPlaceholder(sdvHostHead, ScreenUtil2.getInstance().dip2px(72), ScreenUtil2.getInstance().dip2px(72), stream.getRoom().getAvatar(), -1);
        }
        if (stream.getRoom() != null) {
            CoverViewHelper.setLockStatus(holder.getImageView(R.id.ivLockFee), stream.getRoom().isLockable(), stream.getRoom().getFee() > 0);
            Channel room = stream.getRoom();
            // Non-empty names and titles are parsed with Html.fromHtml before display, and empty
            // ones set the text to "".
            if (!ConnectivityUtils.isEmpty(room.getName())) {
                holder.setText3(R.id.tvHostName, view, Html.fromHtml(room.getName()));
            } else {
                holder.setText2(R.id.tvHostName, view, "");
            }
            if (!ConnectivityUtils.isEmpty(room.getTitle())) {
                holder.setText3(R.id.tvHostDis, view, Html.fromHtml(room.getTitle()));
            } else {
                holder.setText2(R.id.tvHostDis, view, "");
            }
        } else {
            holder.setVisible(R.id.ivLockFee, false);
        }
        holder.setText2(R.id.tvOnlinePerson, view, NumberUtil.formatCount(stream.getViewers()));
        // Decode size for the background: on a 1080 px wide screen, width is 540, and height is
        // 540 for suipai items or (int)(0.56*540)=302 otherwise.
        int width = dimens.getScreenWidth() / 2;
        float ratio = isSuipai ? 1 : 0.56f;
        int height = (int) (ratio * width);
        ResizeOptions targetScale = new ResizeOptions(width, height);
        // The cover image takes precedence and the snapshot is the fallback; an empty URL is
        // passed on as null.
        if (TextUtils.isEmpty(stream.getCover())) {
            String url = stream.getSnapshot();
            url = ConnectivityUtils.isEmpty(url) ? null : url;
            ImageLoader2.loadImage((SimpleDraweeView) holder.getChildView(R.id.sdvBg, view), url, targetScale);
        } else {
            String url = stream.getCover();
            url = ConnectivityUtils.isEmpty(url) ? null : url;
            ImageLoader2.loadImage((SimpleDraweeView) holder.getChildView(R.id.sdvBg, view), url, targetScale);
        }
    }

    /**
     * Card width is half the screen minus 12 dp: at 1080 px and 3x density that is 540-36=504 px,
     * with height 504 or (int)(0.56*504)=282.
     */
    private void layoutCard(View view, BaseViewHolder holder, boolean isSuipai, int position) {
        int cardWidth = dimens.getScreenWidth() / 2 - dimens.dip2px(12);
        ViewGroup.LayoutParams params = holder.getChildView(R.id.rl, view).getLayoutParams();
        params.width = cardWidth;
        float ratio = isSuipai ? 1 : 0.56f;
        params.height = (int) (ratio * params.width);
        View rl = holder.getChildView(R.id.rl, view);
        ViewGroup.LayoutParams cardParams = rl.getLayoutParams();
        // A position is registered only the first time it is laid out, with the card height plus
        // 70 dp as its item height; later binds reuse that entry.
        if (tabSubHelper != null && !tabSubHelper.hasSide(position)) {
            tabSubHelper.adjustPadding(position, params.height + dimens.dip2px(70));
        }
        if (cardParams.width != params.width || cardParams.height != params.height) {
            rl.setLayoutParams(params);
        }
    }

    /**
     * Null items are skipped; all three helpers act on the llItem container of the holder.
     */
    @Override
    protected void bindItem(BaseViewHolder holder, int position, SuipaiStream item) {
        if (item == null) {
            return;
        }
        View containerView = holder.getView(R.id.llItem);

        bindStream(containerView, item, holder, item.isSuipai(), position);

        View view2 = containerView;
        Logger2.debug(position + "===" + view2.getLeft() + "====");

        layoutCard(containerView, holder, item.isSuipai(), position);


        applyPadding(containerView, position);
    }
}
