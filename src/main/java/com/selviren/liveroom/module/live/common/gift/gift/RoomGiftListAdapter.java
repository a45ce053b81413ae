/*
 * Binds one page of a paged gift grid: it shows a slice of the list it is given, starting at
 * pageIndex * maxCount, and maps each page-local position to a list index through getItemId.
 * getView fills name, price, count badge and, for polymer gifts, a progress bar whose counts come
 * from RoomModel's global records. The selected cell also gets an animated background fetched by
 * GiftAnimDownload and applied on mHandler. setSelectedItem, changeInventory and
 * changePolymerProgress change state and then call notifyDataSetChanged to rebind the cells.
 */
package com.selviren.liveroom.module.live.common.gift.gift;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selterel.tga.R;
import com.selviren.liveroom.chat.record.bean.GiftAbundantRecord;
import com.selviren.liveroom.giftanim.GiftAnimDownload;
import com.selviren.liveroom.model.ConfigModel;
import com.selviren.liveroom.model.RoomModel;
import com.selviren.liveroom.record.ComGiftAnimRecord;
import com.selviren.liveroom.record.GiftConfigRecord;
import com.selviren.liveroom.record.PolymerProgressRecord;
import com.selviren.liveroom.record.SendGiftResultInfo;
import com.selviren.liveroom.view.PolymerView;

import java.util.List;

public class RoomGiftListAdapter extends BaseAdapter {
    /**
     * Stored by reference, so removals in changeInventory change the caller's list and move every
     * later item one index earlier.
     */
    private List<GiftAbundantRecord> mList;
    private int pageIndex;
    private Context mContext;
    private int index;
    private boolean fullScreen = false;
    /**
     * Page-local position of the highlighted cell; -1 means none.
     */
    private int selected = -1;

    private RoomGiftSubPagerAdapter.OnPolymerCallBack onPolymerCallBack;

    private int maxCount;

    public RoomGiftListAdapter(List<GiftAbundantRecord> mList, int index, int pageIndex, int maxCount, boolean fullScreen, Context mContext) {
        this.mList = mList;
        this.pageIndex = pageIndex;
        this.fullScreen = fullScreen;
        this.index = index;
        this.mContext = mContext;
        this.maxCount = maxCount;
    }

    /**
     * Created once when the class is initialized, on that thread's looper; download callbacks are
     * posted to it before any view is touched.
     */
    private static final Handler mHandler = new Handler();

    /**
     * n is page-local; the full rebind lets the old cell drop its animation and the new one start
     * loading.
     */
    public void setSelectedItem(int n) {
        selected = n;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Slice size for this page, taken from the shared list as it is now; with 18 items and
        // maxCount 8, page 2 holds 18 - 16 = 2.
        return Math.max(0, Math.min(maxCount, mList.size() - pageIndex * maxCount));
    }

    public PolymerProgressRecord getPolymer(GiftAbundantRecord record) {
        if (record != null) {
            List<PolymerProgressRecord> list = RoomModel.getInstance().getPolymerProgressRecords();
            // Linear scan of the global polymer records, returning the first whose item name
            // equals the gift's config name, or null for a null record or no match.
            for (PolymerProgressRecord polymerProgressRecord : list) {
                if (polymerProgressRecord.getPolymerItemName().equals(record.getGiftConfigRecord().getName())) {
                    return polymerProgressRecord;
                }
            }
        }
        return null;
    }

    @Override
    public Object getItem(int i) {
        return mList.get(pageIndex * maxCount + i);
    }

    @Override
    public long getItemId(int i) {
        // Page offset plus local position, e.g. page 2 with maxCount 8 and i 1 gives list index
        // 17; getItem uses the same index.
        return pageIndex * maxCount + i;
    }

    public void changeInventory(int position, SendGiftResultInfo result) {
        if (mList != null && mList.size() > position) {
            // A positive inventory from the send result becomes the new count; zero or less
            // removes the item, so the cells after it move up by one.
            if (result.getInventory() > 0) {
                mList.get((int) getItemId(position)).setCount(result.getInventory());
            } else {
                mList.remove((int) getItemId(position));
            }
            notifyDataSetChanged();
        }
    }

    public void changePolymerProgress(int position, PolymerProgressRecord polymerProgressRecord) {
        if (mList != null && mList.size() > position) {
            // position is page-local and is converted to the list index before the record is
            // attached.
            mList.get((int) getItemId(position)).setPolymerProgressRecord(polymerProgressRecord);
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_room_gift, null);
            holder.img = (ImageView) convertView.findViewById(R.id.item_img);
            holder.name = (TextView) convertView.findViewById(R.id.item_name);
            holder.price = (TextView) convertView.findViewById(R.id.item_price);
            holder.comboMark = (ImageView) convertView.findViewById(R.id.iv_continue_gift);
            holder.textCount = (TextView) convertView.findViewById(R.id.text_count);
            holder.polymerView = (PolymerView) convertView.findViewById(R.id.item_polymer);

            // Applied only when a cell is first inflated; recycled cells keep it.
            if (fullScreen) {
                holder.name.setTextColor(Color.WHITE);
            }
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        GiftAbundantRecord giftAbundantRecord = mList.get((int) getItemId(position));

        final GiftConfigRecord gift = giftAbundantRecord.getGiftConfigRecord();

        // Polymer gifts report their slot to the callback on each bind; their attached progress
        // record is created on first bind or refreshed from the global record otherwise.
        if (gift.getPolymer() == 1) {
            if (onPolymerCallBack != null) {
                onPolymerCallBack.onPolymerCallBack(index, pageIndex, position, gift.getName());
            }
            PolymerProgressRecord polymerProgressRecord = getPolymer(giftAbundantRecord);
            if (giftAbundantRecord.getPolymerProgressRecord() == null) {
                // A new record stores label, page and local position, and takes its counts from
                // the global record when one matched.
                PolymerProgressRecord record = new PolymerProgressRecord();
                record.setLabel(index);
                record.setPageIndex(pageIndex);
                record.setPosition(position);

                if (polymerProgressRecord != null) {
                    record.setPolymerCount(polymerProgressRecord.getPolymerCount());
                    record.setActualCount(polymerProgressRecord.getActualCount());
                }
                giftAbundantRecord.setPolymerProgressRecord(record);
            } else {
                if (polymerProgressRecord != null) {
                    giftAbundantRecord.getPolymerProgressRecord().setPolymerCount(polymerProgressRecord.getPolymerCount());
                    giftAbundantRecord.getPolymerProgressRecord().setActualCount(polymerProgressRecord.getActualCount());
                }
            }

            // A progress of 100 or more hides the bar.
            if (giftAbundantRecord.getPolymerProgressRecord().getProgress() >= 100) {
                holder.polymerView.setVisibility(View.GONE);
            } else {
                holder.polymerView.setVisibility(View.VISIBLE);
                holder.polymerView.setProgress(giftAbundantRecord.getPolymerProgressRecord().getProgress());
            }
        }

        final String imgUrl = ConfigModel.getGiftImgUrl(gift);
        holder.img.setImageURI(Uri.parse(imgUrl));
        holder.name.setText(gift.getTitle());
        // costType 1 shows the value times 100, rounded, e.g. 0.5 gives 50; costType 2 shows the
        // value truncated, e.g. 9.9 gives 9; anything else clears the icon and shows the fixed
        // label.
        if (gift.getCostType() == 1) {
            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.ic_user_longbi_small);
            holder.price.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            holder.price.setText(Math.round(gift.getCostValue() * 100) + "");
        } else if (gift.getCostType() == 2) {
            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.ic_user_longdou);
            holder.price.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            holder.price.setText((int) gift.getCostValue() + "");
        } else {
            holder.price.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            holder.price.setText("免费");
        }
        // Type 1021 items show a count badge: negatives show as 0 and counts over 99 as "99+",
        // e.g. 150 gives "99+".
        if (mList.get((int) getItemId(position)).getType() == 1021) {
            int count = mList.get((int) getItemId(position)).getCount();
            if (count < 0) {
                count = 0;
            }
            holder.textCount.setText(count > 99 ? "99+" : count + "");
            holder.textCount.setVisibility(View.VISIBLE);
        }
        if (selected == position) {
            convertView.setBackgroundResource(R.drawable.shape_room_gift_bg);
            String dynamicResourcesUrl = gift.getBackgroundAppIcon2Url();
            String localResourcesName = gift.getBackgroundAppIcon2();
            final ImageView imgView = holder.img;
            // The animation is fetched only when both the URL and the local name are set;
            // otherwise the selected cell just gets the highlight background.
            if (!TextUtils.isEmpty(dynamicResourcesUrl) && !TextUtils.isEmpty(localResourcesName)) {
                GiftAnimDownload.getInstance().getGiftAnimDrawable(mContext.getApplicationContext(), gift.getBackgroundAppIcon2Url(), gift.getBackgroundAppIcon2(), new GiftAnimDownload.ComGiftAnimCallback() {
                    @Override
                    public void result(final ComGiftAnimRecord record) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // The download may finish after the selection moved, so the
                                // drawable is applied only if this position is still selected;
                                // alpha 0 hides the static image so the animated background shows
                                // through.
                                if (record != null && RoomGiftListAdapter.this.selected == position) {
                                    record.getAnimDrawable().setOneShot(false); // 永久播放
                                    imgView.setBackground(record.getAnimDrawable());
                                    record.getAnimDrawable().start();
                                    imgView.setImageAlpha(0);
                                }
                            }
                        });
                    }
                });
            }
        } else {
            // Undo every selected-state change, since a recycled view may still carry the
            // animation and the hidden image.
            convertView.setBackgroundColor(0);
            holder.img.setBackground(null);
            holder.img.setImageAlpha(255);
        }
        return convertView;
    }

    public void setOnPolymerCallBack(RoomGiftSubPagerAdapter.OnPolymerCallBack onPolymerCallBack) {
        this.onPolymerCallBack = onPolymerCallBack;
    }

    /**
     * Cached on each inflated cell through setTag so recycled cells skip the view lookups.
     */
    class ViewHolder {
        public ImageView img;
        public TextView name;
        public TextView price;
        public ImageView comboMark;
        private PolymerView polymerView;
        private TextView textCount;
    }
}
