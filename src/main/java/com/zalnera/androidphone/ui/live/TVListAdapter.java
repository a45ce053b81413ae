/*
 * Binds LiveList.LiveVideo entries to tv_list_item rows, keeping a holder in each row's tag so
 * recycled rows skip the view lookups. The list is filled with addItems and emptied with
 * clearItems, both of which refresh the list. getItems returns the backing list itself, which
 * callers read for its size and save as it is.
 */
package com.zalnera.androidphone.ui.live;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnera.android.data.model.LiveList;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.utils.ImageUrlResizer;
import com.zalnera.imageloader.AsyncImageView;

import java.util.ArrayList;
import java.util.Random;

public class TVListAdapter extends BaseAdapter {

	private Context context;
	private static float DEFAULT_RATIO = 0.5625f; // 16:9
	private float ratio = DEFAULT_RATIO; // 高宽比
	private int itemSpacing = 0; // 项目间隔距离
	private int padding = 0;
	private ArrayList<LiveList.LiveVideo> items = new ArrayList<LiveList.LiveVideo>();

	public TVListAdapter(Context context) {
		this.context = context;
	}

	public ArrayList<LiveList.LiveVideo> getItems() {
		return items;
	}

	/**
	 * Appends after the existing rows, so paging keeps earlier pages; call clearItems first to
	 * replace them.
	 */
	public void addItems(ArrayList<LiveList.LiveVideo> addItems) {
		items.addAll(addItems);
		notifyDataSetChanged();
	}

	public void clearItems() {
		items.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are simply positions.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final LiveList.LiveVideo info = items.get(position);

		ViewHolder2 holder;
		if (convertView == null) {

			convertView = View.inflate(context,
					R.layout.tv_list_item, null);

			holder = new ViewHolder2();
			holder.titleView = (TextView) convertView
					.findViewById(R.id.live_tv_name);
			holder.nowPlayView = (TextView) convertView
					.findViewById(R.id.now_play_title);
			holder.willPlayView = (TextView) convertView
					.findViewById(R.id.will_play_title);

			holder.iconView = (AsyncImageView) convertView
					.findViewById(R.id.live_tv_icon);
			holder.imageView = (AsyncImageView) convertView
					.findViewById(R.id.live_tv_image);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder2) convertView.getTag();
		}

		if (info != null) {
			// Plain labels are set on every bind because a recycled row may still show the
			// previous channel's program names.
			holder.nowPlayView.setText(context.getString(R.string.now_play_label));
			holder.willPlayView.setText(context.getString(R.string.will_play_label));
			holder.titleView.setText(info.getTitle());
			String url = info.getImgURL();
			holder.iconView.setImageUrl(url);
			String imageUrl = info.getSlotURL();
			imageUrl = new ImageUrlResizer(context).resizeImageUrl(imageUrl);
			// Each bind picks a fade value from 300 to 399, since nextInt(100) returns 0 through
			// 99.
			int randomIconLoadDuration = new Random().nextInt(100) + 300;
			holder.imageView.setFadeInImageUrl(imageUrl, randomIconLoadDuration, -1);
			// Names are appended only when both are present, giving the label, a space, then the
			// program name; otherwise both rows keep the bare labels set above.
			if (!TextUtils.isEmpty(info.getNowPlayName()) && !TextUtils.isEmpty(info.getWillPlayName())) {
				holder.nowPlayView.setText(String
						.format("%s %s", context.getString(R.string.now_play_label), info.getNowPlayName()));
				holder.willPlayView.setText(String
						.format("%s %s", context.getString(R.string.will_play_label), info.getWillPlayName()));
			}


		}

		return convertView;
	}

	private static class ViewHolder2 {
		TextView titleView;
		TextView nowPlayView;
		TextView willPlayView;
		AsyncImageView iconView;
		AsyncImageView imageView;
	}
}
