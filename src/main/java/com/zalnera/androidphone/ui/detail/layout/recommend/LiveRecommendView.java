/*
 * Shows live recommendations either as a single card with a play button or as a horizontally
 * scrolling list, choosing by how many models setData receives. Both modes share this layout:
 * switching removes the other mode's views and nulls their fields, and each show method then
 * rebuilds what it needs lazily. The single card's listener and the list adapter both read the
 * shared models field at bind or click time. Every click builds a DlistItem from the model's
 * target and link and passes it to CategoryNavigator with code 64.
 */
package com.zalnera.androidphone.ui.detail.layout.recommend;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.data.model.category.Module.DlistItem;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.category.CategoryNavigator;
import com.zalnera.androidphone.ui.detail.model.data.LiveRecmdModel;
import com.zalnera.imageloader.AsyncImageView;

import java.util.ArrayList;

public class LiveRecommendView extends RelativeLayout {

    private RecyclerView recyclerView;
    private ArrayList<LiveRecmdModel> models;
    /**
     * Computed once in init; single mode applies them to this view, list mode to the RecyclerView.
     */
    private int paddingLeft,paddingRight,paddingBottom;
    private TextView playButton;
    private LiveAdapter adapter;
    private View singleItemView;

    public LiveRecommendView(Context context) {
        super(context);
        init();
    }

    private void init(){
        // Converts 15, 10.5 and 19.5 dp to pixels with DisplayUtil.dip2px.
        paddingBottom = DisplayUtil.dip2px(getContext(), 15.0);
        paddingLeft = DisplayUtil.dip2px(getContext(), 10.5);
        paddingRight = DisplayUtil.dip2px(getContext(), 19.5);
        setBackgroundResource(R.color.white);
    }

    private void showSingleItem(){
        if(recyclerView != null){
            // Leaving list mode drops both the recycler and its adapter, so showList builds new
            // ones the next time it runs.
            removeView(recyclerView);
            recyclerView = null;
            adapter = null;
        }
        setPadding(paddingLeft, 0, paddingRight, paddingBottom);
        // The card is inflated once and kept while the view stays in single mode; its text and
        // image are refilled from models.get(0) on every call.
        if(singleItemView == null){
            singleItemView = LayoutInflater.from(getContext()).inflate(R.layout.detail_live_recommend_item, null);
            addView(singleItemView, new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT));
        }
        AsyncImageView image = (AsyncImageView)singleItemView.findViewById(R.id.image);
        // Needs at least one model; setData calls this only when the list size is 1.
        image.setImageUrl(models.get(0).image);
        ((TextView)singleItemView.findViewById(R.id.title)).setText(models.get(0).title);
        ((TextView)singleItemView.findViewById(R.id.onlineCount)).setText(models.get(0).onlineCount + "");

        // The button and its listener are created only once; the listener reads models.get(0) when
        // clicked, so it follows later data.
        if(playButton == null){
            playButton = new TextView(getContext());
            playButton.setBackgroundResource(R.drawable.gradient_blue_btn_bg);
            playButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font_middle));
            playButton.setText("");
            playButton.setGravity(Gravity.CENTER);
            playButton.setTextColor(Color.WHITE);
            // The button is 80 by 35 dp, vertically centered at the right edge.
            LayoutParams params = new LayoutParams(DisplayUtil.dip2px(getContext(),80.0),
                    DisplayUtil.dip2px(getContext(),35.0));
            params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            addView(playButton, params);
            OnClickListener listener = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    DlistItem dlistItem = new DlistItem();
                    dlistItem.target = models.get(0).target;
                    dlistItem.link = models.get(0).link;
                    CategoryNavigator.navigate(getContext(), dlistItem, 64);
                }
            };
            playButton.setOnClickListener(listener);
            // The same listener makes the whole view clickable; showList clears it again.
            this.setOnClickListener(listener);
        }
    }

    private void showList(){
        if(playButton != null){
            removeView(playButton);
            playButton = null;
        }
        if(singleItemView != null){
            removeView(singleItemView);
            singleItemView = null;
        }

        // Removes the whole-view click that single mode installed.
        setOnClickListener(null);
        if(recyclerView == null){
            recyclerView = new RecyclerView(getContext());
            recyclerView.setPadding(paddingLeft, 0, paddingRight, paddingBottom);
            // With clipToPadding off, items scroll into the padded area instead of being cut at
            // it.
            recyclerView.setClipToPadding(false);
            // The height is the item height plus the bottom padding, so the padding does not
            // shrink the items.
            addView(recyclerView, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    getResources().getDimensionPixelSize(R.dimen.live_recmd_item_height) + paddingBottom));
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
            recyclerView.setLayoutManager(layoutManager);
            adapter = new LiveAdapter();
        }
        // setAdapter runs on every call, which rebinds all items against the current models.
        recyclerView.setAdapter(adapter);
    }

    public void setData(ArrayList<LiveRecmdModel> models) {
        if(models == null){
            // A null list only hides the view; the earlier models stay stored.
            setVisibility(GONE);
        }else if(!models.equals(this.models)) {
            this.models = models;
            setVisibility(VISIBLE);
            if (models.size() == 1) {
                showSingleItem();
            } else {
                showList();
            }
        }
    }


    private class LiveAdapter extends RecyclerView.Adapter{
        public LiveViewHolder createHolder(ViewGroup parent, int viewType) {
            // Inflated with a null parent, so the layout_ attributes on the item's root in XML are
            // not applied.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.detail_live_recommend_item, null);
            LiveViewHolder liveViewHolder = new LiveViewHolder(view);
            // The holder's fields are filled here because the LiveViewHolder constructor only
            // stores itemView.
            liveViewHolder.image = (AsyncImageView) view.findViewById(R.id.image);
            liveViewHolder.title = (TextView) view.findViewById(R.id.title);
            liveViewHolder.onlineCount = (TextView) view.findViewById(R.id.onlineCount);
            return liveViewHolder;
        }

        public void bindHolder(LiveViewHolder holder, final int position) {
            holder.image.setImageUrl(models.get(position).image);
            holder.title.setText(models.get(position).title);
            holder.onlineCount.setText(models.get(position).onlineCount + "");
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    DlistItem dlistItem = new DlistItem();
                    // Uses the position captured at bind time and reads models when clicked.
                    dlistItem.target = models.get(position).target;
                    dlistItem.link = models.get(position).link;
                    CategoryNavigator.navigate(getContext(), dlistItem, 64);
                }
            });

        }

        @Override
        public int getItemCount() {
            return models.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((LiveViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }
    }

    /**
     * A plain holder whose three fields createHolder fills in.
     */
    class LiveViewHolder extends RecyclerView.ViewHolder{

        AsyncImageView image;
        TextView title;
        TextView onlineCount;

        public LiveViewHolder(View itemView) {
            super(itemView);
        }
    }
}
