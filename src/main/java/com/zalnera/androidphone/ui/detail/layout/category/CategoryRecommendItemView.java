/*
 * Lays out one horizontal row of vertical poster cards, one per channel, and binds each card's
 * image, title, watch count and click target. setData must be called once on a new row: it
 * inflates a card for each item, sized from the screen width, and then binds them. bindItems alone
 * rebinds the existing cards when the row is reused. Cards with no matching item are hidden.
 * Tapping a card opens its channel and finishes a hosting ChannelDetailActivity.
 */
package com.zalnera.androidphone.ui.detail.layout.category;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.apputil.AppIdUtil;
import com.zalnera.androidphone.base.ChannelDetailLauncher;
import com.zalnera.androidphone.layout.IconLayout;
import com.zalnera.androidphone.ui.detail.ChannelDetailActivity;
import com.zalnera.androidphone.utils.AppUtils;
import com.zalnera.androidphone.utils.DlistItemNavigator;
import com.zalnera.androidphone.utils.ImageUrlResizer;
import com.zalnera.imageloader.AsyncImageView;

import java.util.ArrayList;

public class CategoryRecommendItemView extends LinearLayout {

    private ImageUrlResizer helper;

    private Context context;

    private ArrayList<ChannelInfo> items;

    /**
     * Caches a card's child views and is stored as the card's tag, so bindItems can reach them
     * without further lookups.
     */
    public class ItemHolder {
        AsyncImageView image;

        TextView titleView;

        TextView watchNumView;
        LinearLayout playNumLayout;

        IconLayout iconLayout;
    }

    public CategoryRecommendItemView(Context context) {
        super(context);
        this.context = context;
        helper = new ImageUrlResizer(this.context);
        setOrientation(HORIZONTAL);
    }

    /**
     * Creates one card per entry in items, so items must be set before this is called. Example: a
     * 1080 px screen and a 30 px distance give each poster (1080 - 60) / 3 = 340 px of width and 4
     * * 340 / 3 = 453 px of height, a 3:4 portrait.
     */
    private void inflateItems() {
        LayoutInflater inflater = LayoutInflater.from(context);
        int num = items.size();
        // Requires an Activity context; the cast fails for any other Context.
        int deviceWidth = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
        int distance = getResources().getDimensionPixelSize(R.dimen.category_recommend_distance);
        int bottomDistance = getResources().getDimensionPixelSize(R.dimen.big_text);

        for (int i = 0; i < num; i++) {
            ItemHolder holder = new ItemHolder();
            View v = inflater.inflate(R.layout.recommend_template_vertical_item, null);

            // The last card has no right padding, so three cards leave two gaps, matching the 2 *
            // distance subtracted from the width.
            if (i == num - 1) {
                v.setPadding(0, 0, 0, bottomDistance);
            } else {
                v.setPadding(0, 0, distance, bottomDistance);
            }

            holder.image = (AsyncImageView) v.findViewById(R.id.long_video_image);
            FrameLayout.LayoutParams imgParams = (FrameLayout.LayoutParams) holder.image.getLayoutParams();
            int width = (deviceWidth - 2 * distance) / 3;
            int height = 4 * width / 3;
            imgParams.width = width;
            imgParams.height = height;

            // The icon overlay and text blocks take the poster width so they line up with it.
            holder.iconLayout = (IconLayout) v.findViewById(R.id.icon_layout);
            FrameLayout.LayoutParams iconParams = (FrameLayout.LayoutParams) holder.iconLayout.getLayoutParams();
            iconParams.width = width;
            iconParams.height = height;

            holder.titleView = (TextView) v.findViewById(R.id.drama_name);
            RelativeLayout.LayoutParams titleParams = (RelativeLayout.LayoutParams) holder.titleView.getLayoutParams();
            titleParams.width = width;

            holder.playNumLayout = (LinearLayout) v.findViewById(R.id.play_num_layout);
            RelativeLayout.LayoutParams watchNumParams = (RelativeLayout.LayoutParams) holder.playNumLayout.getLayoutParams();
            watchNumParams.width = width;

            holder.watchNumView = (TextView) v.findViewById(R.id.watch_num);
            v.setTag(holder);
            addView(v);
        }
    }

    /**
     * Binds child i to item i and hides children beyond the item count, which lets a reused row
     * show a short last page. The row must already have its cards from setData.
     */
    public void bindItems(ArrayList<ChannelInfo> items) {

        if (items == null) {
            LogUtils.error("set data error");
        }

        this.items = items;
        int offset = 0;
        int childCount = getChildCount();
        int dataCount = items.size();
        for (int i = 0; i < childCount; i++) {
            offset = i + 0;
            ChannelInfo info;
            if (offset < dataCount) {
                info = items.get(offset);
            } else {
                info = null;
            }
            if (info == null) {
                getChildAt(i).setVisibility(View.GONE);
            } else {
                getChildAt(i).setVisibility(View.VISIBLE);
                ItemHolder holder = (ItemHolder) getChildAt(i).getTag();
                holder.image.setImageUrl(helper.resizeImageUrl(info.getImgurl()), R.drawable.img_cover_ver,
                        R.drawable.cover_bg_loading_default);
                holder.titleView.setText(info.getTitle());

                // The watch count is hidden when formatting yields "0".
                String watchNumText = AppUtils.formatCount(info.getPv(), 1);
                if ("0".equals(watchNumText)) {
                    holder.playNumLayout.setVisibility(View.GONE);
                } else {
                    holder.playNumLayout.setVisibility(View.VISIBLE);
                    holder.watchNumView.setText(watchNumText);
                }
                final ChannelInfo channel = info;
                // A new listener is set on every bind, so a tap always targets the channel
                // currently shown.
                getChildAt(i).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Special app ids open the video player directly, and other ids open the
                        // channel detail screen; both pass 28 as the view-from value.
                        if (AppIdUtil.isSpecialAppId(channel.getType() + "")) {
                            DlistItemNavigator.openVrVideo(context, "", String.valueOf(channel.getSiteid()), String.valueOf(channel.getVid()), channel.getTitle(), 28, "");
                        } else {
                            new ChannelDetailLauncher
                                    .Builder(context)
                                    .withViewFrom(28)
                                    .withChannel(channel)
                                    .build()
                                    .start();
                        }
                        // Finishing the current detail activity lets the newly opened screen
                        // replace it rather than stack on top of it.
                        if (context instanceof ChannelDetailActivity) {
                            ((ChannelDetailActivity) context).finish();
                        }
                    }
                });

            }
        }
    }

    /**
     * Call this only once per view, since each call inflates and appends another set of cards.
     */
    public void setData(ArrayList<ChannelInfo> items) {
        this.items = items;
        inflateItems();
        bindItems(items);
    }
}
