/*
 * Backs a ListView ranking of friends by contribution. Each row shows a 1-based rank, avatar,
 * grade badge, HTML nickname and formatted intimacy. The first three ranks get an orange or yellow
 * rounded badge behind white rank text. Later ranks get a transparent badge and grey text. setData
 * replaces the rows. The fullScreen flag, fixed at construction, darkens the name and count colors
 * when false.
 */
package com.selviren.liveroom.module.live.common.adpter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selterel.base.utils.ViewUtils;
import com.selterel.tga.R;
import com.selviren.liveroom.base.utils.Util;
import com.selviren.liveroom.module.live.common.contribution.FriendsRecord;
import com.selviren.liveroom.utils.FormatUtil;
import com.selviren.liveroom.utils.GradeTool;
import com.selviren.liveroom.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 贡献榜好友adapter
 */
public class FriendAdapter extends BaseAdapter {
    private LayoutInflater mInflater = null;
    private List<FriendsRecord> data = null;
    private Context mContext;
    /**
     * When false, ViewHolder.setFullScreen switches name and count to dark text. When true, the
     * layout's own colors stay.
     */
    private boolean fullScreen = true;

    public FriendAdapter(@NonNull Context context, boolean fullScreen) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        data = new ArrayList<>();
        this.fullScreen = fullScreen;
    }

    /**
     * 获取背景颜色
     */
    Drawable getColorList(int position, int r) {
        // Builds a rounded badge background whose corner radius r is in pixels. Position 0 is
        // orange, 1 and 2 share yellow, and every other position gets a fully transparent color.
        GradientDrawable gradientDrawable = new GradientDrawable();
        switch (position) {
            case 0:
                gradientDrawable.setColor(Color.parseColor("#FF7E00"));
                break;
            case 1:
                gradientDrawable.setColor(Color.parseColor("#FFC42A"));
                break;
            case 2:
                gradientDrawable.setColor(Color.parseColor("#FFC42A"));
                break;
            default:
                gradientDrawable.setColor(Color.parseColor("#00000000"));
                break;

        }
        // The eight values are x/y radius pairs for the four corners, all set to r, so a square of
        // side 2r becomes a circle.
        gradientDrawable.setCornerRadii(new float[]{r, r, r, r, r, r, r, r});
        // With r = 16 px (8 dp at density 2), the bounds are a 32 x 32 square.
        gradientDrawable.setBounds(0, 0, 2 * r, 2 * r);
        return gradientDrawable;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public FriendsRecord getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_friend, null);
        }
        // A new ViewHolder is built on every call, so findViewById runs for each bind. No holder
        // is stored in the view's tag.
        ViewHolder holder = new ViewHolder(convertView);
        // Only the false case changes colors, so fullScreen rows keep the layout defaults.
        holder.setFullScreen(fullScreen);
        FriendsRecord friend = getItem(position);
        if (friend != null) {
            holder.getIndex().setText(String.valueOf(position + 1));
            if (friend.avatar != null) {
                ImageLoader.getInstance().showStaticImage((SimpleDraweeView) holder.getIcon(), friend.avatar);
            }
            // The digit-only regex keeps Integer.valueOf from meeting signs, spaces or letters. A
            // missing or non-numeric grade leaves the level view as last bound.
            if (friend.grade != null && friend.grade.matches("\\d+")) {
                Integer grade = Integer.valueOf(friend.grade);
                Bitmap icon = GradeTool.getUserIcon(mContext, grade, 0);

                // Fixes the badge height at 14 dp, rounded to the nearest pixel. At density 3, 14
                // * 3 + 0.5 = 42.5 gives 42 px.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, (int) (14 * mContext.getResources().getDisplayMetrics().density + 0.5f));
                // Scales the width to keep the bitmap's aspect ratio. A 60 x 30 icon at height 42
                // gets width 84.
                params.width = icon.getWidth() * params.height / icon.getHeight();
                params.leftMargin = (int) (10 * mContext.getResources().getDisplayMetrics().density + 0.5f);
                params.gravity = Gravity.CENTER_VERTICAL;
                holder.getLevel().setLayoutParams(params);
                holder.getLevel().setImageBitmap(icon);

            }
            // The nickname is passed to Html.fromHtml; a missing nickname shows as empty text.
            holder.getName().setText(friend.nickname != null ? Html.fromHtml(friend.nickname) : "");
            // A missing or non-numeric intimacy leaves the count text from the previous bind.
            if (friend.intimacy != null && friend.intimacy.matches("\\d+")) {
                int num = Integer.valueOf(friend.intimacy);
                holder.getCount().setText(FormatUtil.formatUserNum(num));
            }
        }
        // 设置颜色
        ViewUtils.setBackground(holder.getIndex(), getColorList(position, Util.dp2px(mContext, 8)));
        // White text matches the colored badges of the top three. Other ranks use grey over the
        // transparent badge.
        if (position == 0 || position == 1 || position == 2) {
            holder.getIndex().setTextColor(Color.WHITE);
        } else {
            holder.getIndex().setTextColor(Color.parseColor("#abb2ba"));
        }
        return holder.getView();
    }

    /**
     * A null list keeps the current rows, but notifyDataSetChanged is called either way.
     */
    public void setData(List<FriendsRecord> friends) {
        if (friends != null) {
            data.clear();
            data.addAll(friends);
        }
        notifyDataSetChanged();
    }

    /**
     * Wraps one row view and exposes its child views through getters. getView returns the same row
     * view.
     */
    private class ViewHolder {
        private TextView index;
        private ImageView icon;
        private ImageView level;
        private TextView name;
        private TextView count;
        private View mParent;

        ViewHolder(@NonNull View convertView) {
            mParent = convertView;
            index = (TextView) mParent.findViewById(R.id.friend_index);
            icon = (ImageView) mParent.findViewById(R.id.friend_icon);
            level = (ImageView) mParent.findViewById(R.id.friend_lvl);
            name = (TextView) mParent.findViewById(R.id.friend_name);
            count = (TextView) mParent.findViewById(R.id.friend_count);
        }

        public TextView getCount() {
            return count;
        }

        public ImageView getIcon() {
            return icon;
        }

        public TextView getIndex() {
            return index;
        }

        public ImageView getLevel() {
            return level;
        }

        public TextView getName() {
            return name;
        }

        View getView() {
            return mParent;
        }

        /**
         * There is no branch that restores light colors, so a row's colors depend only on the flag
         * passed in.
         */
        public void setFullScreen(boolean isFulLScreen) {
            if (!isFulLScreen) {
                name.setTextColor(Color.parseColor("#131313"));
                count.setTextColor(Color.parseColor("#646e7b"));
            }
        }
    }
}
