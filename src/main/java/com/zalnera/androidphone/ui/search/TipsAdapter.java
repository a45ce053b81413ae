/*
 * Lists search suggestions for one typed query, taking the albums and the query title from a
 * KeywordGroup passed to setData. Each row shows a type label, the album name with query
 * characters colored, and a play control for albums that have a real channel. The play control
 * opens either the VR player or the channel detail screen and logs the click with its 1-based
 * position.
 */
package com.zalnera.androidphone.ui.search;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnera.android.data.dac.analytics.SearchStatistics;
import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.search.model.KeywordGroup;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.apputil.AppIdUtil;
import com.zalnera.androidphone.base.ChannelDetailLauncher;
import com.zalnera.androidphone.utils.DlistItemNavigator;

public class TipsAdapter extends BaseAdapter {

	private Context context;

	private KeywordGroup keywordGroup;

	private LayoutInflater inflater;

	public TipsAdapter(Context context) {
		this.context = context;
		inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	/**
	 * For each character of the pattern, colors only its first case-sensitive occurrence in the
	 * text; pattern "ab" on "cab" colors indexes 1 and 2, and a repeated pattern character
	 * recolors the same spot. Empty or null text gives null.
	 */
	private SpannableString highlightMatches(String pattern, String text) {
		if (TextUtils.isEmpty(text)) {
			return null;
		}
		SpannableString highlighted = new SpannableString(text);
		for (int i = 0; i < pattern.length(); i++) {
			String subString = pattern.substring(i, i + 1);
			int index = text.indexOf(subString);
			if (index < 0) {
				continue;
			}
			ForegroundColorSpan span = new ForegroundColorSpan(
					context.getResources().getColor(R.color.search_theme_color));
			highlighted.setSpan(span, index, index + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		}
		return highlighted;
	}

	public void setData(KeywordGroup keywordGroup) {
		this.keywordGroup = keywordGroup;
	}

	@Override
	public int getCount() {
		// A null group, before setData or after it is cleared, shows no rows.
		return keywordGroup != null ? keywordGroup.getItemCount() : 0;
	}

	@Override
	public Object getItem(int position) {
		return keywordGroup != null ? keywordGroup.getItem(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		TipsViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.search_tips_item, null);
			holder = new TipsViewHolder();
			holder.type = (TextView) convertView.findViewById(R.id.type);
			holder.text = (TextView) convertView.findViewById(R.id.text_view);
			holder.playLayout = convertView.findViewById(R.id.play_layout);
			convertView.setTag(holder);
		} else {
			holder = (TipsViewHolder) convertView.getTag();
		}
		final KeywordGroup.SearchAlbum album = (KeywordGroup.SearchAlbum) getItem(position);
		if (album != null) {
			String typeName = "";
			switch (album.bkType) {
				case 0:
					typeName = "";
					break;
				case 1:
					typeName = "";
					break;
				case 2:
					typeName = "";
					break;
				case 3:
					typeName = "";
					break;
			}
			holder.type.setText(typeName);
			SpannableString formated = highlightMatches(keywordGroup.getTitle(), album.name);
			holder.text.setText(formated);
			
			// Virtual albums and albums without a positive channel id cannot be played, so the
			// control is hidden.
			if (album.isVirtual != 0 || album.channelId <= 0) {
				holder.playLayout.setVisibility(View.GONE);
			} else {
				holder.playLayout.setVisibility(View.VISIBLE);	
				
				// The listener is replaced on every bind because rows are recycled and the closure
				// holds this row's album and position.
				holder.playLayout.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Branches on the album's bkType; both branches report the click with
						// position plus one.
						if(AppIdUtil.isSpecialAppId(album.bkType+"")){
							DlistItemNavigator.openVrVideo(context, "", "", album.channelId+"",album.name,4, "");
							SearchStatistics.sendAdClickFlagged(context, album.name, position + 1, true);
						}else{
							new ChannelDetailLauncher.Builder(context)
							.withChannel(new ChannelInfo(album.channelId))
							.withViewFrom(4)
							.build()
							.start();
							SearchStatistics.sendAdClickFlagged(context, album.name, position + 1, true);
						}	
						
					}
				});			
			}
		}
		return convertView;
	}

	class TipsViewHolder {
		TextView type;
		TextView text;
		View playLayout;
	}
}
