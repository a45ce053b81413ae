/*
 * Lists selectable cosplay items, marks the one saved in DanmuPrefs and gates VIP-only items on
 * the account's VIP flag. setData installs a fresh CosplayAdapter around the given list. Binding
 * decides the image, the VIP badge and the selection circle for each item. A click either reports
 * onVipRequired, or reports the item, saves its id and rebinds all rows. The callback is read at
 * click time, so it can be set before or after setData.
 */
package com.zalnera.androidphone.danmuv2.Views;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.danmuv2.DanmuItem;
import com.zalnera.androidphone.danmuv2.DanmuPrefs;
import com.zalnera.androidphone.layout.HRecyclerView;
import com.zalnera.imageloader.AsyncImageView;

import java.util.ArrayList;

public class CosplaySelectView extends HRecyclerView {

    /**
     * Receiver of selection events; while it is null, clicks have no effect and nothing is saved.
     */
    private CosplayCallback callback;

    public interface CosplayCallback {
        void onItemSelected(DanmuItem item);
        void onVipRequired();
    }

    public CosplaySelectView(Context context) {
        this(context, null);
    }

    public CosplaySelectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CosplaySelectView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        setDivider(getResources().getDimensionPixelSize(R.dimen.danmu_cosplay_divider));
    }

    public void setCosplayCallback(CosplayCallback cb) {
        this.callback = cb;
    }

    /**
     * A new adapter on each call replaces the old one; a null list yields zero rows.
     */
    public void setData(ArrayList<DanmuItem> items) {
        setAdapter(new CosplayAdapter(items));
    }

    class CosplayAdapter extends RecyclerView.Adapter<ViewHolder> {

        ArrayList<DanmuItem> items;

        CosplayAdapter(ArrayList<DanmuItem> items) {
            this.items = items;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            ViewHolder holder = new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.danmu_item_cosplay, viewGroup, false));
            return holder;
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int i) {
            final DanmuItem item = items.get(i);
            // Id 0 gets a fixed local resource image instead of its picUrl.
            if (item.id == 0) {
                viewHolder.img.setCircleImageUrl("res:///2130838534");
            } else {
                viewHolder.img.setCircleImageUrl(item.picUrl);
            }
            if (item.isVip == 1) {
                viewHolder.vipIcon.setVisibility(View.VISIBLE);
            } else {
                viewHolder.vipIcon.setVisibility(View.GONE);
            }
            viewHolder.text.setText(item.identifier);
            // The circle shows only on the saved item. Even then it stays hidden when the item is
            // VIP-only (isVip 1) and the account is not VIP.
            if (DanmuPrefs.getCosplay(getContext()) == item.id) {
                if (item.isVip == 1 && AccountPreferences.isVip(getContext()) == false) {
                    viewHolder.circle.setVisibility(View.GONE);
                } else {
                    viewHolder.circle.setVisibility(View.VISIBLE);
                }
            } else {
                viewHolder.circle.setVisibility(View.GONE);
            }

            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        // Same VIP test as in binding: a non-VIP user tapping a VIP item gets
                        // onVipRequired, and the saved cosplay is left unchanged.
                        if (item.isVip == 1 && AccountPreferences.isVip(getContext()) == false) {
                            callback.onVipRequired();
                        } else {
                            // The callback runs before the id is saved, so it still sees the
                            // previous value in DanmuPrefs.
                            callback.onItemSelected(item);
                            DanmuPrefs.setCosplay(getContext(), item.id);
                            // Rebinds every row so the circle leaves the old item and appears on
                            // the new one.
                            notifyDataSetChanged();
                        }
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img)
        AsyncImageView img;

        @BindView(R.id.circle)
        View circle;

        @BindView(R.id.vipIcon)
        AsyncImageView vipIcon;

        @BindView(R.id.text)
        TextView text;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields through CosplaySelectView$ViewHolder_ViewBinding.
            ButterKnife.bind(this, itemView);
        }
    }
}
