/*
 * Feeds the audience ListView. setData copies the room's user list into the adapter's own list,
 * skipping the user whose id matches the room info record, then calls notifyDataSetChanged.
 * getView binds one RoomUserRecord to each row. Rows use the view-holder pattern, so every bind
 * gives each badge (admin tag, level, medal, guard, VIP, family) a definite state on the recycled
 * row. One CardMedalView serves the whole adapter and is drawn into a bitmap for each row that has
 * a medal. The fullScreen flag, fixed at construction, only changes the name text colour.
 */
package com.selviren.liveroom.module.live.common.audience;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selterel.tga.R;
import com.selviren.liveroom.model.ConfigModel;
import com.selviren.liveroom.model.RoomModel;
import com.selviren.liveroom.record.RoomUserRecord;
import com.selviren.liveroom.utils.GradeTool;
import com.selviren.liveroom.utils.ViewUtil;
import com.selviren.liveroom.view.medal.CardMedalView;

import java.util.ArrayList;
import java.util.List;

public class AudienceFragAdapter extends BaseAdapter {

    private LayoutInflater mInflater = null;
    private List<RoomUserRecord> mListData;
    private Context mContext;
    /**
     * Off-screen view shared by all rows. Its text and level are set and then it is rendered to a
     * bitmap, so rows get a bitmap made from it and never hold the view itself.
     */
    private CardMedalView medalView;
    private boolean fullScreen = false;

    public AudienceFragAdapter(Context ctx, boolean full) {
        this.mContext = ctx;
        fullScreen = full;
        mInflater = LayoutInflater.from(mContext);
        mListData = new ArrayList<>();
        medalView = new CardMedalView(mContext);
    }

    @Override
    public int getCount() {
        return mListData.size();
    }

    @Override
    public Object getItem(int i) {
        return mListData.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id, so the same user can get a different id after setData
        // filters or reorders the list.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // Only a new row is inflated and has its children looked up; recycled rows carry their
        // holder in the tag set below.
        if (view == null) {
            view = mInflater.inflate(R.layout.item_audience, null);
            holder = new ViewHolder();
            holder.icon = (SimpleDraweeView) view.findViewById(R.id.audience_icon);
            holder.name = (TextView) view.findViewById(R.id.audience_username);
            holder.manager = (TextView) view.findViewById(R.id.audience_manager);
            holder.userLvl = (ImageView) view.findViewById(R.id.audience_level);
            holder.medal = (ImageView) view.findViewById(R.id.audience_medal);
            holder.guard = (ImageView) view.findViewById(R.id.audience_guard);
            holder.vip = (ImageView) view.findViewById(R.id.audience_vip);
            holder.wing = (ImageView) view.findViewById(R.id.audience_family_wing);
            holder.family = (TextView) view.findViewById(R.id.audience_family);
            // Medal and VIP start hidden; the binding code below shows them only when a value is
            // found.
            holder.medal.setVisibility(View.GONE);
            holder.vip.setVisibility(View.GONE);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // No branch resets the colour. This holds because fullScreen is fixed per adapter, so
        // every row from one adapter gets the same colour.
        if (fullScreen) {
            holder.name.setTextColor(Color.WHITE);
        }
        RoomUserRecord record = mListData.get(i);
        holder.icon.setImageURI(Uri.parse(record.getAvatar()));
        holder.name.setText(Html.fromHtml(record.getUserName()));
        if (record.isIsAdmin()) {
            holder.manager.setVisibility(View.VISIBLE);
        } else {
            holder.manager.setVisibility(View.GONE);
        }

        // The level icon comes from GradeTool for the record's new grade and is scaled to the
        // view's fixed height; it is shown for every user.
        ViewUtil.reSizeImageViewWithFixedHeight(holder.userLvl, GradeTool.getUserIcon(mContext, record
                .getNewGrade(), 0));
        holder.userLvl.setVisibility(View.VISIBLE);

        // The shared medalView is updated and snapshotted here. If the snapshot is null or already
        // recycled, the medal slot is hidden instead.
        if (record.getMedal() != null) {
            medalView.setMedalText(record.getMedal().getName());
            medalView.setMedalResource(record.getMedal().getLevel());
            Bitmap bitmap = ViewUtil.getViewBitmap(medalView);
            if (bitmap != null && !bitmap.isRecycled()) {
                holder.medal.setImageBitmap(bitmap);
                holder.medal.setVisibility(View.VISIBLE);
            } else {
                holder.medal.setVisibility(View.GONE);
            }

        } else {
            holder.medal.setVisibility(View.GONE);
        }

        if (record.getGuardRaw() != null) {
            RoomUserRecord.GuardRawBean guardRaw = record.getGuardRaw();
            // Guard type 1 gets the silver icon and 2 the gold one, each with a yearly variant;
            // for example, type 2 with isYearGuard true shows icon_gold_year. Any other type hides
            // the slot.
            switch (guardRaw.getGuardType()) {
                case 1:
                    if (guardRaw.isYearGuard()) {
                        ViewUtil.reSizeImageViewWithFixedHeight(holder.guard, BitmapFactory.decodeResource
                                        (mContext.getResources(), R.mipmap.icon_silver_year)
                        );
                    } else {
                        ViewUtil.reSizeImageViewWithFixedHeight(holder.guard, BitmapFactory.decodeResource(mContext.getResources(),
                                R.mipmap.icon_silver));
                    }
                    holder.guard.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    if (guardRaw.isYearGuard()) {
                        ViewUtil.reSizeImageViewWithFixedHeight(holder.guard, BitmapFactory.decodeResource(mContext.getResources(),
                                R.mipmap.icon_gold_year));
                    } else {
                        ViewUtil.reSizeImageViewWithFixedHeight(holder.guard, BitmapFactory.decodeResource(mContext.getResources(),
                                R.mipmap.icon_gold));
                    }
                    holder.guard.setVisibility(View.VISIBLE);
                    break;
                default:
                    holder.guard.setVisibility(View.GONE);
                    break;
            }
        } else {
            holder.guard.setVisibility(View.GONE);
        }

        // ConfigModel maps the VIP type to an icon URL; a null or empty URL hides the badge.
        String vipIconUrl = ConfigModel.getInstance().getVipIconUrl(record.getVipType());
        if (!TextUtils.isEmpty(vipIconUrl)) {
            holder.vip.setVisibility(View.VISIBLE);
            holder.vip.setImageURI(Uri.parse(vipIconUrl));
        } else {
            holder.vip.setVisibility(View.GONE);
        }

        // The wing image and family text are shown or hidden together, and both need a family and
        // a non-null badge.
        if (record.getFamily() != null && record.getFamily().getBadge() != null) {
            holder.wing.setVisibility(View.VISIBLE);
            holder.family.setVisibility(View.VISIBLE);
            holder.family.setText(record.getFamily().getBadge());
        }else{
            holder.wing.setVisibility(View.GONE);
            holder.family.setVisibility(View.GONE);
        }

        return view;
    }

    public void setData(List<RoomUserRecord> list) {
        // Clearing first means a null list empties the adapter rather than leaving the old rows.
        mListData.clear();
        if (list != null) {
            for (RoomUserRecord record : list) {
                // Excludes the user whose id equals the room info record's user id and keeps every
                // other record in order. Needs RoomModel to have a room info record when called.
                if (record.getUserId() != RoomModel.getInstance().getRoomInfoRecord().getUserId()) {
                    mListData.add(record);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Child views looked up once per inflated row and stored as the row's tag.
     */
    private class ViewHolder {
        private SimpleDraweeView icon;
        private TextView name;
        private TextView manager;
        private ImageView userLvl;
        private ImageView medal;
        private ImageView guard;
        private ImageView vip;
        private ImageView wing;
        private TextView family;
    }

}
