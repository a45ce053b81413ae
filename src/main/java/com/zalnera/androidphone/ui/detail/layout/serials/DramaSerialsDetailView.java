/*
 * Hosts one episode panel inside a closable frame. bind stores the data, inflates the frame, picks
 * a BaseSerialsDetailView subclass by column type, passes it the data and adds it to the
 * container. Column types 2 and 3 use the text panel, 1 the numbered panel, and 4 and 5 the short
 * panel. Taps on the outer serial layout call the close listener, while an empty listener absorbs
 * taps on the root itself.
 */
package com.zalnera.androidphone.ui.detail.layout.serials;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zalnera.android.data.model.ChannelDetailInfo;
import com.zalnera.android.data.model.VideoEx;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.detail.DetailSelectFragment;
import com.zalnera.androidphone.ui.detail.callback.ActionCallback;
import com.zalnera.androidphone.ui.detail.callback.DetailView;
import com.zalnera.androidphone.utils.AppUtils;

import java.util.ArrayList;

public class DramaSerialsDetailView extends LinearLayout {
	private Context context;
	private RelativeLayout serialLayout;
	private ImageView closeButton;
	private ActionCallback closeListener;
	private LinearLayout container;
	private ChannelDetailInfo channelInfo;
	private DetailSelectFragment.PlayerCallback selectListener;
	private DetailView dataProvider;
	private BaseSerialsDetailView serialsView;
	private ArrayList<VideoEx> videoList;
	private VideoEx currentVideo;
	private int selectedIndex;

	public DramaSerialsDetailView(Context context, DetailSelectFragment.PlayerCallback selectListener, DetailView dataProvider) {
		super(context);
		this.context = context;
		this.selectListener = selectListener;
		this.dataProvider = dataProvider;
	}
	
	private void initView() {
		inflate(context, R.layout.detail_serials_layout, this);
		
		serialLayout = (RelativeLayout) findViewById(R.id.serial_layout);
		closeButton = (ImageView) findViewById(R.id.close);
		container = (LinearLayout) findViewById(R.id.container);
		
		serialLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (closeListener != null) {
					closeListener.onAction();
				}
			}
		});
		setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});
		
		AppUtils.expandTouchArea(closeButton);
	}
	
	/**
	 * A null videoList or channelInfo leaves everything unchanged. Once created, the panel is kept
	 * and reused on later binds whatever the new column type is. It is removed before being added
	 * again, since a view may have only one parent.
	 */
	public void bind(ArrayList<VideoEx> videoList, VideoEx currentVideo, 
			ChannelDetailInfo channelInfo, int selectedIndex, int size, 
			int type, int columnType, ActionCallback closeListener) {
		if (videoList == null || channelInfo == null) {
			return;
		}
		
		this.videoList = videoList;
		this.currentVideo = currentVideo;
		this.channelInfo = channelInfo;
		this.closeListener = closeListener;
		this.selectedIndex = selectedIndex;
		
		// The frame is inflated here rather than in the constructor, so the close button and
		// container exist only after the first successful bind.
		initView();
		
		if (serialsView != null) {
			container.removeView(serialsView);
		}
		
		if (columnType == 2
				|| columnType == 3) {
			if (serialsView == null) {
				serialsView = new TextDramaSerialsDetailView(context, selectListener, dataProvider);
			}
		} else if (columnType == 1) {
			if (serialsView == null) {
				serialsView = new NumDramaSerialsDetailView(context, selectListener, dataProvider);
			}
		} else if ((columnType == 4) 
				|| (columnType == 5)) {
			if (serialsView == null) {
				serialsView = new ShortDramaSerialsDetailView(context, selectListener, dataProvider);
			}
		}
		
		// The panel receives the data before it is attached; size and type are passed through
		// unchanged.
		serialsView.setData(channelInfo, videoList, currentVideo, selectedIndex, size, type);
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		container.addView(serialsView, params);
	}

}
