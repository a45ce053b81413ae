/*
 * Serves as a pager adapter whose items are either an inner gift-grid adapter or a Stock marker.
 * getItemViewType picks the page kind per item, createHolder inflates either a grid page or a
 * stock header page, and bindHolder attaches the item's inner adapter or tints the message text.
 * updateLayout stores span count and spacings before replacing the items. The grid decoration
 * reads the spacing fields at layout time, so existing pages pick up new spacing on their next
 * layout, while span count reaches only layout managers created after the call.
 */
package com.selterel.livecore.gift.giftlist;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selterel.livearch.layout.adapter.BaseRecyclerAdapter;
import com.selterel.livecore.R;
import com.selterel.livecore.domain.entity.gift.Stock;
import com.selterel.livecore.gift.window.WindowTheme;

import java.util.List;

public class GiftListAdapter2 extends BaseRecyclerAdapter {

    private WindowTheme giftWindow;
    private int spanCount = 2;
    /**
     * Both start at -1 and are replaced by updateLayout; every grid decoration reads their current
     * values on each layout pass.
     */
    private int verticalSpacing = -1;
    private int horizontalSpacing = -1;
    /**
     * View-type codes; any item that is not a Stock counts as a gift page.
     */
    private final int TYPE_GIFT = 11;
    private final int TYPE_STOCK = 22;

    public GiftListAdapter2(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder createItemHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        bindHolder((GiftPageHolder) holder, position);
    }

    /**
     * A gift item is cast to GiftListAdapter and set on the page's inner RecyclerView; a Stock
     * item only gets the theme's text color on its message view. Any exception here, including a
     * failed cast, is printed and the page is left as it was.
     */
    public void bindHolder(GiftPageHolder holder, int position) {
        try {
            if (getItemViewType(position) == TYPE_GIFT) {
                if (holder.giftRecycler != null) {
                    holder.giftRecycler.setAdapter((GiftListAdapter) getItem(position));
                }
            } else {
                if (holder.errorMessage != null) {
                    if (giftWindow != null) {
                        holder.errorMessage.setTextColor(giftWindow.getTextColor());
                    }
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void setGiftWindow(WindowTheme giftWindow) {
        this.giftWindow = giftWindow;
    }

    /**
     * The fields are stored before setItems so that grid pages created for the new items read the
     * new span count and spacing.
     */
    public void updateLayout(List<Object> adapter, int verticalSpacing, int horizontalSpacing, int spanCount) {

        this.spanCount = spanCount;
        this.verticalSpacing = verticalSpacing;
        this.horizontalSpacing = horizontalSpacing;
        setItems(adapter);
    }

    public GiftPageHolder createHolder(ViewGroup parent, int viewType) {
        GiftPageHolder holder;
        View page;

        if (viewType == TYPE_GIFT) {
            page = LayoutInflater.from(context).inflate(R.layout.layout_gift_list_lzc, parent, false);
            RecyclerView giftRv = (RecyclerView) page.findViewById(R.id.giftRv);
            try {
                // Only a page without a layout manager gets a grid sized by the current spanCount.
                if (giftRv.getLayoutManager() == null) {
                    giftRv.setLayoutManager(new GridLayoutManager(context, spanCount));
                }

                // Top and bottom take verticalSpacing and left takes horizontalSpacing, matching
                // the panel's computations: vertical spacing is half the row slack, horizontal is
                // the whole column slack given to the left side.
                giftRv.addItemDecoration(new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                               RecyclerView.State state) {
                        outRect.top = verticalSpacing;
                        outRect.bottom = verticalSpacing;
                        outRect.left = horizontalSpacing;
                    }
                });
                if (giftRv.getItemAnimator() != null) {
                    giftRv.setItemAnimator(new DefaultItemAnimator());
                }
                giftRv.setHasFixedSize(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
            holder = new GiftPageHolder(page);

        } else {
            page = LayoutInflater.from(context).inflate(R.layout.live_core_stock_head_view, parent, false);
            holder = new GiftPageHolder(page);
        }

        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        Object item = getItem(position);
        if (item instanceof Stock) {
            return TYPE_STOCK;
        }

        return TYPE_GIFT;
    }


    /**
     * Both views are looked up by id; findViewById returns null for a view the inflated layout
     * lacks, which bindHolder checks before use.
     */
    public static class GiftPageHolder extends RecyclerView.ViewHolder {

        public final RecyclerView giftRecycler;
        public final TextView errorMessage;

        public GiftPageHolder(View itemView) {
            super(itemView);
            giftRecycler = (RecyclerView) itemView.findViewById(R.id.giftRv);
            errorMessage = (TextView) itemView.findViewById(R.id.lee_error_msg);
        }
    }

}
