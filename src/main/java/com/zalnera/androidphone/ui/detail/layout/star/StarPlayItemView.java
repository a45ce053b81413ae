/*
 * Builds one horizontal row of channel covers for a star's page. The vertical layout inflates a
 * bold divider above a horizontal RecyclerView. setData hands over a channel list that the inner
 * adapter reads through the shared channels field. The adapter is created on the first non-null
 * list and only notified after that, so it binds from whatever list was set last. Tapping a cover
 * launches the channel detail screen for that channel's vid and closes the current screen when it
 * is a ChannelDetailActivity.
 */
package com.zalnera.androidphone.ui.detail.layout.star;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.StarDetailInfo;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.base.ChannelDetailLauncher;
import com.zalnera.androidphone.layout.HRecyclerView;
import com.zalnera.androidphone.ui.detail.ChannelDetailActivity;
import com.zalnera.androidphone.utils.ImageUrlResizer;
import com.zalnera.imageloader.AsyncImageView;

import java.util.ArrayList;

public class StarPlayItemView extends LinearLayout {
    private Context context;
    /**
     * Read directly by ChannelAdapter at bind time. It stays null until setData receives a
     * non-null list, and while it is null getItemCount reports zero rows.
     */
    private ArrayList<StarDetailInfo.StarChannel> channels;
    private HRecyclerView recyclerView;
    private View dividerView;
    private ChannelAdapter adapter;
    private ImageUrlResizer imageUrlBuilder;


    public StarPlayItemView(Context context) {
        super(context);
        this.context = context;
        imageUrlBuilder = new ImageUrlResizer(context);
        initViews();
        setOrientation(VERTICAL);
    }

    private void initViews(){
        inflate(context, R.layout.star_play_item_view, this);
        dividerView = findViewById(R.id.divider_bold);
        recyclerView = (HRecyclerView) findViewById(R.id.star_play_item_recyclerview);

    }



    /**
     * Called by the parent list to drop the divider on its last row. setData turns the divider
     * back on, so this only sticks when it is called after setData, which is the order
     * StarPlayView uses.
     */
    public void hideDivider(){
        if(dividerView != null){
            dividerView.setVisibility(View.GONE);
        }
    }
    /**
     * A null list is ignored and leaves the previous channels and divider state untouched. The
     * adapter is attached lazily on the first list. Later calls replace the field and notify,
     * because the adapter reads channels directly rather than keeping its own copy.
     */
    public void setData(ArrayList<StarDetailInfo.StarChannel> channelList) {
        if(channelList != null){
            // The parent list recycles rows, so a divider hidden while this row was last must be
            // restored here.
            dividerView.setVisibility(View.VISIBLE);
            this.channels = channelList;
            if (adapter == null) {
                adapter = new ChannelAdapter();
                recyclerView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
        }

    }

    public class ChannelAdapter extends RecyclerView.Adapter<ChannelViewHolder> {

        @Override
        public ChannelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ChannelViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recommend_template_vertical_item, parent, false));
        }

        @Override
        public void onBindViewHolder(ChannelViewHolder holder, int position) {
            // The position stays within range because getItemCount is taken from the same channels
            // list.
            final StarDetailInfo.StarChannel channel = channels.get(position);
            // The cover URL passes through resizeThumbnail, and two drawable resources are
            // supplied as placeholder images for the loader.
            holder.image.setImageUrl(imageUrlBuilder.resizeThumbnail(channel.coverPic), R.drawable.img_cover_ver, R.drawable.cover_bg_loading_default);
            holder.dramaName.setText(channel.title);
            holder.container.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The context captured in the constructor starts the launch. channel.vid goes
                    // through Integer.valueOf, so a vid that is not a decimal integer throws
                    // NumberFormatException on tap.
                    new ChannelDetailLauncher.Builder(context)
                            .withViewFrom(28)
                            .withChannel(new ChannelInfo(Integer.valueOf(channel.vid)))
                            .build().start();

                    // 关闭当前播放页
                    if(context instanceof ChannelDetailActivity){
                        ((ChannelDetailActivity)context).finish();
                    }
                }
            });

        }

        @Override
        public int getItemCount() {
            return channels == null ? 0 : channels.size();
        }

    }

    /**
     * Holds the clickable container, the cover and the title found in the inflated vertical item
     * layout. It is static, so it keeps no reference to the outer view.
     */
    static class ChannelViewHolder extends RecyclerView.ViewHolder {

        AsyncImageView image;
        TextView dramaName;
        RelativeLayout container;

        public ChannelViewHolder(View v) {
            super(v);
            container = (RelativeLayout) v.findViewById(R.id.container);
            image = (AsyncImageView) v.findViewById(R.id.long_video_image);
            dramaName = (TextView) v.findViewById(R.id.drama_name);
        }
    }
}
