/*
 * Shows a room's audience as a RecyclerView of avatars, each with an optional badge icon. setData
 * copies the given list into the adapter's own list and refreshes. onBindViewHolder loads the
 * avatar and picks the badge. Tapping an avatar sends that user's id to the UserItemClick set
 * through setUserItemClick. Badge precedence is admin first, then guard type, then VIP type;
 * otherwise the badge is hidden.
 */
package com.selviren.liveroom.module.live.common.full;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selterel.tga.R;
import com.selviren.liveroom.record.RoomUserRecord;
import com.selviren.liveroom.utils.ImageLoader;

import java.util.LinkedList;
import java.util.List;

public class AudienceAdapter extends RecyclerView.Adapter<AudienceAdapter.AudienceViewHolder> {

    private Context mContext;
    /**
     * 观众
     */
    private List<RoomUserRecord> data = new LinkedList<>();
    // 点击事件

    private UserItemClick userItemClick;

    /**
     * The context is kept so onCreateViewHolder can inflate rows with it.
     */
    public AudienceAdapter(Context context){
        this.mContext = context;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }




    public UserItemClick getUserItemClick() {
        return userItemClick;
    }

    @Override
    public void onBindViewHolder(AudienceViewHolder holder, final int position) {
        RoomUserRecord record = data.get(position);
        ImageLoader.getInstance().showStaticImage(holder.headImg, record.getAvatar());
        // The listener reads data at the position captured at bind time when clicked, and passes
        // that record's user id with false to userItemClick.
        holder.headImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(data != null && data.get(position) != null){
                    RoomUserRecord roomUserRecord = data.get(position);
                    userItemClick.userNum(roomUserRecord.getUserId(), false);
                }
            }
        });
        // The badge is made visible first because a recycled holder may have been hidden by an
        // earlier bind; each branch below either sets an image or hides it again.
        holder.typeImg.setVisibility(View.VISIBLE);
        if(record.isIsAdmin()){
            holder.typeImg.setImageResource(R.mipmap.img_live_fangguan);
        }else if(record.getGuardRaw() != null && record.getGuardRaw().getGuardType() > 0){
            RoomUserRecord.GuardRawBean bean = record.getGuardRaw();
            // Guard type 1 uses the silver icons and type 2 the gold ones, each with a year
            // variant when isYearGuard is true; any other positive type hides the badge. For
            // example, type 2 with isYearGuard true shows icon_gold_year.
            switch (bean.getGuardType()) {
                case 1:
                    if(bean.isYearGuard()){
                        holder.typeImg.setImageResource(R.mipmap.icon_silver_year);
                    }else{
                        holder.typeImg.setImageResource(R.mipmap.icon_silver);
                    }
                    break;
                case 2:
                    if(bean.isYearGuard()){
                        holder.typeImg.setImageResource(R.mipmap.icon_gold_year);
                    }else{
                        holder.typeImg.setImageResource(R.mipmap.icon_gold);
                    }
                    break;
                default:
                    holder.typeImg.setVisibility(View.GONE);
                    break;
            }
        }else if(record.getVipType() > 0){
            // VIP type 2 shows the purple icon; any other positive VIP type shows the gold one.
            if(record.getVipType() == 2){
                holder.typeImg.setImageResource(R.mipmap.icon_vip_purple);
            }else{
                holder.typeImg.setImageResource(R.mipmap.icon_vip_gold);
            }
        }else{
            holder.typeImg.setVisibility(View.GONE);
        }
    }


    @Override
    public AudienceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null root means the layout params declared on the XML root are not
        // applied against the RecyclerView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_full_room_audience, null);
        return new AudienceViewHolder(view);
    }

    public void setData(List<RoomUserRecord> data) {

        // A null list keeps the current contents but still triggers notifyDataSetChanged. A
        // non-null list replaces the contents with copied references, so later adds or removes on
        // the caller's list do not affect the adapter.
        if (null != data) {
            this.data.clear();
            this.data.addAll(data);

        }
        notifyDataSetChanged();
    }

    public void setUserItemClick(UserItemClick userItemClick) {
        this.userItemClick = userItemClick;
    }

    /**
     * The holder looks up the avatar and badge views by id once per inflated row, and binds reuse
     * them.
     */
    static class AudienceViewHolder extends RecyclerView.ViewHolder{
        private SimpleDraweeView headImg;
        private ImageView typeImg;
        public AudienceViewHolder(View itemView) {
            super(itemView);
            headImg = (SimpleDraweeView)itemView.findViewById(R.id.item_head);
            typeImg = (ImageView)itemView.findViewById(R.id.item_type);
        }
    }

}
