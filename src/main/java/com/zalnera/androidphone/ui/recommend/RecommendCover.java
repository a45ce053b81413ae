/*
 * A header carousel that pages endlessly through cover items and can place a single ad page among
 * them. setData takes the item list, drops DlistItems that are outside their online window, sizes
 * the pager from the screen height and binds the shared models list to one CoverPagerAdapter. If
 * loadAd is set, it then starts an AdLoadTask that fetches an ad in the background. When the ad
 * view reports it is shown, a placeholder DlistItem is inserted into that same models list and the
 * pager is rebound. Pager positions are virtual: each is taken modulo the list size to find the
 * real item, the indicator dot and the ad page. Taps are routed by item type, and Cover taps are
 * routed further by recType to a URL, web page, download, live page or channel page.
 */
package com.zalnera.androidphone.ui.recommend;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zalnera.android.carrier.AlertDialogHelper;
import com.zalnera.android.ad.AdInfo;
import com.zalnera.android.ad.AdRequester;
import com.zalnera.android.ad.AdSlot;
import com.zalnera.android.ad.callback.AdLogCallback;
import com.zalnera.android.data.DataService;
import com.zalnera.android.data.account.AccountManager2;
import com.zalnera.android.data.common.ServerTimeSync;
import com.zalnera.android.data.model.AppMustRecommandResult;
import com.zalnera.android.data.model.AppStoreUpdate;
import com.zalnera.android.data.model.BaseModel;
import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.ChannelType;
import com.zalnera.android.data.model.Cover;
import com.zalnera.android.data.model.LiveList;
import com.zalnera.android.data.model.bip.BipManager;
import com.zalnera.android.data.model.category.Module.DlistItem;
import com.zalnera.android.download.install.AppInstaller;
import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ad.layout.CommonAdWrapper;
import com.zalnera.androidphone.ad.layout.CoverAdView;
import com.zalnera.androidphone.base.ChannelDetailLauncher;
import com.zalnera.androidphone.base.LiveDetailLauncher;
import com.zalnera.androidphone.layout.SwitchPoint;
import com.zalnera.androidphone.ui.category.CategoryNavigator;
import com.zalnera.androidphone.ui.category.CategoryWebActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecommendCover extends RelativeLayout implements CoverScrollControl {
	private final Context context;
	/**
	 * Default pager height as a fraction of the screen height, used when setData gets a ratio of
	 * zero or less.
	 */
	private float heightRatio = 0.4667f;
	private int screenHeight = 0;
	/**
	 * The same list object is handed to the adapter and changed in place by filterExpired and by
	 * ad insertion, so the adapter and the indicator always see the current items.
	 */
	private List<BaseModel> models = new ArrayList<BaseModel>();
	private AutoScrollViewPager viewPager;
	private SwitchPoint switchPoint;
	private CoverPagerAdapter adapter;
	private OnItemClickListener itemClickListener;
	private String moduleId;
	private ViewGroup container;
	/**
	 * Chooses whether setData starts or pauses auto-scrolling once data is bound.
	 */
	private boolean showing = true;
	private Flag flag = Flag.RECOMMEND;
	private int viewFrom = 0;
	/**
	 * Passed to SwitchPoint.addPoints when the indicator dots are rebuilt.
	 */
	private int type = 1;
	private CommonAdWrapper adWrapper;
	private AdLoadTask adTask;
	/**
	 * Holds the cover only weakly, so a pending ad request does not keep a detached view alive.
	 */
	private static class AdLoadTask extends AsyncTask{
		WeakReference<RecommendCover> coverRef;
		public AdLoadTask(WeakReference<RecommendCover> coverRef) {
			this.coverRef = coverRef;
		}
		@Override
		protected Object doInBackground(Object[] params) {
			return fetchAd((Void[]) params);
		}
		/**
		 * Runs on the background thread. It returns null when the cover is gone or its Activity is
		 * finishing, and otherwise returns the first non-null ad from the page ad request. The
		 * context must be an Activity, because it is cast to one.
		 */
		protected AdInfo fetchAd(Void... params) {
			AdInfo adInfo = null;
			if(coverRef.get() == null || coverRef.get().context == null ||((Activity) coverRef.get().context).isFinishing()) {
				LogUtils.info("adlog activity finish");
				return adInfo;
			}
			ArrayList<AdInfo> ads = AdRequester.create(coverRef.get().context, null).requestPageAds(new AdSlot("500175"));
			if(ads != null && ads.size() > 0 && ads.get(0) != null) {
				adInfo = ads.get(0);
			}
			return adInfo;
		}
		@Override
		protected void onPostExecute(Object result) {
			showAd((AdInfo) result);
		}
		/**
		 * Runs on the UI thread. An ad is only wired in when the wrapper's controller is a
		 * CoverAdView. Any exception, including a null result, is logged rather than thrown.
		 */
		protected void showAd(final AdInfo adInfo) {
			super.onPostExecute(adInfo);
			try {
				
		    	if(coverRef.get().adWrapper.getCommonAdViewController() != null && coverRef.get().adWrapper.getCommonAdViewController() instanceof CoverAdView) {
		    		CoverAdView cav = (CoverAdView) coverRef.get().adWrapper.getCommonAdViewController();
		    		cav.setCoverAdListener(new CoverAdView.CoverListener(){
						@Override
						public void onCoverShown(boolean isShow) {
							try {
								coverRef.get().adShown = isShow;
								if(!coverRef.get().adShown) {
									// When the ad is not shown, only the adapter's ad view is
									// cleared. The models list keeps whatever placeholder it
									// already had.
									coverRef.get().adapter.setAdView(null, -1);
				            	} else {
				            		// kvPos is 1-based. For example, with 3 models, "2" inserts at
				            		// index 1, while "5" gives 4, which is clamped to 3 so the
				            		// placeholder is appended. A value of 0 or below gives a
				            		// negative index, so no placeholder is added. Text that is not
				            		// a number throws and is logged.
				            		coverRef.get().adPosition = Integer.parseInt(adInfo.getExtended().kvPos) - 1;
									if(coverRef.get().models != null) {
										if(coverRef.get().adPosition >= coverRef.get().models.size()) {
											coverRef.get().adPosition = coverRef.get().models.size();
											 coverRef.get().models.add(new DlistItem());
										} else if(coverRef.get().adPosition >= 0) {
											 coverRef.get().models.add(coverRef.get().adPosition, new DlistItem());
										}
										// The adapter is set again and the start page recomputed
										// because the list size has changed. With 5 items the
										// start page is 2147483647 / 10 * 5 = 1073741820, a
										// multiple of 5, so the carousel opens on item 0 near the
										// middle of the range.
										coverRef.get().viewPager.setAdapter(coverRef.get().adapter);
										coverRef.get().adapter.setItems(coverRef.get().models);
										int tmp = coverRef.get().models.size();
										coverRef.get().viewPager.setCurrentItem(Integer.MAX_VALUE / (coverRef.get().models.size() * 2) * tmp);
										coverRef.get().refreshIndicator();
										coverRef.get().adapter.setAdView(coverRef.get().adWrapper, coverRef.get().adPosition);
									}
								}
							} catch (Exception e) {
								LogUtils.error("adlog coverad error: " + e.getMessage());
							}
						}
		    		});
		    		cav.fillData(adInfo);
		    	}
			} catch (Exception e) {
				LogUtils.error("adlog coverad error: " + e.getMessage());
			}
		}
	}
	/**
	 * Each loadAd call builds a new wrapper and cancels any ad task still running, so only the
	 * latest request can insert an ad page.
	 */
	private boolean loadAd = true;
	private AdLogCallback adModuleListener;
	/**
	 * Index of the ad page within models, or -1 when there is none. onPageSelected compares it
	 * against the real index.
	 */
	private int adPosition = -1;
	private boolean adShown;
	
	protected void loadAd() {
		adWrapper = new CommonAdWrapper(context, "500175");
		adWrapper.resetAd();
		adWrapper.initAd((Activity) context, new AdSlot("500175"), adModuleListener, null);
		if (adTask != null) {
			adTask.cancel(true);
			adTask = null;
		}
		adTask = new AdLoadTask(new WeakReference<RecommendCover>(this));
		adTask.execute(new Void[0]);
	}
	
	public RecommendCover(Context context) {
		super(context);
		this.context = context;
		init();
	}
	
	/**
	 * Passing false skips init, so no child views, pager or indicator exist until init is run.
	 */
	public RecommendCover(Context context, boolean flag) {
		super(context);
		this.context = context;
		if (flag)
			init();
	}
	
	public RecommendCover(Context context, Flag flag) {
		super(context);
		this.context = context;
		this.flag = flag;
		init();
	}

	public RecommendCover(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}
	
	/**
	 * Dispatches on recType. "1" asks for confirmation and then opens recTypeInfo as a URI. "2"
	 * opens the web category screen. "3" downloads an app. "4", "5" and "7" open a live or channel
	 * page with different player modes. "8" installs or downloads a recommended app. Any other
	 * value does nothing.
	 */
	public static void onCoverClick(Context context, int pos, final Cover cover, String cid) {
        if("1".equals(cover.getRecType())){
            try {
                AlertDialogHelper.showExternalResourceConfirm(context, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Uri uri_search = Uri.parse(cover.getRecTypeInfo());
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri_search);
                        context.startActivity(intent);
                    }
                }, null);

            } catch (Exception ex) {
                LogUtils.error(ex.toString(), ex);
            }
        } else if("2".equals(cover.getRecType())){
            Intent intent = new Intent(context, CategoryWebActivity.class);
            ChannelType channelType = new ChannelType();
            channelType.recType = cover.getRecType();
            channelType.recTypeInfo = cover.getRecTypeInfo();
            channelType.setName(cover.getTitle());
            intent.putExtra("_type", channelType);
            context.startActivity(intent);
        }else if("3".equals(cover.getRecType())){
            AppStoreUpdate info =new AppStoreUpdate();
            info.setSid(cover.recid);
            info.setIcon(cover.recIcon);
            info.setName(cover.getTitle());
            info.setLink(cover.getRecTypeInfo());
            info.type="app";
            AppInstaller.download(context, info);
        }else if("4".equals(cover.getRecType())){
			if("live".equals(cover.getVtype())){
				openLivePage(context, cover, 0, cid);
			}else{
				openChannelPage(context, cover, 0);
			}
        }else if("5".equals(cover.getRecType())){
			if("live".equals(cover.getVtype())){
				openLivePage(context, cover, 1, cid);
			}else{
				openChannelPage(context, cover, 2);
			}
        }else if("6".equals(cover.getRecType())){
            
        }else if("7".equals(cover.getRecType())){
			if("live".equals(cover.getVtype())){
				openLivePage(context, cover, 1, cid);
			}else{
				openChannelPage(context, cover, 1);
			}
        }else if("8".equals(cover.getRecType())){
        	Object recData = cover.getRecData();
        	if(recData != null){
        		// recData must hold an AppMustRecommandItem for type "8", because the cast fails
        		// otherwise.
        		AppMustRecommandResult.AppMustRecommandItem item = (AppMustRecommandResult.AppMustRecommandItem) recData;
        		AppStoreUpdate info = new AppStoreUpdate();
        		info.setName(item.getName());
        		info.setSid(item.getId()+"");
        		info.setIcon(item.getIcon());
        		info.setLink(item.getDownload());
        		info.type="app";
        		DownloadInfo queryDownloadInfoBySid = AppInstaller.queryDownloadInfoBySid(context, info.getSid());
        		// An existing download record whose control value is 3 is installed or launched
        		// directly. In every other case a new download starts and the click is reported
        		// twice.
        		if(queryDownloadInfoBySid != null && queryDownloadInfoBySid.mControl == 3)
                    AppInstaller.installOrLaunch(context, queryDownloadInfoBySid.mId, "2");
                else{
                	AppInstaller.startDownload(context, new AppInstaller.Builder().setUpdate(info));
        			AppInstaller.reportDownloadClick(context, "click", item.getListId(), info.getSid());
			        DataService.appRecomDataSendBip(DataService.getAppClickCountUrl(context, 
			        		DataService.getReleaseChannel(), 
							"aphone", 
			        		item.getListId(), 
							info.getSid()));
        		}
        		
        		// Positions are reported 1-based, so pos 0 sends "aps_hot_horizontal1".
        		BipManager.onEvent(context, "aps_hot_horizontal" + (pos + 1), BipManager.EventType.tk, null);
        	}
        }
	}
	private static void openChannelPage(Context context, Cover ele, int type) {
        ChannelInfo chi = new ChannelInfo(ele.getVid());
        new ChannelDetailLauncher.Builder(context)
				.withChannel(chi)
				.withViewFrom(0)
				.withShowPlayer(type)
				.build().start();
	}
	private static void openLivePage(Context context, Cover ele, int type, String cid) {
        LiveList.LiveVideo lvideo = new LiveList.LiveVideo();
        lvideo.setVid(ele.getVid());
        lvideo.setNowPlayName(ele.getTitle());
		new LiveDetailLauncher.Builder(context)
		.withVideo(lvideo)
		.withViewFrom(0)
		.withCid(cid)
		.withShowPlayer(type)
		.build().start();
	}
	/**
	 * Clicks with a null view or item are ignored. Cover clicks are handled only for the
	 * RECOMMEND, VIP and APP flags, so GAME covers reach only the external listener. An ad
	 * placeholder (source "ads") shows a toast instead of navigating. Every DlistItem click is
	 * reported with its title. The external listener runs last, for every non-null click.
	 */
	private void onItemClick(View view, BaseModel item, int pos){
		if(view != null && item != null){
			if(item instanceof Cover){
				Cover cover = (Cover) item;
				if(flag== Flag.RECOMMEND||flag == Flag.VIP||flag == Flag.APP){
					onCoverClick(getContext(), pos, cover, "");
					BipManager.onEvent(getContext(), item, moduleId + "." + (pos + 1), flag);
				}
			}else if(item instanceof DlistItem){
				DlistItem dlistItem = (DlistItem) item;
				if ("ads".equals(dlistItem.source)) {
					ToastUtil.showShortMsg(context, "广告点击");
				} else {
					CategoryNavigator.openItem(context, dlistItem, viewFrom);
					BipManager.onEvent(getContext(), item, moduleId);
				}
				Map<String, String> properties = new HashMap<String, String>();
				properties.put("source", moduleId);
				properties.put("slideshow", dlistItem.title);
				AccountManager2.reportEventWithProperties(context, "slideshow_click", properties);
			}
			if(itemClickListener != null){
				itemClickListener.onItemClick(view, item, pos);
			}
		}
	}
	protected void init(){
		screenHeight = DisplayUtil.screenHeightPx(context);
		LayoutInflater.from(context).inflate(R.layout.recommend_listview_header, this, true);
		// setShow toggles the visibility of this view's own children, which are the inflated
		// header views.
		container = this;
		viewPager = (AutoScrollViewPager) findViewById(R.id.myViewPager);
		switchPoint = (SwitchPoint) findViewById(R.id.switcherbtn_container);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageSelected(int p) {
				try {
					// An ad start track is sent each time the selected page maps to the ad's
					// index. For example, page 1073741823 with 5 items gives 3, which matches an
					// ad at index 3. A list emptied in the meantime throws on the modulo, and that
					// is logged.
					if(adWrapper != null && p % models.size() == adPosition) {
	    				adWrapper.sendAdTrack("start");
	    			}
				} catch (Exception e) {
					LogUtils.error("adlog CoverAd sendTrackEvent error: " + e.getMessage());
				}
				setIndicatorAndTitle(p);
			}
		});
	}
	/**
	 * Rebuilds one dot per item and reselects the dot for the current page. It does nothing when
	 * the list is empty or there is no indicator.
	 */
	protected void refreshIndicator(){
		if(models != null && !models.isEmpty() && switchPoint != null){
			switchPoint.addPoints(models.size(), type);
			if (viewPager != null) {
				setIndicatorAndTitle(viewPager.getCurrentItem());
			}
		} 
	}
	private void setIndicatorAndTitle(int position) {
		if (models != null && models.isEmpty() == false) {
			int count = models.size();
			// Maps a virtual page to a real index. For example, 1073741822 % 5 selects dot 2.
			position = position % count;
			LogUtils.debug("tiantangbao setIndicatorAndTitle position:" + position);
			if (0 <= position && position < count) {
				if (switchPoint != null)
					switchPoint.setSelectedSwitchBtn(position);
			}
		}
	}
	/**
	 * Filters the list in place against server time in seconds. Nulls are removed and items that
	 * are not DlistItems are always kept. A bound of zero counts as unset. For example, offline
	 * 1000 at time 2000 drops the item, and preonline 3000 at time 2000 also drops it.
	 */
	protected void filterExpired(List<BaseModel> models2) {
		if(models2 == null || models2.isEmpty()){
			return;
		}
		List<BaseModel> tmp = new ArrayList<BaseModel>();
		for(BaseModel m : models2){
			if(m == null){
				continue;
			}
			if(m instanceof DlistItem){
				DlistItem dlistItem = (DlistItem) m;
				long preonline = dlistItem.preonline;
				long offline = dlistItem.offline;
				if((preonline != 0 && ServerTimeSync.getServerTimeSeconds() < preonline)
						|| (offline != 0 && offline < ServerTimeSync.getServerTimeSeconds())){
					continue;
				}
			}
			tmp.add(m);
		}
		models2.clear();
		models2.addAll(tmp);
	}

	/**
	 * A null or empty list, or one that becomes empty after filtering, hides the header. With a
	 * 1920 px screen and the default ratio, the pager is (int)(1920 * 0.4667) = 896 px tall.
	 */
	public void setData(List<? extends Object> list, float pRatio){
		if(list == null || list.isEmpty()){
			setShow(false);
			return;
		}
		if(pRatio > 0){
			heightRatio = pRatio;
		}else{
			heightRatio = 0.4667f;
		}
		// 设置图片显示区域
		int adHeight = (int) (screenHeight * heightRatio);
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, adHeight);
		viewPager.setLayoutParams(lp);

		models.clear();
		// The list is copied into the existing models list rather than stored directly, so the
		// adapter keeps its reference to that same list.
		models.addAll((ArrayList<BaseModel>) list);
		filterExpired(models);
		if(models.isEmpty()){
			setShow(false);
		}else{
			setShow(true);
			// The adapter and start page are set only on the first bind. Later calls only swap the
			// items and keep the pager's current virtual position.
			if(adapter == null){
				adapter = new CoverPagerAdapter(getContext(), models);
				adapter.setOnCoverClickListener(new CoverPagerAdapter.OnCoverClickListener() {
					@Override
					public void onItemClick(View view, BaseModel item, int pos) {
						RecommendCover.this.onItemClick(view, item, pos);
					}
				});
				adapter.setSlotType(moduleId);
				viewPager.setAdapter(adapter);
				// 初始位置取列表长度的整数倍并靠近中间,以便循环无限滚动
				viewPager.setCurrentItem(models.size() * (Integer.MAX_VALUE / (models.size() * 2)));
			}else{
				adapter.setItems(models);
			}
			refreshIndicator();

			// Auto-scrolling follows the showing field.
			if (showing) {
				startAutoScroll();
			} else {
				stopAutoScroll();
			}
			
			// load ad
			if(loadAd) {
				loadAd();
			}
		}
	}
	
	public Flag getFlag() {
		return flag;
	}

	public void startAutoScroll() {
		if (viewPager != null) {
			viewPager.resumeScroll();
		}
	}

	public void stopAutoScroll() {
		if (viewPager != null) {
			viewPager.pauseScroll();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		LogUtils.debug("tiantangbao RecommendCover onDetachedFromWindow");
		if (viewPager != null) {
			viewPager.pauseScroll();
		}
	}
	
	public boolean isAutoScrolling() {
		if (viewPager != null) {
			return viewPager.isAutoScrolling();
		}
		return false;
	}
	
	@Override
	public void resumeScroll() {
		startAutoScroll();
	}

	public void setAdModuleListener(AdLogCallback adModuleListener) {
		this.adModuleListener = adModuleListener;
	}

	public void setFlag(Flag flag) {
		this.flag = flag;
	}
	
	public void setLoadAd(boolean loadAd) {
		this.loadAd = loadAd;
	}

	public void setModuleId(String moduleId) {
		this.moduleId = moduleId;
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		itemClickListener = onItemClickListener;
	}
	
	@Override
	public void setShow(boolean show) {
		if(container == null){
			return;
		}
		int count = container.getChildCount();
		for(int i=0;i<count;i++){
			View child = container.getChildAt(i);
			if(child != null){
				child.setVisibility(show ? View.VISIBLE : View.GONE);
			}
		}
	}

	public void setShowing(boolean showing) {
		this.showing = showing;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setViewFrom(int viewFrom) {
		this.viewFrom = viewFrom;
	}
	@Override
	public void pauseScroll() {
		stopAutoScroll();
	}
	
	/**
	 * Only APP, RECOMMEND and VIP enable cover click handling in onItemClick.
	 */
	public enum Flag {
		APP, GAME, RECOMMEND, VIP;
	}

	/**
	 * Called after the built-in handling of each non-null item click.
	 */
	public interface OnItemClickListener {
		public void onItemClick(View view, BaseModel item, int pos);
	}
}
