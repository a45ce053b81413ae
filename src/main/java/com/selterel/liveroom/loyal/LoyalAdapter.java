/*
 * Binds each loyal-fan entry of a RecyclerView list: rank badge, level, avatar, nickname and an
 * intimacy count with an icon. The first three positions get white rank text on their own badge
 * shapes, while all later positions share one default style. Both the avatar and the nickname open
 * the fan's in-room card, and the darkTheme flag turns the name and count text white.
 */
package com.selterel.liveroom.loyal;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.selterel.coreviews.adapter.recycler.BaseRecyclerAdapter;
import com.selterel.coreviews.adapter.recycler.RecyclerViewHolder;
import com.selterel.liveroom.model.RelationBean;
import com.selterel.livearch.router.NavigateRouter;
import com.selterel.tga.R;
import com.selterel.utils.common.ConnectivityUtils;
import com.selterel.utils.common.NumberUtil;
import com.selterel.utils.common.ScreenUtil2;
import com.selterel.util.image.ImageLoader2;
import com.selterel.views.level.LevelView;

public class LoyalAdapter extends BaseRecyclerAdapter<RelationBean> {

    /**
     * When true, bindItem recolours the nickname and count text white; when false, the layout's
     * own colours remain.
     */
    private boolean darkTheme;
    private boolean showRank;

    protected LoyalAdapter(Context context, RecyclerView.LayoutManager layoutManager, boolean darkTheme, boolean showRank) {
        super(context, R.layout.item_space_loyalfans, layoutManager);
        this.darkTheme = darkTheme;
        this.showRank = showRank;
    }

    /**
     * 跳转
     */
    private void setUserClick(View view, final RelationBean bean) {
        // Views missing from the item layout are skipped and get no listener.
        if (view == null)
            return;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean != null) {
                    // The user ID is passed as a string; the bean is captured per bind, so a
                    // recycled view's listener is replaced on every bind.
                    NavigateRouter.Companion.gotoCardInRoom(context, "0", bean.getUserID() + "");
                }
            }
        });
    }

    /**
     * 设置排行数和样式
     */
    private void setRankStyle(TextView tvOrder, int position) {
        // These defaults apply to every position from 3 upward; for example, position 4 shows rank
        // 5 in the default colour on the shape_oral_2 background.
        int txtColor = context.getResources().getColor(R.color.live_room_tv_color2);
        Drawable drawableId = context.getResources().getDrawable(R.drawable.shape_oral_2);

        switch (position) {
            case 0:
                txtColor = context.getResources().getColor(R.color.white);
                drawableId = context.getResources().getDrawable(R.drawable.shape_oral_3);
                break;
            case 1:
                txtColor = context.getResources().getColor(R.color.white);
                drawableId = context.getResources().getDrawable(R.drawable.shape_oral_1);
                break;
            case 2:
                txtColor = context.getResources().getColor(R.color.white);
                drawableId = context.getResources().getDrawable(R.drawable.shape_oral_4);
                break;
        }
        // Ranks are one-based: position 0 is displayed as 1.
        tvOrder.setText((position + 1) + "");
        tvOrder.setTextColor(txtColor);
        tvOrder.setBackgroundDrawable(drawableId);
    }

    /**
     * item填充逻辑
     *
     * @param viewHolder holder
     * @param position   position
     */
    @Override
    protected void bindItem(RecyclerViewHolder viewHolder, int position, RelationBean info) {
        // Items that ConnectivityUtils reports as empty return early and keep whatever the
        // recycled view last showed.
        if (ConnectivityUtils.isEmpty(info)) {
            return;
        }
        LevelView levelView = (LevelView) viewHolder.getView(R.id.img_level);
        levelView.setLevel("user", info.grade);

        TextView tvOrder = viewHolder.getTextView(R.id.tv_order);
        //前三甲设置不同icon。
        setRankStyle(tvOrder, position);

        //头像
        SimpleDraweeView ivHead = (SimpleDraweeView) viewHolder.getView(R.id.rankview);
        setUserClick(ivHead, info);
        //昵称点击与头像一致
        View tvName = viewHolder.getView(R.id.tv_username);
        setUserClick(tvName, info);
        // The avatar is requested resized to 40 by 40 dp, converted to pixels.
        ImageLoader2.loadImage(ivHead, info.avatar, getPage(), true,
                new ResizeOptions(ScreenUtil2.getInstance().dip2px(40.0F), ScreenUtil2.getInstance().dip2px(40.0F)));

        // An empty nickname leaves the text as the recycled view had it; a non-empty one is parsed
        // as HTML, so markup in names is rendered rather than shown as text.
        if (!TextUtils.isEmpty(info.nickname)) {
            viewHolder.setText(R.id.tv_username, Html.fromHtml(info.nickname));
            if (darkTheme) {
                viewHolder.setTextColor(R.id.tv_username, context.getResources().getColor(R.color.white));
            }
        }

        Drawable drawable = context.getResources().getDrawable(R.drawable.icon_qinmi);
        // setCompoundDrawables needs explicit bounds; using the drawable's minimum size places the
        // icon at its natural size to the right of the count.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        viewHolder.getTextView(R.id.tv_count).setCompoundDrawables(null, null, drawable, null);
        viewHolder.setText(R.id.tv_count, NumberUtil.formatCount(info.intimacy));
        if (darkTheme) {
            viewHolder.setTextColor(R.id.tv_count, context.getResources().getColor(R.color.white));
        }
    }


}
