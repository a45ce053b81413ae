/*
 * Shows a horizontal list of video items taken from LiveVideoListData.items2, and highlights the
 * one whose id matches the controller's current sub-channel play item. setModuleData stores the
 * module and calls setData, which mirrors the items into Video objects and creates the adapter on
 * first use. setLiveDetailInterface registers a PlayItemObserver, so each published play item
 * updates the featured entry, rebinds every row and scrolls the row into view if needed. A tap
 * hands the whole Video list and the tapped position to the controller, so videos and items2 must
 * stay in the same order.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.layout;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnera.android.data.model.Video;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.layout.HRecyclerView;
import com.zalnera.androidphone.ui.live.sportlivedetail.LiveDetailInterface;
import com.zalnera.androidphone.ui.live.sportlivedetail.LiveModuleView;
import com.zalnera.androidphone.ui.live.sportlivedetail.LiveSportsStatus;
import com.zalnera.androidphone.ui.live.sportlivedetail.PlayItemDispatcher.PlayItemListener;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.CompetitionData;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.LiveVideoListData;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.LiveVideoListData.VideoItem;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.MatchSchedule;
import com.zalnera.androidphone.ui.videoplayer.PlayItem;
import com.zalnera.imageloader.AsyncImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 横向视频列表
 *
 */
public class LiveTitbitView extends HRecyclerView implements LiveModuleView{

	/**
	 * Source of the current play item and receiver of taps. It stays null until
	 * setLiveDetailInterface gets a non-null value; until then no row is highlighted and taps do
	 * nothing.
	 */
	private LiveDetailInterface detailController;
	private LiveVideoListData moduleData;
	/**
	 * Built by setData one-to-one from its items, so index i matches items2 index i when setData
	 * is given moduleData.items2.
	 */
	private ArrayList<Video> videos;
	private TitbitAdapter titbitAdapter;
	private Context context;
	/**
	 * True until the first non-empty list reaches setData, so the automatic scroll to the current
	 * item runs once.
	 */
	private boolean needsInitialScroll;
	
	public LiveTitbitView(Context context){
		this(context,null);
	}
	public LiveTitbitView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
        // Horizontal padding of 12dp and a 10dp divider, converted with the screen density; at
        // density 2 that is 24px of padding and a 20px divider.
        setPadding((int) (this.context.getResources().getDisplayMetrics().density * 12), 0, (int) (this.context.getResources().getDisplayMetrics().density * 12), 0);
        setDivider((int) (this.context.getResources().getDisplayMetrics().density * 10));
        needsInitialScroll = true;
	}
	/**
	 * Linear search that returns the first item whose videoId equals vid, or null when there is no
	 * data or no match.
	 */
	private VideoItem findItemByVid(long vid){
		if(moduleData == null || moduleData.items2 == null){
			return null;
		}
		for(VideoItem item:moduleData.items2){
			if(item.videoId == vid){
				return item;
			}
		}
		return null;
	}
	/**
	 * Resolves the row for what the controller is playing. It returns null when there is no
	 * controller, no play item, or the play item is not a valid sub-channel video.
	 */
	private VideoItem findCurrentItem(){
		if(null == detailController){
			return null;
		}
		PlayItem item = detailController.getPlayItem();
		if(item == null || !item.isValidSubChannelVideo()){
			return null;
		}
		return findItemByVid(item.video.vid);
	}
	/**
	 * This rebinds every row so the highlight moves, then scrolls only when the featured row is
	 * not strictly between the first and last visible rows. If featured is null or not in the
	 * list, indexOf gives -1 and nothing scrolls. It returns early when setData has not yet
	 * created the adapter.
	 */
	public void scrollToCurrentItem(){
		if(moduleData == null || moduleData.items2 == null || titbitAdapter == null){
			return;
		}
		titbitAdapter.notifyDataSetChanged();
        int first = ((LinearLayoutManager)getLayoutManager()).findFirstVisibleItemPosition();
        int last = ((LinearLayoutManager)getLayoutManager()).findLastVisibleItemPosition();
        int index = moduleData.items2.indexOf(moduleData.featured);
        // Example: with rows 2 to 5 visible, index 5 or index 2 scrolls, while index 3 does not.
        if(-1 != index && (last <= index || first >= index)){
        	smoothScrollToPosition(index);
        }
	}
	/**
	 * Runs on every play item published by the controller's dispatcher.
	 */
	private class PlayItemObserver implements PlayItemListener{
		@Override
		public void onPlayItem(PlayItem item) {
			if(null != item){
				// A live stream has no matching row, so the highlight is cleared. Otherwise the
				// row with the same video id becomes featured, or featured becomes null if no row
				// matches.
				if(item.isValidLive()){
					if(null != moduleData){
						moduleData.featured = null;
					}
				}
				else if(null != item.video){
					long vid = item.video.getVid();
					if(null != moduleData){
						moduleData.featured = findItemByVid(vid);
					}
				}
				scrollToCurrentItem();
			}			
		}
		
	}
	@Override
	public void setCompetitionData(MatchSchedule data) {		
	}
	public void setData(List<VideoItem> items){
		// A null or empty list is ignored, which leaves the previous videos and adapter as they
		// were.
		if(null == items || items.size() <= 0){
			return;
		}
		videos = new ArrayList<>();
		for(VideoItem item:items){
			// Each item becomes a Video that carries only its id and title, with forceTitle set.
			Video video = new Video();
			video.vid = item.videoId;
			video.title = item.title;
			video.forceTitle = true;
			videos.add(video);
		}
		// Created on the first non-empty list and reused afterwards; later lists only trigger a
		// rebind.
		if(null == titbitAdapter){
			titbitAdapter = new TitbitAdapter();
			setAdapter(titbitAdapter);
		}
		else{
			titbitAdapter.notifyDataSetChanged();
		}
		if(needsInitialScroll){
			scrollToCurrentItem();
			needsInitialScroll = false;
		}
	}
	/**
	 * A null argument is ignored. Each non-null call adds another observer to that controller's
	 * dispatcher.
	 */
	public void setLiveDetailInterface(LiveDetailInterface li){
		if(null != li){
			this.detailController = li;
			this.detailController.getPlayItemDispatcher().addListener(new PlayItemObserver());
		}
	}
	@Override
	public void setModuleData(CompetitionData data) {
		// Any data that is not a LiveVideoListData is ignored.
		if(null == data || !(data instanceof LiveVideoListData)){
			return;
		}
		moduleData = (LiveVideoListData)data;
		// Rows are rebound against the new module before setData rebuilds videos from its items2.
		if(null != titbitAdapter){
			titbitAdapter.notifyDataSetChanged();
		}
		setData(moduleData.items2);
	}
	@Override
	public void setStatus(LiveSportsStatus status) {	
	}
	
	public class TitbitAdapter extends RecyclerView.Adapter{

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((TitbitViewHolder) holder, position);
        }
        
        @Override
        public int getItemCount() {
            // Counts rows from moduleData.items2, so the row count follows the stored module
            // rather than the videos list.
            return moduleData.items2 == null ? 0 : moduleData.items2.size();
        }
        
        public TitbitViewHolder createHolder(ViewGroup parent, int viewType) {
            View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.live_recommend_item, parent, false);
            TitbitViewHolder holder = new TitbitViewHolder(item);
            return holder;
        }

        /**
         * Besides binding, each call recomputes moduleData.featured from the controller's current
         * play item, so the highlight follows playback even when featured was set elsewhere.
         */
        public void bindItem(final TitbitViewHolder holder,final int position) {
            final VideoItem item = moduleData.items2.get(position);
            holder.rootView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The item is looked up again at click time. Taps on the featured row are
                    // ignored; any other tap passes videos and the position to the controller.
                    final VideoItem item = moduleData.items2.get(position);
                    if(detailController != null && item != null && item != moduleData.featured){
                        detailController.onVideoListLoaded(videos,position, false);
                    }
                }
            });

            holder.image.setImageUrl(item.imageUrl, R.drawable.img_cover_hor);
            moduleData.featured = findCurrentItem();
            if(moduleData.featured != null && moduleData.featured.videoId == item.videoId && detailController != null){
                holder.title.setText(item.title);
                holder.title.setTextColor(context.getResources().getColor(R.color.default_blue_color));
            }else{
                holder.title.setText(item.title);
                holder.title.setTextColor(context.getResources().getColor(R.color.serial_item));
            }
            // A paid program (programPay 1) shows the pay badge. Otherwise the cornerMark text is
            // shown on a blue background, or the badge is hidden when that text is empty.
            if (item.programPay == 1) {
                holder.mark.setVisibility(View.VISIBLE);
                holder.mark.setTextColor(0xffffcf8d);
                holder.mark.setBackgroundResource(R.drawable.sports_pay_mark);
                holder.mark.setText(R.string.sports_pay);
            } else if (TextUtils.isEmpty(item.cornerMark)) {
                holder.mark.setVisibility(View.GONE);
            } else {
                holder.mark.setText(item.cornerMark);
                holder.mark.setTextColor(0xffffffff);
                holder.mark.setBackgroundResource(R.color.default_blue_color);
                holder.mark.setVisibility(View.VISIBLE);
            }
        }
		
	}
	/**
	 * Caches the image, title and mark views found by id in the inflated row.
	 */
	static class TitbitViewHolder extends RecyclerView.ViewHolder{
		public View rootView;
		public AsyncImageView image;
		public TextView title;
		public TextView mark;
		public TitbitViewHolder(View view){
			super(view);
			this.rootView = view;
			image = (AsyncImageView)view.findViewById(R.id.image);
			title = (TextView)view.findViewById(R.id.title);
			mark = (TextView)view.findViewById(R.id.mark);
		}
	}

}
