/*
 * Binds RelationBean rows of a loyal-fans list into the item_space_loyalfans layout. Each row
 * shows the level, a rank badge, the avatar, the HTML-rendered nickname, and a formatted intimacy
 * count with an icon. Avatar and nickname taps go through bindClick. With fromUserSpace they open
 * a user card for roomId and the fan's userID; otherwise they post a YiZhanStateEvent on the
 * default EventBus. isFullScreen switches the nickname and count text to white.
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
import com.selterel.basedomain.entity.clean.RelationBean;
import com.selterel.tga.R;
import com.selterel.tga.clean.event.YiZhanStateEvent;
import com.selterel.tga.clean.usercard.QtUserCardFragment;
import com.selterel.util.image.ImageLoader2;
import com.selterel.utils.common.ConnectivityUtils;
import com.selterel.utils.common.NumberUtil;
import com.selterel.utils.common.ScreenUtil2;
import com.selterel.views.level.LevelView;
import com.selterel.views.recycler.adapter.BaseViewHolder;
import com.selterel.views.recycler.adapter.HeaderFooterAdapter;

import org.greenrobot.eventbus.EventBus;

public class LoyalFansAdapter extends HeaderFooterAdapter<RelationBean> {

    /**
     * When true, bindItem forces the nickname and count text to white.
     */
    private boolean isFullScreen = false;
    private boolean fromUserSpace = false;
    private int roomId;

    protected LoyalFansAdapter(Context c, RecyclerView.LayoutManager layoutManager, boolean isFullScreen, boolean fromUserSpace, int roomId) {
        super(c, R.layout.item_space_loyalfans, layoutManager);
        this.isFullScreen = isFullScreen;
        this.fromUserSpace = fromUserSpace;
        this.roomId = roomId;
    }

    /**
     * The tap path is chosen when the view is tapped, not when it is bound. userID is turned into
     * a String for both the CardNeedInfo and the event, and a null bean makes the tap do nothing.
     */
    private void bindClick(View view, final RelationBean bean) {
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bean != null) {
                        if (fromUserSpace) {
                            QtUserCardFragment.getInstance()
                                    .withCardNeedInfo(new CardNeedInfo(roomId, String.valueOf(bean.userID), "", false))
                                    .newFragment()
                                    .showIfAllowed(context);
                        } else {
                            EventBus.getDefault().post(new YiZhanStateEvent(String.valueOf(bean.userID)));
                        }
                    }
                }
            });
        }
    }

    /**
     * Same badge rule as the rank list: positions 0 to 2 get white text and their own shapes, the
     * others keep the default color and shape_oral_2, and the text is position plus one.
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
    protected void bindItem(BaseViewHolder holder, int position, final RelationBean entity) {
        // When ConnectivityUtils.isNull reports the entity, nothing in the row is bound.
        if(ConnectivityUtils.isNull(entity)){
            return;
        }
        ((LevelView) holder.getView(R.id.img_level)).setLevel("user", entity.grade);

        bindOrder(holder.getTextView(R.id.tv_order), position);

        SimpleDraweeView ivAvatar = (SimpleDraweeView) holder.getView(R.id.rankview);
        bindClick(ivAvatar, entity);

        bindClick(holder.getView(R.id.tv_username), entity);

        // Unlike the rank list, this passes the adapter's getPage() value to the loader; the image
        // is resized to a 40dp square.
        ImageLoader2.loadImage(ivAvatar, entity.avatar, getPage(), true,
                new ResizeOptions(ScreenUtil2.getInstance().dip2px(40.0F), ScreenUtil2.getInstance().dip2px(40.0F)));

        if (!TextUtils.isEmpty(entity.nickname)) {
            holder.setText5(R.id.tv_username, Html.fromHtml(entity.nickname));
            // White is applied only when a nickname was set; an empty nickname leaves both its
            // text and its color unchanged.
            if (isFullScreen) {
                holder.setTextColor(R.id.tv_username, context.getResources().getColor(R.color.white));
            }
        }

        // Bounds are required because setCompoundDrawables draws at the drawable's bounds; the
        // intimacy icon uses its minimum size and sits to the right of the count.
        Drawable drawable = context.getResources().getDrawable(R.drawable.icon_qinmi);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//设置显示的大小
        holder.getTextView(R.id.tv_count).setCompoundDrawables(null, null, drawable, null);
        // NumberUtil.formatCount decides how intimacy is written; no digit cap is applied here,
        // unlike the rank list.
        holder.setText4(R.id.tv_count, NumberUtil.formatCount(entity.intimacy));

        if (isFullScreen) {
            holder.setTextColor(R.id.tv_count, context.getResources().getColor(R.color.white));
        }
    }

}
