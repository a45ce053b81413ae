/*
 * Shows one tag's cartoon ranking as a pull-to-refresh list. loadData builds request parameters
 * from fixed values plus the tag's param and fetches a ChannelPage on ThreadPool. It then posts
 * either message 0 with a non-empty result list or message 1 to the handler, which runs on the
 * thread that constructed the fragment. The handler replaces channels and refreshes the list, or
 * shows the failure state. The refreshing and loadingData flags stop a pull-to-refresh from
 * starting a second request while one runs, and both outcome handlers clear them.
 */
package com.zalnera.androidphone.ui.category;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.model.CMSDimension;
import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.ChannelPage;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.base.ChannelDetailLauncher;
import com.zalnera.androidphone.layout.refreshlist.PullToRefreshListView;
import com.zalnera.androidphone.utils.ImageUrlResizer;
import com.zalnera.imageloader.AsyncImageView;

import java.util.ArrayList;
import java.util.Random;

public class CartoonRankFragment extends Fragment {

	private Context context;
	private View rootView;
	private View loadingView;
	private View emptyView;
	private PullToRefreshListView listView;
	private ArrayList<ChannelInfo> channels = new ArrayList<ChannelInfo>();
	private BaseAdapter adapter;
	private Handler handler;
	private int pageSize = 20;	//每页20条数据
	/**
	 * Set in initAdapter from the display metrics and used to size the rating stars.
	 */
	private float density;
	private boolean refreshing = false;
	private boolean loadingData = false;
	private CMSDimension.Tag tag;

	public CartoonRankFragment() {
		// Message 0 replaces the whole list with msg.obj, so a refresh never appends; message 1
		// keeps the old rows.
		handler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 0:
					channels.clear();
					channels.addAll((ArrayList<ChannelInfo>) msg.obj);
					onDataLoaded();
					break;
				case 1:
					onDataLoadFailed();
					break;
				default:
					break;
				}
			}
		};
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		context = activity;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		if (null != args) {
			tag = (CMSDimension.Tag) args.getSerializable("extra_key_tag");
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated view is cached across onCreateView calls, so the list and its data are
		// built and loaded only the first time.
		if (null == rootView) {
			rootView = createView(inflater);
			initAdapter();
			loadData();
		}
		// A cached view may still sit in its old container, and a View with a parent cannot be
		// added again, so it is detached first.
		if (null != rootView.getParent()) {
			((ViewGroup) (rootView.getParent())).removeView(rootView);
		}
		return rootView;
	}

	private View createView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.fragment_cartoon_rank, null);
		loadingView = view.findViewById(R.id.ll_loading);
		loadingView.setVisibility(View.VISIBLE);
		emptyView = view.findViewById(R.id.empty);
		emptyView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadData();
			}
		});
		emptyView.setVisibility(View.GONE);
		listView = (PullToRefreshListView) view.findViewById(R.id.listview);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(false);
		listView.setPullAndRefreshListViewListener(new PullToRefreshListView.PullAndRefreshListViewListener() {
			@Override
			public void onRefresh() {
				// A pull while a load or refresh is already running just closes the refresh
				// indicator and starts nothing.
				if (refreshing || loadingData) {
					listView.stopRefresh();
					return;
				}
				LogUtils.info("baotiantang cratoon rank list is on refreshing data");
				refreshing = true;
				loadData();
			}

			@Override
			public void onLoadMore() {

			}
		});
		return view;
	}

	private void setStars(LinearLayout starLayout, double mark) {
		// The mark is truncated and each pair of whole values lights one more star, so 7.8 becomes
		// 7 and lights 4 of 5 stars; values outside 0 to 10 light none.
		int value = (int) mark;
		int markValue = 0;
		switch (value) {
		case 0:
			markValue = 0;
			break;
		case 1:
		case 2:
			markValue = 1;
			break;
		case 3:
		case 4:
			markValue = 2;
			break;
		case 5:
		case 6:
			markValue = 3;
			break;
		case 7:
		case 8:
			markValue = 4;
			break;
		case 9:
		case 10:
			markValue = 5;
			break;
		default:
			break;
		}
		
		starLayout.removeAllViews();
		for (int i = 0; i < 5; i++) {
			ImageView star = new ImageView(context);
			// density is truncated before scaling, so at density 2.75 each star is 2 * 9 = 18
			// pixels square.
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) density * 9, (int) density * 9);
			star.setLayoutParams(layoutParams);
			star.setScaleType(ImageView.ScaleType.FIT_XY);
			if (i < markValue) {
				star.setImageResource(R.drawable.rank_star_light);
			} else {
				star.setImageResource(R.drawable.rank_star_dark);
			}
			starLayout.addView(star, i);
		}
	}
	
	/**
	* 根据排名设置背景色
	* @param rankView
	* @param position  排名
	*/
	private void setRankBackground(TextView rankView, int position) {
		if (null == rankView) {
			return;
		}
		// Positions outside 1 to 20 return before setText, so a recycled row keeps its earlier
		// text and colour.
		if (position < 1 || position > 20) {
			return;
		}
		rankView.setText(position + "");
		switch (position) {
		// Ranks 1, 2 and 3 get their own colours; every other rank shares cartoon_rank_text.
		case 1:
			rankView.setBackgroundColor(context.getResources().getColor(R.color.cartoon_rank_first));
			break;
		case 2:
			rankView.setBackgroundColor(context.getResources().getColor(R.color.cartoon_rank_second));
			break;
		case 3:
			rankView.setBackgroundColor(context.getResources().getColor(R.color.cartoon_rank_third));
			break;
		default:
			rankView.setBackgroundColor(context.getResources().getColor(R.color.cartoon_rank_text));
		}
	}
	
	private class ViewHolder2 {
		TextView rankView;
		AsyncImageView imageView;
		TextView titleView;
		TextView categoryView;
		TextView episodeView;
		LinearLayout starLayout;
		TextView markView;
	}

	private void openChannel(ChannelInfo channelInfo) {
		if (null != channelInfo) {
			new ChannelDetailLauncher.Builder(context).withChannel(channelInfo)
					.withViewFrom(2)
					.build().start();
		}
	}
	
	private class ChannelAdapter extends BaseAdapter {
		ImageUrlResizer imageUrlHelper = null;
		Context context = null;

		public ChannelAdapter(Context ctx) {
			this.context = ctx;
			imageUrlHelper = new ImageUrlResizer(ctx);
		}
		
		public int getCount() {
			// The handler fills the channels list from loadData's result, on the main thread
			// where it is read.
			if (null != channels && !channels.isEmpty()) {
				return channels.size();
			} else {
				return 0;
			}
		}

		public Object getItem(int position) {
			if (null != channels) {
				return channels.get(position);
			} else {
				return null;
			}
		}

		public long getItemId(int id) {
			return id;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			final ChannelInfo channel = channels.get(position);
			ViewHolder2 viewHolder;
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.cartoon_rank_list_item, null);
				viewHolder = new ViewHolder2();
				viewHolder.rankView = (TextView) convertView.findViewById(R.id.tv_rank);
				viewHolder.imageView = (AsyncImageView) convertView.findViewById(R.id.iv_image);
				viewHolder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
				viewHolder.categoryView = (TextView) convertView.findViewById(R.id.tv_category);
				viewHolder.episodeView = (TextView) convertView.findViewById(R.id.tv_episode);
				viewHolder.markView = (TextView) convertView.findViewById(R.id.tv_mark);
				viewHolder.starLayout = (LinearLayout) convertView.findViewById(R.id.ll_star);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder2) convertView.getTag();
			}
			
			// position is zero-based, so the first row shows rank 1.
			setRankBackground(viewHolder.rankView, position + 1);
			String imgurl = channel.getImgurl();
			// The second argument is a random value from 300 to 399, chosen anew on each bind.
			viewHolder.imageView.setFadeInImageUrl(imageUrlHelper.resizeImageUrl(imgurl), new Random().nextInt(100) + 300, -1);
			viewHolder.titleView.setText(channel.getTitle());
			// An empty catalog is replaced in the ChannelInfo itself, so the default text stays
			// with that object.
			if (TextUtils.isEmpty(channel.getCatalog())) {
				channel.setCatalog(getResources().getString(R.string.cartoon_rank_default_catalog));
			}
			viewHolder.categoryView.setText(channel.getCatalog());
			String strEpisode = "";
			// vsValue "3" and "4" pick different format strings around vsTitle; any other value,
			// or an empty vsTitle, leaves the episode text blank.
			if (!TextUtils.isEmpty(channel.vsTitle)) {
				if ("3".equals(channel.vsValue)) {
					strEpisode = context.getString(R.string.category_cover_quan_hua, channel.vsTitle);
				} else if ("4".equals(channel.vsValue)) {
					strEpisode = context.getString(R.string.category_cover_huashu, channel.vsTitle);
				}
			}
			viewHolder.episodeView.setText(strEpisode);
			setStars(viewHolder.starLayout, channel.getMark());
			viewHolder.markView.setText(channel.getMark() + "");
			
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					openChannel(channel);
				}
			});
			return convertView;
		}

	}

	/**
	 * Called from onCreateView, which runs after onAttach has set context.
	 */
	private void initAdapter() {
		density = context.getResources().getDisplayMetrics().density;
		if (null == adapter) {
			adapter = new ChannelAdapter(context);
		}
		listView.setAdapter(adapter);
	}

	private void onDataLoaded() {
		// Results that arrive after the activity is gone or finishing are dropped, and the flags
		// stay as they were.
		if((getActivity() == null) || getActivity().isFinishing()){
			return;
		}
		if (refreshing) {
			refreshing = false;
			listView.stopRefresh();
		}
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		loadingView.setVisibility(View.GONE);
		emptyView.setVisibility(View.GONE);
		loadingData = false;
	}

	private void onDataLoadFailed() {
		if((getActivity() == null) || getActivity().isFinishing()){
			return;
		}
		if (refreshing) {
			refreshing = false;
			listView.stopRefresh();
		}
		LogUtils.error("baotiantang cartoon rank list load data fail");
		// The empty view appears only when there are no rows to keep; otherwise the old list stays
		// and only an offline toast, from a different string, is shown.
		if (null == channels || channels.isEmpty()) {
			if (!NetworkUtils.isNetworkAvailable(context)) {
				ToastUtil.showShortMsg(context, R.string.network_error);
			}
			emptyView.setVisibility(View.VISIBLE);
		} else {
			if (!NetworkUtils.isNetworkAvailable(context)) {
				ToastUtil.showShortMsg(context, R.string.network_err);
			}
		}
		loadingView.setVisibility(View.GONE);
		loadingData = false;
	}

	private void loadData() {
		// During a pull-to-refresh the loading view is not shown again.
		if (!refreshing) {
			loadingView.setVisibility(View.VISIBLE);
		}
		loadingData = true;
		ThreadPool.add(new Runnable() {
			public void run() {
				ChannelPage page = null;
				Bundle bundle = buildParams();
				if (null != bundle) {
					try {
						LogUtils.info("baotiantang cartoon rank load data param: " + bundle);
						page = DataService.get(context.getApplicationContext()).getList(bundle);
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (null != page) {
						ArrayList<ChannelInfo> result = page.getResult();
						if (null != result && !result.isEmpty()) {
							handler.obtainMessage(0, result).sendToTarget();
							return;
						}
					}
				} 
				handler.sendEmptyMessage(1);					
			}
		});
	}

	/**
	 * Fixed keys come first, with c set to pageSize, "20"; the tag's param is parsed into a
	 * separate Bundle and merged last, so any key it shares replaces the fixed value.
	 */
	protected Bundle buildParams() {
		Bundle bundle = new Bundle();
		bundle.putString("c", pageSize + "");
		bundle.putString("s", "1");
		bundle.putString("type", "3");
		bundle.putString("ver", "2");
		bundle.putString("virtual", "0");
		bundle.putString("vt", "3,21");
		bundle.putString("order", "t");
		if (null != tag) {
			Bundle extra = new Bundle();
			CategoryFilterUtils.parseParamsToBundle(extra, tag.param);
			if (null != extra) {
				bundle.putAll(extra);
			}
		}
		return bundle;
	}
}
