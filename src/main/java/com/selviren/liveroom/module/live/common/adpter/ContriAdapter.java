/*
 * Shows contribution rankings as an expandable list with two groups, day then week. The group
 * titles come from the Rank enum and also serve as keys into the data map. configData merges lists
 * under those keys. Each group shows at most five entries. A group whose list is missing or empty
 * shows a single placeholder row instead. Child rows show a coloured rank badge, avatar, name,
 * grade icon and amount. A stealthy entry in the day group shows its nickname with a mystery
 * avatar.
 */
package com.selviren.liveroom.module.live.common.adpter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selterel.tga.R;
import com.selviren.liveroom.base.utils.Util;
import com.selviren.liveroom.module.live.common.contribution.ContriListRecord;
import com.selviren.liveroom.module.live.common.contribution.ContriListRecord.ContriRecord;
import com.selviren.liveroom.utils.GradeTool;
import com.selviren.liveroom.utils.ImageLoader;
import com.selviren.liveroom.utils.ViewUtil;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 主播房间 贡献榜adapter
 */
public class ContriAdapter extends BaseExpandableListAdapter{
	
	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * Keys must equal the strings held in title, or the lists are never found.
	 */
	private Map<String, List<ContriRecord>> data = new LinkedHashMap<String, List<ContriRecord>>();
	private final List<String> title = new LinkedList<String>();
	private boolean fullScreen = false;
	
	public ContriAdapter(Context ctx,boolean b) {
		mContext = ctx;
		mInflater = LayoutInflater.from(mContext);
		fullScreen = b ;
		title.add(ContriListRecord.Rank.DAY.getRankString());
		title.add(ContriListRecord.Rank.WEEK.getRankString());
	}

	/**
	 * putAll merges the new map into the existing one. Keys it contains replace their old lists,
	 * and other keys keep what they had. A null map is ignored.
	 */
	public void configData(LinkedHashMap<String, List<ContriRecord>> l) {
		if (l != null) {
			data.putAll(l);
			notifyDataSetChanged();
		}
	}
	
	@Override
	public ContriRecord getChild(int groupPosition, int childPosition) {
		List<ContriRecord> list = data.get(title.get(groupPosition));
		if (list != null && list.size() != 0) {
			return list.get(childPosition);
		}
		return null;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@SuppressWarnings("deprecation")
	@SuppressLint("InflateParams") 
	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View view, ViewGroup parent) {
		// A recycled placeholder TextView lacks the row's child views, so a fresh row layout is
		// inflated instead.
		if (view == null || view instanceof TextView) {
			view = mInflater.inflate(R.layout.item_contri, null);
		}
		ContriRecord data = getChild(groupPosition, childPosition);
		// The placeholder replaces the row view. Group 0 (day) and the week group get different
		// messages.
		if (data == null) {
			TextView tv = new TextView(mContext);
			view = tv;
			if (groupPosition == 0) {
				tv.setText("本场还没有人给ta送礼");
			}else {
				tv.setText("主播这么辛苦\n竟然没有收到礼物~");
			}
			tv.setTextColor(Color.GRAY);
			tv.setGravity(Gravity.CENTER);
			// The size is in sp, the unit that setTextSize uses by default.
			tv.setTextSize(11);
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, Util.dp2px(mContext, 58));
			tv.setLayoutParams(params);
			if (fullScreen) {
				tv.setBackgroundColor(Color.TRANSPARENT);
				tv.setTextColor(Color.WHITE);
			} else {
				tv.setBackgroundColor(Color.WHITE);
				tv.setTextColor(Color.GRAY);
			}
		} else {
			TextView order = (TextView) view.findViewById(R.id.item_contri_index);
			SimpleDraweeView icon = (SimpleDraweeView) view.findViewById(R.id.item_contri_icon);
			TextView name = (TextView) view.findViewById(R.id.item_contri_name);
			TextView contri = (TextView) view.findViewById(R.id.item_contri_money);
			ImageView lvlImg = (ImageView) view.findViewById(R.id.item_lvl);
			View line = view.findViewById(R.id.item_contri_line);
			// In half-screen mode, only the rank colour is set here, and the layout's other
			// colours stay in use.
			if (fullScreen) {
				view.setBackgroundColor(Color.TRANSPARENT);
				contri.setTextColor(Color.WHITE);
				line.setBackgroundColor(mContext.getResources().getColor(R.color.fullScreenListViewDividerColor));
				order.setTextColor(Color.WHITE);
			}else {
				// The first three ranks have coloured badges, so they use white text. From the
				// fourth rank on, the badge is transparent, so the text is gray.
				order.setTextColor(childPosition >= 3 ? Color.parseColor("#999999") : Color.WHITE);
			}
			// Positions are 0-based and ranks are shown from 1.
			order.setText(String.valueOf(childPosition + 1));
			// The badge's corner radius equals the rank text size in pixels.
			order.setBackgroundDrawable(getColorList(childPosition, (int)order.getTextSize()));
			// Anonymity applies only in the day group. A stealthy entry in the week group still
			// shows its user name.
			if (ContriListRecord.Rank.DAY.getRankString().equals(getGroup(groupPosition))
					&& data.isStealthy()) {
				name.setText(String.valueOf("" + data.stealthy.nickname.trim()));
				name.setTextColor(Color.parseColor("#d955ff"));
				name.setMaxEms(8);
				icon.setImageURI(Uri.parse("res://"+mContext.getPackageName()+"/" + R.mipmap.img_mystery_man_touxiang));// 背景头像
				lvlImg.setVisibility(View.GONE);
			}else {
				// The user name is parsed as HTML. Concatenating with an empty string turns a null
				// name into the text "null".
				name.setText(Html.fromHtml(String.valueOf("" + data.userName)));
				name.setTextColor(fullScreen ? Color.WHITE : Color.parseColor("#2a2a2a"));
				name.setMaxEms(4);
				ImageLoader.getInstance().showStaticImage(icon, data.avatar);
				lvlImg.setVisibility(View.VISIBLE);
				// newGrade must parse as an integer to pick the grade icon. The icon is resized to
				// the view's fixed height.
				ViewUtil.reSizeImageViewWithFixedHeight(lvlImg, GradeTool.getUserIcon(mContext,Integer.valueOf( data.newGrade), 0));
			}
			
			contri.setText(data.count);
			// The divider is hidden under the last visible row. For example, eight entries show
			// five rows, so it is hidden at childPosition 4.
			line.setVisibility(childPosition == getChildrenCount(groupPosition) - 1 ? View.GONE : View.VISIBLE);
		}

		return view;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		List<ContriRecord> list = data.get(title.get(groupPosition));
		if (list != null && list.size() != 0) {
			// Caps each group at five rows. Eight entries give 5, and three entries give 3.
			return list.size() > 5 ? 5 : list.size();
		}
		// One row is reserved so the placeholder text can show.
		return 1;
	}
	
	/**
	 * @param w 字体大小，修改艺术字样式
	 */
	@SuppressWarnings("deprecation")
	Drawable getColorList(int position,int w){
		GradientDrawable dr = new GradientDrawable();
		int radius = w;
		switch (position) {
		case 0:
			dr.setColor(Color.parseColor("#FF7E00"));
			break;
		case 1:
			dr.setColor(Color.parseColor("#FFC42A"));
			break;
		case 2:
			dr.setColor(Color.parseColor("#FFC42A"));
			break;
		default:
			dr.setColor(Color.TRANSPARENT);
			break;
		}
		dr.setCornerRadii(new float[] { radius, radius, radius, radius,
				radius, radius, radius, radius });
		return dr;
	}

	@Override
	public String getGroup(int groupPosition) {
		return title.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return title.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@SuppressLint("InflateParams") 
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View view, ViewGroup parent) {
		// The group view is always inflated anew and ignores any recycled view, because the layout
		// depends on fullScreen.
		if (fullScreen) {
			view = mInflater.inflate(R.layout.layout_room_contri_title, null);
		}else {
			view = mInflater.inflate(R.layout.layout_room_contri_title_gray, null); 
		}
		
		TextView tv = (TextView) view.findViewById(R.id.item_title);
		if (fullScreen) {
			tv.setTextColor(mContext.getResources().getColor(R.color.gray_a));
			view.findViewById(R.id.split_line1).setBackgroundColor(mContext.getResources().getColor(R.color.fullScreenSplitLineColor));
			view.findViewById(R.id.split_line2).setBackgroundColor(mContext.getResources().getColor(R.color.fullScreenSplitLineColor));
		} 
		tv.setText(title.get(groupPosition));
		return view;
	}
	
	/**
	 * Returns the live title list, whose order defines the group positions.
	 */
	public List<String> getTitle() {
		return title;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
