/*
 * Loads a page's template modules on background threads and shows them as rows of a
 * pull-to-refresh list. DataLoadThread fetches cached and then network module lists and posts them
 * to ResultHandler, which filters them in dispatchModules. Modules that need extra data are filled
 * on a worker thread in loadModuleData, network lists may then request native ads, and setListData
 * hands the result to TemplateContainerAdapter through refreshAdapter. Pull-down refresh and
 * pull-up load-more restart DataLoadThread, sharing flags such as loading, refreshing and
 * loadingMore with the handler. setCallback must be called first, since it builds the list view
 * and adapter and starts the first load.
 */
package com.zalnera.androidphone.layout.template.container;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;

import com.zalnera.android.ad.AdInfo;
import com.zalnera.android.ad.callback.AdLogCallback;
import com.zalnera.android.ad.nativead.AdRequestParams;
import com.zalnera.android.ad.nativead.NativeAdListener;
import com.zalnera.android.ad.nativead.NativeAdLoader;
import com.zalnera.android.data.DataService;
import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.database.UUIDDatabaseHelper;
import com.zalnera.android.data.model.AppMustRecommandResult;
import com.zalnera.android.data.model.BaseModel;
import com.zalnera.android.data.model.ChannelDetailInfo;
import com.zalnera.android.data.model.Cover;
import com.zalnera.android.data.model.MatchInfoModel;
import com.zalnera.android.data.model.MtbuTVList;
import com.zalnera.android.data.model.RecommendNav;
import com.zalnera.android.data.model.RecommendResult;
import com.zalnera.android.data.model.category.AppModulesObject;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.data.model.category.Module.DlistItem;
import com.zalnera.android.data.model.livecenter.Section;
import com.zalnera.android.data.sports.ScheduleLoader;
import com.zalnera.android.data.sports.model.CompetitionSchedule;
import com.zalnera.android.data.sports.model.CompetitionScheduleResult;
import com.zalnera.android.download.install.AppInstaller;
import com.zalnera.android.network.DateUtils;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.ConfigUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.layout.refreshlist.PullToRefreshListView;
import com.zalnera.androidphone.layout.template.AdViewListener;
import com.zalnera.androidphone.layout.template.TemplateViewFactory;
import com.zalnera.androidphone.layout.template.views.AdBannerTemplate;
import com.zalnera.androidphone.layout.template.views.BannerTemplate2;
import com.zalnera.androidphone.layout.template.views.BaseView;
import com.zalnera.androidphone.layout.template.views.GameLiveRecomTemplate;
import com.zalnera.androidphone.layout.template.views.RecommendMsgTemplate;
import com.zalnera.androidphone.layout.template.views.SlideCover3;
import com.zalnera.androidphone.layout.template.views.SportRecommendTemplate;
import com.zalnera.androidphone.skin.SkinDownloader;
import com.zalnera.androidphone.ui.MainFragmentActivity;
import com.zalnera.androidphone.ui.detail.ChannelDetailActivity;
import com.zalnera.androidphone.ui.detail.information.DlistLoader;
import com.zalnera.androidphone.ui.live.LiveDataLoader;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.MatchSchedule;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.CompetitionData;
import com.zalnera.androidphone.ui.live.sportlivedetail.remote.DetailResponse;
import com.zalnera.androidphone.ui.live.sportlivedetail.remote.LiveDetailLoader;
import com.zalnera.androidphone.ui.selterel.live.SelteRelHomeLoader;
import com.zalnera.androidphone.ui.recommend.CoverScrollControl;
import com.zalnera.androidphone.ui.recommend.RecommendCover;
import com.zalnera.androidphone.utils.DlistItemNavigator;
import com.zalnera.androidphone.utils.UrlParamUtils;
import com.zalnera.androidphone.utils.AppUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class TemplateContainerImpl implements TemplateListener, TemplateFactory {
	/**
	 * Message codes for ResultHandler. MSG_LIST_LOADED is also compared against msg.arg1, where
	 * dispatchAppModules stores 1 for local-cache data and 0 for network data, so a req equal to
	 * MSG_LIST_LOADED means the modules came from the cache.
	 */
	private static final int MSG_HEADER_1 = 0;
	private static final int MSG_LIST_LOADED = 1;
	private static final int MSG_EMPTY = 2;
	private static final int MSG_APPEND_SCHEDULE = 7;
	private static final int MSG_HEADER_2 = 9;
	private static final int MSG_NO_MORE = 10;
	private static final int MSG_APPEND_DATA = 11;
	/**
	 * Next-page URL from the last dispatched AppModulesObject; null or empty makes checkAvailable
	 * report no more pages, which ends load-more with MSG_NO_MORE.
	 */
	private String moreUrl;
	private TemplateCallback callback;
	private PullToRefreshListView listView;
	private TemplateContainerAdapter adapter;
	/**
	 * Current page loader; startLoading starts a new one only while this is null or a load-more is
	 * in progress, and ResultHandler clears it after each message it handles.
	 */
	private DataLoadThread loadThread;
	private Thread workerThread;
	/**
	 * Set from setCallback until setListData or onLoadEmpty runs; refreshData and onLoadMore do
	 * nothing while it is true.
	 */
	private boolean loading = false;
	private boolean reloadPending=false;
	/**
	 * How refreshAdapter pushes new data: SET re-attaches the adapter, NOTIFY calls
	 * notifyDataSetChanged and makes getView refill every recycled view, and UNDECIDED lets
	 * refreshAdapter choose.
	 */
	private AdapterUpdateWay updateWay = AdapterUpdateWay.UNDECIDED;
	
	private boolean refreshing = false;
	private boolean showing = true;
	private boolean loadingMore = false;
	private boolean usingCache = false;
	/**
	 * While true, refreshAdapter does nothing; setCallback resets it to false.
	 */
	private boolean hackStop;
	/**
	 * Page counter for load-more; reset to 1 on refresh and incremented after each appended page.
	 */
	private int pageIndex = 1;
	private Activity activity;
	private LayoutInflater inflater;
	/**
	 * Last state from onScrollStateChanged; onScroll updates cover visibility only while this is
	 * not idle.
	 */
	private int scrollState;
	private Handler handler;
	private String pageUrl;
	private ArrayList<View> headerViews = new ArrayList<View>();
	private ArrayList<View> footerViews = new ArrayList<View>();
	private int viewFrom;
	private BaseView headerView;
	// 记录当前关注的视图
	private int focusPosition = -1;
	private TemplateFactory delegate = null;
	/**
	 * Scans adapter rows for modules with the given template id; with findFirst it returns the
	 * first match, otherwise the last, and -1 when nothing matches or there is no adapter.
	 */
	public int findModulePosition(String templateID, boolean findFirst) {
		int position = -1;
		if (adapter != null) {
			int count = adapter.getCount();
			for (int i = 0; i < count; i++) {
				Object data = adapter.getItem(i);
				if (data != null || data instanceof Module) {
					if (templateID.equals(((Module) data).templateId)) {
						if (findFirst) {
							return i;
						} else {
							position = i;
						}
					}
				}
			}
		}
		return position;
	}
	
	@Override
	public Object createView(Context context, String url, int pindex) {
		return delegate!=null?delegate.createView(context, url, pindex):DataService.get(context).getMoreModuleLists(url);
	}
	
	/**
	 * The first flag asks for a fresh load and is true on refresh or reload; the second is true
	 * only for pages that use cached data.
	 */
	public Object getModuleLists(boolean isUseCache, boolean isLocalCache) {
		return DataService.get(activity).getModuleLists(pageUrl, isUseCache,isLocalCache);
	}
	
	/**
	 * Hook applied to each page's module list before unsupported modules are stripped; returns the
	 * list unchanged here.
	 */
	protected ArrayList<Module> filterModules(ArrayList<Module> modules) {
		return modules;
	}

	public void setFocusPosition(int position) {
		this.focusPosition = position;
	}

	public static interface OnListViewScrollListener extends OnScrollListener {
	}

	private OnListViewScrollListener scrollListener = null;

	public void setScrollListener(OnListViewScrollListener listener) {
		scrollListener = listener;
	}
	
	/**
	 * Only stores the arguments and creates the handler; no views exist and nothing loads until
	 * setCallback.
	 */
	public  TemplateContainerImpl(Activity activity,String pageURL,int viewFrom) {	
		this.activity=activity;
		this.pageUrl=pageURL;
		this.viewFrom=viewFrom;
		this.initHandler();
	}
	
	@Override
	public void setCallback(TemplateCallback callback) {
		// Resets the load flags, then builds the list view and adapter, and only then starts the
		// loader thread, because results posted back use listView, adapter and callback.
		hackStop = false;
		loading = true;
		reloadPending=false;
		this.callback = callback;
		this.initListView();
		startLoading();
	}

	public void setShowing(boolean isShowing) {
		showing = isShowing;
		if (adapter != null)
			adapter.setAllShowing(isShowing);
	}

	@Override
	public boolean isReady() {
		// True while nothing is shown: no adapter or no modules in it, and no footer views.
		return (adapter == null || adapter.modules == null || adapter.modules.size() <= 0) && footerViews.size() <= 0;
	}
	@Override
	public boolean checkAvailable(Context context,int pageIndex) {
		// Without a delegate, more pages exist only while moreUrl is non-empty.
		return delegate!=null?delegate.checkAvailable(context, pageIndex):!TextUtils.isEmpty(moreUrl);
	}

	/**
	 * primaryModules holds the filtered list from cached data (req MSG_LIST_LOADED),
	 * secondaryModules the list from network data and appended pages; secondaryModules also feeds
	 * the ad request.
	 */
	private ArrayList<com.zalnera.android.data.model.category.Module> primaryModules = new ArrayList<com.zalnera.android.data.model.category.Module>();
	private ArrayList<com.zalnera.android.data.model.category.Module> secondaryModules = new ArrayList<com.zalnera.android.data.model.category.Module>();
	
	
	/**
	 * 挑出需要额外加载数据的模块
	 */
	private void requestModules(int req,ArrayList<Module> modules) {
		// Records the index of each module whose template needs extra data or is hidden; those
		// slots are filled on a worker thread, while a list with no such module goes on to
		// setListData or loadNativeAd directly.
		int size = modules.size();
		ArrayList<ModuleSlot> slots = new ArrayList<ModuleSlot>();
		
		for (int i = 0; i < size; i++) {
			ModuleSlot slot = new ModuleSlot();
			Module data = modules.get(i);
			if (data != null && (TemplateViewFactory.isSpecialTemplate(data.templateId,data.moudleId) || TemplateViewFactory.isHiddenTemplate(data.templateId))) {
				// position indexes the same list object that became primaryModules or
				// secondaryModules in dispatchModules, so MSG_APPEND_SCHEDULE can write results
				// back at these indices.
				slot.position = i;
				slot.module = data;
				slot.failed = false;
				slots.add(slot);
			}
		}
		if (slots.size() == 0) {
			if ("deft".toLowerCase().contains("mediav"))
				setListData(req == MSG_LIST_LOADED, modules);
			else
				loadNativeAd(req == MSG_LIST_LOADED, modules);
		} else {
			
			loadModuleData(slots,req);
		}
	}
		
	/**
	 * 在后台线程加载各模块的数据
	 * @param slots
	 */
	private void loadModuleData(final ArrayList<ModuleSlot> slots,final int req) {
		// Fetches each slot's data in turn on a new thread; the body holds the container's monitor
		// so two workers cannot fill slots at once, and the slots return to the handler's thread
		// in MSG_APPEND_SCHEDULE with req in arg1.
		if (workerThread != null) {
			workerThread = null;
		}
		workerThread = new Thread() {
			@Override
			public void run() {
				synchronized (TemplateContainerImpl.this) {
				if (slots != null) {
					int len = slots.size();
					// Shared by all recommend slots in one run, so the recommend service is called
					// at most once per run.
					RecommendResult recommendResult = null;
					List<RecommendResult.RecommendItem> recommendLists = null;
					ArrayList<RecommendResult.RecommendItem> newitem = null;
					for (int i = 0; i < len; i++) {
						ModuleSlot slot = slots.get(i);
						// A failed slot becomes null and is dropped when MSG_APPEND_SCHEDULE
						// rebuilds the list.
						if (slot.module == null) {
							slot.failed = true;
						} else if (slot.module.templateId.equals("t_usercenter_verup")) {
							// An empty verup module gets one blank item so it is not removed later
							// as having no data.
							if(slot.module.list == null || slot.module.list.isEmpty()){
								ArrayList<DlistItem> dlistItems = new ArrayList<DlistItem>();
								DlistItem dlistItem = new DlistItem();
								dlistItems.add(dlistItem);
								
								slot.module.list = dlistItems;
							}
							
						} else if (slot.module.templateId.equals("t_soft_1")) {
							// Fails unless app recommendation is enabled and the filtered result
							// has items; the source is 2 inside ChannelDetailActivity and 1
							// elsewhere.
							if (ConfigUtil.isAppRencommendEnabled(activity)) {
								String from;
								if (activity instanceof ChannelDetailActivity) {
									from = "2";
								} else {
									from = "1";
								}
								slot.module.source = from;
								AppMustRecommandResult result = DataService.get(activity).getAppMustRecomList(activity, DataService.getReleaseChannel(), "aphone", from);
								result = AppUtils.filterRecommendList(activity, result, false);
								if (result != null && result.list != null && !result.list.isEmpty()) {
									ArrayList<DlistItem> dlistItems = new ArrayList<DlistItem>();
									StringBuffer buffer = new StringBuffer();
									// Takes at most five apps and reports them as shown with their
									// ids joined by commas, e.g. ids 11, 12 and 13 give
									// "11,12,13".
									for (int k = 0, length = Math.min(5, result.list.size()); k < length; k++) {
										AppMustRecommandResult.AppMustRecommandItem appMustRecommandItem = result.list.get(k);

										DlistItem dlistItem = new DlistItem();
										dlistItem.title = appMustRecommandItem.getName();
										dlistItem.id = appMustRecommandItem.getId();
										dlistItem.icon = appMustRecommandItem.getIcon();
										dlistItem.link = appMustRecommandItem.getDownload();
										dlistItems.add(dlistItem);
										if (k > 0) {
											buffer.append(',');
										}
										buffer.append(appMustRecommandItem.getId());
									}
									AppInstaller.reportDownloadClick(activity, "show", from, buffer.toString());

									slot.module.list = dlistItems;
								} else {
									slot.failed = true;
								}
							} else {
								slot.failed = true;
							}
						} else if (slot.module.templateId.equals("t_liverecom_1")) {
							// Live recommendations load only on the live category page; elsewhere
							// the slot fails.
							if ("pptv://page/cate/live".equals(pageUrl)) {
								ArrayList<MtbuTVList.Live> lives = LiveDataLoader.loadLiveList(activity);
								if (lives != null && !lives.isEmpty()) {
									slot.module.list = lives;
								} else {
									slot.failed = true;
								}
							} else {
								slot.failed = true;
							}
						} else if (slot.module.templateId.equals("t_recommend_3")) {
							String address = slot.module.address;
							// The schedule id comes from the address parameter
							// competitionscheduleid, and only the first match of the detail's
							// schedule module becomes the list. The slot fails only when no detail
							// response comes back; a response without matches leaves the list as
							// it was.
							String schId = UrlParamUtils.getQueryParamValue(address, "competitionscheduleid");
							long matchId = ParseUtil.parseLong(schId);
							DetailResponse detailResponse = LiveDetailLoader.fetchScheduleDetail(matchId);
							if (detailResponse != null) {
								CompetitionData compData = LiveDetailLoader.findModuleByType("t_competition_schedule_1", detailResponse.modules);
								if (compData != null) {
									List<MatchSchedule> liveMatches = (List<MatchSchedule>) compData.items;
									if (liveMatches != null && !liveMatches.isEmpty()) {
										MatchInfoModel model = SportRecommendTemplate.fromLiveMatch(liveMatches.get(0));
										ArrayList<MatchInfoModel> models = new ArrayList<MatchInfoModel>();
										models.add(model);
										slot.module.list = models;
									}
								}
							} else {
								slot.failed = true;
							}
						} else if (slot.module.templateId.equals("t_banner_1")) {
							// Loads the schedule for competition "1", keeps upcoming matches and
							// converts them, skipping any that convert to null; the slot fails
							// only when no schedule result returns.
							ScheduleLoader scheduleUtil = new ScheduleLoader();
							CompetitionScheduleResult schedule = scheduleUtil.loadScheduleByCompetition("1");
							if (schedule != null) {
								List<CompetitionSchedule> schedules = BannerTemplate2.filterUpcoming(schedule.schedules);
								if (schedules != null && !schedules.isEmpty()) {
									List<MatchInfoModel> models = new ArrayList<MatchInfoModel>();
									for (CompetitionSchedule sch : schedules) {
										MatchInfoModel model = BannerTemplate2.toMatchInfo(sch);
										if (model != null) {
											models.add(model);
										}
									}
									slot.module.list = models;
								}
							} else {
								slot.failed = true;
							}
						} else if (slot.module.templateId.equals("t_horizontal_1")
								|| slot.module.templateId.equals("t_horizontal_2")
								|| slot.module.templateId.equals("t_vertical_1")) {
							// Only addresses under the recomm source trigger a fetch, using the id
							// and num parameters of that address.
							if (slot.module.address != null && slot.module.address.startsWith("pptv://page/source/recomm")) {
								String uuid = UrlParamUtils.getQueryParamValue(slot.module.address, "id");
								String num = UrlParamUtils.getQueryParamValue(slot.module.address, "num");
								
								slot.module.recomResult = DataService.get(activity).getRecommendItems(activity, "", "", ParseUtil.parseInt(num, 0), uuid);
								if (slot.module.recomResult != null) {
									List<RecommendResult.RecommendItem> recomItems = slot.module.recomResult.getItems();
									if (recomItems != null && !recomItems.isEmpty()) {
										List<DlistItem> models = new ArrayList<DlistItem>();
										for (RecommendResult.RecommendItem item : recomItems) {
											if (item != null) {
												DlistItem mi = new DlistItem();
												mi.id = String.valueOf(item.getId());
												mi.algorithm = item.getAlgorithm();
												// Each recommendation becomes a native half-screen
												// vod link; a duration label is set only when the
												// duration is positive.
												mi.img = "http://v.img.cdn.example/cp308/" + item.getVideoPic();
												mi.title = item.getTitle();
												mi.target = "native";
												mi.link = "pptv://page/player/halfscreen?type=vod&vid=" + item.getId();
												mi.newOverlapLeft = item.getDuration() > 0 ? DateUtils.secondToTimeString(item.getDuration()) : "";
												mi.source = "pptv://page/source/recomm";
												models.add(mi);
											}
										}
										// Items already in the module go in front of the fetched
										// ones in their original order, since the loop walks
										// backwards and inserts at index 0; e.g. existing [A,B]
										// and fetched [C] give [A,B,C].
										if (slot.module.list != null && !slot.module.list.isEmpty()) {
											for (int j = slot.module.list.size() - 1; j >= 0; j--) {
												BaseModel bm = slot.module.list.get(j);
												if (bm != null || bm instanceof DlistItem) {
													models.add(0, (DlistItem) bm);
												}
											}
										}
										slot.module.list = models;
									}
								}
							}
							// Fails when neither the existing nor the fetched items leave anything
							// to show.
							if (slot.module.list == null || slot.module.list.size() == 0) {
								slot.failed = true;
							}
						} else if (slot.module.templateId.equals("t_livegame_1")) {
							ArrayList gameLives = new ArrayList();
							// Starts from yesterday's game sections, keeping upcoming ones, sorted
							// and filtered, before the daily loop below tops up the list.
							ArrayList sectionList = DataService.get(activity).getSectionList(DateUtils.stringFrom(-1, "yyyy-MM-dd"), "game");
							LiveDataLoader.keepUpcomingSections(sectionList);
							if (sectionList != null && !sectionList.isEmpty()) {
								Collections.sort(sectionList);
								gameLives.addAll(sectionList);
							}
							GameLiveRecomTemplate.filterRecommended(gameLives);
							// Up to 5 days of sections are added, starting today, until maxItems
							// is reached; anything past maxItems is cut off.
							if (gameLives.size() < GameLiveRecomTemplate.maxItems) {
								for (int k = 0; k < 5; k++) {
									ArrayList<Section> dailySections = DataService.get(activity).getSectionList(DateUtils.stringFrom(k, "yyyy-MM-dd"), "game");
									if (dailySections != null && !dailySections.isEmpty()) {
										ArrayList converted = LiveDataLoader.filterVipSections(activity, dailySections);
										ArrayList filtered = LiveDataLoader.removeEndedItems(activity, converted);
										if (filtered != null && !filtered.isEmpty()) {
											Collections.sort(filtered);
											GameLiveRecomTemplate.filterRecommended(filtered);
											gameLives.addAll(filtered);
											if (gameLives.size() >= GameLiveRecomTemplate.maxItems) {
												gameLives.subList(GameLiveRecomTemplate.maxItems, gameLives.size()).clear();
												break;
											}
										}
									}
								}
							}
							if (gameLives.size() == 0) {
								slot.failed = true;
							} else {
								slot.module.list = gameLives;
							}
						} else if (slot.module.templateId.equals("t_vertical_2")) {
							// Only on the VIP page: recommend navs go to list and VIP covers to
							// otherList, and the slot fails only when both are empty.
							if (pageUrl.equals("pptv://page/cate/viptv")) {
								ArrayList<Cover> tempVip = DataService.get(activity).getVIPCoverList();
								ArrayList<RecommendNav> tempRecom = DataService.get(activity).getVIPRecomList();
								if ((tempRecom != null && tempRecom.size() != 0) || (tempVip != null && !tempVip.isEmpty())) {
									if (tempRecom != null && tempRecom.size() != 0) {
										slot.module.list = tempRecom;
									}
									if (tempVip != null && tempVip.size() != 0) {
										slot.module.otherList = tempVip;
									}
								} else {
									slot.failed = true;
								}
							} else {
								slot.failed = true;
							}
						} else if(slot.module.templateId.equals("t_horizontal_4")
								|| slot.module.templateId.equals("t_vscroll_3")
								|| slot.module.templateId.equals("t_vscroll_4")) {
								// The recommend service is skipped for cached data (req equal to
								// MSG_LIST_LOADED) and otherwise called once for the first
								// matching slot; t_vscroll_4 uses the VIP source.
								if (recommendResult == null && req!=MSG_LIST_LOADED) {								
									if ("t_vscroll_4".equals(slot.module.templateId)) {
										recommendResult = DataService.get(activity).getVipRecommendVideoItems(activity);
									} else {
										recommendResult = DataService.get(activity).getUserRecommendVideoItems(activity);
									}
								}
								
								// Without a result, t_vscroll_3 and t_horizontal_4 get one blank
								// item and t_vscroll_4 an empty list, each with itemsize -1.
								if (recommendResult == null) {
									ArrayList<RecommendResult.RecommendItem> list = new ArrayList<RecommendResult.RecommendItem>();
									if ("t_vscroll_3".equals(slot.module.templateId)) {
										list.add(new RecommendResult.RecommendItem());
										slot.module.list = list;
										slot.module.itemsize = -1;	
									} 
									else if ("t_horizontal_4".equals(slot.module.templateId)) {
										list.add(new RecommendResult.RecommendItem());
										slot.module.list = list;
										slot.module.itemsize = -1;	
									}else if ("t_vscroll_4".equals(slot.module.templateId)) {
										slot.module.list = list;
										slot.module.itemsize = -1;	
									}
								} else {
									// On first use, items whose algorithm contains "1" are moved
									// out of recommendLists into newitem; the remaining items feed
									// the vertical templates and newitem feeds t_horizontal_4.
									if(recommendLists ==null) recommendLists  = recommendResult.getItems();
									if(newitem ==null  && recommendLists !=null){
										newitem = new ArrayList<RecommendResult.RecommendItem>();
										Iterator<RecommendResult.RecommendItem> it = recommendLists.iterator();
										while(it.hasNext()){
											RecommendResult.RecommendItem item = it.next();
											if(!TextUtils.isEmpty(item.getAlgorithm())){
												if(item.getAlgorithm().contains("1")){
													
													newitem.add(item);
													
													it.remove();
												} 											
											}
										}										
									}
									if (recommendLists != null && recommendLists.size() > 0) {

										if ("t_vscroll_3".equals(slot.module.templateId) || "t_vscroll_4".equals(slot.module.templateId)) {
											// Vertical templates show at most 20 items and
											// otherwise an even count: 25 items give the first 20,
											// 7 give the first 6, 8 give all 8, and 3 or fewer
											// leave the list unchanged.
											if (recommendLists.size() >= 20) {
												slot.module.list = recommendLists.subList(0, 20);
												slot.module.uuid = recommendResult.getKeyword();
												slot.module.itemsize = recommendResult.getTotal();
											} else if (recommendLists.size() > 3 && recommendLists.size() < 20) {
												
												if (recommendLists.size() % 2 == 0) {//双数
													slot.module.list = recommendLists;
													slot.module.uuid = recommendResult.getKeyword();
													slot.module.itemsize = recommendResult.getTotal();
												} else {//单数
													slot.module.list = recommendLists.subList(0, recommendLists.size() - 1);
													slot.module.uuid = recommendResult.getKeyword();
													slot.module.itemsize = recommendResult.getTotal();
												}
												
											}
										} else if ("t_horizontal_4".equals(slot.module.templateId)) {
											// Falls back to the first remaining item when fewer
											// than two items were moved to newitem; otherwise uses
											// an even count, e.g. 5 give the first 4.
											if(newitem.size()==0 || newitem.size()==1){
												slot.module.list = recommendLists.subList(0, 1);	
											}else{
												if (newitem.size() % 2 == 1) {
													slot.module.list = newitem.subList(0, newitem.size() - 1);
												} else if (newitem.size() % 2 == 0) {
													slot.module.list = newitem;
												}
											}
											
											slot.module.uuid = recommendResult.getKeyword();
											slot.module.itemsize = recommendResult.getTotal();
										}
									}
								}
						} else if ("t_vscroll_6".equals(slot.module.templateId)) {
							// Any exception while reading the sid or loading the channel marks
							// only this slot failed instead of ending the whole run.
							try {
								long sid = slot.module.body.sid;
								ChannelDetailInfo detailInfo = DataService.get(activity).getChannelDetailByVid(sid);
								if (detailInfo != null && detailInfo.getVideoList().size() != 0) {
									slot.module.listTitle = detailInfo.getTitle();
									slot.module.listSid = detailInfo.getVid();
									slot.module.list = detailInfo.getVideoList();
								} else {
									slot.failed = true;
								}
							} catch (Exception e) {
								slot.failed = true;
								LogUtils.error("" + e);
							}
						} else if ("t_vscroll_7".equals(slot.module.templateId)) {
							// Logged-in users are identified by username, others by the stored
							// device UUID.
							String uuid = null;
							if(AccountPreferences.getLogin(activity)){									
								uuid=AccountPreferences.getUsername(activity);
							}else{
								uuid=UUIDDatabaseHelper.getInstance(activity).getUUID();
							}									
							slot.module.list = DlistLoader.fetchDlistItems(uuid);
							if(slot.module.list == null || slot.module.list.isEmpty()){
								slot.failed = true;
							}
						} else if ("t_liveyoyo_1".equalsIgnoreCase(slot.module.templateId)) {
							slot.module.list = SelteRelHomeLoader.loadColumnItems();
							// Needs at least two column items to show.
							if (slot.module.list == null || slot.module.list.size() < 2) {
								slot.failed = true;
							}
						} else if ("t_liveyoyo_1".equalsIgnoreCase(slot.module.templateId)) {
						}
				} 
				

				// Posted even when every slot failed, so the handler always gets a chance to
				// finish the load.
				Message message = new Message();
				message.obj = slots;
				message.arg1 = req;
				message.what = MSG_APPEND_SCHEDULE;
				handler.sendMessage(message);
				super.run();
				}
				}
			}
		};
		workerThread.start();
	}
	
	/**
	 * Cached data goes straight to setListData; network data is stored in secondaryModules, which
	 * the ad request and the ad callback below read, before an ad loader starts.
	 */
	private void loadNativeAd(boolean isUseCache, ArrayList<com.zalnera.android.data.model.category.Module> modules) {
		LogUtils.info("nativead loadNativeAd isUseCache: " + isUseCache);
		if (!isUseCache) {
			secondaryModules = modules;
			NativeAdLoader loader = new NativeAdLoader(activity, adLoadCallback,pageUrl,adDataProvider);
			loader.start();
		} else {
			setListData(isUseCache, modules);
		}
	}
	
	/**
	 * Describes the ad slots in secondaryModules: the keyword joins each t_ad_1 module's adStyle
	 * with a trailing comma, e.g. styles a and b give "a,b,", and the type is the number of such
	 * modules.
	 */
	private AdRequestParams adDataProvider = new AdRequestParams() {

		@Override
		public String getKeyword() {
			String keywords = "";
			for (int i = 0; i < secondaryModules.size(); i++) {
				com.zalnera.android.data.model.category.Module module = secondaryModules.get(i);
				keywords = "t_ad_1".equals(module.templateId) ? (keywords + module.adStyle + "," ) : keywords;
			}
			return keywords;
		}

		@Override
		public int getAdType() {
			int count = 0;

			for (int i = 0; i < secondaryModules.size(); i++) {
				com.zalnera.android.data.model.category.Module module = secondaryModules.get(i);
				count = "t_ad_1".equals(module.templateId) ? count + 1 : count;
			}

			return count;
		}

	};
	private NativeAdListener adLoadCallback = new NativeAdListener() {

		@Override
		public void onAdsLoaded(ArrayList<AdInfo> adInfos) {
			// Hands ads to t_ad_1 modules in order by index; an ad is kept only if it has a tid
			// and its style equals the module's adStyle, otherwise adInfo becomes null, and the
			// index advances either way. Once ads run out, later ad modules keep what they had;
			// e.g. two ads and three ad modules leave the third untouched.
			try {
				if (adInfos != null && adInfos.size() != 0) {
					
					ArrayList<com.zalnera.android.data.model.category.Module> modules = secondaryModules;
					
					int length = adInfos.size();
					int adIndex = 0;

					for (int i = 0; i < modules.size(); i++) {
						Module model = modules.get(i);
						if ("t_ad_1".equals(model.templateId)) {
							if (adIndex < length) {
								AdInfo info = adInfos.get(adIndex);
								if (info != null && !TextUtils.isEmpty(info.getTid()) && model.adStyle.equals(info.getStyle())) {
									model.adInfo = adInfos.get(adIndex);
									adIndex += 1;
								} else {
									model.adInfo = null;
									adIndex += 1;
								}
							} else {
								break;
							}
						}
					}
					// The list then goes through setListData with useCache false, where ad modules
					// without a valid adInfo are removed.
					if (modules != null) {
						setListData(false, modules);
					} else {
						setListData(false, secondaryModules);
					}
				} else {
					setListData(false, secondaryModules);
				}
			} catch (Exception e) {
				// A failure here is only logged, so this path shows no list.
				LogUtils.error("" + e.getMessage());
			}
		}
	};
	
	/**
	 * An ad module counts as invalid with no adInfo or one that reports itself invalid.
	 */
	private boolean isAdInvalid(Module model) {
		return "t_ad_1".equals(model.templateId) && (model.adInfo == null || model.adInfo.nativeAdInvalid());
	}
	
	/**
	 * Removes in place, stepping i back after each removal so the next module is not skipped.
	 * Modules with source "local" are kept; others are dropped when they have no list and no
	 * otherList and their template cannot display without data, or when they are ads with a
	 * missing or invalid adInfo.
	 */
	private void removeInvalidModules(ArrayList<Module> modules) {
		if (modules != null) {
			for (int i = 0; i < modules.size(); i++) {
				Module module = modules.get(i);
				if("local".equals(module.source)){
					continue;
				}
				if (!((module.list != null && module.list.size() != 0) || (module.otherList != null && module.otherList.size() != 0) 
						|| !TemplateViewFactory.isNonDisplayableTemplate(module.templateId,module.moudleId))) {
					modules.remove(i);
					i--;
				} else if (isAdInvalid(modules.get(i))) {
					modules.remove(i);
					i--;
				}
			}
		}
	}
	
	/**
	 * Null modules report code 6 with no data. Otherwise tips, VIP, overlay, switch and overlap
	 * templates go to the callback instead of the list, t_load_1 only sets the pull header
	 * background, and other supported templates that pass supportsTemplate are collected.
	 */
	private void dispatchModules(ArrayList<com.zalnera.android.data.model.category.Module> modules,int req) {
		if (modules == null) {
			if (callback != null)
				callback.onModulesLoaded(6, null);
		} else {
			int len = modules.size();
			ArrayList<Module> validModules;
			// Cached data collects into primaryModules and network data into secondaryModules;
			// neither is cleared during load-more, so appended pages add to what is there.
			if(req == MSG_LIST_LOADED){
				if(primaryModules!=null && !loadingMore)
					primaryModules.clear();
				validModules = primaryModules;
			}else{
				if(secondaryModules!=null && !loadingMore)
					secondaryModules.clear();
				validModules = secondaryModules;
			}
	
			for (int i = 0; i < len; i++) {
				Module module = modules.get(i);
				if (TemplateViewFactory.shouldShowModule(module)) {
					if ("t_tips_1".equals(module.templateId) || "t_openvip_1".equals(module.templateId) || "t_overlay_1".equals(module.templateId)) {
						if (callback != null) {
							callback.onModuleBound(module, module.templateId);
						}
					} else if ("t_switch_1".equals(module.templateId)) {
						if (callback != null) {
							callback.onModuleBound(module, module.templateId);
						}
					} else if ("t_overlap_1".equals(module.templateId)) {
						if (callback != null) {
							callback.onModuleBound(module, module.templateId);
						}
					} else if ("t_load_1".equals(module.templateId)) {
						listView.setHeaderBackground(module.icon, -1);
					} else if (TemplateViewFactory.isSupportedTemplate(module.templateId)) {
						if (supportsTemplate(module.templateId)) {
							validModules.add(module);
						}
					}
				}
			}
			
			requestModules(req,validModules);
		}
	}

	/**
	 * Marks loading finished, drops invalid modules, and shows the list if it or any header or
	 * footer view is non-empty; an empty network result instead re-reports the modules already in
	 * the adapter. refreshAdapter runs in every case.
	 */
	private void setListData(boolean useCache, ArrayList<Module> modules) {
		loading = false;

		LogUtils.info("nativead setListData isUseCache: " + useCache);
		removeInvalidModules(modules);
		if (hasModules(modules)) {
			if (callback != null)
				callback.onDataRefreshed(modules, useCache);
			adapter.setModules(modules);
		} else if (!useCache) {
			notifyCachedModules();
		}

		refreshAdapter();
	}
	
	/**
	 * Header or footer views alone are enough for the list to be shown.
	 */
	private boolean hasModules(ArrayList<Module> modules) {
		return modules.size() > 0 || footerViews.size() > 0 || headerViews.size() > 0;
	}
	
	private void removeHeaderViews() {
		int size = headerViews.size();
		for ( int i = 0;i<size;i++) {
			if ( headerViews.get(i) != null) {
				listView.removeHeaderView(headerViews.get(i));
			}
		}
		headerViews.clear();
	}
	
	private void removeFooterViews() {
		if(footerViews.size() > 0){
			for (int i = 0;i<footerViews.size();i++) {
				if ( footerViews.get(i) != null) {
					listView.removeFooterView(footerViews.get(i));
				}
			}
			footerViews.clear();
		}
	}
	
	private void onLoadEmpty() {
		loading = false;
		notifyCachedModules();
		refreshAdapter();
	}
	
	/**
	 * A pending pull-to-refresh turns into SET and stops the refresh indicator; otherwise the
	 * update is NOTIFY unless SET was already chosen, as loadFromSource does for cached data.
	 */
	private void refreshAdapter() {
		if (!hackStop) {		
			if (!AdapterUpdateWay.SET.equals(updateWay)) {
				if (refreshing) {
					updateWay = AdapterUpdateWay.SET;
					refreshing = false;
					listView.stopRefresh();
				} else {
					updateWay = AdapterUpdateWay.NOTIFY;
				}
			} 
			// When the adapter has more types than the list was told, the adapter must be set
			// again so the list re-reads getViewTypeCount; during load-more or reload the scroll
			// position is kept.
			if (adapter.isReady()) {
				if (!loadingMore && !reloadPending) {
					listView.setAdapter(adapter);
				} else {
					restoreScrollPosition();
				}
				updateWay = AdapterUpdateWay.UNDECIDED;
			} else if (AdapterUpdateWay.SET.equals(updateWay)) {
				listView.setAdapter(adapter);
				updateWay = AdapterUpdateWay.UNDECIDED;
			} else { 
				adapter.notifyDataSetChanged();
			}
			
			// The list view is detached from any old parent before the callback places it, since a
			// view can have only one parent.
			if (listView.getParent() != null) {
				((ViewGroup) listView.getParent()).removeView(listView);
			}
			callback.bindListView(listView);

			// Ends a load-more here because this point is reached once the new page is in the
			// adapter.
			if (loadingMore) {
				loadingMore = false;
				listView.stopLoadMore();
			}
			if (reloadPending) {
				reloadPending = false;
			}
		}
	}
	private enum AdapterUpdateWay {
		SET, NOTIFY, UNDECIDED
	};
	
	/**
	 * Re-reports a copy of the adapter's modules with code 6 when a network is available and 3
	 * when not, then sets the copy back, which also rebuilds the view types.
	 */
	private void notifyCachedModules() {
		if (callback != null) {
			ArrayList<com.zalnera.android.data.model.category.Module> modules = adapter.copyModules();
			callback.onModulesLoaded(AppUtils.getInstance().checkNetwork(activity) ? 6 : 3, modules);
			adapter.setModules(modules);
		}
	}
	
	/**
	 * Saves the first visible row and its top offset, re-sets the adapter, and restores them if
	 * that row still exists; e.g. row 4 at top -30 returns to row 4 scrolled up by 30 pixels.
	 */
	private void restoreScrollPosition() {
		int index = listView.getFirstVisiblePosition(), top = 0;
		View v = listView.getChildAt(0);
		if (v != null) {
			top = v.getTop();
		}
		listView.setAdapter(adapter);
		if (index < adapter.getCount()) {
			listView.setSelectionFromTop(index, top);
		}
	}

	/**
	 * Applies loader results on the thread owning the handler. Weak references let the activity
	 * and container be collected while messages are queued; messages arriving after either is
	 * gone, or while the activity finishes, are ignored.
	 */
	public static final class ResultHandler extends Handler {
		private WeakReference<Activity> activityRef = null;
		private WeakReference<TemplateContainerImpl> implRef = null;

		public ResultHandler(Activity activity, TemplateContainerImpl impl) {
			activityRef = new WeakReference<Activity>(activity);
			implRef = new WeakReference<TemplateContainerImpl>(impl);
		}

		@Override
		public void handleMessage(Message msg) {
			if (this.activityRef.get() == null || this.implRef.get() == null) {
				return;
			}
			Activity activity = this.activityRef.get();
			TemplateContainerImpl container = implRef.get();
			if (!activity.isFinishing()) {
				switch (msg.what) {
				case MSG_HEADER_2:
				case MSG_HEADER_1:
					// Header modules are reported, then built into a view with the container's
					// page URL and source and handed to the callback; the last header handled
					// replaces headerView.
					Module module = (Module) msg.obj;
					if (module != null && container.callback != null) {
						container.callback.onModuleBound(module, module.templateId);

						container.headerView = TemplateViewFactory.createView(activity, module.templateId);
						container.headerView.setLocation(container.pageUrl);
						container.headerView.setViewFrom(container.viewFrom);
						container.headerView.setData(module);
						container.callback.onViewBound(container.headerView,module.templateId);
					}
					break;
				case MSG_LIST_LOADED:
					ArrayList<com.zalnera.android.data.model.category.Module> modules = (ArrayList<com.zalnera.android.data.model.category.Module>) msg.obj;
					int req = msg.arg1;
					// New page data replaces header and footer views before dispatch; null data
					// only ends a running refresh.
					if (modules != null) {
						if (container.callback != null)
							container.callback.onDataLoaded(modules);
						container.removeHeaderViews();
						container.removeFooterViews();
						container.dispatchModules(modules,req);
					} else {
						if (container.refreshing) {
							container.refreshing = false;
							container.listView.stopRefresh();
						}
					}
					break;
				case MSG_EMPTY:
					container.onLoadEmpty();
					break;
				case MSG_APPEND_SCHEDULE:
					ArrayList<ModuleSlot> slots = (ArrayList<ModuleSlot>) msg.obj;
					
					// Null slots report code 6 and stop a running refresh without touching the
					// adapter.
					if(slots ==null){
						if (container.callback != null) {
							container.callback.onModulesLoaded(6, null);
						}
						if (container.refreshing) {
							container.refreshing = false;
							container.listView.stopRefresh();					
						}
						break;
					}			
					ArrayList<com.zalnera.android.data.model.category.Module> modules2 = new ArrayList<com.zalnera.android.data.model.category.Module>();
					
					// arg1 carries the req from requestModules, choosing the list whose indices
					// the slot positions refer to.
					boolean isUseCache = false;
					if(msg.arg1 == MSG_LIST_LOADED){
						isUseCache = true;
					}
					if(isUseCache){
						modules2.addAll(container.primaryModules);
					}else{
						modules2.addAll(container.secondaryModules);
					}
					// Slots are written back by index first and nulls removed afterwards, so
					// earlier removals cannot shift later positions; e.g. a failed slot at 1 in
					// [A,B,C] gives [A,null,C] and then [A,C].
					int size = slots.size();
					for (int i=0; i<size; i++) {
						ModuleSlot slot = slots.get(i);
						if (slot != null && slot.position >= 0 && slot.position < modules2.size()) {
							if (slot.failed) {
								modules2.set(slot.position, null);
							} else {
								modules2.set(slot.position, slot.module);
							}
						}
					}
					for (Iterator<Module> iterator = modules2.iterator(); iterator.hasNext();) {
						Module module2 = iterator.next();
						if (module2 == null) {
							iterator.remove();
						}
					}
					if ("deft".toLowerCase().contains("mediav"))
						container.setListData(msg.arg1 == MSG_LIST_LOADED, modules2);
					else
						container.loadNativeAd(isUseCache, modules2);
					break;
				case MSG_NO_MORE:
					if (container.loadingMore) {
						container.loadingMore = false;
						container.listView.stopLoadMore();
					}
					break;
				// Pages append only while load-more is still active; an empty page ends load-more.
				case MSG_APPEND_DATA:
					if (container.loadingMore) {
						ArrayList<com.zalnera.android.data.model.category.Module> list=(ArrayList<com.zalnera.android.data.model.category.Module>) msg.obj;
						if(list!=null && !list.isEmpty()){
							container.secondaryModules.addAll(list);
							container.setListData(false, container.secondaryModules);
						} else {
							container.loadingMore = false;
							container.listView.stopLoadMore();
						}						
					}
				}
				// Clearing loadThread after each handled message lets startLoading start a new
				// loader.
				container.loadThread = null;
			}
		}
	}

	/**
	 * Runs one load: either the first page (cached and network) or the next page for load-more,
	 * posting every result to the handler.
	 */
	private class DataLoadThread extends Thread {
		private Context context;

		DataLoadThread(Context context) {
			this.context = context;
		}

		private void loadData(boolean isUseCache) {
			if (loadingMore) {
				loadNextPage();
			} else {
				loadFromSource(refreshing, isUseCache);
			}
		}

		/**
		 * Filters in place. Verup, horizontal 1 and 2 and vertical 1 modules stay. Others are
		 * removed when a special template is offline, when they are t_discover_1 or not meant to
		 * be shown, when an ad has no adStyle, or when a second t_banner_1 appears; the decrement
		 * before i++ keeps the index on the next module after a removal.
		 */
		private ArrayList<Module> removeUnsupportedModules(ArrayList<Module> modules) {
			if (modules == null) {
				return null;
			}
			boolean hasBanner = false;
			int i = 0;
			while (i < modules.size()) {
				if ("t_usercenter_verup".equals(modules.get(i).templateId)||
						"t_horizontal_1".equals(modules.get(i).templateId)||
						"t_horizontal_2".equals(modules.get(i).templateId)||
						"t_vertical_1".equals(modules.get(i).templateId)) {
					i++;
					continue;
				} 
				if (!AppUtils.getInstance().checkNetwork(context) && TemplateViewFactory
						.isSpecialTemplate(modules.get(i).templateId, modules.get(i).moudleId) || "t_discover_1".equals(modules.get(i).templateId) ||
						!TemplateViewFactory.shouldShowModule(modules.get(i))) {
					modules.remove(i);
					i--;
				} else if ("t_ad_1".equals(modules.get(i).templateId)
						&& TextUtils.isEmpty(modules.get(i).adStyle)) {
					modules.remove(i);
					i--;
				} else {
					com.zalnera.android.data.model.category.Module bannerModule = modules.get(i);
					if(bannerModule != null && "t_banner_1".equals(bannerModule.templateId)) {
						if(hasBanner) {
							modules.remove(i);
							i--;
						} else {
							hasBanner = true;
						}
					}
				}
				i++;
			}
			return modules;
		}

		/**
		 * Ends load-more with MSG_NO_MORE when checkAvailable fails. A full page object is
		 * dispatched like a first page; a plain module list advances pageIndex and is appended
		 * through MSG_APPEND_DATA.
		 */
		private void loadNextPage() {
			if (!checkAvailable(context,pageIndex)) {
				Message msg = new Message();
				msg.what = MSG_NO_MORE;
				handler.sendMessage(msg);
				return;
			}
			Object obj = createView(context,moreUrl, pageIndex);
			if (obj instanceof AppModulesObject) {
				dispatchAppModules((AppModulesObject) obj, false);
			} else {
				usingCache = false;
				pageIndex++;
				ArrayList<Module> modules = (ArrayList<Module>) obj;
				Message msg = new Message();
				msg.obj = modules;
				msg.what = MSG_APPEND_DATA;
				handler.sendMessage(msg);
			}
		}
		
		/**
		 * Overlap modules are appended to the main list, t_header_1 and t_header_2 headers are
		 * posted separately, and moreUrl is replaced, or cleared when obj is null. Cached data
		 * without a t_header_1 header uses the local top bar module.
		 */
		private void dispatchAppModules(AppModulesObject obj, boolean isLocalCache) {
			Module module = null;
			Module module2 = null;
			ArrayList<com.zalnera.android.data.model.category.Module> list = null;
			if (obj != null) {
				list = obj.moduleLists;
				if (obj.overlapLists != null && list!=null ) {	//兼容叠加逻辑
					 list.addAll(obj.overlapLists);
				}
				module = DlistItemNavigator.findHeaderModule(context, obj.headerLists, "t_header_1");
				module2 = DlistItemNavigator.findHeaderModule(context, obj.headerLists, "t_header_2");
				moreUrl = obj.moreUrl;
			} else {
				moreUrl = null;
			}
			if (module == null && isLocalCache) {
				module = getLocalModule();
			}
			if (module != null) {
				Message msg = handler.obtainMessage(MSG_HEADER_1);
				msg.obj = module;
				handler.sendMessage(msg);
			}
			if (module2 != null) {
				Message msg = handler.obtainMessage(MSG_HEADER_2);
				msg.obj = module2;
				handler.sendMessage(msg);
			}
			// arg1 is 1 for cached data, which equals MSG_LIST_LOADED, and 0 for network data. An
			// empty cache result posts no list message, so the network result that follows decides
			// what is shown.
			list = removeUnsupportedModules(filterModules(list));
			if (list != null && !list.isEmpty()) {
				usingCache = isLocalCache;
				Message msg = handler.obtainMessage(MSG_LIST_LOADED);
				msg.arg1 = usingCache ? 1 : 0;
				msg.obj = list;
				handler.sendMessage(msg);
			} else {
				if (!isLocalCache) {
					handler.sendEmptyMessage(MSG_EMPTY);
				}
			}
		}
		
		/**
		 * Normally dispatches twice: first cached data when isUseCache is set and no refresh or
		 * reload is pending, then a network load through getModuleLists. Each pass posts onError
		 * with the page title, empty when nothing loaded.
		 */
		protected void loadFromSource(boolean refresh, boolean isUseCache) {
			if(shouldUseLocalCms(pageUrl)){
				AppModulesObject appobjModulesObj = DataService.get(context).getDefaultCmsDataFromLocalCacheFile(getCmsFallbackFile(pageUrl));
				dispatchAppModules(appobjModulesObj, false);
				return;
			}
			if (isUseCache && !refresh && !reloadPending) {
				AppModulesObject appobjModulesObj = DataService.get(context).getLocalData(pageUrl);
				final String title;
				if (appobjModulesObj == null) {
					title = "";
				} else {
					title = appobjModulesObj.appTitle;
				}
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (callback != null)
							callback.onError(title);
					}
				});
				if(appobjModulesObj == null && !TextUtils.isEmpty(getCmsFallbackFile(pageUrl))){
					//找不到缓存时使用默认的CMS数据文件
					appobjModulesObj = DataService.get(context).getDefaultCmsDataFromLocalCacheFile(getCmsFallbackFile(pageUrl));
				}
				LogUtils.error("jdoe == > get local data finish ");
				// SET makes refreshAdapter re-attach the adapter for the cached list rather than
				// notify it.
				updateWay = AdapterUpdateWay.SET;
				dispatchAppModules(appobjModulesObj, true);
			}
			// 获取模块
			AppModulesObject appobjModulesObj = (AppModulesObject) (TemplateContainerImpl.this.getModuleLists(refresh || reloadPending, isUseCache));
			final String title;
			if (appobjModulesObj == null) {
				title = "";
			} else {
				title = appobjModulesObj.appTitle;
			}
			handler.post(new Runnable() {
				@Override
				public void run() {
					if (callback != null)
						callback.onError(title);
				}
			});
			
			dispatchAppModules(appobjModulesObj, false);
		}
		
		@Override
		public void run() {			
			try {				
				// Only the home, user center, discover and category root pages use cached data;
				// any exception is reported as MSG_EMPTY so loading ends.
				loadData(isHomePage(pageUrl));	
			} catch (Exception e) {
				LogUtils.error(""+e);
				handler.sendEmptyMessage(MSG_EMPTY);
			}			
		}
	}
	
	public Module getLocalModule() {
		// Built from pageUrl alone, so a cached page still gets a top bar without network header
		// data.
		Module moudle = DlistItemNavigator.createTopbarModule(pageUrl);
		return moudle;
	}
	
	public List<com.zalnera.android.data.model.category.Module> getCurrentModules() {
		// Returns the adapter's own list, not a copy.
		return adapter != null ? adapter.modules : null;
	}

	private void initHandler() {
		// Resetting pageIndex here starts paging from the first page.
		handler = new ResultHandler(activity, this);
		pageIndex = 1;
	}

	/**
	 * Hook that can reject a supported template in dispatchModules; accepts all here.
	 */
	protected boolean supportsTemplate(String templateId) {		
		return true;
	}	

	@Override
	public boolean isLoaded() {
		return delegate!=null?delegate.isLoaded():false;
	}
	
	/**
	 * Inflates the list, wires pull-down to refreshData and pull-up to a load-more pass of
	 * startLoading, forwards scroll events, and creates a fresh adapter. Pull-up is ignored while
	 * a load or another load-more runs.
	 */
	private void initListView() {
		inflater = activity.getLayoutInflater();
		View view = inflater.inflate(R.layout.template_container, null);
		listView = (PullToRefreshListView) view.findViewById(R.id.template_container_listview);
		listView.setPullRefreshEnable(true);
		
		
		listView.setPullLoadEnable(isLoaded());
		listView.setPullAndRefreshListViewListener(new PullToRefreshListView.PullAndRefreshListViewListener() {
			
			@Override
			public void onRefresh() {			
				if (callback != null) {
					callback.onShow();
				}
				refreshData();
			}
			
			@Override
			public void onLoadMore() {
				
				if (callback != null) {
					callback.onHide();
				}
				if (!loading && !loadingMore) {
					loadingMore = true;
					startLoading();
				}
			}
		});
		listView.setPullAndRefreshCompleteListener(new PullToRefreshListView.PullAndRefreshCompleteListener() {
			
			@Override
			public void onRefreshComplete() {				
				if (callback != null) {
					callback.onRelease();
				}
			}
		});
		listView.setFooterDividersEnabled(false);		
		
		listView.setOnScrollListener(new OnScrollListener() {
			

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				if(scrollListener!=null){
					scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
				}
				// Covers resume or pause only while the list moves, using the first and last
				// visible rows.
				if (scrollState != OnScrollListener.SCROLL_STATE_IDLE) {
					adapter.notifyVisibility(firstVisibleItem, view.getLastVisiblePosition());
				}
			}
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				TemplateContainerImpl.this.scrollState = scrollState;
				
				if(scrollListener!=null){
					scrollListener.onScrollStateChanged(view, scrollState);
				}
			}
		});

		adapter = new TemplateContainerAdapter(activity);
		if (listView.getParent() != null) {
			((ViewGroup) listView.getParent()).removeView(listView);
		}
	}

	/**
	 * Starts a loader only when none runs or for load-more; other starts clear both module lists
	 * first.
	 */
	private void startLoading() {
		if (loadThread == null || loadingMore) {
			if (primaryModules != null && !loadingMore) {
				primaryModules.clear();
			}
			if (secondaryModules != null && !loadingMore) {
				secondaryModules.clear();
			}
			loadThread = new DataLoadThread(activity.getApplicationContext());
			loadThread.start();
		}
	}
	
	/**
	 * Ignored while loading or refreshing; resets pageIndex to 1 and, for the home page or any
	 * category page, also reloads skin info.
	 */
	public void refreshData() {
		if (!loading && !refreshing) {
			refreshing = true;
			pageIndex = 1;
			startLoading();
			if(!TextUtils.isEmpty(pageUrl)){
				if("pptv://page/home".equals(pageUrl) || pageUrl.startsWith("pptv://page/cate")){
					SkinDownloader.getInstance(activity).loadSkinInfo();
				}
			}			
		}
	}
	
	@Override
	public void dispose() {
		if (listView != null && adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}
	
	public void forceNotify() {
		// NOTIFY makes getView refill every recycled view until the last row is drawn.
		updateWay = AdapterUpdateWay.NOTIFY;
		dispose();
	}
	
	public boolean isHomePage(String pageUrl) {
		return "pptv://page/home".equals(pageUrl)
			|| "pptv://page/usercenter".equals(pageUrl)
			|| "pptv://page/discover".equals(pageUrl)
			|| "pptv://page/cate".equals(pageUrl);
	}
	
	public void releaseViews() {
		AppUtils.scrollListToTop(listView);
	}
	
	public boolean shouldUseLocalCms(String pageUrl) {
		// When true, loadFromSource reads only the fallback CMS file; returns false here.
		return false;
	}
	
	public String getCmsFallbackFile(String pageUrl) {
		// Only the user center has a bundled fallback file; other pages get an empty name, which
		// loadFromSource treats as none.
		if ("pptv://page/usercenter".equals(pageUrl)) {
			return "usercenter_default_cms_data.json";
		}
		return "";
	}

	

	/**
	 * Carries one module from requestModules through the worker thread to MSG_APPEND_SCHEDULE,
	 * with failed telling the handler to drop it.
	 */
	public class ModuleSlot {
		public int position;
		Module module;
		public boolean failed;
	}

	/**
	 * Each row is one module. Rows that isSameModule finds alike share a view type so recycled
	 * views fit, and cover views are tracked by row so their scrolling can pause and resume.
	 */
	public class TemplateContainerAdapter extends BaseAdapter {
		private LinkedList<TypeEntry> typeEntries = new LinkedList<TypeEntry>();
		private int typeCount = 0;
		private int viewTypeCount = 0;
		/**
		 * Cover views keyed by the row they were last drawn for; cleared whenever modules are set.
		 */
		private HashMap<Integer, CoverScrollControl> visibleHolders = new HashMap<Integer, CoverScrollControl>();
		private ArrayList<com.zalnera.android.data.model.category.Module> modules = new ArrayList<com.zalnera.android.data.model.category.Module>();
		private Context context;

		public TemplateContainerAdapter(Context context) {
			this.context = context;
		}

		/**
		 * Resumes covers whose row lies from one before the first visible row through the last
		 * visible row and pauses the rest; e.g. rows 3 to 6 visible resume covers at rows 2 to 6.
		 */
		private void notifyVisibility(int start, int end) {
			if (visibleHolders != null) {
				Iterator<Integer> iterator = visibleHolders.keySet().iterator();
				Integer idx;
				while (iterator.hasNext()) {
					idx = iterator.next();
					CoverScrollControl control = visibleHolders.get(idx);
					if (control != null) {
						if (idx >= start - 1 && idx <= end) {
							control.resumeScroll();
						} else {
							control.pauseScroll();
						}
					}
				}
			}
		}

		/**
		 * Matches by identity, removing every row key that still points at this view.
		 */
		private void removeHolder(View view) {
			Iterator<Map.Entry<Integer, CoverScrollControl>> iterator = visibleHolders.entrySet().iterator();
			Map.Entry<Integer, CoverScrollControl> entry;
			while (iterator.hasNext()) {
				entry = iterator.next();
				if (entry.getValue() == view) {
					iterator.remove();
				}
			}
		}

		/**
		 * Resumes or pauses every tracked cover regardless of row.
		 */
		private void setAllShowing(boolean isShowing) {
			if (visibleHolders != null) {
				Iterator<Integer> iterator = visibleHolders.keySet().iterator();
				Integer idx;
				while (iterator.hasNext()) {
					idx = iterator.next();
					CoverScrollControl control = visibleHolders.get(idx);
					if (control != null) {
						if (isShowing) {
							control.resumeScroll();
						} else {
							control.pauseScroll();
						}
					}
				}
			}
		}

		/**
		 * Decides whether two modules can share a view type. Slide and hscroll_3 modules never
		 * share; the preview and feature templates below share with any module of the same
		 * template; ads share when adStyle matches; others need equal list sizes, equal showcount
		 * and equal otherList sizes.
		 */
		private boolean isSameModule(com.zalnera.android.data.model.category.Module pre, com.zalnera.android.data.model.category.Module mod) {
			if (pre == null || mod == null || !pre.templateId.equals(mod.templateId)
					|| "t_slide_1".equals(pre.templateId)
					|| "t_slide_2".equals(pre.templateId)
					|| "t_slide_3".equals(pre.templateId)
					|| "t_hscroll_3".equals(pre.templateId)
					|| "t_slide_4".equals(pre.templateId)) {
				return false;
			}
			if ("t_hscroll_4".equals(pre.templateId)
					|| "t_hpreview_1".equals(pre.templateId)
					|| "t_preview_1".equals(pre.templateId)
					|| "t_feature_1".equals(pre.templateId)
					|| "t_feature_2".equals(pre.templateId)) {
				return true;
			}

			// 广告一样(这样广告view就可以重用)
			if ("t_ad_1".equals(pre.templateId)) {
				if (!pre.adStyle.equals(mod.adStyle)) {
					return false;
				} else {
					return true;
				}
			}
			

			// 显示数量及列表大小都一致时才视为同一类型
			boolean sameItemSize = (pre.showcount == null && mod.showcount == null)
					|| (pre.showcount != null && mod.showcount != null && pre.showcount.equals(mod.showcount)) ? true : false;
			if (((pre.list == null && mod.list == null) || (pre.list != null && mod.list != null && pre.list.size() == mod.list.size() && sameItemSize))
					&& ((pre.otherList == null && mod.otherList == null) || (pre.otherList != null && mod.otherList != null && pre.otherList.size() == mod.otherList.size()))) {
				return true;
			}
			
			return false;
		}

		/**
		 * For each module, first reuses the type of an alike earlier entry, then of an alike entry
		 * already placed in this pass, and otherwise takes a new type from typeCount. E.g. two
		 * equal-sized horizontal modules on a fresh adapter get types 0 and 0, and a different
		 * third one gets 1.
		 */
		private void rebuildTypeEntries() {
			LinkedList<TypeEntry> tmp = new LinkedList<TypeEntry>();
			for (com.zalnera.android.data.model.category.Module module : modules) {
				TypeEntry entry = new TypeEntry();
				entry.module = module;
				int len = typeEntries.size();
				boolean hasMatchedView = false;
				// 优先匹配此模块以前出现的类型,避免出现变动
				for (int k = len - 1; k >= 0; k--) {
					TypeEntry anotherEntry = typeEntries.get(k);
					if (isSameModule(anotherEntry.module, module)) {
						entry.type = anotherEntry.type;
						// Every alike earlier entry is removed as it is used, and the loop keeps
						// going, so the one at the lowest index gives the final type.
						typeEntries.remove(k);
						hasMatchedView = true;
					}
				}
				// 再匹配已被重用的结果
				if (!hasMatchedView) {
					for (TypeEntry lastEntry : tmp) {
						if (isSameModule(lastEntry.module, module)) {
							entry.type = lastEntry.type;
							hasMatchedView = true;
						}
					}
					if (!hasMatchedView) {
						entry.type = typeCount++;
					}
				}

				tmp.add(entry);
				LogUtils.info("data title->"+entry.module.title + "   type->" + entry.type);
			}
			// Unmatched old entries stay after the new ones so a later rebuild can still reuse
			// their types; typeCount only grows until isReady resets it.
			typeEntries.addAll(tmp);
		}

		public void setModules(ArrayList<com.zalnera.android.data.model.category.Module> modules) {
			// Copies the given modules into the adapter's own list, keeping the current ones when
			// null, then forgets tracked covers and assigns view types.
			if (modules != null) {
				final int len = modules.size();
				this.modules.clear();
				for (int i = 0; i < len; i++) {
					Module module = modules.get(i);
					this.modules.add(module);
				}
			}
			visibleHolders.clear();
			rebuildTypeEntries();
		}

		public boolean isReady() {
			//类型总数超过View类型数时，需要重新计算
			LogUtils.info("curTypeCount->"+typeCount+"   viewTypeCount->"+viewTypeCount);
			// Before getViewTypeCount is first called viewTypeCount is 0, so any new type makes
			// this true; afterwards it is at least 50, e.g. typeCount 51 against 50 resets all
			// types and rebuilds them from 0.
			boolean isReady = typeCount > viewTypeCount;
			if (isReady) {				
				typeEntries.clear();
				typeCount = 0;
				viewTypeCount = 0;
				rebuildTypeEntries();
			}
			return isReady;
		}

		public ArrayList<com.zalnera.android.data.model.category.Module> copyModules() {
			// A separate list so callers can change it without touching the adapter's rows.
			ArrayList<com.zalnera.android.data.model.category.Module> copy = new ArrayList<com.zalnera.android.data.model.category.Module>();
			copy.addAll(modules);
			return copy;
		}

		@Override
		public int getCount() {
			return modules == null ? 0 : modules.size();
		}

		@Override
		public Object getItem(int position) {
			return modules == null ? null : modules.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getItemViewType(int position) {
			// Looks the module up by equals in typeEntries and returns 0 when no entry matches.
			if (modules != null && modules.get(position) != null && typeEntries != null) {
				final int len = typeEntries.size();
				for (int i = 0; i < len; i++) {
					TypeEntry entry = typeEntries.get(i);
					if (entry != null && modules.get(position).equals(entry.module)) {
						return entry.type;
					}
				}
				return 0;
			}
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Slide templates use cover views tracked for scrolling; every other template gets a
			// BaseView from TemplateViewFactory, refilled only when needed.
			View result = null;
			Integer pos = new Integer(position);
			if (modules == null || modules.size() == 0) {
				return null;
			} else {
				Module module = modules.get(position);
				if ("t_slide_1".equals(module.templateId) || "t_slide_3".equals(module.templateId)) { //如果是slide template
					RecommendCover rc;
					if (convertView != null) {
						if ("t_slide_3".equals(module.templateId)) {
							rc = (SlideCover3) convertView;
						} else {
							rc = (RecommendCover) convertView;
						}
						// A recycled cover from another row is removed from the tracked covers
						// before being tracked again under this row.
						if (pos.intValue() != ((Integer) convertView.getTag(R.id.tag_key_pos)).intValue()) {
							removeHolder(rc);
						}

					} else {
						if ("t_slide_3".equals(module.templateId)) {
							rc = new SlideCover3(context);
						} else {
							rc = new RecommendCover(context);
							// Only a new plain cover at row 0 of the home page loads ads.
							if (pageUrl.equals("pptv://page/home") && pos.intValue() == 0) {
								rc.setLoadAd(true);
							} else {
								rc.setLoadAd(false);
							}
						}
					}
					rc.setShowing(showing);
					rc.setModuleId(module.moudleId);
					rc.setAdModuleListener(new AdLogCallback() {
						@Override
						public void onShowAdWebView() {
							super.onShowAdWebView();
							if (TemplateContainerAdapter.this.context instanceof MainFragmentActivity) {
								((MainFragmentActivity) TemplateContainerAdapter.this.context).refreshHomeTab();
							}
						}

						@Override
						public void onDismissAdWebView() {
							super.onDismissAdWebView();
							if (TemplateContainerAdapter.this.context instanceof MainFragmentActivity) {
								((MainFragmentActivity) TemplateContainerAdapter.this.context).reloadHomeFragment();
							}
						}

					});
					
					ArrayList data = (ArrayList) module.list;
					if (data != null && !data.isEmpty()) {
						// Data is set only for a new cover or one moved from another row, which
						// keeps a cover's scroll state when the same row is redrawn.
						if (convertView == null || pos.intValue() != ((Integer) convertView.getTag(R.id.tag_key_pos)).intValue()) {
							rc.setData(data,module.scale);
							rc.setTag(R.id.tag_key_pos, pos);
						}

						if (callback != null) {
							callback.onViewBound(rc, module.templateId);
						}
					}
					visibleHolders.put(position, rc);
					result = rc;
				} else {

					// A new view gets the full setup; setActiveView(false) is applied to every row
					// except focusPosition.
					if (convertView == null) {
						BaseView view = TemplateViewFactory.createView(context, module.templateId);
						view.setLocation(pageUrl);
						view.setViewFrom(viewFrom);
						view.setRefreshing(refreshing);
						view.setShowing(showing);
						if(position != focusPosition) view.setActiveView(false,position);
						view.setData(modules.get(position));
						view.setTag(R.id.tag_key_pos, pos);// 标记一下
						result = view;
					} else {
						BaseView view = (BaseView) convertView;
						view.setViewFrom(viewFrom);
						view.setRefreshing(refreshing);
						view.setShowing(showing);
						if(position != focusPosition) view.setActiveView(false,position);

						// Under NOTIFY every recycled view is refilled, and drawing the last row
						// ends that mode; otherwise a view is refilled only when it moved rows,
						// and ad rows refill each time.
						if (updateWay.equals(AdapterUpdateWay.NOTIFY)) {
							view.fillData(modules.get(position));
							view.setTag(R.id.tag_key_pos, pos);// 标记一下
							if (position == modules.size() - 1) {
								updateWay = AdapterUpdateWay.UNDECIDED;
							}
						} else if (pos.intValue() != ((Integer) convertView.getTag(R.id.tag_key_pos)).intValue() || "t_ad_1".equals(module.templateId)) {
							view.fillData(modules.get(position));
							view.setTag(R.id.tag_key_pos, pos);// 标记一下
						}
						result = view;
					}
					if ("t_ad_1".equals(module.templateId) && result instanceof AdBannerTemplate) {
						final AdBannerTemplate template = (AdBannerTemplate) result;
						template.setListener(new AdViewListener() {
							@Override
							public void onAdClosed() {
								if (template.getContext() instanceof MainFragmentActivity) {
									((MainFragmentActivity) template.getContext()).reloadHomeFragment();
								}
							}

							@Override
							public void onAdShown() {
								if (template.getContext() instanceof MainFragmentActivity) {
									((MainFragmentActivity) template.getContext()).refreshHomeTab();
								}
							}
						});
					}

					// A t_recommend_1 row gets top padding at row 0 or right after a slide row,
					// and none after any other row.
					if ("t_recommend_1".equals(module.templateId)) {
						boolean isNeedTopVerticalSpace = true;
						if (position - 1 >= 0) {
							Module mu = modules.get(position - 1);
							if (mu != null && ("t_slide_1".equals(mu.templateId) || "t_slide_3".equals(mu.templateId))) {
								isNeedTopVerticalSpace = true;
							} else {
								isNeedTopVerticalSpace = false;
							}
						}
						((RecommendMsgTemplate) result).setTopPadding(isNeedTopVerticalSpace);
					}
					// Non-slide views that control cover scrolling are tracked too, keyed by this
					// row.
					if (result instanceof CoverScrollControl) {
						visibleHolders.put(pos, (CoverScrollControl) result);
						CoverScrollControl ccs = (CoverScrollControl) result;
						ccs.setShow(showing);
					}
					if (callback != null) {
						callback.onViewBound(result, modules.get(position).templateId);
					}
				}
			}

			return result;
		}

		@Override
		public int getViewTypeCount() {
			LogUtils.info("curTypeCount->"+typeCount); 
			// Reports at least 50 types so later modules can get new types without re-setting the
			// adapter; e.g. 12 types report 50 and 60 report 60, and isReady compares against this
			// value.
			viewTypeCount = typeCount > 50 ? typeCount : 50;
			return viewTypeCount;
		}

		/**
		 * Pairs a module with its assigned view type; equal types mean the list may recycle one
		 * row's view for the other.
		 */
		class TypeEntry {
			public int type;
			public com.zalnera.android.data.model.category.Module module;
		}
	}
}
