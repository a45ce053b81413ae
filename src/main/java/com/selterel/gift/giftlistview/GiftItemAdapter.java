/*
 * RecyclerView adapter that binds each Gifts into an item_peo_gift row: selection background,
 * either a cached looping animation or the loaded icon, name, a price label with a currency icon,
 * a combo badge and a free-gift count. Animation state is static and shared by every adapter
 * instance: setAnimationEnabled toggles it, and cacheAnimation fills a string-keyed map that
 * getCachedAnimation checks for recycled frames before handing an entry out. Item clicks reach an
 * OnItemClickCallback through the base class's data listener.
 */
package com.selterel.gift.giftlistview;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selterel.basecomponent.adapter.listener.OnItemClickCallback;
import com.selterel.coreviews.adapter.recycler.BaseRecyclerAdapter;
import com.selterel.coreviews.adapter.recycler.RecyclerViewHolder;
import com.selterel.util.format.MoneyFormatter;
import com.selterel.utils.common.ScreenUtil2;
import com.selterel.gift.GiftUtils;
import com.selterel.gift.data.model.Gifts;
import com.selterel.pptvcomponent.impl.ImageLoader2;
import com.selterel.tga.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 礼物item内容Adapter
 */

public class GiftItemAdapter extends BaseRecyclerAdapter<Gifts> {
    private static boolean animationEnabled;
    private static Map<String, AnimationDrawable> animationCache;
    private int[] textColors;

    public GiftItemAdapter(Context context, RecyclerView.LayoutManager layoutManager) {
        super(context, R.layout.item_peo_gift, layoutManager);
    }

    public void setGifts(List<Gifts> gifts) {
        setData(gifts);
    }

    /**
     * Puts the new state of a gift in the old one's row.
     */
    public void refreshItem(Gifts oldGift, Gifts newGift) {
        replace(oldGift, newGift);
    }

    public void setOnItemClickCallback(final OnItemClickCallback<Gifts> callback) {
        // A null callback clears the listener instead of wrapping null.
        setOnItemDataListener(callback == null ? null : new OnItemDataListener<Gifts>() {
            @Override
            public void onItemData(int position, Gifts gift) {
                callback.onItemClick(position, gift);
            }
        });
    }

    @Override
    protected void bindItem(RecyclerViewHolder holder, int position, Gifts gift) {
        // A null gift leaves the recycled row showing whatever it was last bound to.
        if (gift != null) {
            // Both branches set a background so recycled rows never keep another gift's selection.
            if (gift.isSelect()) {
                holder.getView(R.id.ly_item_gift).setBackgroundResource(R.drawable.item_gift);
            } else {
                holder.getView(R.id.ly_item_gift).setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
            }

            ImageView giftimg = (ImageView) holder.getView(R.id.img_gift);
            String cPictureUrl = GiftUtils.getGiftIconUrl(gift.getName(), gift.getNewBannerIcon());

            AnimationDrawable drawable = getSelectedAnimation(gift);
            // The looping animation is drawn as the background with the bitmap cleared so it shows
            // through; otherwise the background is cleared first so a recycled animation does not
            // sit behind the loaded icon.
            if (drawable != null) {
                drawable.setOneShot(false);
                giftimg.setImageBitmap(null);
                giftimg.setBackgroundDrawable(drawable);
                drawable.start();
            } else {
                giftimg.setBackgroundDrawable(null);
                ImageLoader2.getInstance().displayImage(cPictureUrl, giftimg, R.mipmap.btn_liwu_moren_normal);
            }

            // Index 2 of textColors recolours the name only when non-zero; otherwise the row keeps
            // its current colour.
            if (textColors != null && textColors[2] != 0) {
                holder.setTextColor(R.id.tv_gift_name, textColors[2]);
            }
            //礼物名字
            holder.setText(R.id.tv_gift_name, gift.getTitle());

            String tempPrice;
            // An empty title shows the unknown-price text whatever the costs. Money cost wins over
            // bean cost; e.g. money 0 and bean 12.7 show 12, since the cast truncates, with the
            // bean icon, and both at 0 show the free text with no icon.
            if (!TextUtils.isEmpty(gift.getTitle())) {

                double money = gift.getMoneyCost();
                double dou = gift.getBeanCost();
                TextView priceText = (TextView) holder.getView(R.id.tv_gift_count);
                // setCompoundDrawables uses the bounds as set, so each icon is drawn at its
                // minimum size minus the 6 dp value in each dimension.
                int dp5 = ScreenUtil2.dip2px(context, 6);
                if (money > 0) {
                    tempPrice = MoneyFormatter.format(Double.valueOf(money), false);
                    Drawable imgDrawable = context.getResources().getDrawable(R.mipmap.ic_user_longbi_small);
                    imgDrawable.setBounds(0, 0, imgDrawable.getMinimumWidth() - dp5, imgDrawable.getMinimumHeight() - dp5);
                    priceText.setCompoundDrawables(null, null, imgDrawable, null);
                } else if (dou > 0) {
                    tempPrice = String.valueOf((int) dou);
                    Drawable imgDrawable = context.getResources().getDrawable(R.mipmap.ic_user_longdou);
                    imgDrawable.setBounds(0, 0, imgDrawable.getMinimumWidth() - dp5, imgDrawable.getMinimumHeight() - dp5);
                    priceText.setCompoundDrawables(null, null, imgDrawable, null);
                } else {
                    priceText.setCompoundDrawables(null, null, null, null);
                    tempPrice = "免费";
                }
            } else {
                tempPrice = "未知定价";
            }
            //礼物价格
            holder.setText(R.id.tv_gift_count, tempPrice);
            //连送 的底标
            if (gift.getComboInteval() > 0) {
                holder.getView(R.id.iv_continue_gift).setVisibility(View.VISIBLE);
            } else {
                holder.getView(R.id.iv_continue_gift).setVisibility(View.GONE);
            }
            //免费礼物个数

            if (gift.getKind() == 4) {
                holder.getView(R.id.tv_free_gift_num).setVisibility(View.VISIBLE);
                if (gift.getFreeGiftNum() > 0) {
                    TextView tvFreeGiftNum = holder.getTextView(R.id.tv_free_gift_num);
                    tvFreeGiftNum.setText(String.valueOf(gift.getFreeGiftNum()));

                } else {
                    holder.getView(R.id.tv_free_gift_num).setVisibility(View.GONE);
                }
            } else {
                holder.getView(R.id.tv_free_gift_num).setVisibility(View.GONE);
            }
        }
    }

    private AnimationDrawable getSelectedAnimation(Gifts gift) {
        if (animationEnabled && gift.isSelect()) {
            // Entries are keyed by getBackgroundAppIcon2, and one drawable may be shared by every
            // row using that key; stopping it first lets the start() in bindItem restart it
            // instead of being ignored as already running.
            AnimationDrawable animationDrawable = getCachedAnimation(gift.getBackgroundAppIcon2());
            if (animationDrawable != null) {
                if (animationDrawable.isRunning()) {
                    animationDrawable.stop();
                }
                return animationDrawable;
            }
        }
        return null;
    }

    public static AnimationDrawable getCachedAnimation(String key) {
        AnimationDrawable animationDrawable = null;
        if (animationCache != null && !TextUtils.isEmpty(key) && animationCache.containsKey(key)) {
            animationDrawable = animationCache.get(key);
            try {
                int isNullCount = 0;
                // Counts frames whose bitmap is missing or recycled; more than 2 evicts the entry,
                // e.g. 10 frames with 2 bad are still returned but 3 bad remove it.
                for (int i = 0; i < animationDrawable.getNumberOfFrames(); i++) {
                    BitmapDrawable dra = (BitmapDrawable) animationDrawable.getFrame(i);
                    if (dra.getBitmap() == null || dra.getBitmap().isRecycled()) {
                        isNullCount++;
                    }
                }
                //少于三帧为空就认为有效
                if (isNullCount > 2) {
                    animationCache.remove(key);
                    animationDrawable = null;
                }
            } catch (Exception e) {
                //如果这里报异常 就认为图片有问题
                e.printStackTrace();
                // A failure while checking, such as a frame that is not a BitmapDrawable, yields
                // null but leaves the entry in the cache.
                animationDrawable = null;
            }
        }
        return animationDrawable;
    }

    public static void cacheAnimation(AnimationDrawable animationDrawable, String key) {
        // The map is created on first use, and a repeated key replaces the earlier drawable.
        if (animationCache == null) {
            animationCache = new HashMap<>();
        }
        animationCache.put(key, animationDrawable);
    }

    public static void setAnimationEnabled(boolean isEnibled) {
        animationEnabled = isEnibled;
    }

    public static void clearCache() {
        if (animationCache != null) {
            animationCache.clear();
        }
    }


    public void setTextColors(int[] textColors) {
        // Kept by reference; only index 2 is read, in bindItem.
        this.textColors = textColors;
    }
}
