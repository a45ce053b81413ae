/*
 * Binds RankItem rows of a contribution ranking into the item_space_contribute layout. For each
 * row, bindItem sets the user level, a numbered rank badge from bindOrder, the avatar image, the
 * HTML-rendered user name and the count. It wires both the avatar and the name through bindClick.
 * A tap opens a user card for roomId and the row's user only when the adapter was built with
 * fromUserSpace true; otherwise the listener does nothing.
 */
package com.selterel.tga.clean.userspace.contribute;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.selterel.basedomain.entity.clean.CardNeedInfo;
import com.selterel.basedomain.entity.clean.RankItem;
import com.selterel.tga.R;
import com.selterel.tga.clean.usercard.QtUserCardFragment;
import com.selterel.util.image.ImageLoader2;
import com.selterel.utils.common.ScreenUtil2;
import com.selterel.views.level.LevelView;
import com.selterel.views.recycler.adapter.BaseViewHolder;
import com.selterel.views.recycler.adapter.HeaderFooterAdapter;

public class ContributeRankAdapter extends HeaderFooterAdapter<RankItem> {

    /**
     * Room id placed in each CardNeedInfo when a user card is opened; the adapter only carries it.
     */
    private int roomId;
    private boolean fromUserSpace;

    protected ContributeRankAdapter(Context c, RecyclerView.LayoutManager layoutManager, int roomId, boolean fromUserSpace) {
        super(c, R.layout.item_space_contribute, layoutManager);
        this.roomId = roomId;
        this.fromUserSpace = fromUserSpace;
    }

    /**
     * A null view gets no listener. The item and fromUserSpace are checked at tap time, so a null
     * item or fromUserSpace false turns the tap into a no-op.
     */
    private void bindClick(View view, final RankItem item) {
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item != null && fromUserSpace) {
                        QtUserCardFragment.getInstance()
                                .withCardNeedInfo(new CardNeedInfo(roomId, item.getUserId(), "", false))
                                .newFragment()
                                .showIfAllowed(context);
                    }
                }
            });
        }
    }

    /**
     * Positions 0, 1 and 2 get white text and each gets its own background shape; every other
     * position keeps the default color and shape_oral_2. The number shown is position plus one, so
     * position 0 reads "1" and position 7 reads "8".
     */
    private void bindOrder(TextView view, int position) {

        int textColor = context.getResources().getColor(R.color.live_room_tv_color2);
        Drawable bg = context.getResources().getDrawable(R.drawable.shape_oral_2);
        switch (position) {
            case 0:
                textColor = context.getResources().getColor(R.color.white);
                bg = context.getResources().getDrawable(R.drawable.shape_oral_3);
                break;
            case 1:
                textColor = context.getResources().getColor(R.color.white);
                bg = context.getResources().getDrawable(R.drawable.shape_oral_1);
                break;
            case 2:
                textColor = context.getResources().getColor(R.color.white);
                bg = context.getResources().getDrawable(R.drawable.shape_oral_4);
                break;
        }

        view.setText(position + 1 + "");
        view.setTextColor(textColor);
        view.setBackground(bg);
    }

    @Override
    protected void bindItem(BaseViewHolder holder, int position, final RankItem entity) {
        // A null entity leaves the holder exactly as it was.
        if (entity != null) {
            ((LevelView) holder.getView(R.id.img_level)).setLevel("user", entity.getNewGrade());

            bindOrder(holder.getTextView(R.id.tv_order), position);

            SimpleDraweeView ivAvatar = (SimpleDraweeView) holder.getView(R.id.rankview);
            bindClick(ivAvatar, entity);

            bindClick(holder.getView(R.id.tv_username), entity);

            // The avatar is requested resized to a 40dp by 40dp square, converted to pixels for
            // this screen.
            ImageLoader2.loadImage(ivAvatar, entity.getAvatar(), 0, true,
                    new ResizeOptions(ScreenUtil2.getInstance().dip2px(40.0F), ScreenUtil2.getInstance().dip2px(40.0F)));

            // Names go through Html.fromHtml, so markup inside a name is rendered rather than
            // shown as text; an empty name skips the call.
            if (!TextUtils.isEmpty(entity.getUserName())) {
                holder.setText5(R.id.tv_username, Html.fromHtml(entity.getUserName()));
            }

            SimpleDraweeView liveFlag = (SimpleDraweeView) holder.getView(R.id.sport_logo);
            // setCompoundDrawables draws a drawable at its own bounds, so the coin icon is given
            // its minimum width and height before it is placed to the right of the count.
            Drawable drawable = context.getResources().getDrawable(R.drawable.ic_tongyong_longbi_small);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//设置显示的大小
            holder.getTextView(R.id.tv_count).setCompoundDrawables(null, null, drawable, null);

            // The sport_logo view is hidden on every bind.
            liveFlag.setVisibility(View.GONE);

            // counts longer than nine digits are capped
            if (String.valueOf(entity.getCount()).length() >9){
                // Example: a count of 1234567890 is ten characters long and is shown as 999999999,
                // while 123456789 is shown as is.
                holder.setText4(R.id.tv_count,"999999999");
            }else {
                holder.setText4(R.id.tv_count, String.valueOf(entity.getCount()));
            }

        }
    }

}
