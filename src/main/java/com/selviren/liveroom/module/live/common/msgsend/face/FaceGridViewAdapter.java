/*
 * Supplies the cells of one picker page from a fixed array of faces. Each cell shows either an
 * animated image that Fresco loads from the face's URL when the record is in gif mode, or a local
 * drawable resource otherwise. Cell views are reused through a ViewHolder stored in the view's
 * tag, so each call resets the parts a previous face may have changed.
 */
package com.selviren.liveroom.module.live.common.msgsend.face;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selterel.tga.R;
import com.selviren.liveroom.face.FaceConfigRecord;
import com.selviren.liveroom.face.FaceEntity;

public class FaceGridViewAdapter extends BaseAdapter {

    public FaceGridViewAdapter(Context context, FaceEntity[] listFaceEntity, FaceConfigRecord record) {
        mContext = context;
        mRecord = record;
        listData = listFaceEntity;
    }

    private Context mContext;

    private FaceEntity[] listData;

    private FaceConfigRecord mRecord;

    @Override
    public int getCount() {
        return listData.length;
    }

    @Override
    public Object getItem(int position) {
        return listData[position];
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id; the array is fixed, so ids stay stable.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_face, null);
            holder = new ViewHolder();
            holder.img = (ImageView) convertView.findViewById(R.id.item_img);
            holder.gif = (SimpleDraweeView) convertView.findViewById(R.id.item_gif_img);
            holder.vipTip = (ImageView) convertView.findViewById(R.id.item_vip_tip);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A reused view may still show the tip from an earlier face, so it is hidden first; only a
        // gif face with vipType 2 turns it back on.
        holder.vipTip.setVisibility(View.GONE);
        FaceEntity entity = listData[position];

        // The mode comes from the shared record, so every cell on a page takes the same branch,
        // and the view the other mode would use is hidden.
        if (mRecord.isGif()) {
            holder.img.setVisibility(View.GONE);
            // drawee controller for the face's gif url
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder().setUri(entity.getResUrl()).setAutoPlayAnimations(true).build();
            holder.gif.setController(controller);
            if (entity.getVipType() == 2) {
                holder.vipTip.setVisibility(View.VISIBLE);
            }
        } else {
            holder.gif.setVisibility(View.GONE);
            // A resId of 0 means the face has no local drawable, so setting the image is skipped.
            if (entity.getResId() != 0) {
                holder.img.setImageResource(entity.getResId());
            }
        }
        return convertView;
    }

    class ViewHolder {
        public ImageView img;
        public ImageView vipTip;
        public SimpleDraweeView gif;
    }
}
