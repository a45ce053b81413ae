/*
 * Binds gift entries into the item views of a RecyclerView grid. Each item shows the gift image or
 * a cached frame animation, a name, a price with a currency icon, a polymer progress ring, and a
 * stock or free count. createItemHolder inflates a GiftViewHolder and bindItem passes it to
 * bindGiftHolder, which reads the Gifts object at that position. Frame animations sit in a static
 * map that every adapter instance shares: cacheAnimation fills it, and each lookup checks the
 * bitmaps for recycling. A static flag decides whether a selected gift plays its animation.
 * Long-pressing a view tagged with an Integer position shows a gather tip for polymer gifts.
 */
package com.selterel.livecore.gift.giftlist;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selterel.livearch.layout.adapter.BaseRecyclerAdapter;
import com.selterel.livearch.router.imageload.ImageLoader2;
import com.selterel.livearch.router.imageload.SimpleImageView;
import com.selterel.livecore.R;
import com.selterel.livecore.domain.entity.gift.Gifts;
import com.selterel.livecore.gift.GiftGatherTip;
import com.selterel.livecore.gift.sendwindow.CircleProgressBar;
import com.selterel.livecore.gift.window.WindowTheme;
import com.selterel.utils.common.ScreenUtil2;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class GiftListAdapter extends BaseRecyclerAdapter implements View.OnLongClickListener {

    /**
     * Static, so one call to setAnimationEnabled affects every adapter instance. A cached
     * animation is only started on a selected item while this is true.
     */
    private static boolean animationEnabled;
    /**
     * Created lazily by the first cacheAnimation call and keyed by a gift's getBackgroundAppIcon2
     * string. Entries leave only through the recycled-bitmap check in getCachedAnimation or
     * through clearAnimationCache.
     */
    private static Map<String, AnimationDrawable> animationCache;
    private WindowTheme theme;

    public GiftListAdapter(Context context) {
        super(context);
    }

    /**
     * Returns null for a null or empty key, a missing entry, or an uncreated map. It walks every
     * frame and, at the first frame whose bitmap is null or recycled, evicts the entry and returns
     * null, so callers never draw a dead bitmap.
     */
    public static AnimationDrawable getCachedAnimation(String key) {
        AnimationDrawable cache = null;
        if (animationCache != null && !TextUtils.isEmpty(key) && animationCache.containsKey(key)) {
            cache = animationCache.get(key);
            try {
                for (int i = 0; i < cache.getNumberOfFrames(); i++) {
                    BitmapDrawable frame = (BitmapDrawable) cache.getFrame(i);
                    // drop the cached animation once any frame bitmap has been recycled
                    if (frame.getBitmap() == null || frame.getBitmap().isRecycled()) {
                        animationCache.remove(key);
                        return null;
                    }
                }
            } catch (Exception e) {
                // A frame that is not a BitmapDrawable ends up here through the
                // ClassCastException. The lookup returns null, but the entry stays in the map and
                // fails the same way on the next lookup.
                e.printStackTrace();
                return null;
            }
        }
        return cache;
    }

    public static void clearAnimationCache() {
        if (animationCache != null) {
            animationCache.clear();
        }
    }

    /**
     * A second call with the same key replaces the earlier animation. A null key is accepted, but
     * getCachedAnimation can never find it because it rejects empty keys.
     */
    public static void cacheAnimation(AnimationDrawable animation, String key) {
        if (animationCache == null) {
            animationCache = new HashMap<>();
        }
        animationCache.put(key, animation);
    }

    public static void setAnimationEnabled(boolean enabled) {
        animationEnabled = enabled;
    }

    /**
     * Turns a currency amount into hundredths as a whole-number string. For example, 2.5 becomes
     * 250.0, which rounds at scale 2 to 250.00 and returns "250". Null or empty input gives "0".
     */
    public static String formatCost(Object value) {
        if (null == value || TextUtils.isEmpty(value.toString())) {
            return "0";
        }

        // A Double is used as is; anything else is parsed from its toString, so "1.5" becomes 1.5,
        // and text that is not a number throws NumberFormatException.
        double balance = value instanceof Double ? (Double) value : Double.valueOf(value.toString());
        balance = balance * 100;
        BigDecimal b = new BigDecimal(balance);
        double f1 = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        // intValue truncates after the two-decimal rounding, so 0.129 becomes 12.9, then 12.90,
        // and returns "12".
        return String.valueOf(Double.valueOf(f1).intValue());
    }

    @Override
    public RecyclerView.ViewHolder createItemHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        bindGiftHolder((GiftViewHolder) holder, position);
    }

    /**
     * Each step sets both the shown and hidden state of every view it touches, because holders are
     * recycled and would otherwise keep values from a previous gift.
     */
    public void bindGiftHolder(GiftViewHolder holder, int position) {

        Gifts gifts = (Gifts) getItem(position);
        if (gifts != null) {

            if (gifts.isSelect()) {
                holder.itemLayout.setBackgroundResource(R.drawable.item_gift);
            } else {
                holder.itemLayout.setBackgroundColor(
                        context.getResources().getColor(R.color.transparent)
                );
            }

            // Any running cached animation is stopped before the branch below. It is restarted
            // only when this item is selected, animation is enabled, and the gift is not an
            // unfinished polymer.
            AnimationDrawable animationDrawable = getCachedAnimation(gifts.getBackgroundAppIcon2());
            if (animationDrawable != null && animationDrawable.isRunning()) {
                animationDrawable.stop();
            }

            // An unfinished polymer gift always shows its static image with a progress ring. A
            // progress of 0.375 becomes 37, because the cast truncates, and displays as "37%".
            if (gifts.isPolymer() && !gifts.isPolymerComplete()) {
                holder.progressBar.setVisibility(View.VISIBLE);
                int polymerProgress = (int) (gifts.getPolymerProgress() * 100.0F);
                holder.progressBar.setProgress(polymerProgress);
                holder.progressBar.setText(polymerProgress + "%");
                holder.giftImage.setBackground(null);
                ImageLoader2.load(gifts.getImageUrl(), holder.giftImage);
                holder.giftImage.setImageAlpha(255);
            } else {
                holder.progressBar.setProgress(0);
                holder.progressBar.setVisibility(View.GONE);
                if (animationEnabled && gifts.isSelect() && animationDrawable != null) {
                    animationDrawable.setOneShot(false);
                    holder.giftImage.setBackground(animationDrawable);
                    animationDrawable.start();
                    // Image alpha 0 hides the loaded foreground image, so the animation set as
                    // background shows through. The other branches set alpha back to 255.
                    holder.giftImage.setImageAlpha(0);
                } else {
                    holder.giftImage.setBackground(null);
                    ImageLoader2.load(gifts.getImageUrl(), holder.giftImage);
                    holder.giftImage.setImageAlpha(255);
                }
            }
            if (theme != null) {
                holder.nameText.setTextColor(theme.getGiftNameTextColor());
            }
            holder.nameText.setText(gifts.getTitle());

            String costTextStr = "";
            // An empty title shows the unknown-price label. Otherwise cost type 3 or 4, or a zero
            // cost, shows the free label with no icon.
            if (!TextUtils.isEmpty(gifts.getTitle())) {
                int type = gifts.getCostType();
                int padding = ScreenUtil2.dip2px(context, 6.0F);
                if (type == 3 || type == 4 || gifts.getCostValue() == 0) {
                    costTextStr = "免费";
                    holder.countText.setCompoundDrawables(null, null, null, null);

                } else if (type == 1) {
                    costTextStr = formatCost(gifts.getCostValue());
                    Drawable rightDrawable = context.getResources().getDrawable(R.drawable.ic_user_longbi_small);
                    // The currency icon is drawn 6dp smaller than its intrinsic size in each
                    // dimension before it is attached to the right of the price text.
                    rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth() - padding, rightDrawable.getMinimumHeight() - padding);
                    holder.countText.setCompoundDrawables(null, null, rightDrawable, null);

                } else if (type == 2) {
                    // Type 2 shows the raw cost cast to int, with no scaling, so 12.7 shows as
                    // "12".
                    costTextStr = String.valueOf((int) gifts.getCostValue());
                    Drawable rightDrawable = context.getResources().getDrawable(R.drawable.ic_user_longdou);
                    rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth() - padding, rightDrawable.getMinimumHeight() - padding);
                    holder.countText.setCompoundDrawables(null, null, rightDrawable, null);
                }
            } else {
                costTextStr = "未知定价";
            }
            holder.countText.setText(costTextStr);
            holder.continueIcon.setVisibility(gifts.getComboInteval() > 0 ? View.VISIBLE : View.GONE);
            int stock = gifts.getStockGiftNum();
            // A stock of zero or more switches the badge to stock mode: 150 shows "99+", 5 shows
            // "5", and 0 hides the badge. A negative stock falls through to the kind-4 free count.
            if (stock >= 0) {
                holder.freeNumText.setVisibility(View.VISIBLE);
                if (stock > 99) {
                    holder.freeNumText.setText("99+");
                } else if (stock > 0) {
                    holder.freeNumText.setText(String.valueOf(gifts.getStockGiftNum()));
                } else if (stock == 0) {
                    holder.freeNumText.setVisibility(View.GONE);
                }
                Log.i("LHD", "免费礼物不显示连击");
                holder.continueIcon.setVisibility(View.GONE);
            } else if (gifts.getKind() == 4) {
                if (gifts.getFreeGiftNum() > 0) {
                    holder.freeNumText.setText(String.valueOf(gifts.getFreeGiftNum()));
                    holder.freeNumText.setVisibility(View.VISIBLE);
                } else {
                    holder.freeNumText.setVisibility(View.GONE);
                }
            } else {
                holder.freeNumText.setVisibility(View.GONE);
            }

            holder.continueIcon.setVisibility(View.GONE);
        }
    }

    public void setTheme(WindowTheme theme) {
        this.theme = theme;
    }

    /**
     * Every view type inflates the same item layout; viewType is ignored.
     */
    public GiftViewHolder createHolder(ViewGroup parent, int viewType) {
        View giftView = LayoutInflater.from(context).inflate(R.layout.item_peo_gift_lzc, parent, false);
        GiftViewHolder holder = new GiftViewHolder(giftView);
        return holder;
    }

    /**
     * Holds the item's child views, looked up once in the constructor, so binding does no
     * findViewById calls.
     */
    public static class GiftViewHolder extends RecyclerView.ViewHolder {
        CircleProgressBar progressBar;
        View itemLayout;
        SimpleImageView giftImage;
        TextView nameText;
        TextView countText;
        ImageView continueIcon;
        TextView freeNumText;

        GiftViewHolder(View itemView) {
            super(itemView);
            progressBar = (CircleProgressBar) itemView.findViewById(R.id.polymerProgress);
            itemLayout = itemView.findViewById(R.id.ly_item_gift);
            giftImage = (SimpleImageView) itemView.findViewById(R.id.img_gift);
            nameText = (TextView) itemView.findViewById(R.id.tv_gift_name);
            countText = (TextView) itemView.findViewById(R.id.tv_gift_count);
            continueIcon = (ImageView) itemView.findViewById(R.id.iv_continue_gift);
            freeNumText = (TextView) itemView.findViewById(R.id.tv_free_gift_num);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        Object data = v.getTag();
        if (data != null && data instanceof Integer) {
            Gifts gift = (Gifts) getItem((int) data);
            if (gift != null && gift.isPolymer()) {
                int type = 1;
                GiftGatherTip.showGatherTip(context, type, gift.getTitle(), gift.getPolymerCount(), gift.getPolymerActualCount(), 3000);
                return true;
            }
        }
        return false;
    }

    /**
     * The container passes an implementation of this to GiftListPanel.setListAdapter, and it
     * receives the tapped gift with its adapter position.
     */
    public interface GiftSelectListener<T> {
        void onGiftSelected(RecyclerView.Adapter adapter, int position, T data);
    }
}
