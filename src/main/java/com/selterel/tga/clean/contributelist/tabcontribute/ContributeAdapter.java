/*
 * Renders each RankItem of a contribution ranking as one row. Each row gets a rank badge chosen
 * from its position, a level view, an avatar and name, and a count capped at nine digits. When an
 * item is hidden and the list type is 0, the row shows a placeholder avatar and the stealthy
 * nickname instead. The owning fragment passes the list type and a full-screen flag at
 * construction. Tapping an avatar posts a YiZhanStateEvent on the default EventBus with the user
 * id and hidden flag.
 */
package com.selterel.tga.clean.contributelist.tabcontribute;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selterel.base.utils.ViewUtils;
import com.selterel.basedomain.entity.clean.RankItem;
import com.selterel.tga.R;
import com.selterel.tga.clean.event.YiZhanStateEvent;
import com.selterel.util.image.ImageLoader2;
import com.selterel.views.level.LevelView;
import com.selterel.views.recycler.adapter.BaseViewHolder;
import com.selterel.views.recycler.adapter.HeaderFooterAdapter;

import org.greenrobot.eventbus.EventBus;

/**
 * Desction:贡献榜列表adapter
 */
public class ContributeAdapter extends HeaderFooterAdapter<RankItem> {
    /**
     * Filled from the hosting SportsLiveRoomActivity through setKeyword.
     */
    private String keyword;
    /**
     * List type from the fragment arguments; only type 0 lets a hidden item appear under its
     * stealthy identity.
     */
    private int contributeType;
    //是否是全屏
    private boolean fullScreen;

    /**
     * Protected, so it is built from this package or a subclass; every row inflates
     * R.layout.contribute_item.
     */
    protected ContributeAdapter(Context context, RecyclerView.LayoutManager layoutManager, int contributeType, boolean fullScreen) {
        super(context, R.layout.contribute_item, layoutManager);
        this.contributeType = contributeType;
        this.fullScreen = fullScreen;
    }

    /**
     * 绑定排名标志
     */
    private void bindRankBadge(TextView textView, int rank) {
        // These defaults apply from position 3 onward; positions 0, 1 and 2 swap in white text and
        // their own oval background.
        int textColor = context.getResources().getColor(R.color.live_room_tv_color1);
        Drawable bg = context.getResources().getDrawable(R.drawable.shape_oral_2);
        switch (rank) {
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
            default:
                break;
        }
        // rank + 1 is added before the concatenation turns it into text, so position 0 shows "1"
        // and position 4 shows "5".
        textView.setText(rank + 1 + "");
        textView.setTextColor(textColor);
        ViewUtils.setBackground(textView, bg);
    }

    /**
     * 绑定头像点击
     */
    private void bindUserClick(SimpleDraweeView rankView, final RankItem item) {
        if (rankView != null && item != null) {
            rankView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item != null) {
                        // A missing stealthy object is sent as not hidden, so the event never
                        // carries a null flag.
                        EventBus.getDefault().post(new YiZhanStateEvent(item.getUserId(), item.getStealthy() == null ? false : item.getStealthy().isHide()));
                    }
                }
            });
        }
    }

    /**
     * 绑定item数据
     */
    @Override
    protected void bindItem(BaseViewHolder holder, int position, RankItem item) {

        // A null item skips all binding, so the recycled row keeps what it showed before.
        if (item == null) {
            return;
        }
        //等级
        LevelView levelView = (LevelView) holder.getView(R.id.img_level);
        levelView.setLevel("user", item.getNewGrade());

        //排名数字
        TextView textView = holder.getTextView(R.id.tv_order);
        // The badge comes from the adapter position, not a field of the item, so it relies on the
        // list order the presenter delivers.
        bindRankBadge(textView, position);

        //头像、昵称
        SimpleDraweeView rankView = (SimpleDraweeView) holder.getView(R.id.rankview);
        String nickName;
        String url = "";
        boolean hidden = false;
        // Anonymity applies only to type 0; other types show the real name and avatar even when
        // the item is hidden.
        if (item.getStealthy() != null && item.getStealthy().isHide() && contributeType == 0) {
            //匿名
            nickName = item.getStealthy().getNickname();
            try {
                url = Uri.parse("res://" + context.getPackageName() + "/" + R.drawable.img_mystery_man_touxiang).toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
            hidden = true;
        } else {
            nickName = item.getUserName();
            url = item.getAvatar();
        }
        ImageLoader2.loadImage(rankView, url, getPage(), true);

        //用户名
        if (!TextUtils.isEmpty(nickName)) {
            // Html.fromHtml renders markup in a nickname instead of showing it literally; an empty
            // name leaves the recycled row's previous text and colour.
            holder.setText5(R.id.tv_username, Html.fromHtml(nickName));
            //根据主题设置色彩
            holder.setTextColor(R.id.tv_username, context.getResources().getColor(R.color.black));
            if (fullScreen) {
                holder.setTextColor(R.id.tv_username, context.getResources().getColor(R.color.white));
            }

            // Set after the theme colour, so a hidden name is purple in both normal and
            // full-screen mode.
            if (hidden) {
                holder.setTextColor(R.id.tv_username, context.getResources().getColor(R.color.purple));
            }
        }
        bindUserClick(rankView, item);

        //logo、贡献值
        SimpleDraweeView logo = (SimpleDraweeView) holder.getView(R.id.sport_logo);
        // setCompoundDrawables draws a drawable only within its bounds, so they are set to its
        // minimum size first.
        Drawable drawable = context.getResources().getDrawable(R.drawable.ic_tongyong_longbi_small);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        holder.getTextView(R.id.tv_count)
                .setCompoundDrawables(null, null, drawable, null);
        //根据主题设置色彩
        if (fullScreen) {
            holder.setTextColor(R.id.tv_count, context.getResources().getColor(R.color.white));
        }

        // The sport logo is hidden on every row.
        logo.setVisibility(View.GONE);
        // The check counts characters, so 1234567890 (ten) shows as 999999999; a minus sign also
        // counts toward the nine.
        if (String.valueOf(item.getCount()).length() > 9) {
            holder.setText4(R.id.tv_count, "999999999");
        } else {
            holder.setText4(R.id.tv_count, String.valueOf(item.getCount()));
        }
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

}
