/*
 * Shows recommended dramas as vertical cards in a horizontal recycler list on a white background.
 * setData stores the items, channel detail, recommendation result and layout type in fields of the
 * outer view, and the inner adapter reads those fields whenever it binds or handles a click. The
 * first accepted setData creates and attaches the adapter; later calls only notify it, so the
 * fields must be replaced before that notify. Clicking a card either opens the item through
 * DlistItemNavigator.openVrVideo, when one of its categories has a level AppIdUtil marks as
 * special, or launches the channel detail screen; it then finishes the hosting activity and
 * records a stats event.
 */
package com.zalnera.androidphone.ui.detail.layout.recommend;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.params.DacParamsManager;
import com.zalnera.android.data.model.ChannelDetailInfo;
import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.RecommendResult;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.apputil.AppIdUtil;
import com.zalnera.androidphone.base.ChannelDetailLauncher;
import com.zalnera.androidphone.layout.HRecyclerView;
import com.zalnera.androidphone.layout.IconLayout;
import com.zalnera.androidphone.ui.VideoPlayerFragmentActivity;
import com.zalnera.androidphone.ui.detail.logic.DetailStats;
import com.zalnera.androidphone.ui.detail.logic.DetailUtils;
import com.zalnera.androidphone.utils.AppUtils;
import com.zalnera.androidphone.utils.DlistItemNavigator;
import com.zalnera.imageloader.AsyncImageView;

import java.util.List;

public class DramaRecommendView extends LinearLayout {

    private HRecyclerView recyclerView;
    /**
     * Kept from the constructor and used for inflating, for launching screens and for finishing
     * the activity on click.
     */
    private Context context;
    private ChannelDetailInfo channelDetail;
    /**
     * A value of 7 changes how image addresses are built and is the only case in which clicks are
     * reported with the result and position.
     */
    private int layoutType;
    private RecommendResult result;
    /**
     * The list reference passed to setData is stored as is, and the adapter indexes into it
     * directly.
     */
    private List<RecommendResult.RecommendItem> items;

    /**
     * Stays null until the first setData call that passes the guard.
     */
    private DramaAdapter adapter;

    public DramaRecommendView(Context context) {
        super(context);
        this.context = context;
        setOrientation(LinearLayout.VERTICAL);
        initView();
    }

    private void initView() {
        // Attaches drama_recommend_view as children of this layout, so the recycler lookup must
        // come after it.
        inflate(context, R.layout.drama_recommend_view, this);
        setBackgroundResource(R.color.white);
        recyclerView = (HRecyclerView) findViewById(R.id.recommend_recyclerview);
    }

    public void setData(List<RecommendResult.RecommendItem> items, ChannelDetailInfo channelDetail, RecommendResult result, int layoutType) {
        // The result is required only for layout type 7, because only that path passes it to
        // sendRecommendClick; a rejected call keeps the previous data on screen.
        if(items == null || channelDetail == null || (result == null && layoutType == 7)) {
            return;
        }
        this.layoutType = layoutType;
        this.channelDetail = channelDetail;
        this.result = result;
        this.items = items;
        // setAdapter triggers the first bind itself, so notifyDataSetChanged is needed only when
        // an adapter already exists.
        if (adapter == null) {
            adapter = new DramaAdapter();
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    public class DramaAdapter extends RecyclerView.Adapter {

        public DramaViewHolder createHolder(ViewGroup parent, int viewType) {
            // Inflated with attachToRoot false because the RecyclerView attaches the card itself.
            return new DramaViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recommend_template_vertical_item, parent, false));
        }

        public void bindHolder(DramaViewHolder holder, final int position) {
            // Reads the outer items field, so the position refers to the most recently set list.
            final RecommendResult.RecommendItem item = items.get(position);
            String name = item.getTitle();
            String mark = item.getMaskText();
            // TextUtils.isEmpty treats null and "" alike, so the mark label is hidden in both
            // cases.
            if (!TextUtils.isEmpty(mark)) {
                holder.markText.setText(mark);
                holder.markText.setVisibility(View.VISIBLE);
            } else {
                holder.markText.setVisibility(View.GONE);
            }
            String viewNum = AppUtils.formatCount(item.getViews(), 1);
            // The play count row is hidden only when the formatted count is exactly "0".
            if (!"0".equals(viewNum)) {
                holder.playNumLayout.setVisibility(View.VISIBLE);
                holder.watchNum.setText(viewNum);
            } else {
                holder.playNumLayout.setVisibility(View.GONE);
            }
            holder.dramaName.setText(name);
            // Virtual status 1 shows content-type icon 1 in place of the item's own corner mark.
            if (item.getVirtualStatus() == 1) {
                holder.iconLayout.setContentTypeIcon(1);
            } else {
                holder.iconLayout.setCornerMark(0, item.getIcon());
            }

            // Layout type 7 builds full image addresses from the cover or video picture path
            String imageSrc = item.getCoverPic();
            if (layoutType == 7) {
                // The cover path is tried first; when it is empty or the literal text "null", the
                // video picture path is appended to the first prefix without being checked.
                // Otherwise the cover path goes under the second prefix and through resizeJpgUrl.
                if (TextUtils.isEmpty(imageSrc) || "null".equals(imageSrc)) {
                    imageSrc = "http://v.img.images.example/cp308/" + item.getVideoPic();
                    holder.image.setImageUrl(imageSrc, R.drawable.img_cover_ver, R.drawable.cover_bg_loading_default);
                } else {
                    imageSrc = "http://img31.images.example/" + imageSrc;
                    imageSrc = DetailUtils.resizeJpgUrl(imageSrc);
                    holder.image.setImageUrl(imageSrc, R.drawable.img_cover_ver, R.drawable.cover_bg_loading_default);
                }
            } else {
                // Other layout types pass the cover path to resizeImageUrl unchanged, with no
                // prefix added here.
                imageSrc = DetailUtils.resizeImageUrl(imageSrc,true);
                holder.image.setImageUrl(imageSrc,R.drawable.img_cover_ver,R.drawable.cover_bg_loading_default);
            }
            // A new listener is set on every bind, so it captures this card's current item and
            // position and replaces the listener from any earlier binding.
            holder.container.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChannelInfo channel = new ChannelInfo(item.getId());
                    if (layoutType == 7) {
                        DetailUtils.sendRecommendClick(context, channelDetail, result, position, item);
                    }
                    if(item.getEpgCatas() != null){
                        for(RecommendResult.EpgCata epgCata : item.getEpgCatas()){
                            // The level is turned into a string with "" + level; the first
                            // matching category returns early, which skips the detail launch, the
                            // DacParamsManager entry and the second stats event.
                            if(AppIdUtil.isSpecialAppId("" + epgCata.getLevel())){
                                DlistItemNavigator.openVrVideo(context,"","","" + item.getId(),
                                        item.getTitle(), 30, "");
                                // The activity stays open when it is the video player activity.
                                if(context instanceof Activity && !(context instanceof VideoPlayerFragmentActivity)){
                                    ((Activity)context).finish();
                                }
                                DetailStats.onEvent(context, "");
                                return;
                            }
                        }
                    }
                    // Default path: opens the detail screen for the item id with view-from code
                    // 30, then finishes any Activity context.
                    new ChannelDetailLauncher.Builder(context).withChannel(channel)
                            .withViewFrom(30)
                            .build().start();
                    if (context instanceof Activity) {
                        ((Activity) context).finish();
                    }
                    // The item's recstats value is stored under its id as a string.
                    DacParamsManager.getInstance().put(item.getId() + "", item.getRecstats());
                    DetailStats.onEvent(getContext(), "");
                }
            });

        }

        @Override
        public int getItemCount() {
            // Returns 0 while no list has been set.
            return items == null ? 0 : items.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder only ever returns DramaViewHolder.
            bindHolder((DramaViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }
    }

    /**
     * Looks up each child view once per inflated card, so later binds reuse the references.
     */
    static class DramaViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout container;
        IconLayout iconLayout;

        AsyncImageView image;
        TextView dramaName;
        TextView watchNum;
        TextView markText;
        LinearLayout playNumLayout;


        public DramaViewHolder(View itemView) {
            super(itemView);
            container = (RelativeLayout) itemView.findViewById(R.id.container);
            image = (AsyncImageView) itemView.findViewById(R.id.long_video_image);
            iconLayout = (IconLayout) itemView.findViewById(R.id.icon_layout);
            watchNum = (TextView) itemView.findViewById(R.id.watch_num);
            dramaName = (TextView) itemView.findViewById(R.id.drama_name);
            markText = (TextView) itemView.findViewById(R.id.mark);
            playNumLayout = (LinearLayout) itemView.findViewById(R.id.play_num_layout);
        }
    }
}
