/*
 * Header bar of an episode section. bind stores the episode list and state, then sets which parts
 * are visible: the site row for virtual channels, the fixed-update text, the show-all arrow, and
 * either the new-play button or the show-all layout depending on displayType. Tapping show-all
 * creates a DramaSerialsDetailView once, binds it with the stored state and passes it to
 * detailListener. The new-play button plays the episode whose vid matches channelInfo.vsEpId. The
 * virtual row gets a dialog from dialogProvider and swaps its arrow image until the dialog is
 * dismissed. The click handlers read the state that bind stores, so bind should run before them.
 */
package com.zalnera.androidphone.ui.detail.layout.serials;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.data.model.ChannelDetailInfo;
import com.zalnera.android.data.model.VideoEx;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.detail.DetailSelectFragment;
import com.zalnera.androidphone.ui.detail.callback.ActionCallback;
import com.zalnera.androidphone.ui.detail.callback.DetailView;
import com.zalnera.androidphone.ui.detail.callback.DialogActions;
import com.zalnera.androidphone.ui.detail.logic.DetailUtils;
import com.zalnera.androidphone.utils.AppUtils;
import com.zalnera.imageloader.AsyncImageView;

import java.util.ArrayList;

public class SerialsDramaTitle extends RelativeLayout {

	private LinearLayout showAllLayout;
	private LinearLayout virtualLayout;
	private AsyncImageView virtualSiteImage;
	private ImageView showAllImage;
	private ImageView showAllVirtualImage;
	private TextView titleText;
	private TextView newPlayButton;

	private DramaSerialsDetailView detailView;

	private Context context;
	private DetailSelectFragment.DialogProvider dialogProvider;
	private DetailSelectFragment.PlayerCallback selectListener;
	private DetailView playListener;
	
	private ArrayList<VideoEx> videoList;
	private VideoEx currentVideo;
	private ChannelDetailInfo channelInfo;
	/**
	 * These stay at -1 until bind supplies real indexes.
	 */
	private int selectedIndex = -1;
	private int playingIndex = -1;
	private int sourceType;
	private int displayType;
	private DialogActions detailListener;

	public SerialsDramaTitle(Context context, DetailSelectFragment.DialogProvider dialogProvider, DialogActions detailListener,
			DetailSelectFragment.PlayerCallback selectListener, DetailView playListener) {
		super(context);
		this.context = context;
		this.dialogProvider = dialogProvider;
		this.detailListener = detailListener;
		this.selectListener = selectListener;
		this.playListener = playListener;
		initViews();
	}
	
	private void initViews() {
		inflate(context, R.layout.serial_drama_title, this);
		setBackgroundResource(R.color.white);
		showAllLayout = (LinearLayout) findViewById(R.id.show_all_layout);
		showAllImage = (ImageView) findViewById(R.id.show_all_image);
		titleText = (TextView) findViewById(R.id.new_play);
		newPlayButton = (TextView) findViewById(R.id.new_play_button);
		virtualLayout = (LinearLayout) findViewById(R.id.virtual_layout);
		virtualSiteImage = (AsyncImageView) findViewById(R.id.virtual_site_image);
		showAllVirtualImage = (ImageView) findViewById(R.id.show_all_virtual);
		
		showAllLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The detail view is created on the first tap only and reused after that. It is
				// rebound on every tap, so it always shows the values from the latest bind.
				if (detailView == null) {
					detailView = new DramaSerialsDetailView(context, selectListener, playListener);
				}
				detailView.bind(videoList, currentVideo, channelInfo, sourceType, selectedIndex, playingIndex, displayType, new ActionCallback() {
					
					@Override
					public void onAction() {
						if (detailListener != null) {
							detailListener.onViewSelected(detailView);
						}
					}
				});
				if (detailListener != null) {
					detailListener.onViewLongClicked(detailView);
				}
			}
		});
		
		newPlayButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Without a channel, a target episode id or any episodes, there is nothing to
				// play, so the tap does nothing.
				if (channelInfo == null || TextUtils.isEmpty(channelInfo.vsEpId) || videoList == null || videoList.isEmpty()) {
					return;
				}
				VideoEx video = null;
				// Each vid is compared as a decimal string, so vid 12 becomes "12" and matches
				// vsEpId "12". The loop does not stop at the first match, so if several items
				// match, the last one is used.
				for (VideoEx item : videoList) {
					if (item != null && channelInfo.vsEpId.equals(item.getVid() + "")) {
						video = item;
					}
				}
				if (video != null) {
					if (playListener != null) {
						playListener.setLoading(true);
					}
					if (selectListener != null) {
						selectListener.onEpisodeClick(v, video);
					}
				}
			}
		});
		
		virtualLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The arrow switches to its pressed image while the dialog is up, and the dismiss
				// listener puts the normal image back.
				Dialog dialog = dialogProvider.createDialog();
				showAllVirtualImage.setImageResource(R.drawable.virtual_more_click);
				dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					
					@Override
					public void onDismiss(DialogInterface dialogInterface) {
						showAllVirtualImage.setImageResource(R.drawable.virtual_more);
					}
				});
			}
		});
		
		AppUtils.expandTouchArea(showAllLayout);
		AppUtils.expandTouchArea(showAllImage);
		AppUtils.expandTouchArea(virtualLayout);
		
		// Setting even a null click listener makes the header clickable, so taps on its empty area
		// are consumed here and do not reach the views behind it.
		setOnClickListener(null);
	}
	
	@SuppressLint("SimpleDateFormat")
	public void bind(ArrayList<VideoEx> videoList, VideoEx currentVideo, ChannelDetailInfo channelInfo, int siteId, int sourceType,
			int selectedIndex, int playingIndex, int displayType) {
		// A null list or channel returns at once, so the earlier state and visibility are kept.
		if (videoList == null || channelInfo == null) {
			return;
		}
		this.videoList = videoList;
		this.currentVideo = currentVideo;
		this.channelInfo = channelInfo;
		this.sourceType = sourceType;
		this.selectedIndex = selectedIndex;
		this.playingIndex = playingIndex;
		this.displayType = displayType;
		if (channelInfo.isVirturl()) {
			virtualLayout.setVisibility(VISIBLE);
			virtualSiteImage.setImageDrawable(DetailUtils.getSiteIcon(context, siteId));
		}
		String fixupdate = channelInfo.getFixupdate();
		if (!TextUtils.isEmpty(fixupdate)) {
			titleText.setVisibility(VISIBLE);
			titleText.setText(fixupdate);
		}
		String type = channelInfo.getType();
		if ("1".equals(type) || "2".equals(type)
				|| "3".equals(type)) {
			;
		} else if ("75099".equals(type)) {
		}
		// The arrow is made visible on every bind and then hidden for displayType 4, or for types
		// 2 and 3 with at most three videos. For example, type 2 with 3 videos hides it, while
		// type 2 with 4 videos shows it.
		showAllImage.setVisibility(VISIBLE);

		if (displayType == 4
				|| ((displayType == 2 || displayType == 3)
						&& videoList.size() <= 3)) {
			showAllImage.setVisibility(GONE);
		}
		
		// Type 4 replaces the show-all layout with the new-play button, and the button is also
		// hidden when isMovieOrVip is true.
		if (displayType == 4) {
			if (DetailUtils.isMovieOrVip(channelInfo)) {
				newPlayButton.setVisibility(GONE);
			} else {
				newPlayButton.setVisibility(VISIBLE);
			}
			showAllLayout.setVisibility(GONE);
		} else {
			newPlayButton.setVisibility(GONE);
			showAllLayout.setVisibility(VISIBLE);
		}
	}
}
