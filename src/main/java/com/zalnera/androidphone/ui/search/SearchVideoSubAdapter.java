/*
 * Supplies the episode buttons shown under one search result video as a grid adapter. The
 * constructor picks a display mode from the episode titles, then trims the list: numbered episodes
 * keep all, or for more than ten the first five, a placeholder and the last four; titled ones keep
 * at most two. Each cell is built fresh as a frame holding a text button, an optional
 * more-indicator and at most one corner badge. Clicks open a VR player, an unsupported screen or
 * the channel detail screen depending on the video type and the channel type given to
 * setChannelType, then report to the listener from setVideoClickListener.
 */
package com.zalnera.androidphone.ui.search;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.playback.PlaybackHistory;
import com.zalnera.android.data.search.model.PrevueInfo;
import com.zalnera.android.data.search.model.Video;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.apputil.AppIdUtil;
import com.zalnera.androidphone.base.ChannelDetailLauncher;
import com.zalnera.androidphone.ui.singtoknown.SingToKnownRouter;
import com.zalnera.androidphone.utils.DlistItemNavigator;

import java.util.ArrayList;
import java.util.List;

public class SearchVideoSubAdapter extends BaseAdapter {

	private final static int MODE_SHOW_ALL = 1;
	private final static int MODE_SHOW_NONE = 2;
	
	private final Context context;
	/**
	 * Starts as MODE_SHOW_ALL but is overwritten by resolveMode in the constructor.
	 */
	private int mode = MODE_SHOW_ALL;
	private List<PrevueInfo> items;
	private Video video;
	private float density;
	private SearchResultListAdapter.VideoClickListener listener;
	private int groupIndex;
	private int itemIndex;
	private int channelType;
	
	SearchVideoSubAdapter(Context context, Video video) {
		this.context = context;
		this.video = video;
		density = context.getResources().getDisplayMetrics().density;
		// resolveMode reads this field as well as its argument, so it must be assigned before that
		// call.
		this.items = video.subChannels;
		mode = resolveMode(video, items);
		if (items != null && items.size() > 0) {
			if (mode == MODE_SHOW_ALL) {
				// Example: 20 episodes become items 0 to 4, a placeholder, and items 16 to 19, ten
				// cells that fill two rows of five.
				if (items.size() > 10) {
					int count = items.size();
					List<PrevueInfo> firstList = items.subList(0, 5);
					List<PrevueInfo> lastList = items.subList(count - 4, count);
					this.items = new ArrayList<PrevueInfo>();
					this.items.addAll(firstList);
					
					// PlusMore
					PrevueInfo more = new PrevueInfo();
					// An id of 0 marks the placeholder: createView draws the more icon over it and
					// a click passes no sub-channel id.
					more.id = 0;
					more.title = "";
					more.pay = "0";
					items.add(more);
					
					this.items.addAll(lastList);
				}
			} else {
				// Titled episodes show one per row and only the first two are kept.
				if (items.size() > 2) {
					this.items = items.subList(0, 2);
				}
			}
		}
	}
	
	/** Numbered episodes sit five to a row, titled ones one to a row. */
	int getColumnCount() {
		return mode == MODE_SHOW_ALL ? 5 : 1;
	}

	/**
	 * Chooses all-mode when the video type is 2 or 3 and hasNumericTitle accepts the titles, or,
	 * for more than ten episodes, when every title in the first five and last four is numeric;
	 * anything else, including no episodes, gives the one-per-row mode.
	 */
	private int resolveMode(Video video, List<PrevueInfo> channels) {
		if (channels != null && channels.size() > 0) {
			if ((video.type == 2 || video.type == 3) && hasNumericTitle(channels)) {
				return MODE_SHOW_ALL;
			}
			int size = items.size();
			if (size > 10) {
				boolean flag1 = allNumericTitles(items.subList(0, 5));
				boolean flag2 = allNumericTitles(items.subList(size - 4, size));
				if (flag1 && flag2) {
					return MODE_SHOW_ALL;
				}
			}
		}
		return MODE_SHOW_NONE;
	}		

	/**
	 * convertView is not reused; every call builds a new frame, so nothing from an earlier binding
	 * carries over into a cell.
	 */
	private View createView(int position, View convertView, ViewGroup parent) {
		
		final PrevueInfo sub = items.get(position);
		FrameLayout frame = new FrameLayout(context);

		// Text
		TextView textView = new TextView(context);
		textView.setSingleLine();
		textView.setEllipsize(TextUtils.TruncateAt.END);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.search_long_item_text));
		textView.setLayoutParams(new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,context.getResources().getDimensionPixelSize(R.dimen.search_long_item_height)));
		textView.setGravity(Gravity.CENTER);
		textView.setText(sub.title);
		textView.setTextColor(context.getResources().getColor(R.color.search_dark_32));
		textView.setBackgroundResource(R.drawable.search_result_button_bg);
		textView.setEnabled(true);
		if(sub.id == 0){
			textView.setGravity(Gravity.CENTER);
			ImageView more = new ImageView(context);
			more.setImageResource(R.drawable.search_show_more);
			FrameLayout.LayoutParams parems = new FrameLayout.LayoutParams(DisplayUtil.dip2px(context, 22.0), DisplayUtil.dip2px(context, 3.0));
			parems.gravity = Gravity.CENTER;
			more.setLayoutParams(parems);
			frame.addView(more);
		}
		
		// subscript
		if ("1".equals(sub.pay) && video.vt == 21) {
			frame.addView(createBadge(R.drawable.search_serial_vip));
		} else if (sub.isPrevue == 1 || sub.contype == 1) {
			frame.addView(createBadge(R.drawable.search_serial_pre));
		} else {
			if (video.comingStatus == 4 
					&& (video.vt == 21 || video.vt == 22) 
					&&  mode != MODE_SHOW_NONE) {
				// Example: vsTitle "12" with type 2 or 75099 badges episodes "11" and "12"; other
				// types badge only "12"; a played episode or a zero serial number gets no badge.
				int serialNumer = ParseUtil.parseInt(video.vsTitle);
				int numer = ParseUtil.parseInt(sub.title);
				if( video.type == 2 || video.type == 75099){
					if(serialNumer != 0 && (numer == serialNumer -1||  numer== serialNumer)
							&& !PlaybackHistory.isVideoPlayed(context, video.id, sub.id)){
						frame.addView(createBadge(R.drawable.search_serial_new));
					}
				}else{
					if ( serialNumer!= 0 && numer == serialNumer
							&& !PlaybackHistory.isVideoPlayed(context, video.id, sub.id)) {
						frame.addView(createBadge(R.drawable.search_serial_new));
					}
				}
				
			}
		}
		
		
		// When the video itself has id 0 the episode's id stands in as the channel id.
		final int channelId = video.id == 0? sub.id : video.id;
		final int subChannelId = sub.id;
		final ChannelInfo channelInfo = new ChannelInfo(channelId);
		// Click Listener
		textView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String vid = "" + channelId;				
				// The placeholder cell opens the channel with no sub-channel selected.
				String subvid = sub.id == 0? null : "" + subChannelId;
				if(AppIdUtil.isSpecialAppId(video.type+"")){
					DlistItemNavigator.openVrVideo(context, "", vid,subvid,video.title,4, "");
					notifyVideoClick(channelInfo, 1);
				}else{
					if(channelType == 211231){
						SingToKnownRouter.showUnsupported(context, vid, subvid,4);
					}else{
						new ChannelDetailLauncher.Builder(context)
						.withChannel(channelInfo)
						.withSubChannelVid(subvid)
						.withViewFrom(4)
						.build()
						.start();
					}
					notifyVideoClick(channelInfo, 1);
					SearchAnalytics.onJump2PlayEvent(v.getContext());
				}
			}
		});
		// Inserted at index 0 so the more icon and badge, added earlier, are drawn on top of the
		// button.
		frame.addView(textView, 0);
		return frame;
	}
	
	int getSpanCount() {
		return mode == MODE_SHOW_NONE? 1 : 5;
	}
	
	void setChannelType(int channelType) {
		this.channelType = channelType;	
	}
	
	void setVideoClickListener(SearchResultListAdapter.VideoClickListener listener, int groupIndex, int itemIndex) {
		this.listener = listener;
		this.groupIndex = groupIndex;
		this.itemIndex = itemIndex;
	}

	public PrevueInfo getSubChannel(int position) {
		return items.get(position);
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return getSubChannel(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return createView(position, convertView, parent);
	}
	
	/**
	 * Reports the parent video's id, title and virtual flag with the group and item positions
	 * given to setVideoClickListener; nothing is sent while no listener is set.
	 */
	private void notifyVideoClick(ChannelInfo channel, int sourceType) {
		if (listener != null) {
			listener.onVideoClick(0, video.isVirtual ? 1 : 0, video.id, video.title,
					groupIndex, itemIndex, sourceType, false);
		}
	}
	
	/**
	 * True when every title has at most four characters and parses as an int; a null title fails
	 * through the caught exception, and an empty or null list counts as true.
	 */
	private boolean allNumericTitles(List<PrevueInfo> channels) {
		if (channels != null)
			for (PrevueInfo c : channels) {
				String title = c.title;
				try {
					if (title.length() > 4) {
						return false;
					}
					Integer.parseInt(c.title);
				} catch (Exception e) {
					return false;
				}
			}
		return true;
	}
	
	/**
	 * Scans at most the first ten titles: returns false at the first title longer than four
	 * characters and true at the first short title that parses as an int; short non-numeric or
	 * null titles are skipped, and running out of titles gives false.
	 */
	private boolean hasNumericTitle(List<PrevueInfo> channels) {
		if (channels != null) {
			int size = channels.size() > 10 ? 10 : channels.size();
			for (int index = 0; index < size; index++) {
				String title = channels.get(index).title;			
				try {
					if (title.length() > 4) {
						return false;
					} else {
						
						Integer.parseInt(title);	
						return true;
					}
						
				} catch (Exception e) {
					// not a number, check the next title
				}
			}
		}
		return false;
	}
	
	/**
	 * Decodes the drawable, scales it to 80 percent of its size and pins it to the top-right
	 * corner of the cell frame.
	 */
	private ImageView createBadge(int resId) {
		ImageView badge = new ImageView(context);
		Bitmap imageOriginal = BitmapFactory.decodeResource(context.getResources(), resId);
		Matrix matrix = new Matrix();
		float proportion = 0.8f;
		matrix.postScale(proportion, proportion);
		Bitmap newImage = Bitmap.createBitmap(imageOriginal, 0, 0, imageOriginal.getWidth(), imageOriginal.getHeight(), matrix, true);
		badge.setImageBitmap(newImage);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.TOP | Gravity.RIGHT;
		badge.setLayoutParams(lp);
		return badge;
	}

}
