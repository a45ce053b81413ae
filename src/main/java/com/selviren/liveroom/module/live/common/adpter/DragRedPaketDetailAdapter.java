/*
 * Lists up to five red packet records in a RecyclerView, each row showing an avatar, a name, a
 * count ending in "个" and a gift image. setGiftData replaces the backing list and triggers a
 * refresh. onCreateViewHolder inflates item_given_paket and GiftViewHolder caches its views.
 * onBindViewHolder sends visible users to setUserInfo. Stealthy users get a fixed mystery avatar
 * and a purple nickname. Both paths fill the count and look up the gift image by the record's name
 * through ConfigModel.
 */
package com.selviren.liveroom.module.live.common.adpter;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selterel.tga.R;
import com.selviren.liveroom.model.ConfigModel;
import com.selviren.liveroom.record.DragRedPaketRecord;
import com.selviren.liveroom.record.GiftConfigRecord;
import com.selviren.liveroom.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class DragRedPaketDetailAdapter extends RecyclerView.Adapter {
    /**
     * Created empty in the constructor and refilled in place by setGiftData, so it is not null
     * during binding.
     */
    private ArrayList<DragRedPaketRecord> giftList;
    private Context mContext;

    public DragRedPaketDetailAdapter(Context context) {
        this.mContext = context;
        giftList = new ArrayList<>();
    }

    /**
     * A null argument is ignored and the previous rows stay. An empty list clears all rows.
     */
    public void setGiftData(List<DragRedPaketRecord> mGiftRecords) {
        if (mGiftRecords != null) {
            giftList.clear();
            giftList.addAll(mGiftRecords);
            notifyDataSetChanged();
        }
    }


    @Override
    public int getItemCount() {
        // Caps the row count at five. For example, 8 records give 5 rows and only the first five
        // are bound, while 3 records give 3 rows.
        return giftList != null ? (giftList.size() > 5 ? 5 : giftList.size()) : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GiftViewHolder giftViewHolder = (GiftViewHolder) holder;
        // position is below getItemCount, which is at most giftList.size(), so this index is in
        // range.
        DragRedPaketRecord record = giftList.get(position);
        if (record != null) {
            // Read before the branch but used only in the stealthy branch below.
            DragRedPaketRecord.RedUserChatStealthy stealthy = record.getStealthy();
            if (!record.isStealthy()) {
                setUserInfo(giftViewHolder, record);
            } else {
                ImageLoader.getInstance().showStaticImage(giftViewHolder.UserIcon, "res:///" + R.mipmap.img_mystery_man_touxiang);
                String nickname = stealthy.nickname;
                if (!TextUtils.isEmpty(nickname)) {
                    giftViewHolder.userName.setText(Html.fromHtml(nickname));
                    // The purple marks a hidden identity. setUserInfo sets white only when the
                    // real name is non-empty.
                    giftViewHolder.userName.setTextColor(Color.parseColor("#D164EF"));
                } else {
                    giftViewHolder.userName.setText("");
                }
                // String concatenation turns a count of 3 into "3个".
                giftViewHolder.giftCount.setText(record.getCount() + "个");
                GiftConfigRecord giftConfigRecord = ConfigModel.getInstance().getGiftConfig(record.getName());
                if (giftConfigRecord != null) {
                    String imgUrl = ConfigModel.getGiftImgUrl(giftConfigRecord);
                    // With no gift config or an empty URL, img666 keeps whatever image it showed
                    // before.
                    if (!TextUtils.isEmpty(imgUrl)) {
                        giftViewHolder.img666.setImageURI(Uri.parse(imgUrl));
                    }
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_given_paket, parent, false);
        return new GiftViewHolder(v);
    }

    public class GiftViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView UserIcon;
        public TextView userName;
        public TextView giftCount;

        public ImageView img666;

        public GiftViewHolder(View itemView) {
            super(itemView);
            UserIcon = (SimpleDraweeView) itemView.findViewById(R.id.user_icon);
            userName = (TextView) itemView.findViewById(R.id.user_name);
            giftCount = (TextView) itemView.findViewById(R.id.gift_count);

            img666 = (ImageView) itemView.findViewById(R.id.img_666);
        }
    }

    /**
     * 设置用户信息
     */
    private void setUserInfo(GiftViewHolder holder, DragRedPaketRecord record) {
        // Fills a row for a visible user. An empty avatar leaves the icon as previously bound. The
        // count and gift image logic matches the stealthy branch of onBindViewHolder.
        String userAvatar = record.getAvatar();
        String userName = record.getUserName();
        if (!TextUtils.isEmpty(userAvatar)) {
            ImageLoader.getInstance().showStaticImage(holder.UserIcon, userAvatar);
        }
        if (!TextUtils.isEmpty(userName)) {
            holder.userName.setText(Html.fromHtml(userName));
            // Resets the color, which a recycled row may have left purple from the stealthy
            // branch.
            holder.userName.setTextColor(Color.WHITE);
        } else {
            holder.userName.setText("");
        }
        holder.giftCount.setText(record.getCount() + "个");

        GiftConfigRecord giftConfigRecord = ConfigModel.getInstance().getGiftConfig(record.getName());
        if (giftConfigRecord != null) {
            String imgUrl = ConfigModel.getGiftImgUrl(giftConfigRecord);
            if (!TextUtils.isEmpty(imgUrl)) {
                holder.img666.setImageURI(Uri.parse(imgUrl));
            }
        }
    }
}
