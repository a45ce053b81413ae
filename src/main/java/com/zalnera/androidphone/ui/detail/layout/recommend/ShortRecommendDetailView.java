/*
 * Shows a closable panel of recommended videos for a detail page. setData stores the
 * recommendation list, the channel detail and the recommendation result, picks a hint line from
 * the channel type and refreshes the list. RecommendAdapter, an inner class, reads that same
 * stored list on every call, so rows appear only after setData has run. Tapping a row records the
 * item's recstats under its id and sends a recommendation click. It then opens either the VR
 * player or the channel detail screen and may finish the hosting activity.
 */
package com.zalnera.androidphone.ui.detail.layout.recommend;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.data.model.ChannelDetailInfo;
import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.RecommendResult;
import com.zalnera.android.data.model.RecommendResult.RecommendItem;
import com.zalnera.android.params.DacParamsManager;
import com.zalnera.android.util.imageloader.PauseOnScrollListener;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.apputil.AppIdUtil;
import com.zalnera.androidphone.base.ChannelDetailLauncher;
import com.zalnera.androidphone.layout.IconLayout;
import com.zalnera.androidphone.ui.VideoPlayerFragmentActivity;
import com.zalnera.androidphone.ui.detail.callback.ActionCallback;
import com.zalnera.androidphone.ui.detail.logic.DetailStats;
import com.zalnera.androidphone.ui.detail.logic.DetailUtils;
import com.zalnera.androidphone.utils.AppUtils;
import com.zalnera.androidphone.utils.DlistItemNavigator;
import com.zalnera.imageloader.AsyncImageView;

import java.util.ArrayList;

/**
 * 短视频 推荐
 */
public class ShortRecommendDetailView extends LinearLayout {
	
	private Context context;
	private RelativeLayout serialLayout;
	private ImageView closeButton;
	/**
	 * Called when the outer serial layout is tapped; while it is null, those taps do nothing.
	 */
	private ActionCallback closeListener;
	private RecommendAdapter adapter;
	private ListView countList;
	private TextView hintText;
	/**
	 * This field and the two below are set together by setData and read by the adapter rows and
	 * the row click handler; all three stay null until setData is called with non-null arguments.
	 */
	private RecommendResult recommendResult;
	private ChannelDetailInfo detailInfo;
	private ArrayList<RecommendItem> recommendItems;
	
	public ShortRecommendDetailView(Context context) {
		super(context);
		this.context = context;
		initView();
	}
	
	/**
	 * Inflates the layout into this view and wires it; the adapter is attached before any data
	 * exists, so it reports zero rows until setData runs.
	 */
	private void initView() {
		inflate(context, R.layout.serial_drama_detail_view_short, this);
		
		serialLayout = (RelativeLayout) findViewById(R.id.serial_layout);
		closeButton = (ImageView) findViewById(R.id.close);
		hintText = (TextView) findViewById(R.id.text);
		// Taps anywhere on the serial layout, not only on the close icon, go to closeListener.
		serialLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (closeListener != null) {
					closeListener.onAction();
				}
			}
		});
		
		countList = (ListView) findViewById(R.id.serial_count_list);
		
		// Setting even a null listener makes the root clickable, so taps on the panel background
		// are consumed rather than reaching views beneath it.
		setOnClickListener(null);
		
		AppUtils.expandTouchArea(closeButton);
		
		adapter = new RecommendAdapter();
		countList.setAdapter(adapter);
		countList.setOnScrollListener(new PauseOnScrollListener(false, true));
	}
	
	/**
	 * Any null argument returns at once, leaving the previous data and hint untouched. Type
	 * "75099" is split by numbered titles: without them it gets the same hint as type "1", with
	 * them the same hint as type "2". Type "3" has its own hint, and every other type gets the
	 * generic one.
	 */
	public void setData(ArrayList<RecommendItem> recommendItems, ChannelDetailInfo channelInfo, RecommendResult recommendResult) {
		if (recommendItems == null || channelInfo == null || recommendResult == null) {
			return;
		}
		this.recommendItems = recommendItems;
		this.detailInfo = channelInfo;
		this.recommendResult = recommendResult;
		String channelType = channelInfo.getType();
		// DetailUtils returns an int here; any non-zero value counts as having numbered titles.
		boolean hasNumberedTitles = DetailUtils.hasNumberedTitles(channelInfo) != 0;
		
		if ("1".equals(channelType) || ("75099".equals(channelType) && !hasNumberedTitles)) {
			hintText.setText("喜欢这部电影的人还喜欢");
		} else if ("2".equals(channelType) || ("75099".equals(channelType) && hasNumberedTitles)) {
			hintText.setText("喜欢这部电视剧的人还喜欢");
		} else if ("3".equals(channelType)) {
			hintText.setText("喜欢这部动漫的人还喜欢");
		} else {
			hintText.setText("相同兴趣的人还看过以下内容");
		}
		
		// Rows are redrawn from the new list through the shared adapter. With more than 10 rows
		// the list jumps to row 10, so 15 items put row 10 at the top; with 10 or fewer the
		// position is left alone.
		if (countList != null && countList.getAdapter() != null) {
			((RecommendAdapter) countList.getAdapter()).notifyDataSetChanged();
			if (countList.getCount() > 10) {
				countList.setSelection(10);
			}
		}
	}

	public void setCloseListener(ActionCallback closeListener) {
		this.closeListener = closeListener;
	}
	
	/**
	 * Holds no data of its own; it reads recommendItems from the outer view each time, so
	 * notifyDataSetChanged is enough to show a new list.
	 */
	class RecommendAdapter extends BaseAdapter {
		
		@Override
		public int getCount() {
			return recommendItems == null ? 0 : recommendItems.size();
		}
		
		@Override
		public Object getItem(int position) {
			return recommendItems == null ? 0 : recommendItems.get(position);
		}
		
		@Override
		public long getItemId(int position) {
			return position;
		}
		
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A fresh row inflates the item layout and caches its child views in a ViewHolder tag.
			// A recycled row reuses that holder, so the lookups run once per row view.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(parent.getContext()).inflate(
						R.layout.recommend_template_horizontal_item2, null);
				holder.container = (RelativeLayout)convertView.findViewById(R.id.container);
				holder.time = (TextView) convertView.findViewById(R.id.time);
				holder.dramaName = (TextView) convertView.findViewById(R.id.drama_name);
				holder.playNumLayout = (LinearLayout) convertView.findViewById(R.id.play_num_layout);
				holder.coverImage = (AsyncImageView) convertView.findViewById(R.id.short_video_image);
				holder.iconLayout = (IconLayout) convertView.findViewById(R.id.icon_layout);
				holder.watchNum = (TextView) convertView.findViewById(R.id.watch_num);
				
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final RecommendItem item = recommendItems.get(position);
			String title = item.getTitle(); // 标题
			String label = item.getLabel(); // 标签
			String videoPic = item.getVideoPic();  // 图片地址
			String maskText = item.getMaskText(); // 视频时长
			int iconId = item.getIcon();
			
			holder.iconLayout.setCornerMark(0, iconId);
			holder.dramaName.setText(title);
			holder.time.setText(maskText);
			// The cover address is a fixed prefix plus the item's picture path; the two drawables
			// are passed as the fallback and loading images.
			holder.coverImage.setImageUrl("http://v.img.example/cp308/" + videoPic, R.drawable.img_cover_hor, R.drawable.cover_bg_loading_small);
			String s = AppUtils.formatCount(item.getViews(), 1);
			if ("0".equals(s)) {
				holder.playNumLayout.setVisibility(View.GONE);
				holder.watchNum.setText(s);
			} else {
				holder.playNumLayout.setVisibility(View.GONE);
			}
			// The listener is replaced on every bind so that it captures this row's item and
			// position, not those of the row the view last showed.
			holder.container.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
					ChannelInfo channelInfo = new ChannelInfo(item.getId());
					// The item's recstats are stored under its id as a string before either
					// navigation branch runs.
					DacParamsManager.getInstance().put(item.getId() + "", item.getRecstats());
					
					DetailUtils.sendRecommendClick(context, detailInfo, recommendResult, position, item);
					
					// The first EPG category whose level is a special app id sends the user to the
					// VR player with view source 30 and returns, skipping the normal launch. The
					// activity is finished unless it is the video player activity.
					if (item.getEpgCatas() != null) {
						for (RecommendResult.EpgCata temp : item.getEpgCatas()) {
							if (AppIdUtil.isSpecialAppId("" + temp.getLevel())) {
								DlistItemNavigator.openVrVideo(context, "", "", item.getId() + "", item.getTitle(), 30, "");
								if (context instanceof Activity && !(context instanceof VideoPlayerFragmentActivity)) {
									((Activity) context).finish();
								}
								DetailStats.onEvent(context, "");
								return;
							}
						}
					}
					
					// Otherwise the channel detail screen opens with view source 30 and any
					// hosting activity is finished, including the video player activity.
					new ChannelDetailLauncher.Builder(context).withChannel(channelInfo).withViewFrom(30).build().start();
					if (context instanceof Activity) {
						((Activity) context).finish();
					}
					DetailStats.onEvent(getContext(), "");
				}
			});
			return convertView;
		}
	}
	class ViewHolder {
		RelativeLayout container;
		TextView time;
		TextView dramaName;
		LinearLayout playNumLayout;
		AsyncImageView coverImage;
		IconLayout iconLayout;
		TextView watchNum;
	}
}
