/*
 * Shows the user's asset entries (coupons, wallet, and similar) as a list where each row has an
 * icon and a title followed by a count and a unit, and sends each tap to an action chosen by the
 * entry's id. setItems supplies the list, and updateItemDate later changes one entry's count and
 * redraws only that row. Every row shares one click listener, which reads the row position from
 * the view tag set during binding. If the user is not logged in, a tap only starts the login flow.
 */
package com.zalnera.androidphone.ui.usercenter.asset;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.model.User;
import com.zalnera.android.data.model.bip.BipManager;
import com.zalnera.android.data.model.category.Module.DlistItem;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.auth.IAuthUiListener;
import com.zalnera.androidphone.auth.PPTVAuth;
import com.zalnera.androidphone.wallet.WalletLauncher;
import com.zalnera.androidphone.ui.category.CategoryNavigator;
import com.zalnera.imageloader.AsyncImageView;

import java.util.ArrayList;

class AssetAdapter extends RecyclerView.Adapter<AssetAdapter.AssetViewHolder> {
    /**
     * Stays null until setItems is called, and getItemCount reports 0 until then; it is the
     * caller's list object itself, so updateItemDate edits the entries the caller also holds.
     */
    private ArrayList<DlistItem> items;
    private Context context;
    private MyAssetActivity.ItemListener listener;

    AssetAdapter(Context context,MyAssetActivity.ItemListener listener){
        this.context = context;
        this.listener = listener;
    }
    @Override
    public AssetViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.usercenter_asset_item, parent, false);
        return new AssetViewHolder(view);
    }

    /**
     * Finds the first entry whose id equals the given id and stores the count as decimal text, so
     * 5 becomes "5". If the list, the id or a match is missing, nothing changes.
     */
    public void updateItemDate(String id, int date, Bundle bundle){
        if(items == null || id == null) return;
        for(int i = 0; i < items.size(); i++){
            DlistItem item = items.get(i);
            if(id.equals(item.id)){
                item.date = "" + date;
                // Only the changed row is rebound, which rebuilds its title text with the new
                // count.
                notifyItemChanged(i);
                return;
            }
        }
    }

    @Override
    public void onBindViewHolder(AssetViewHolder holder, int position) {
        final DlistItem item = items.get(position);
        holder.imageView.setImageUrl(item.icon);
        // The unit follows the id: coupon, stamp, ticket and sncoupon get "张", present gets "次",
        // and all other ids get none; for example id coupon, title "Coupons" and date "3" show
        // "Coupons 3张".
        if("coupon".equals(item.id) || "stamp".equals(item.id) || "ticket".equals(item.id) || "sncoupon".equals(item.id)){
            holder.bindText(item.title,item.date,"张");
        }else if("present".equals(item.id)){
            holder.bindText(item.title,item.date,"次");
        }else{
            holder.bindText(item.title,item.date,"");
        }
        // The listener and the position tag are set again on every bind, so a recycled row view
        // always carries the position it shows now.
        holder.itemView.setOnClickListener(clickListener);
        holder.itemView.setTag(position);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The login check comes before anything else; the login callbacks are empty, so after
            // logging in the user has to tap again for the entry to act.
            if (!AccountPreferences.getLogin(context)) {
                PPTVAuth.login(context, new IAuthUiListener() {
                    @Override
                    public void onComplete(User user) {
                    }

                    @Override
                    public void onError(String error) {
                    }

                    @Override
                    public void onCancel() {
                    }
                });
                return;
            }
            Object index = v.getTag();
            // The tag is read back as the row position; a view without an Integer tag is ignored.
            if(!(index instanceof Integer)) return;
            DlistItem item = items.get((int) index);
            // Only a mywallet entry with an empty link opens the wallet, and a mywallet entry with
            // a link falls through to category navigation; the cast requires that the adapter was
            // built with an Activity as its context.
            if("mywallet".equals(item.id) && TextUtils.isEmpty(item.link)){
                WalletLauncher.toWallet((Activity) context,false,"");
            }else if("drill".equals(item.id)){
                // With no listener, drill and sncoupon taps do nothing, and they are not reported
                // as events.
                if(listener != null) {
                    listener.onPrimaryAction(item);
                }
            }else if("sncoupon".equals(item.id)){
                if(listener != null) {
                    listener.onSecondaryAction(item);
                }
            }else{
                // Every other id opens the entry through category navigation with -1 as its third
                // argument and then reports the click as an event.
                CategoryNavigator.navigate(v.getContext(), item, -1);
                BipManager.onEvent(context,item,item.id,"");
            }
        }
    };

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public void setItems(ArrayList<DlistItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    class AssetViewHolder extends RecyclerView.ViewHolder {

        private AsyncImageView imageView;
        private TextView titleView;

        public AssetViewHolder(View itemView) {
            super(itemView);
            imageView = (AsyncImageView) itemView.findViewById(R.id.image);
            titleView = (TextView) itemView.findViewById(R.id.text);
        }

        /**
         * Builds "title count unit"; when the count is empty only the title is shown and the unit
         * is dropped, so ("Stamps", "", "张") shows just "Stamps". The color span covers only the
         * first title.length() characters, and the count and unit keep the TextView's own color.
         */
        void bindText(String title,String coupon,String typeName){
            String text;
            text = title + " " +coupon+typeName ;
            if(TextUtils.isEmpty(coupon))
                text = title;
            SpannableStringBuilder tv  = new  SpannableStringBuilder(text);
            ForegroundColorSpan span = new ForegroundColorSpan(0xff323232);
            tv.setSpan(span, 0, title.length(),  Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            titleView.setText(tv);
        }
    }
}
