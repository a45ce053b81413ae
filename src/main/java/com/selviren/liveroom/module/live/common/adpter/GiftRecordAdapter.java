/*
 * Backs a ListView of gift records in a room, each row showing the item image and name, the
 * sender, a quantity such as " x 5" and a short time. The item type picks the row's icon and
 * label. "barrage" gets a local barrage icon and 弹幕, any type containing "sofa" gets a sofa icon
 * and 沙发, and other types are looked up in ConfigModel. A ViewHolder stored in each inflated
 * view's tag caches the child views. setList replaces the contents.
 */
package com.selviren.liveroom.module.live.common.adpter;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selterel.tga.R;
import com.selviren.liveroom.base.utils.TimeUtil;
import com.selviren.liveroom.model.ConfigModel;
import com.selviren.liveroom.record.GiftConfigRecord;
import com.selviren.liveroom.record.RoomGiftRecord;
import com.selviren.liveroom.utils.GradeTool;
import com.selviren.liveroom.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class GiftRecordAdapter extends BaseAdapter {
    private List<RoomGiftRecord> list;
    private Context context;
    /**
     * True switches quantity, user and gift-name text to the main theme colors.
     */
    private boolean isFullScreen;

    public GiftRecordAdapter(Context context, boolean isFullScreen) {
        this.context = context;
        this.isFullScreen = isFullScreen;
        list = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        // Returns Object, so callers must cast to RoomGiftRecord.
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A recycled view carries the ViewHolder set by setTag when it was first inflated.
        if (view != null) {
            viewHolder = (ViewHolder) (view.getTag());
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.item_contri_record, viewGroup, false);
            viewHolder = new ViewHolder();
            viewHolder.imageViewGift = (SimpleDraweeView) view.findViewById(R.id.contri_gr_img);
            viewHolder.textViewNum = (TextView) view.findViewById(R.id.contri_record_num);
            viewHolder.textViewTime = (TextView) view.findViewById(R.id.item_contri_time);
            viewHolder.textViewUser = (TextView) view.findViewById(R.id.item_contri_username);
            viewHolder.level = (ImageView) view.findViewById(R.id.item_lvl);
            viewHolder.textViewName = (TextView) view.findViewById(R.id.gift_name);
            view.setTag(viewHolder);
        }

        // 默认黑色
        viewHolder.textViewUser.setTextColor(context.getResources().getColor(R.color.black_2a));
        if (isFullScreen) {
            viewHolder.textViewNum.setTextColor(context.getResources().getColor(R.color.mainBaseColor));
            viewHolder.textViewUser.setTextColor(context.getResources().getColor(R.color.mainWhiteColor));
            viewHolder.textViewName.setTextColor(context.getResources().getColor(R.color.mainWhiteColor));
        }

        RoomGiftRecord record = list.get(i);

        // The exact "barrage" check comes before the "sofa" substring check. equals on the literal
        // accepts a null type, and the next condition checks for null before calling contains.
        if ("barrage".equals(record.getMsg().getItemType())) {
            viewHolder.imageViewGift.setImageURI(Uri.parse("res:///" + R.mipmap.ic_barrage_icon));
            viewHolder.textViewName.setText("弹幕");
        } else if (record.getMsg().getItemType() != null && record.getMsg().getItemType().contains("sofa")) {
            viewHolder.imageViewGift.setImageURI(Uri.parse("res:///" + R.mipmap.icon_sofa));
            viewHolder.textViewName.setText("沙发");
        } else {
            // An unknown type with no config leaves the image and name from the previous bind.
            GiftConfigRecord gift0 = ConfigModel.getInstance().getGiftConfig(record.getMsg().getItemType());
            if (gift0 != null) {
                viewHolder.imageViewGift.setImageURI(Uri.parse(ConfigModel.getGiftImgUrl(gift0)));
                viewHolder.textViewName.setText(gift0.getTitle());
            }
        }

        // 显示用户名
        if (record.getMsg().getUser().isSteathy()) {
            // Stealthy senders show their stealth nickname as plain text in purple, with the level
            // badge hidden.
            viewHolder.textViewUser.setText(record.getMsg().getUser().getSteathy().nickname);
            viewHolder.textViewUser.setTextColor(Color.parseColor("#d955ff"));
            viewHolder.level.setVisibility(View.GONE);
        } else {
            String username = "";
            username += record.getMsg().getUser().getUsername();
            viewHolder.textViewUser.setText(Html.fromHtml(username));
            // Overrides the earlier colors: white in full screen, otherwise #2a2a2a.
            viewHolder.textViewUser.setTextColor(isFullScreen ? Color.WHITE : Color.parseColor("#2a2a2a"));
            // 显示用户级别
            viewHolder.level.setVisibility(View.VISIBLE);
            // Making the badge visible again matters because a recycled row may come from a
            // stealthy sender with the badge set to GONE.
            ViewUtil.reSizeImageViewWithFixedHeight(viewHolder.level, GradeTool.getUserIcon(context, record.getMsg().getUser().getNewGrade(), 0));
        }


        int num = record.getMsg().getNumber();
        viewHolder.textViewNum.setText(" x " + num);

        //获取时间
        String time0 = TimeUtil.spliteTime(record.getMsg().getTime());

        //转换成简短时间显示
        String _dat0 = TimeUtil.getTimeShort(Long.parseLong(time0));
        // The value returned by spliteTime must be a numeric string, since Long.parseLong throws
        // NumberFormatException otherwise.
        viewHolder.textViewTime.setText(_dat0);


        return view;
    }

    /**
     * A null list is ignored. The list is only notified when it was actually replaced.
     */
    public void setList(List<RoomGiftRecord> list) {
        if (list != null) {
            this.list.clear();
            this.list.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Filled once when a row is inflated, then reused through the view tag.
     */
    class ViewHolder {
        TextView textViewUser;
        TextView textViewTime;
        TextView textViewNum;
        SimpleDraweeView imageViewGift;
        ImageView level;
        TextView textViewName;
    }
}
