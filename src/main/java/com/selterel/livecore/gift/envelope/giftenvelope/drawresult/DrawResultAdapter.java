/*
 * Binds each row of the draw-result list to one DrawContent: the drawer's avatar and name, the
 * drawn count, and the gift icon looked up by item id. A drawer whose hide flag is set gets a
 * packaged placeholder avatar, the stealth nickname and a purple name. Other drawers keep their
 * own avatar and name, shown in white. Both branches set the name colour, because rows are
 * recycled and would otherwise keep the previous row's colour.
 */
package com.selterel.livecore.gift.envelope.giftenvelope.drawresult;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.selterel.coreviews.adapter.recycler.CommonRecyclerAdapter;
import com.selterel.coreviews.adapter.recycler.RecyclerViewHolder;
import com.selterel.livearch.router.imageload.ImageLoader2;
import com.selterel.livearch.router.imageload.SimpleImageView;
import com.selterel.livecore.R;
import com.selterel.livecore.data.cache.GiftCache;
import com.selterel.livecore.domain.entity.gift.DrawEnvelopeDetailBean;
import com.selterel.livecore.domain.entity.gift.Gifts;

public class DrawResultAdapter extends CommonRecyclerAdapter<DrawEnvelopeDetailBean.DrawContent> {
    /**
     * Only classes in this package can construct it. The dialog passes the same
     * LinearLayoutManager that it sets on its RecyclerView, and every row inflates
     * item_draw_result.
     */
    protected DrawResultAdapter(Context context, RecyclerView.LayoutManager layoutManager) {
        super(context, R.layout.item_draw_result, layoutManager);
    }

    @Override
    protected void convert(RecyclerViewHolder viewHolder, int position, DrawEnvelopeDetailBean.DrawContent data) {
        SimpleImageView avatar = (SimpleImageView) viewHolder.getView(R.id.siv_avatar);
        String avatarUrl = data.getAvatar();
        String nickName = data.getUserName();
        if (data != null && data.getStealthy() != null && data.getStealthy().isHide()) {
            avatarUrl = Uri.parse("res://" + context.getPackageName() + "/"
                    + R.drawable.img_mystery_man_touxiang).toString();
            nickName = data.getStealthy().getNickname();
            viewHolder.getTextView(R.id.tv_name).setTextColor(context.getResources()
                    .getColor(R.color.purple));
        } else {
            viewHolder.getTextView(R.id.tv_name).setTextColor(context.getResources().getColor(R.color.white));

        }
        // An empty avatar URL or nickname clears the recycled row's previous image or text.
        if (!TextUtils.isEmpty(avatarUrl)) {
            ImageLoader2.load(avatarUrl, avatar);
        } else {
            avatar.setImageURI((Uri) null);
        }
        viewHolder.getTextView(R.id.tv_name).setText(nickName);
        // Appends a fixed suffix to the count, so a count of 3 shows as "3个".
        viewHolder.getTextView(R.id.tv_num).setText(data.getCount() + "个");
        SimpleImageView gift = (SimpleImageView) viewHolder.getView(R.id.siv_gift);
        // The gift icon comes from the local cache by item id. An uncached gift clears the
        // recycled row's previous icon.
        Gifts giftDetail = GiftCache.getInstance().getGift(data.getItemId());
        if (giftDetail != null && !TextUtils.isEmpty(giftDetail.getImageUrl())) {
            ImageLoader2.load(giftDetail.getImageUrl(), gift);
        } else {
            gift.setImageURI((Uri) null);
        }
    }
}
