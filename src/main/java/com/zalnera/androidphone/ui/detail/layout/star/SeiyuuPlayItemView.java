/*
 * Renders one row of up to three channel covers with titles; tapping a cover opens that channel's
 * detail screen. setData builds the three slots and then binds them. bindChannels on its own
 * rebinds an existing row, and SeiyuuPlayView uses it that way for recycled rows. Slots beyond the
 * list's size are hidden.
 */
package com.zalnera.androidphone.ui.detail.layout.star;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.StarDetailInfo;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.base.ChannelDetailLauncher;
import com.zalnera.androidphone.ui.detail.ChannelDetailActivity;
import com.zalnera.androidphone.utils.ImageUrlResizer;
import com.zalnera.imageloader.AsyncImageView;

import java.util.ArrayList;

public class SeiyuuPlayItemView extends LinearLayout {
	private Context context;
	private ImageUrlResizer loader;
	private ArrayList<StarDetailInfo.StarChannel> channels;

	/**
	 * Stored as each slot's tag, so bindChannels can reach the image and title without another
	 * lookup.
	 */
	public class ItemViewHolder {
		AsyncImageView image;
		TextView titleText;
	}

	public SeiyuuPlayItemView(Context context) {
		super(context);
		this.context = context;
		loader = new ImageUrlResizer(context);
		setOrientation(LinearLayout.HORIZONTAL);
	}

	// Builds the three fixed item slots of one row
	private void buildItems() {
		LayoutInflater inflater = LayoutInflater.from(context);
		// The context must be an Activity, because the screen width comes from its window manager.
		int screenWidth = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
		int rightPadding = getResources().getDimensionPixelSize(R.dimen.category_recommend_distance);
		int bottomPadding = getResources().getDimensionPixelSize(R.dimen.big_text);
		for (int i = 0; i < 3; i++) {
			ItemViewHolder holder = new ItemViewHolder();
			View v = inflater.inflate(R.layout.recommend_template_vertical_item, null);
			// The last slot gets no right padding, so the row ends at the edge without a trailing
			// gap.
			if (i == 2)
				v.setPadding(0, 0, 0, bottomPadding);
			else
				v.setPadding(0, 0, rightPadding, bottomPadding);
			holder.image = (AsyncImageView) v.findViewById(R.id.long_video_image);
			FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) holder.image.getLayoutParams();
			// The screen width minus two gaps is split three ways, and the height keeps a 3:4
			// portrait shape; for example, 1080 px with a 30 px gap gives (1080 - 60) / 3 = 340 px
			// wide and 340 * 4 / 3 = 453 px high.
			int width = (screenWidth - rightPadding * 2) / 3;
			int height = width * 4 / 3;
			lp.width = width;
			lp.height = height;
			holder.titleText = (TextView) v.findViewById(R.id.drama_name);
			RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) holder.titleText.getLayoutParams();
			// The title is exactly as wide as the image, so long titles stay inside their column.
			lp1.width = width;

			v.setTag(holder);
			addView(v);
		}
	}

	public void bindChannels(final ArrayList<StarDetailInfo.StarChannel> channels) {
		if (channels == null) {
			LogUtils.error("set data error");
		}
		this.channels = channels;
		// The loop runs over the existing slots rather than over the list, so extra channels are
		// not shown; for example, two channels with three slots leave the third slot gone.
		int count = getChildCount();
		int size = channels.size();
		for (int i = 0; i < count; i++) {
			final StarDetailInfo.StarChannel clicked = (i >= size) ? null : channels.get(i);
			if (clicked == null) {
				getChildAt(i).setVisibility(View.GONE);
			} else {
				getChildAt(i).setVisibility(View.VISIBLE);
				ItemViewHolder holder = (ItemViewHolder) getChildAt(i).getTag();
				holder.image.setImageUrl(loader.resizeThumbnail(clicked.coverPic), R.drawable.img_cover_ver,
						R.drawable.cover_bg_loading_default);
				holder.titleText.setText(clicked.title);
				getChildAt(i).setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Opens the detail screen for the tapped channel, with vid parsed as an
						// integer; when this row sits inside ChannelDetailActivity, that activity
						// is finished so the new screen takes its place.
						new ChannelDetailLauncher.Builder(context).withViewFrom(28)
								.withChannel(new ChannelInfo(Integer.valueOf(clicked.vid).intValue())).build().start();
						if (context instanceof ChannelDetailActivity)
							((ChannelDetailActivity) context).finish();
					}
				});
			}
		}
	}

	/**
	 * Each call appends three new slots, so this is meant for a fresh row; rows that already have
	 * slots are rebound through bindChannels.
	 */
	public void setData(ArrayList<StarDetailInfo.StarChannel> channels) {
		this.channels = channels;
		buildItems();
		bindChannels(channels);
	}
}
