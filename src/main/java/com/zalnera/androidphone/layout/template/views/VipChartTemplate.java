/*
 * Shows a horizontally scrolling VIP ranking strip under a title. initViews adds the title at
 * child 0, a HorizontalScrollView holding a horizontal LinearLayout at child 1, then a divider,
 * and the binding code finds these by position. When fillData receives a different module, the
 * first CMSDimension with tags starts a list query on a ThreadPool worker. The worker refills the
 * shared channels list and posts message 0, and the handler then binds one item view per channel
 * on its own thread. Rebinding the same module skips the query and binds the channels already
 * held.
 */
package com.zalnera.androidphone.layout.template.views;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.model.BaseModel;
import com.zalnera.android.data.model.CMSDimension;
import com.zalnera.android.data.model.CMSDimension.Tag;
import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.ChannelPage;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.base.ChannelDetailLauncher;
import com.zalnera.androidphone.layout.TriangleTextView;
import com.zalnera.androidphone.layout.template.container.TemplateListener;
import com.zalnera.androidphone.ui.category.CategoryFilterUtils;
import com.zalnera.imageloader.AsyncImageView;

import java.util.ArrayList;

/**
 * VIP王者榜
 * 
 *
 */
public class VipChartTemplate extends BaseView {

	private Context context;
	/**
	 * Sent as the page size in every query, as a string.
	 */
	private int pageSize = 20; 
	private Module module;
	/**
	 * Set by fillData from an identity comparison, so an equal but different Module object still
	 * counts as changed and triggers a new query.
	 */
	private boolean moduleChanged;
	/**
	 * Written on the worker thread in loadChannelList and read on the handler's thread in
	 * bindChannelItems.
	 */
	private ArrayList<ChannelInfo> channels = new ArrayList<ChannelInfo>();
	
	public VipChartTemplate(Context context, String path) {
		super(context, path);
		this.context = context;
		setOrientation(LinearLayout.VERTICAL);
	}

	private void openChannel(ChannelInfo channelInfo) {
		if(channelInfo != null) {
			// A null channel is ignored; otherwise the detail screen opens for that channel.
			new ChannelDetailLauncher.Builder(context).withChannel(channelInfo)
				.withViewFrom(2).build().start();
		}
	}
	
	/**
	 * Created with the no-argument constructor, so it uses the Looper of the thread that builds
	 * the view; message 0 means the list loaded and message 1 means it failed.
	 */
	private Handler handler = new Handler(){
	    @Override
	    public void handleMessage(Message msg) {
	        switch (msg.what) {
			case 0:
			    onListLoaded();
				break;
			case 1:
			    onListFailed();
				break;
			}
	    }
	};
	
	private void loadChannelList(final Tag tag) {
		ThreadPool.add(new Runnable() {
			@Override
			public void run() {
                ChannelPage cp = null;
				Bundle bundle = buildQueryParams(tag);
				// Any exception from the query, a null page or an empty result falls through to
				// message 1, which leaves the channels list and the item views as they were.
				if(bundle != null) {
					try {
						cp = DataService.get(context.getApplicationContext()).getList(bundle);
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (cp != null) {
						ArrayList<ChannelInfo> fetchedChannels = cp.getResult();
						if (fetchedChannels != null && !fetchedChannels.isEmpty()) {
							// Replaced only when the fetch returned items, so a failed reload
							// keeps the previous ranking.
							channels.clear();
							channels.addAll(fetchedChannels);
							handler.sendEmptyMessage(0);
							return;
						}
					}
				}
				handler.sendEmptyMessage(1);
			}
		});
	}
	
	private void addTitle() {
		addView(new TemplateTitle(context), 0);
	}
	
	private void addScrollContainer() {
		HorizontalScrollView scrollView = new HorizontalScrollView(context);
		scrollView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		scrollView.setHorizontalScrollBarEnabled(false);
		scrollView.setHorizontalFadingEdgeEnabled(false);
		scrollView.setBackgroundColor(context.getResources().getColor(R.color.category_whole_bg));
		scrollView.setPadding(0, 0, 0, 15);
		addView(scrollView);
		
		LinearLayout container = new LinearLayout(context);
		container.setLayoutParams(new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		container.setOrientation(LinearLayout.HORIZONTAL);
		scrollView.addView(container);
	}
	
	private void bindTitle() {
		// Relies on initViews having placed the title at index 0.
		TemplateTitle title = (TemplateTitle) getChildAt(0);
		if (title != null && title instanceof TemplateTitle){
			title.bind(module, viewFrom);
		}
	}
	
	/**
	 * ViewHolder
	 *
	 */
	private static class ChartItemHolder {
		TriangleTextView cover;
		AsyncImageView image;
		TextView titleLabel;
		TextView leftLabel;
		TextView rightLabel;
	}
	
	private void bindChannelItems() {
		// Child 1 is the scroll view added by addScrollContainer; its only child is the horizontal
		// row.
		View channelGallery = getChildAt(1);
		if (channelGallery != null && channelGallery instanceof HorizontalScrollView) {
			HorizontalScrollView horizontalScrollView = (HorizontalScrollView) channelGallery;
			ViewGroup channelContainer = (ViewGroup) horizontalScrollView.getChildAt(0);
			if (channelContainer != null && channels != null) {
				
				// Item views are inflated only while the row is empty, one per channel in the
				// first result; later loads reuse them and never add more.
				if(channelContainer.getChildCount() == 0){
					for (int i = 0; i < channels.size(); i++) {
						View view = LayoutInflater.from(context).inflate(R.layout.template_vip_chart_item, channelContainer, false);
						ChartItemHolder chartItemHolder = new ChartItemHolder();
						chartItemHolder.image = (AsyncImageView) view.findViewById(R.id.img_scroll);
						chartItemHolder.cover = (TriangleTextView) view.findViewById(R.id.text_vip_chart_item_cover);
						chartItemHolder.leftLabel = (TextView) view.findViewById(R.id.text_vip_chart_item_left);
						chartItemHolder.rightLabel = (TextView) view.findViewById(R.id.text_vip_chart_item_right);
						chartItemHolder.titleLabel = (TextView) view.findViewById(R.id.text_scroll_title_left);
						if(i > 0){
							// Every item after the first gets 2 px of left padding as a gap
							// between cards.
							view.setPadding(2, 0, 0, 0);
						}
						view.setTag(chartItemHolder);
						channelContainer.addView(view);
					}
				}
				
				int count = channelContainer.getChildCount();
				// Binds the smaller of the view count and the channel count; with 12 views and 8
				// channels, the first 8 are rebound and the last 4 keep their earlier content.
				for (int i = 0; i < count && i < channels.size(); i++) {
					View itemView = channelContainer.getChildAt(i);
					if(itemView != null){
						final ChartItemHolder holder = (ChartItemHolder) itemView.getTag();
						ChannelInfo channelInfo = channels.get(i);
						final ChannelInfo channel = channelInfo;
						if (channelInfo != null) {
							String url = channelInfo.getImgurl();
							if(!TextUtils.isEmpty(url)){
								int start = url.lastIndexOf("_") + 1;
								int end = url.lastIndexOf(".");
								String resolution = url.substring(start, end);
								url = url.replace(resolution, "");
							}
							
							holder.image.setImageUrl(url);
							// Reset to visible first because views are reused; the first four
							// ranks get a coloured badge and any later rank hides it.
							holder.cover.setVisibility(View.VISIBLE);
							
							switch (i) {
							case 0:
								holder.cover.setColorAndText(getResources().getColor(R.color.vip_chart_1), "");
								break;
							case 1:
								holder.cover.setColorAndText(getResources().getColor(R.color.vip_chart_2), "");
								break;
							case 2:
								holder.cover.setColorAndText(getResources().getColor(R.color.vip_chart_3), "");
								break;
							case 3:
								holder.cover.setColorAndText(getResources().getColor(R.color.vip_chart_4), "");
								break;
							default:
								holder.cover.setVisibility(View.GONE); 
								break;
							}
							
							holder.leftLabel.setText(channelInfo.getSubtitle());
							holder.rightLabel.setText(String.valueOf(channelInfo.getMark()));
							holder.titleLabel.setText(channelInfo.getTitle());
							
							// The listener captures the final copy of the channel, so each item
							// opens the channel it was bound with.
							itemView.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View arg0) {
									openChannel(channel);
								}
							});
						}
					}	
				}
			}
		}
	}
	
	private void onListLoaded(){
		bindChannelItems();
		
	}
	
	private void onListFailed(){
		
	}
	
	protected Bundle buildQueryParams(Tag tag) {
		
		
		// Fixed query defaults; parameters parsed from the tag are merged afterwards with putAll,
		// so a tag key with the same name replaces the default.
		Bundle bundle = new Bundle();
		bundle.putString("", ""+pageSize);
		bundle.putString("", "1");
		bundle.putString("type", "3");
		bundle.putString("", "2");
		bundle.putString("virtual", "0");
		bundle.putString("", "3,21");
		bundle.putString("order", "");
		if(tag != null){
			Bundle params = new Bundle();
			CategoryFilterUtils.parseParamsToBundle(params, tag.param);
			if(params != null){
				bundle.putAll(params);
			}
		}

		return bundle;
	}

	@Override
	public void initViews() {
		addTitle();
		addScrollContainer();
		addDivider();
	}

	@Override
	public void fillData(BaseModel model) {
		if (model != null) {
			if (module == model) {
				moduleChanged = false;
			} else {
				module = (Module) model;
				moduleChanged = true;
			}
			if (moduleChanged){
				// Only the first tag of the first CMSDimension that has tags is queried; if no
				// entry qualifies, no request is made and the strip stays empty.
				if(module.list != null && module.list.size() > 0){
					for(int i = 0;i < module.list.size();i++){
						BaseModel item = module.list.get(i);
						if(item != null && item instanceof CMSDimension){
							CMSDimension dimension = (CMSDimension) item;
							if(dimension.tagList != null && dimension.tagList.size() > 0){
								loadChannelList(dimension.tagList.get(0));
								break;
							}
						}
					}
				}
			}else{
				// Same module object as before, so the channels already held are bound again
				// without a new query.
				onListLoaded();
			}
				
			// Runs on every call, whether or not a query was started.
			setModuleType(module.moudleId);
			bindTitle();
			updateBorder(module);
		}
		
	}
	
	@Override
	public void updateData(BaseModel model) {
		fillData(model);
		invalidate();
	}
	
	@Override
	public BaseModel getData() {
		return module;
	}

	@Override
	public void setData(BaseModel paramBaseModel) {
		if(paramBaseModel == null) {
			LogUtils.error("data set error");
			return;
		}
		// Each call adds the title, scroll row and divider again before binding.
		initViews();
		fillData(paramBaseModel);
	}

	@Override
	public void setListener(TemplateListener listener) {
		super.setListener(listener);
	}
}
