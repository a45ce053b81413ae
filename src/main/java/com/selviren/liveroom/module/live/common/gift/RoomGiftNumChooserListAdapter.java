/*
 * Fills the rows of the gift-count chooser from a list of maps, each holding an Integer "num" and
 * a String "desc". A row with num 0 shows only its desc in the alternate text view. A row with any
 * other num shows the number and its desc side by side. Row views are reused through a ViewHolder
 * stored in the view's tag.
 */
package com.selviren.liveroom.module.live.common.gift;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selterel.tga.R;

import java.util.ArrayList;
import java.util.HashMap;

public class RoomGiftNumChooserListAdapter extends BaseAdapter {
	
	private int mItemHeight;
	private ArrayList<HashMap<String, Object>> mListData;
	private Context mContext;
	
	public RoomGiftNumChooserListAdapter(ArrayList<HashMap<String, Object>> listData, int itemHeight, Context context) {
		this.mListData = listData;
		this.mItemHeight = itemHeight;
		this.mContext = context;
	}
	
	@Override
	public int getCount() {
		return mListData.size();
	}

	@Override
	public Object getItem(int position) {
		return mListData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Each call sets the visibility of both parts, because a reused row may still be in the other
	 * state. For example, num 10 shows "10" next to its desc.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HashMap<String, Object> item = mListData.get(position);
		
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_room_gift_num_chooser, null);
			holder = new ViewHolder();
			holder.numPart = convertView.findViewById(R.id.item_num_part);
			holder.numTextView = (TextView) convertView.findViewById(R.id.item_num);
			holder.descTextView = (TextView) convertView.findViewById(R.id.item_desc);
			holder.otherNumTextView = (TextView) convertView.findViewById(R.id.item_other_num);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// "num" must be present and be an Integer; unboxing a missing value would throw.
		int num = (Integer) item.get("num");
		if (num == 0) {
			holder.numPart.setVisibility(android.view.View.GONE);
			holder.otherNumTextView.setVisibility(android.view.View.VISIBLE);
			holder.otherNumTextView.setText((String) item.get("desc"));
		} else {
			holder.numPart.setVisibility(android.view.View.VISIBLE);
			holder.otherNumTextView.setVisibility(android.view.View.GONE);
			
			holder.numTextView.setText(num + "");
			holder.descTextView.setText((String) item.get("desc"));
		}
		
		return convertView;
	}

	class ViewHolder {
		View numPart;
		TextView numTextView,  descTextView, otherNumTextView;
	}
}
