/*
 * Renders one gift cell in a grid: a highlight for the selected gift, either a cached frame
 * animation or a statically loaded image, a title, a price with a currency icon, and combo and
 * free-count badges. Frame animations live in a static URL-keyed map shared by every instance,
 * read through getCachedAnimation and emptied by clearCache. A static flag, switched by
 * setAnimationEnabled, decides for all instances at once whether a selected gift may animate. The
 * pager controller gives each page of gifts its own instance.
 */
package com.selterel.tga.clean.view.giftlistview;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.selterel.base.utils.ViewUtils;
import com.selterel.basedomain.entity.Gifts;
import com.selterel.tga.R;
import com.selterel.util.image.ImageLoader2;
import com.selterel.util.format.MoneyFormatter;
import com.selterel.utils.common.ScreenUtil2;
import com.selterel.views.recycler.adapter.BaseViewHolder;
import com.selterel.views.recycler.adapter.HeaderFooterAdapter;

import java.util.Map;

public class GiftItemAdapter extends HeaderFooterAdapter<Gifts> {

    /**
     * Shared by all instances and keyed by animation URL; while it is null, no animation is ever
     * found.
     */
    private static Map<String, AnimationDrawable> frameCache;
    /**
     * Only index 2 is read, as the title text color, with 0 meaning keep the layout's color; a
     * non-null array therefore needs at least three entries.
     */
    private int[] extraValues;
    private static boolean animationEnabled;

    /**
     * Returns the cached animation for url only if every frame is a bitmap that still exists and
     * is not recycled. A frame with a missing or recycled bitmap evicts the entry and yields null.
     * Any exception, such as a frame that is not a BitmapDrawable, yields null but keeps the
     * entry. A null map, an empty url or an unknown key also yield null.
     */
    public static AnimationDrawable getCachedAnimation(String url) {
        AnimationDrawable animation = null;
        if (frameCache != null && !TextUtils.isEmpty(url) && frameCache.containsKey(url)) {
            animation = frameCache.get(url);
            try {
                int imgCount = animation.getNumberOfFrames();
                for (int i = 0; i < imgCount; i++) {
                    BitmapDrawable bitmapDrawable = (BitmapDrawable) animation.getFrame(i);
                    //判断动画是否被回收了
                    if (bitmapDrawable.getBitmap() == null || bitmapDrawable.getBitmap().isRecycled()) {
                        frameCache.remove(url);
                        animation = null;
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                animation = null;
            }
        }
        return animation;
    }

    protected GiftItemAdapter(Context context, RecyclerView.LayoutManager layoutManager) {
        super(context, R.layout.item_peo_gift, layoutManager);
    }

    /**
     * Static, so it switches animation for all adapters at once; it takes effect only when items
     * are next bound.
     */
    public static void setAnimationEnabled(boolean enabled) {
       animationEnabled = enabled;
    }

    @Override
    protected void bindItem(BaseViewHolder holder, int position, Gifts item) {
        if (item != null) {
            if (item.isSelect()) {
                holder.getView(R.id.ly_item_gift).setBackgroundResource(R.drawable.item_gift);
            } else {
                holder.getView(R.id.ly_item_gift).setBackgroundColor(context.getResources().getColor(R.color.transparent));
            }
            SimpleDraweeView imageView = (SimpleDraweeView) holder.getView(R.id.img_gift);
            // Falls back to a PNG path built from the gift name and newBannerIcon when the item
            // has no image URL.
            String giftUrl = TextUtils.isEmpty(item.getImg()) ? "http://img.cdn.example/live/props/" + item.getName() + "/gift-control-b-" + item.getName() + item.getNewBannerIcon() + ".png" : item.getImg();
            AnimationDrawable animation = getCachedAnimation(item.getBackgroundAppIcon2());
            // The cached animation object is shared, so it is stopped before this row decides
            // whether to show it.
            if (animation != null && animation.isRunning()) {
                animation.stop();
            }
            //有动画并且显示
            if (animationEnabled && item.isSelect() && animation != null) {
                animation.setOneShot(false);
                ViewUtils.setBackground(imageView, animation);
                animation.start();
                // The animation is drawn as the background, so the foreground image is made fully
                // transparent to let it show through.
                ViewUtils.setImageAlpha(imageView, 0);
            } else {
                ViewUtils.setBackground(imageView, null);
                // The static path clears any animation background and loads the image downsampled
                // to 150 by 150.
                ImageLoader2.loadImage(imageView, giftUrl, new ResizeOptions(150, 150));
                ViewUtils.setImageAlpha(imageView, 255);
            }
            if (extraValues != null && extraValues[2] != 0)
                holder.setTextColor(R.id.tv_gift_name, extraValues[2]);
            holder.setText4(R.id.tv_gift_name, item.getTitle());
            String price;
            if (!TextUtils.isEmpty(item.getTitle())) {
                double moneyCost = item.getMoneyCost();
                double beanCost = item.getBeanCost();
                TextView textView = (TextView) holder.getView(R.id.tv_gift_count);
                // 6 dp in pixels, subtracted from both dimensions of the price icon so it draws
                // smaller than its intrinsic size.
                int orignalSize = ScreenUtil2.dip2px(context, 6.0F);
                // Money cost wins over bean cost; with both at zero the label reads as free and
                // the icon is removed. A titled gift with beanCost 12.7 and moneyCost 0 shows "12"
                // with the bean icon, because the cast truncates.
                if (moneyCost > 0) {
                    price = MoneyFormatter.format(moneyCost, false);
                    Drawable drawable = context.getResources().getDrawable(R.drawable.ic_user_longbi_small);
                    //新定义大小
                    drawable.setBounds(0, 0,
                            drawable.getMinimumWidth() - orignalSize,
                            drawable.getMinimumHeight() - orignalSize);
                    textView.setCompoundDrawables(null, null, drawable, null);
                } else if (beanCost > 0) {
                    price = String.valueOf((int) beanCost);
                    Drawable drawable = context.getResources().getDrawable(R.drawable.ic_user_longdou);
                    //新定义大小
                    drawable.setBounds(0, 0,
                            drawable.getMinimumWidth() - orignalSize,
                            drawable.getMinimumHeight() - orignalSize);
                    textView.setCompoundDrawables(null, null, drawable, null);
                } else {
                    textView.setCompoundDrawables(null, null, null, null);
                    price = "免费";
                }
            } else {
                // Items without a title get the unknown-price label instead of a cost.
                price = "未知定价";
            }
            holder.setText4(R.id.tv_gift_count, price);
            if (item.getComboInteval() > 0) {
                holder.getView(R.id.iv_continue_gift).setVisibility(View.VISIBLE);
            } else {
                holder.getView(R.id.iv_continue_gift).setVisibility(View.GONE);
            }
            // Kind 4 is the free-gift kind; its badge shows the remaining count and hides when the
            // count is zero or below.
            if (item.getKind() == 4) {//免费礼物
                holder.getView(R.id.tv_free_gift_num).setVisibility(View.VISIBLE);
                if (item.getFreeGiftNum() > 0) {
                    holder.getTextView(R.id.tv_free_gift_num).setText(String.valueOf(item.getFreeGiftNum()));
                } else {
                    holder.getView(R.id.tv_free_gift_num).setVisibility(View.GONE);
                }
            } else {
                holder.getView(R.id.tv_free_gift_num).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Empties the shared map for every adapter; the entries are not stopped or released here.
     */
    public static void clearCache() {
        if (frameCache != null) {
            frameCache.clear();
        }
    }

    public void setExtraValues(int[] extraValues) {
        this.extraValues = extraValues;
    }
}
