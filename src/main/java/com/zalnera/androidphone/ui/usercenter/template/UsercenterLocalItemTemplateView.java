/*
 * Renders one user-center section: a title row with subtitle and arrow above a horizontal
 * RecyclerView of item cards, then a divider strip. setData calls initViews to inflate the layout
 * and store a ModuleHolder as the tag of child 0. It then calls fillData, which casts the
 * BaseModel to a category Module, copies its fields into a UsercenterItemModel and passes it to
 * bindList. bindList reuses or installs a DataAdapter, which builds a DataHolder card for each
 * ItemData and styles it by the item's type code. Each card tap passes a login-based position
 * check before UsercenterItemRouter.dispatch receives the item.
 */
package com.zalnera.androidphone.ui.usercenter.template;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.model.BaseModel;
import com.zalnera.android.data.model.MtbuTVList;
import com.zalnera.android.data.model.PlaybackState;
import com.zalnera.android.data.model.SyncItem;
import com.zalnera.android.data.model.bip.BipManager;
import com.zalnera.android.data.sync.CollectionSyncManager;
import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.layout.template.views.BaseView;
import com.zalnera.androidphone.ui.category.CategoryNavigator;
import com.zalnera.androidphone.ui.history.HistoryUtils;
import com.zalnera.androidphone.ui.usercenter.actions.UsercenterDataFiller;
import com.zalnera.androidphone.utils.ImageUrlResizer;
import com.zalnera.imageloader.AsyncImageView;

import java.util.ArrayList;
import java.util.List;

public class UsercenterLocalItemTemplateView extends BaseView {
	
	/**
	 * Added in initViews at the thick divider height; fillData later shrinks it to the thin
	 * height.
	 */
	private View divider;
	/**
	 * Used for inflation, adapter creation, event reporting and navigation; kept protected so
	 * subclasses can reach it.
	 */
	protected Context context;
	public UsercenterLocalItemTemplateView(Context context, String id) {
		super(context, id);
		this.context = context;
	}

	@Override
	public void initViews() {
		setOrientation(LinearLayout.VERTICAL);
		setBackgroundResource(R.color.category_whole_bg);
		setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				 ViewGroup.LayoutParams.WRAP_CONTENT));
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Inflated with attachToRoot false so the layout root itself is returned and added as
		// child 0; fillData finds the holder through getChildAt(0).getTag().
		View v = inflater.inflate(R.layout.user_center_local_1_template, this, false);

		ModuleHolder holder = new ModuleHolder();
		holder.titleWrapper = v.findViewById(R.id.title_wraper);
		holder.titleView =  (TextView) v.findViewById(R.id.title);
		holder.recyclerView = (RecyclerView) v.findViewById(R.id.data_list);
		// Keeps the horizontal list out of the parent's nested scrolling.
		holder.recyclerView.setNestedScrollingEnabled(false);
		holder.subTitleView = (TextView) v.findViewById(R.id.sub_title);
		holder.arrowView = v.findViewById(R.id.arrow);
		v.setTag(holder);

		addView(v);
		// Added after the content view, so it is child 1 and sits below the section.
		divider = new View(context);
		divider.setBackgroundResource(R.color.default_background);
		addView(divider, LayoutParams.MATCH_PARENT,
				getResources().getDimensionPixelSize(R.dimen.usercenter_item_thick_divider));

	}

	protected static class ModuleHolder{
		View titleWrapper;
		TextView titleView;
		RecyclerView recyclerView;
		TextView subTitleView;
		View arrowView;
	}
	
	/**
	 * On the first call the adapter is created with a horizontal LinearLayoutManager, and later
	 * calls reuse it. Cards are shown only when the list is non-empty and its first element is an
	 * ItemData. A null model, a null or empty list, or a first element of another type gives an
	 * empty adapter, which clears cards left from an earlier bind. Only element 0 is type-checked;
	 * the raw cast passes the rest through unchecked.
	 */
	protected void bindList(ModuleHolder moduleHolder, UsercenterItemModel dataModule){
		if (moduleHolder != null){
			DataAdapter dataAdapter = (DataAdapter)moduleHolder.recyclerView.getAdapter();
			if (dataAdapter == null){
				dataAdapter = new DataAdapter(context);
				moduleHolder.recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
				moduleHolder.recyclerView.setAdapter(dataAdapter);
			}
			if (dataModule != null &&
					dataModule.itemList != null && !dataModule.itemList.isEmpty()
					&& dataModule.itemList.get(0) instanceof  UsercenterItemModel.ItemData){
				// setItems copies the elements into the adapter's own list and notifies on its
				// own.
				dataAdapter.setItems((ArrayList) dataModule.itemList);
			    dataAdapter.notifyDataSetChanged();
				// Runs after setItems, so replacing itemList with the getFollowItems result
				// changes only the model object; the adapter keeps the copy it made just above.
				if(dataModule.type==3&&CollectionSyncManager.getInstance(context).getFavoriteCount()>0){
					dataModule.itemList = UsercenterDataFiller.getFollowItems(context,10);
				}
			}else{
				dataAdapter.setItems(new ArrayList<UsercenterItemModel.ItemData>());
				dataAdapter.notifyDataSetChanged();
			}

		}
	}
	
	

	/**
	 * No-op; this view keeps no model reference, which is also why getData returns null.
	 */
	@Override
	public void updateData(BaseModel data) {

	}

	@Override
	public BaseModel getData() {

		return null;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		// Logs on every layout pass.
		LogUtils.info("onLayout");
		super.onLayout(changed, left, top, right, bottom);
	}

	//填充数据部分

	@Override
	public void setData(BaseModel data) {
		// Entry point: fillData needs initViews to have run first, because it reads the holder tag
		// from child 0 and the divider field.
		initViews();
		fillData(data);
	}

	@Override
	public void fillData(BaseModel data) {
		if (data != null) {
			ModuleHolder moduleHolder = (ModuleHolder) getChildAt(0).getTag();
			// Unchecked cast: data must be a category Module, or a ClassCastException is thrown.
			final com.zalnera.android.data.model.category.Module module = (com.zalnera.android.data.model.category.Module) data;
			divider.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.usercenter_item_thin_divider);

			List subList = ((com.zalnera.android.data.model.category.Module) data).list;

			final UsercenterItemModel itemModel = new UsercenterItemModel();
			itemModel.itemList = subList;
			itemModel.iconUrl = module.icon;
			itemModel.itemName = module.title;
			itemModel.itemSubName = module.subTitle;
			itemModel.jumpUrl = module.link;
			itemModel.target = module.target;
			// Type code derived from the module id; bindList compares it against 3.
			itemModel.type = UsercenterItemModel.getItemTypeByModuleId(module.moudleId);

			// Null or empty names are shown as an empty string instead of being passed through.
			moduleHolder.titleView.setText(TextUtils.isEmpty(itemModel.itemName) ? "" : itemModel.itemName);
			moduleHolder.subTitleView.setText(TextUtils.isEmpty(itemModel.itemSubName) ? "" : itemModel.itemSubName);
			// INVISIBLE rather than GONE keeps the arrow's space, so the title row keeps the same
			// layout with or without a link.
			moduleHolder.arrowView.setVisibility(TextUtils.isEmpty(itemModel.jumpUrl) ? View.INVISIBLE: View.VISIBLE);

			if (!TextUtils.isEmpty(itemModel.jumpUrl)) {
				moduleHolder.titleWrapper.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Builds a DlistItem from the captured model fields, reports the click
						// with the module's id and template id, then navigates to the link.
						com.zalnera.android.data.model.category.Module.DlistItem dlistItem = new com.zalnera.android.data.model.category.Module.DlistItem();
						dlistItem.link = itemModel.jumpUrl;
						dlistItem.target = itemModel.target;
						dlistItem.title = itemModel.itemName;
						BipManager.onEvent(context, module , module.moudleId, module.templateId);
						CategoryNavigator.navigate(context, dlistItem, 43);
					}
				});
			}
			bindList(moduleHolder, itemModel);
		}

	}

	/**
	 * Caches the views of one card inflated from user_center_data_item; bindDataItem toggles their
	 * visibility per item type.
	 */
	public static class DataHolder extends RecyclerView.ViewHolder{
		View infoView;
		//数据标题
		TextView titleView;
		//数据图片(海报)
		AsyncImageView photoView;
		//观看进度
		ProgressBar progressBar;
		//共多少集
		TextView countView;
		//状态信息
		TextView statusView;
		//正在下载标签
		View downloadingView;
		//正在下载文字
		TextView downloadingTextView;
		//文件夹角标
		View folderTipView;
		public DataHolder(View root){
			super(root);
			infoView = root.findViewById(R.id.dataInfo);
			titleView = (TextView) root.findViewById(R.id.dataTitleTv);
			photoView = (AsyncImageView) root.findViewById(R.id.dataPhotoIv);
			progressBar = (ProgressBar)root.findViewById(R.id.dataProgress);
			statusView = (TextView) root.findViewById(R.id.dataStatusTv);
			countView = (TextView) root.findViewById(R.id.dataCountTv);
			folderTipView = root.findViewById(R.id.folderTip);
			downloadingView = root.findViewById(R.id.dataDownloading);
			downloadingTextView = (TextView) root.findViewById(R.id.dataDownloadingTv);
		}
	}

	/**
	 * Backs the horizontal card list; setItems replaces the data and recomputes hasDownloadErrors,
	 * and each bind styles one card by its type.
	 */
	public static class DataAdapter extends RecyclerView.Adapter{
        private List<UsercenterItemModel.ItemData> items = null;
		private Context context = null;
		/**
		 * 是否有下载项显示文件夹角标
		 */
		private boolean hasDownloadErrors = false;
        public DataAdapter(Context c){
			context = c;
        }
		/**
		 * Returns null when no list has been set or the index is at or past the end; the click
		 * handler and bindDataItem both treat null as nothing to do.
		 */
		public UsercenterItemModel.ItemData getItem(int index){
			if (items != null && index < items.size()){
				return items.get(index);
			}
			return null;
		}
        public DataHolder createHolder(ViewGroup parent, int viewType){
			// attachToRoot is false because RecyclerView attaches item views itself.
			View dataView = LayoutInflater.from(context).inflate(R.layout.user_center_data_item, parent, false);
			return new DataHolder(dataView);
        }

		/**
		 * Sets a new listener on each bind and captures that bind's position, so a recycled holder
		 * always acts on the item it currently shows.
		 */
		public void bindItemAt(DataHolder holder, int index){
			final int position = index;
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				// A logged-in user may open any position. When logged out, positions above 3 are
				// refused. If the first item has type 107, positions 0 to 3 are allowed; otherwise
				// only 0 to 2 are. Example: logged out, first item type 105, position 3 gives
				// false; with a first item of type 107, position 3 gives true.
				private boolean canClick(int position){
					if (AccountPreferences.getLogin(context)){
						return true;
					}
					if (position > 3){
						return false;
					}
					UsercenterItemModel.ItemData data = getItem(0);
					if (data != null && data.type == 107){
						if (position > 3){
							return false;
						}
					}else if (position >= 3){
						return false;
					}
					return true;
				}
				@Override
				public void onClick(View v) {
					// Looks the item up at click time; items flagged clickUnable are ignored
					// silently, and a refused position shows the no-login toast instead of
					// dispatching.
					UsercenterItemModel.ItemData data = getItem(position);
					if (data != null){
						if (!data.clickUnable){
							if (!canClick(position)){
								ToastUtil.showShortMsg(context, R.string.history_no_login_tips);
								return;
							}
							UsercenterItemRouter.dispatch(data, context);
						}
					}
				}
			});
			bindDataItem(getItem(index), holder);
		}



		/**
		 * The title is set for every type. A type that matches no case gets only its title, and
		 * the other views keep whatever the recycled holder last showed.
		 */
		private void bindDataItem(UsercenterItemModel.ItemData data, DataHolder dataHodler){
			if (data == null || dataHodler == null){
				return;
			}
			dataHodler.titleView.setText(data.name);

			switch (data.type) {
				// Types 3 and 4 use the narrow card and show the cover plus the status label; the
				// download and progress views are hidden.
				case 3:
				case 4:
					//收藏
					dataHodler.folderTipView.setVisibility(View.GONE);
					dataHodler.countView.setVisibility(View.GONE);
					dataHodler.downloadingView.setVisibility(View.GONE);
					dataHodler.downloadingTextView.setVisibility(View.GONE);
					dataHodler.progressBar.setVisibility(View.GONE);
					applyItemSize(dataHodler.infoView, true);
					bindDataCover(dataHodler, data.data);
					bindStatusLabel(dataHodler, data);
					break;
				case 101:
				case 102:
				case 103:
				case 104:
					//下载
					applyItemSize(dataHodler.infoView, false);
					// Type 104 always shows the folder badge, with the error code as its count.
					if (data.type == 104){
						dataHodler.folderTipView.setVisibility(View.VISIBLE);
						dataHodler.countView.setVisibility(View.VISIBLE);
						dataHodler.countView.setText(""+data.getErrorCode());
					}else{
						// When any listed download has errors, other download cards keep the
						// badge's space with INVISIBLE so the cards line up; otherwise the badge
						// is removed.
						dataHodler.folderTipView.setVisibility(hasDownloadErrors ? View.INVISIBLE : View.GONE);
						dataHodler.countView.setVisibility(View.GONE);
					}
					if (data.type == 101 ||
							data.type == 102){
						// Matches the rule in setItems: an error code above 1 also shows the badge
						// and count, so a code of 3 displays "3".
						if (data.getErrorCode() > 1){
							dataHodler.folderTipView.setVisibility(View.VISIBLE);
							dataHodler.countView.setVisibility(View.VISIBLE);
							dataHodler.countView.setText(""+data.getErrorCode());
						}
						dataHodler.downloadingView.setVisibility(View.VISIBLE);
						dataHodler.downloadingTextView.setVisibility(View.VISIBLE);
						// Type 102 gets the paused icon and text, and 101 the downloading ones;
						// other download types skip the downloading overlay.
						if (data.type == 102){
							dataHodler.downloadingView.findViewById(R.id.dataDownloadingProgress)
									.setBackgroundResource(R.drawable.usercenter_pause_icon);
							dataHodler.downloadingTextView.setText(R.string.download_status_paused);
						}else{
							dataHodler.downloadingView.findViewById(R.id.dataDownloadingProgress)
									.setBackgroundResource(R.drawable.usercenter_downloading_icon);
							dataHodler.downloadingTextView.setText(R.string.download_status_start);
						}
					}else{
						dataHodler.downloadingView.setVisibility(View.GONE);
					}
					bindDownloadCover(dataHodler, data.data);
					dataHodler.progressBar.setVisibility(View.GONE);
					dataHodler.statusView.setVisibility(View.GONE);
					break;
				case 105:
				case 106:
					//历史记录
					applyItemSize(dataHodler.infoView, false);
					dataHodler.folderTipView.setVisibility(View.GONE);
					dataHodler.countView.setVisibility(View.GONE);
					dataHodler.downloadingView.setVisibility(View.GONE);
					dataHodler.downloadingTextView.setVisibility(View.GONE);
					dataHodler.statusView.setVisibility(View.GONE);
					bindHistoryCover(dataHodler, data.data);
					dataHodler.progressBar.setVisibility(View.VISIBLE);
					// The bar shows time[1] as a percentage of time[0]. For example, 300 of 1200
					// gives 25, and time[0] of 0 or less gives 0 to avoid dividing by zero. A
					// time[1] equal to Integer.MIN_VALUE fills the bar to 100.
					long[] time = HistoryUtils.getResumeInfo(data.data);
					if(time[1] == Integer.MIN_VALUE){
						dataHodler.progressBar.setProgress(100);
					}else{
						// Float division and then truncation, so 1 of 3 gives 33.
						int percent = (int)(time[0] > 0 ? (time[1] * 100f) / time[0] : 0);
						dataHodler.progressBar.setProgress(percent);
					}
					break;

				// Type 107 shows a fixed label and loads the cover straight from the item's icon,
				// with the default card background as placeholder.
				case 107:
					//推荐
					dataHodler.statusView.setVisibility(View.VISIBLE);
					dataHodler.statusView.setText(R.string.history_recommend);
					dataHodler.statusView.setTextColor(0xFFFFFD00);
					dataHodler.statusView.setBackgroundResource(R.drawable.red_radius_bg);
					// Raw pixel values; they are not converted from dp.
					setMargins(dataHodler.statusView, 3, 3);
					dataHodler.titleView.setText(data.name);
					dataHodler.photoView.setImageUrl(data.icon, R.drawable.user_center_item_data_bg);
					dataHodler.folderTipView.setVisibility(View.GONE);
					dataHodler.countView.setVisibility(View.GONE);
					dataHodler.downloadingView.setVisibility(View.GONE);
					dataHodler.downloadingTextView.setVisibility(View.GONE);
					dataHodler.progressBar.setVisibility(View.GONE);
					break;
			}

		}

		/**
		 * Sets the top margin from l and the right margin from r, and does so only when the params
		 * are MarginLayoutParams. The params object is changed in place without calling
		 * setLayoutParams.
		 */
		private void setMargins (View v, int l, int r) {
			if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
				ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
				p.topMargin = l;
				p.rightMargin = r;
			}
		}

		/**
		 * Narrow cards are 93dp wide and the others 124.5dp, both 70dp tall. When the current
		 * width already matches, new params are not created, which avoids a layout request on
		 * every rebind.
		 */
		private void applyItemSize(View item, boolean small){
			if (small){
				ViewGroup.LayoutParams param = item.getLayoutParams();
				if (param != null && param.width == DisplayUtil.dip2px(context, 93)){
					return;
				}
				item.setLayoutParams(new android.widget.LinearLayout.LayoutParams(
						DisplayUtil.dip2px(context, 93),
						DisplayUtil.dip2px(context, 70)
				));
			}else{
				ViewGroup.LayoutParams param = item.getLayoutParams();
				if (param != null && param.width == DisplayUtil.dip2px(context, 124.5)){
					return;
				}
				item.setLayoutParams(new android.widget.LinearLayout.LayoutParams(
						DisplayUtil.dip2px(context, 124.5),
						DisplayUtil.dip2px(context, 70)
				));
			}
		}

		/**
		 * Resets the label first to visible, empty and transparent with zero margins, so a holder
		 * last used for type 107 does not keep its style. A SyncItem shows its tag only for error
		 * code 1. A Live item is styled for codes 8 and 0, and for code 4 only when its cid is
		 * "100"; any other code leaves an empty transparent label.
		 */
		private void bindStatusLabel(DataHolder dataHodler, UsercenterItemModel.ItemData data){
			if (data == null || dataHodler == null){
				return;
			}
			dataHodler.statusView.setTextColor(0xFFFFFFFF);
			dataHodler.statusView.setVisibility(View.VISIBLE);
			dataHodler.statusView.setText("");
			dataHodler.statusView.setBackgroundColor(Color.TRANSPARENT);
			setMargins(dataHodler.statusView, 0, 0);

			if (data.data instanceof  SyncItem){
				if (data.getErrorCode() == 1){
					dataHodler.statusView.setText(data.tag);
					dataHodler.statusView.setBackgroundColor(0xFFFFB300);
				}
			}else if (data.data instanceof MtbuTVList.Live){
				switch (data.getErrorCode()){
					case 8:
						dataHodler.statusView.setText("直播中");
						dataHodler.statusView.setBackgroundColor(0xFFFFB300);
						break;
					case 0:
						dataHodler.statusView.setText("未开始");
						dataHodler.statusView.setBackgroundColor(Color.parseColor("#FFFD5151"));
						break;

					case 4:
						if ("100".equals(((MtbuTVList.Live) data.data).getCid())){
							dataHodler.statusView.setText(R.string.competition_review);
							dataHodler.statusView.setBackgroundColor(0xFFFFB300);
						}
						break;
				}
			}
		}

		/**
		 * Rewrites the "/cp120/" path segment to "/cp308/" in a download's slot URL before loading
		 * it. An empty URL or a non-DownloadInfo object leaves the photo unchanged.
		 */
		private void bindDownloadCover(DataHolder holder, Object data){
			if (data == null || holder == null){
				return;
			}
			String sloturl = null;
			if (data instanceof DownloadInfo){
				sloturl = ((DownloadInfo) data).videoSolturl;
				if (!TextUtils.isEmpty(sloturl)){
					sloturl = sloturl.replace("/cp120/", "/cp308/");
					holder.photoView.setImageUrl(sloturl,
							R.drawable.user_center_item_data_bg);
				}
			}
		}

		/**
		 * A SyncItem's picInfo is loaded as is. A Live item uses its icon URL, or without one
		 * falls back to a drawable chosen by cid: the sports background for "100", the game
		 * background for "104", otherwise the default card background.
		 */
		private void bindDataCover(DataHolder holder, Object data){
			if (data == null || holder == null){
				return;
			}
			String sloturl = null;
			if (data instanceof  SyncItem){
				sloturl = ((SyncItem) data).picInfo;
				holder.photoView.setImageUrl(sloturl,
						R.drawable.user_center_item_data_bg);
			}
			if (data instanceof MtbuTVList.Live){
				MtbuTVList.Live live = (MtbuTVList.Live) data;
				if (!TextUtils.isEmpty(live.getIconUrl())){
					holder.photoView.setImageUrl(live.getIconUrl(),
							R.drawable.user_center_item_data_bg);
				}else{
					String cid = live.getCid();
					//竞技类别默认是体育内容
					if ("100".equals(cid)){
						holder.photoView.setImageResource(R.drawable.live_sports_default_bg);
					}else if ("104".equals(cid)){
						holder.photoView.setImageResource(R.drawable.live_game_default_bg);
					}else{
						holder.photoView.setImageResource(R.drawable.user_center_item_data_bg);
					}
				}
			}
		}

		/**
		 * An entry whose type equals "211118" gets the radio background and returns early. Live
		 * entries load their slot URL unchanged, and others go through
		 * ImageUrlResizer.resizePoster. Data that is neither PlaybackState nor SyncItem loads an
		 * empty URL, so only the placeholder shows.
		 */
		private void bindHistoryCover(DataHolder holder, Object data){
			if (data == null || holder == null){
				return;
			}
			String sloturl = "";
			if (data instanceof  PlaybackState){
				PlaybackState model = (PlaybackState) data;
				if ("211118".equals(model.channel.getType())){
					holder.photoView.setImageResource(R.drawable.history_radio_bg);
					return;
				}
				if (HistoryUtils.isLiveItem(model)){
					//直播
					sloturl = model.getChannel().getSloturl();
				}else{
					sloturl = new ImageUrlResizer(context).resizePoster(model.getChannel().getSloturl());
				}
			}else if (data instanceof SyncItem){
				SyncItem model = (SyncItem) data;
				if ("211118".equals(model.videoClassify)){
					holder.photoView.setImageResource(R.drawable.history_radio_bg);
					return;
				}
				if (HistoryUtils.isLiveItem(model)){
					//直播
					sloturl = model.picInfo;
				}else{
					sloturl = new ImageUrlResizer(context).resizePoster(model.picInfo);
				}
			}
			holder.photoView.setImageUrl(sloturl, R.drawable.user_center_item_data_bg);
		}

		/**
		 * datas must not be null, since it is copied with addAll and iterated. The error scan
		 * skips null entries and stops at the first entry whose data is not a DownloadInfo, so
		 * only the leading run of downloads counts. Example: [101 with code 2, history] gives
		 * true; [history, 104] gives false.
		 */
		public void setItems(List<UsercenterItemModel.ItemData> datas){
			if (items == null){
				items = new ArrayList<UsercenterItemModel.ItemData>();
			}
			items.clear();
			items.addAll(datas);
			hasDownloadErrors = false;
			for (UsercenterItemModel.ItemData data : datas){
				if (data != null && data.data != null){
					if (data.data instanceof DownloadInfo){
						if (data.type == 104
								|| data.getErrorCode() > 1){
							hasDownloadErrors = true;
						}
					}else{
						break;
					}
				}
			}
			notifyDataSetChanged();
		}

		@Override
		public int getItemCount() {
			return items == null ? 0 : items.size();
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder t, int i) {
			// The cast holds because onCreateViewHolder only returns DataHolder instances.
			bindItemAt((DataHolder) t, i);
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
			// viewType is ignored; every card uses the same layout.
			return createHolder(viewGroup, i);
		}
	}
}
