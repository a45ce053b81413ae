/*
 * Lists every goods item of a banner model in a horizontal RecyclerView, each with an image, a
 * title and a price line styled by item type. setData stores the model in the data field that the
 * adapter reads at bind time. It creates the adapter on the first call and only notifies it
 * afterwards. Unlike the banner, a null model is stored too and empties the list. Taps and show
 * events reuse BannerView's static helpers, and each item's shown flag limits its show event to
 * one per item object, even across rebinds.
 */
package com.zalnera.androidphone.ui.detail.layout.suning;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.data.model.bip.BipActFactory;
import com.zalnera.android.data.model.bip.BipManager;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.layout.HRecyclerView;
import com.zalnera.androidphone.ui.detail.model.DetailBannerModel;
import com.zalnera.imageloader.AsyncImageView;

public class GoodsView extends LinearLayout {
    private HRecyclerView recycler;
    private GoodsAdapter adapter;
    private DetailBannerModel data;

    public GoodsView(Context context) {
        super(context);
        initView();
    }

    public GoodsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public GoodsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.channel_detail_suning_goods, this);
        recycler = (HRecyclerView) findViewById(R.id.recycler_view);
    }

    /**
     * Null is accepted and makes getItemCount return zero. The same model instance can be passed
     * again to simply refresh the rows.
     */
    public void setData(DetailBannerModel models) {
        data = models;
        if (adapter == null) {
            adapter = new GoodsAdapter();
            recycler.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    class GoodsViewHolder extends RecyclerView.ViewHolder {
        AsyncImageView image;
        TextView title;
        TextView price;

        public GoodsViewHolder(View itemView) {
            super(itemView);
            image = (AsyncImageView) itemView.findViewById(R.id.image);
            title = (TextView) itemView.findViewById(R.id.title);
            price = (TextView) itemView.findViewById(R.id.price);
        }
    }

    class GoodsAdapter extends RecyclerView.Adapter<GoodsViewHolder> {

        @Override
        public GoodsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.channel_detail_item_suning_goods, parent, false);
            return new GoodsViewHolder(view);
        }

        @Override
        public void onBindViewHolder(GoodsViewHolder holder, int position) {
            // Null data or null items gives a null item, and the holder is left as it was. A null
            // entry inside items is handled the same way.
            DetailBannerModel.GoodsItem item = (data == null || data.items == null) ? null : data.items.get(position);
            if (item == null) {
                return;
            }

            holder.image.setImageUrl(item.imageUrl, R.drawable.cover_bg_loading);
            holder.title.setText(item.title);
            // Type 2 shows priceText at 11dp. Type 1 shows the numeric price at 15dp in its own
            // color. Any other type hides the line. Each branch sets visibility and, where shown,
            // the color and size, because the holder may be recycled from an item of another type.
            if (item.type == 2) {
                holder.price.setVisibility(View.VISIBLE);
                holder.price.setTextColor(0xff969696);
                holder.price.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11f);
                holder.price.setText(item.priceText);
            } else if (item.type == 1) {
                holder.price.setVisibility(View.VISIBLE);
                holder.price.setTextColor(0xFFFD5151);
                holder.price.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f);
                // Prices below 0.01, such as 0 or 0.004, hide the line. A price such as 12.5 is
                // formatted through the goods_price string.
                if (item.price < 0.01) {
                    holder.price.setVisibility(View.GONE);
                } else {
                    holder.price.setVisibility(View.VISIBLE);
                    holder.price.setText(getContext().getString(R.string.goods_price, item.price));
                }
            } else {
                holder.price.setVisibility(View.GONE);
            }

            // This is a final copy the listener can capture. The listener reads data when clicked,
            // so the traceId and statTag come from the model current at that moment.
            final DetailBannerModel.GoodsItem goodsItem = item;
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    BannerView.openModel(getContext(), BannerView.buildDlistItem(goodsItem), data);
                    String url = TextUtils.isEmpty(goodsItem.link) ? goodsItem.backupLink : goodsItem.link;
                    BipManager.onEvent(getContext(), BipActFactory.createPlayerEnd(BannerView.trackKey(data, goodsItem), url));
                }
            });

            // The flag lives on the item object. Rebinding or reposting the same model logs
            // nothing, while a new model with fresh items logs again.
            if (!item.shown) {
                item.shown = true;
                BipManager.onEvent(getContext(), BipActFactory.createPlayerShow(BannerView.trackKey(data, goodsItem)));
            }
        }

        @Override
        public int getItemCount() {
            return data == null || data.items == null ? 0 : data.items.size();
        }
    }

}
