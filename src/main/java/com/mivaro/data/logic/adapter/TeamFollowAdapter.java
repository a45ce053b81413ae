/*
 * Binds a list of teams that can be followed, showing each team's name, English name, follower
 * count, logo and a follow button. The button has two looks. It shows the followed look only when
 * the entry's flag is 1 and a user is logged in; otherwise it shows the follow look with a plus
 * icon. A click on the button does not change the button. It reports the state it was showing,
 * plus the row position, to a ToggleCallback set through setListener.
 */
package com.mivaro.data.logic.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.mivaro.adapter.SingleLayoutAdapter;
import com.mivaro.data.R;
import com.mivaro.data.common.ToggleCallback;
import com.mivaro.sports.modulepublic.manager.UserManager;
import com.mivaro.sports.modulepublic.bean.InfoTeamListEntity;
import com.mivaro.sports.modulepublic.widget.DrawableLeftCenterTextView;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class TeamFollowAdapter extends SingleLayoutAdapter<InfoTeamListEntity> {

    /**
     * Optional; while it is null, taps on the follow button do nothing.
     */
    private ToggleCallback listener;

    public void setListener(ToggleCallback listener) {
        this.listener = listener;
    }

    public TeamFollowAdapter(Context context, int layoutResId, List<InfoTeamListEntity> data) {
        super(context, layoutResId, data);
    }

    @Override
    protected void convert(ViewHolder holder, InfoTeamListEntity s, final int position) {
        // Each text field is written even when its value is empty, so a recycled row never shows
        // another team's name or count.
        if (s != null) {
            if (!TextUtils.isEmpty(s.teamName)) {
                holder.setText(R.id.team_list_name, s.teamName);
            } else {
                holder.setText(R.id.team_list_name, "");
            }
            if (!TextUtils.isEmpty(s.teamEnName)) {
                holder.setText(R.id.englist_name, s.teamEnName);
            } else {
                holder.setText(R.id.englist_name, "");
            }
            if (!TextUtils.isEmpty(s.followerCount)) {
                // Appends a fixed suffix label to the raw count string; an empty count clears the
                // field instead.
                holder.setText(R.id.attenetion_num, s.followerCount + "人关注");
            } else {
                holder.setText(R.id.attenetion_num, "");
            }
            // The same drawable serves as placeholder while loading and as fallback when the logo
            // fails to load.
            Glide.with(context).load(s.teamLogo).placeholder(R.drawable.team_match_null).error(R.drawable.team_match_null)
                    .into(((ImageView) holder.getView(R.id.img)));

            // A logged-out user sees the follow look even for entries with flag 1.
            if (s.flag == 1 && UserManager.isLoggedIn()) {
                DrawableLeftCenterTextView textView = holder.getView(R.id.circle_attention_btn);
                // Removes the plus icon that the other branch may have set on this recycled view.
                textView.setCompoundDrawables(null, null, null, null);
                textView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.yiguanzhu_x));
                textView.setText("已关注");
                // 17 is Gravity.CENTER, which centres the label now that there is no icon.
                textView.setGravity(17);
                textView.setTextColor(context.getResources().getColor(R.color.color_e8));
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            // true means the row was showing the followed look. The position is
                            // the one captured at bind time.
                            listener.onToggle(true, position);
                        }
                    }
                });
            } else {
                DrawableLeftCenterTextView textView = holder.getView(R.id.circle_attention_btn);
                textView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.guanzhu_x));
                Drawable drawableLeft = context.getResources().getDrawable(R.drawable.jia_x);
                // setCompoundDrawables draws a drawable at its bounds exactly as given, so without
                // setBounds the icon would have zero size.
                drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
                textView.setCompoundDrawables(drawableLeft, null, null, null);
                textView.setTextColor(context.getResources().getColor(R.color.red_1));
                textView.setText("  关注");
                // 16 is Gravity.CENTER_VERTICAL, which keeps the label at the start beside the
                // icon.
                textView.setGravity(16);
                holder.getView(R.id.circle_attention_btn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onToggle(false, position);
                        }
                    }
                });
            }
        }
    }
}
