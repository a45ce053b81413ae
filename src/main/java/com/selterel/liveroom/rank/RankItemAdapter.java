/*
 * Binds each RankBean to one row of a contribution leaderboard: rank badge, level, avatar, name
 * and count. convert runs once per row. It chooses between the user's real profile and a masked
 * identity, depending on whether the bean's stealthy entity is marked hidden. It then passes the
 * badge to setOrderStyle and the avatar tap to bindClickListener. The rank number shown comes from
 * the row position, not from the bean, so the bound list must already be in rank order.
 */
package com.selterel.liveroom.rank;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selterel.base.utils.ViewUtils;
import com.selterel.coreviews.adapter.recycler.BaseRecyclerAdapter;
import com.selterel.coreviews.adapter.recycler.RecyclerViewHolder;
import com.selterel.gift.GiftBitmapUtils;
import com.selterel.livearch.router.NavigateRouter;
import com.selterel.liveroom.model.RankBean;
import com.selterel.pptvcomponent.impl.ImageLoader2;
import com.selterel.tga.R;
import com.selterel.views.level.LevelView;

/**
 * 直播贡献榜和周贡榜数据显示
 */

public class RankItemAdapter extends BaseRecyclerAdapter<RankBean> {
    protected RankItemAdapter(Context context, RecyclerView.LayoutManager layoutManager) {
        // Every row inflates item_contribute_lz; the layout manager is only handed on to the base
        // adapter.
        super(context, R.layout.item_contribute_lz, layoutManager);
    }

    @Override
    protected void convert(RecyclerViewHolder holder, int position, RankBean bean) {
        // A null bean binds nothing, so no view in the row is touched.
        if (bean != null) {
            LevelView levelView = (LevelView) holder.getView(R.id.img_level);
            levelView.setLevel("user", bean.getNewGrade());
            setOrderStyle(holder.getTextView(R.id.tv_order), position);
            String avatarUrl = "";
            String userName = "";
            ImageView rankView = (ImageView) holder.getView(R.id.rankview);
            int mystery = 0;
            // A hidden stealthy entity replaces the real name with its nickname and the avatar
            // with a bundled drawable. The mystery flag later turns the name purple.
            if (bean.getStealthyEntity() != null && bean.getStealthyEntity().isHide()) {
                userName = bean.getStealthyEntity().getNickname();
                mystery = 1;
                try {
                    avatarUrl = Uri.parse("res://" + context.getPackageName() + "/" + R.drawable.img_mystery_man_touxiang).toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                userName = bean.getUserName();
                avatarUrl = bean.getAvatar();
            }
            // The mipmap is the placeholder the loader shows for an empty or unloadable avatar
            // URL.
            ImageLoader2.getInstance().displayImage(avatarUrl, rankView, R.mipmap.ic_user_moren_touiang);
            if (!TextUtils.isEmpty(userName)) {
                // Names are rendered through Html.fromHtml, so any markup in the name is shown as
                // formatted text. When the name is empty, the text and colour are left as they
                // are.
                holder.setText(R.id.tv_username, Html.fromHtml(userName));
                holder.setTextColor(R.id.tv_username, context.getResources().getColor(R.color.black));
                // Black is set first and then overridden for masked users, so a normal row always
                // ends up black.
                if (mystery != 0)
                    holder.setTextColor(R.id.tv_username, context.getResources().getColor(R.color.purple));
            }
            bindClickListener(rankView, bean);
            //隐藏本场贡榜金币图标
            ImageView coinIcon = (ImageView) holder.getView(R.id.sport_logo);
            Drawable left = context.getResources().getDrawable(R.drawable.ic_tongyong_longbi_small);
            // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are
            // set to the drawable's minimum size first.
            left.setBounds(0, 0, left.getMinimumWidth(), left.getMinimumHeight());
            holder.getTextView(R.id.tv_count).setCompoundDrawables(null, null, left, null);
            coinIcon.setVisibility(View.GONE);
            // Counts whose decimal text is longer than nine characters are capped for display. For
            // example, 1234567890 has ten digits and shows as 999999999.
            if (String.valueOf(bean.getCount()).length() > 9) {
                holder.setText(R.id.tv_count, "999999999");
            } else {
                holder.setText(R.id.tv_count, String.valueOf(bean.getCount()));
            }
        }
    }

    private void bindClickListener(View v, final RankBean bean) {
        if (v != null && bean != null) {
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps within 500 ms of the previous accepted one are dropped, which stops a
                    // double tap from opening the card twice.
                    if (GiftBitmapUtils.isThrottled(500))
                        return;
                    // The profile card opens only for a known user id who is not masked, so
                    // tapping a hidden user's avatar does nothing.
                    if (bean.getUserId() != null && (bean.getStealthyEntity() == null || !bean.getStealthyEntity().isHide())) {
                        NavigateRouter.Companion.gotoCardInRoom(context, "0", bean.getUserId());
                    }
                }
            });
        }
    }

    /**
     * 设置排名样式
     */
    private void setOrderStyle(TextView tv_order, int position) {
        // Defaults apply to every position except the first three, which is why cases 3 and 4 just
        // keep them.
        Drawable bg = context.getResources().getDrawable(R.drawable.shape_oral_2);
        int textcolor = context.getResources().getColor(R.color.live_room_tv_color1);
        // Positions 0, 1 and 2 each get their own background shape with white text.
        switch (position) {
            case 0:
                bg = context.getResources().getDrawable(R.drawable.shape_oral_3);
                textcolor = context.getResources().getColor(R.color.white);
                break;
            case 1:
                bg = context.getResources().getDrawable(R.drawable.shape_oral_1);
                textcolor = context.getResources().getColor(R.color.white);
                break;
            case 2:
                bg = context.getResources().getDrawable(R.drawable.shape_oral_4);
                textcolor = context.getResources().getColor(R.color.white);
                break;
            case 3:
                break;
            case 4:
                break;
        }
        // The badge shows the 1-based rank: position 0 displays "1".
        tv_order.setText(position + 1 + "");
        tv_order.setTextColor(textcolor);
        ViewUtils.setBackground(tv_order, bg);
    }
}
