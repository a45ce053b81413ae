/*
 * Shows a pull-to-refresh list of live entries filtered by category. Loading begins with a fetch
 * of the category list on a pool thread. Once the categories arrive, the filter view is filled and
 * the first page of the chosen category is requested. List pages come either from a loader on a
 * pool thread or, for categories of type 1, from the SDK columns call. Each result returns to the
 * main thread as a handler message tagged with a request sequence number and a page type. The
 * handler applies only the reply to the latest request, and the refreshing, loadingMore and
 * hasData flags decide which of the loading, empty and no-network views is shown.
 */
package com.zalnera.androidphone.ui.selterel;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selterel.tga.sdk.SelteRelSdk;
import com.selterel.tga.sdk.callback.ApiSelteRelCB;
import com.zalnera.android.data.selterel.request.CategoryRequest;
import com.zalnera.android.data.selterel.model.BaseSelteRelLiveModel;
import com.zalnera.android.data.selterel.model.SelteRelCategoryModel;
import com.zalnera.android.data.selterel.model.SelteRelLiveListModel;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.layout.refreshlist.PullToRefreshListView;
import com.zalnera.androidphone.ui.selterel.adapter.LiveListAdapter;
import com.zalnera.androidphone.ui.selterel.live.LiveListLoader;
import com.zalnera.androidphone.ui.selterel.views.LiveListFilterView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class LiveListFragment extends Fragment {
	public static final String CURR_CATEGORY_ID = "CURR_CATEGORY_ID";

	/**
	 * Message codes posted to FragmentHandler; list messages carry the request sequence number in
	 * arg1 and the PageType value in arg2.
	 */
	private static final int CATEGORY_FETCH_DONE = 0;
	private static final int CATEGORY_FETCH_NO_DATA = 1;
	private static final int LIST_FETCH_DONE = 2;
	private static final int LIST_FETCH_NO_DATA = 3;

	@Retention(RetentionPolicy.SOURCE)
	@interface Type {}
	/**
	 * Separates a first-page refresh from appending the next page; the int value travels in
	 * Message.arg2, and getType maps it back, falling back to CURRENT for any unknown value.
	 */
	private enum PageType {
        CURRENT(1), NEXT(2); int nativeInt;
        PageType(int i) { nativeInt = i; }
        public static PageType getType(int val) {
            PageType types[] = PageType.values();
            for (PageType type : types) {
                if (val == type.getVal()) {
                    return type;
                }
            }
            return CURRENT;
        }
        public int getVal(){ return nativeInt; }
    }

	private Context context;

	private LiveListAdapter adapter;
	private FragmentHandler handler;
	private View rootView;
	private LiveListFilterView filterView;
	private PullToRefreshListView listView;
	private View loadingView;
	private View emptyView;
	private View noNetView;

	/**
	 * Replaced on the main thread by the handler when categories arrive; requestList searches it
	 * to find the type and partner id that belong to categoryId.
	 */
	private List<SelteRelCategoryModel> categories = new ArrayList<>();
	/**
	 * Stays true until categories have loaded, so the empty and no-network views retry the
	 * category fetch first and retry the list request only after that.
	 */
	private boolean needCategories = true;
    private List<BaseSelteRelLiveModel> liveModels = new ArrayList<>();

	/**
	 * requestList sets these from the matched category: channelType is 1 for partner id -2, 2 for
	 * -1 and 0 otherwise, and it picks the report page; categoryPosition is the one-based index of
	 * the match.
	 */
	private int categoryType, channelType = 0, categoryPosition;

	private String categoryId;
    /**
     * errorCode and nextUrl are copied from the last non-null list result, and isLastPage reads
     * them to decide whether load-more stays enabled.
     */
    private int errorCode;
	private String nextUrl;
    private int page = 1;

	/**
	 * Incremented before every list request and carried through to the reply; only a reply whose
	 * number equals the current value is applied.
	 */
	private int requestSeq;
	/**
	 * refreshing and loadingMore stop the pull listener from starting a second refresh or
	 * load-more while one is pending; hasData chooses between full-page state views and a toast.
	 */
	private boolean refreshing;
	private boolean loadingMore;
	private boolean hasData;


	public static LiveListFragment newInstance(String categoryId) {
		Bundle args = new Bundle();
		args.putString(CURR_CATEGORY_ID, categoryId); // start category

		LiveListFragment fragment = new LiveListFragment();
		fragment.setArguments(args);
		return fragment;
	}
	/**
	 * The handler holds this fragment only through a weak reference, so a pending message does not
	 * keep a destroyed fragment alive.
	 */
	public LiveListFragment() {this.handler = new FragmentHandler(this);}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
		adapter = new LiveListAdapter(context);
		// The start category may be null; requestList then posts a no-data reply without fetching
		// anything.
		categoryId = getArguments().getString(CURR_CATEGORY_ID);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.livelist_frag, container, false);
		initViews();
		// Every new view starts a category fetch; the list request follows only after the handler
		// receives the categories.
		loadCategories();
		return rootView;
	}

	private void initViews() {
		filterView = (LiveListFilterView) rootView.findViewById(R.id.liveListFilterView);

		loadingView = rootView.findViewById(R.id.category_loading);
		loadingView.setVisibility(View.GONE);

		noNetView = rootView.findViewById(R.id.channel_list_layout_no_net);
		noNetView.setVisibility(View.GONE);
		noNetView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Retries whichever step failed: the categories until they have loaded, then the
				// current page under a new sequence number.
				if (needCategories) {
					loadCategories();
				} else {
					requestList(PageType.CURRENT, ++requestSeq);
				}
			}
		});

		emptyView = rootView.findViewById(R.id.empty);
		emptyView.setVisibility(View.GONE);
		emptyView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (needCategories) {
					loadCategories();
				} else {
					requestList(PageType.CURRENT, ++requestSeq);
				}
			}
		});

		listView = (PullToRefreshListView) rootView.findViewById(R.id.listview);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		listView.setPullAndRefreshListViewListener(new PullToRefreshListView.PullAndRefreshListViewListener() {
			@Override
			public void onRefresh() {
				if (!refreshing) {
					requestList(PageType.CURRENT, ++requestSeq);
				}
			}

			@Override
			public void onLoadMore() {
				// The flag is set here rather than in requestList, which blocks repeated load-more
				// pulls; handleListResult, handleLoadError or endStaleRequest clears it.
				if (!loadingMore) {
					loadingMore = true;
					requestList(PageType.NEXT, ++requestSeq);
				}
			}
		});
		listView.setAdapter(adapter);
	}

	/**
	 * Applies the reply to the latest request. A refresh replaces the shown items only when the
	 * reply has items, so an empty refresh keeps the old data and shows the empty view only when
	 * nothing was shown before; a next page is appended. A null result leaves errorCode and
	 * nextUrl unchanged.
	 */
	private void handleListResult(SelteRelLiveListModel liveListResult, PageType type) {
        setStateViews(false, false, false);
        List<BaseSelteRelLiveModel> newModels = null;
        if (liveListResult != null) {// 处理结果
            newModels = liveListResult.dataList;
            errorCode = liveListResult.getErrorCode();
            nextUrl = liveListResult.getNexturl();
        }
        if (type == PageType.CURRENT) {// 刷新
            refreshing = false;
            listView.stopRefresh();
            if (newModels != null && !newModels.isEmpty()) {
                liveModels.clear();
                liveModels.addAll(newModels);
                adapter.setItems(liveModels);
                hasData = true;
            } else if (!hasData) {
                setStateViews(false, true, false);
            }
        } else if (type == PageType.NEXT) {// 加载更多
            loadingMore = false;
            listView.stopLoadMore();
            if (newModels != null && !newModels.isEmpty()) {
                liveModels.addAll(newModels);
                adapter.setItems(liveModels);
            }
        }
        // Example: with a nextUrl present, errorCode 0 and categoryType 0, load-more stays on; a
        // type-1 category, a 404 code or an empty nextUrl turns it off.
        listView.setPullLoadEnable(!isLastPage());

		if (channelType == 1) {
			SelteRelReporter.reportPageStart("list_bella");
		} else if (channelType == 2) {
			SelteRelReporter.reportPageStart("list_game");
		}
	}

	/**
	 * Without network, a failed first refresh with nothing shown gets the no-network view, and any
	 * other failure gets a toast. With network, a failed refresh with nothing shown gets the empty
	 * view, and a failed load-more only stops its footer.
	 */
	private void handleLoadError(PageType type) {
        setStateViews(false, false, false);
        boolean noNet = !NetworkUtils.isNetworkAvailable(context);
        if (noNet) {
            if (type == PageType.CURRENT && !hasData) {
                setStateViews(false, false, true);
            } else {
                ToastUtil.showShortMsg(context, R.string.network_error);
            }
        }

        if (type == PageType.CURRENT) {
            refreshing = false;
            listView.stopRefresh();
            if (!noNet && !hasData) {
                setStateViews(false, true, false);
            }
        } else if (type == PageType.NEXT) {
            loadingMore = false;
            listView.stopLoadMore();
        }
	}

	/**
	 * 分页加载列表数据
	 *
	 * @param requestSeq
	 *            请求序号
	 */
	private void requestList(final PageType type, final int requestSeq) {
		// The full-page loading view is shown only when the list is empty; when data is already
		// shown, the pull header signals progress.
		if (type == PageType.CURRENT) {
			if (!hasData) {
				setStateViews(true, false, false);
			} else {
				setStateViews(false, false, false);
			}
			refreshing = true;
		}
		// With no category chosen, nothing is fetched and a no-data reply is posted, so the usual
		// error path still clears the flags and state views.
		if (!TextUtils.isEmpty(categoryId)) {
			String channelId = "";
			// If no entry matches, categoryType and categoryPosition keep their previous values
			// and channelId stays empty.
			for (SelteRelCategoryModel cat : categories) {
				if (cat != null && categoryId.equals(cat.id)) {
					categoryPosition = categories.indexOf(cat) + 1;
					categoryType = cat.type;
					channelId = cat.partnerlzid;// -1游戏 -2颜值
					break;
				}
			}
			channelType = 0;
			// Type-1 categories load through the SDK columns call instead of the loader. Partner
			// id -1 maps to game, -2 to belle, and any other id gives an empty columns type;
			// isLastPage treats this category type as having no next page.
			if (categoryType == 1) {
				String columnsType = "";
				if ("-1".equals(channelId)) {
					columnsType = "game";
					channelType = 2;
				} else if ("-2".equals(channelId)) {
					columnsType = "belle";
					channelType = 1;
				}

				SelteRelSdk.getInstance().getApi().
						getColumns(columnsType,
								new ColumnsCallback(handler, type, columnsType, requestSeq));
				return;
			}
			// A refresh fetches the page number held in page, while a next-page load follows the
			// nextUrl from the previous reply; both post back with the captured sequence number.
			ThreadPool.add(new Runnable() {
				@Override
				public void run() {
					SelteRelLiveListModel liveListResult = null;
					if (type == PageType.CURRENT) {
						liveListResult = new LiveListLoader(context).loadCategory(categoryId, page);
					} else if (type == PageType.NEXT) {
						liveListResult = new LiveListLoader(context).loadByUrl(nextUrl);
					}
					if (liveListResult == null) {
						handler.sendMessage(handler.obtainMessage(LIST_FETCH_NO_DATA, requestSeq, type.getVal()));
					} else {
						handler.sendMessage(handler.obtainMessage(LIST_FETCH_DONE, requestSeq, type.getVal(), liveListResult));
					}
				}
			});
		} else {
			handler.sendMessage(handler.obtainMessage(LIST_FETCH_NO_DATA, requestSeq, type.getVal()));
		}
	}

    /**
     * Sets each of the three state views to visible or gone; passing all false hides them all,
     * which is what the result handlers do first.
     */
    private void setStateViews(boolean loading, boolean empty, boolean noNetwork) {
        if (loading) {
            loadingView.setVisibility(View.VISIBLE);
        } else {
            loadingView.setVisibility(View.GONE);
        }

        if (empty) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }

        if (noNetwork) {
            noNetView.setVisibility(View.VISIBLE);
        } else {
            noNetView.setVisibility(View.GONE);
        }
    }

	/**
	 * An empty or null category list is reported as CATEGORY_FETCH_NO_DATA, the same as a failure.
	 */
	private void loadCategories() {
		setStateViews(true, false, false);
		ThreadPool.add(new Runnable() {
			@Override
			public void run() {
				// This runs on a pool thread; the handler message hands the result back to the
				// main thread, which replaces the list that requestList iterates.
				List<SelteRelCategoryModel> result = new CategoryRequest(context).fetchCategories();
				if (result != null && !result.isEmpty()) {// 有分类
					handler.sendMessage(handler.obtainMessage(CATEGORY_FETCH_DONE, result));
				} else {// 无分类
					handler.sendMessage(handler.obtainMessage(CATEGORY_FETCH_NO_DATA));
				}
			}
		});
	}

	private boolean isLastPage() {
		return categoryType == 1 || errorCode == 404 || TextUtils.isEmpty(nextUrl);
	}

	/**
	 * A superseded reply still ends the pull header or footer it started and clears its flag, so
	 * the listener can start a new request; its data is dropped.
	 */
	private void endStaleRequest(PageType type) {
		if (type == PageType.CURRENT) {
			refreshing = false;
			listView.stopRefresh();
		} else if (type == PageType.NEXT) {
			loadingMore = false;
			listView.stopLoadMore();
		}
	}

    /**
     * Static and given only the handler, so it holds no reference to the fragment; it carries the
     * page type and sequence number into every message it posts.
     */
    private static class ColumnsCallback implements ApiSelteRelCB {
        private Handler handler;
        private PageType pageType;
        private String channel;
        private int requestSeq;

        public ColumnsCallback(Handler handler, PageType pageType, String channel, int requestSeq) {
            this.handler = handler;
            this.pageType = pageType;
            this.channel = channel;
            this.requestSeq = requestSeq;
        }

        @Override
        public void onLoadFailureCalled(Throwable throwable) {
            handler.sendMessage(handler.obtainMessage(LIST_FETCH_NO_DATA, requestSeq, pageType.getVal()));
        }

        @Override
        public void onLoadSuccessCalled(final String response) {
            // Parsing runs on a pool thread rather than inside the SDK callback.
            ThreadPool.add(new Runnable() {
                @Override
                public void run() {
                    // An empty channel is parsed with the game flag set; otherwise only the value
                    // game sets it.
                    boolean isGame;
                    if (!TextUtils.isEmpty(channel)) {
                        isGame = channel.equals("game");
                    } else {
                        isGame = true;
                    }
                    SelteRelLiveListModel liveListResult = LiveListLoader.parseGroupedList(response, true, isGame);
                    if (liveListResult == null) {
                        handler.sendMessage(handler.obtainMessage(LIST_FETCH_NO_DATA, requestSeq, pageType.getVal()));
                    } else {
                        handler.sendMessage(handler.obtainMessage(LIST_FETCH_DONE, requestSeq, pageType.getVal(), liveListResult));
                    }
                }
            });
        }
    }

    private static class FragmentHandler extends Handler {
        private WeakReference<LiveListFragment> fragmentRef;

        public FragmentHandler(LiveListFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            // Messages that arrive after the fragment is collected or detached, or while its
            // activity is finishing, are dropped.
            if (fragmentRef.get() == null || fragmentRef.get().getActivity() == null || fragmentRef.get().getActivity().isFinishing()) {
				return;
			}
            switch (msg.what) {
                case CATEGORY_FETCH_DONE:
                    // With the categories loaded, the filter view is filled with the start
                    // category selected, and then the first page is requested.
                    fragmentRef.get().categories = (List<SelteRelCategoryModel>) msg.obj;
                    fragmentRef.get().needCategories = false;
                    fragmentRef.get().filterView.setCategories(fragmentRef.get().categories, fragmentRef.get().categoryId);
                    fragmentRef.get().filterView.setOnCheckedListener(new LiveListFilterView.OnFilterChangeListener() {
                        @Override
                        public void onFilterChanged(String category, int page) {
                            // A filter change resets the page and the shown items and clears
                            // hasData so the full loading view returns. It then requests the new
                            // category under a new sequence number, which makes any pending reply
                            // stale.
                            fragmentRef.get().categoryId = category;
                            fragmentRef.get().page = page;
                            fragmentRef.get().listView.stopRefreshImmediately();
                            fragmentRef.get().liveModels.clear();
                            fragmentRef.get().adapter.setItems(fragmentRef.get().liveModels);
                            fragmentRef.get().hasData = false;
                            fragmentRef.get().requestList(PageType.CURRENT, ++fragmentRef.get().requestSeq);
                            // channelType and categoryPosition were just set from the new category
                            // by the requestList call above.
                            if (fragmentRef.get().channelType == 1) {
                                SelteRelReporter.reportHomeBeautyClick(fragmentRef.get().categoryPosition);
                            } else if (fragmentRef.get().channelType == 2) {
                                SelteRelReporter.reportHomeCategoryClick(fragmentRef.get().categoryPosition);
                            }
                        }
                    });
                    fragmentRef.get().requestList(PageType.CURRENT, ++fragmentRef.get().requestSeq);
                    break;
                case CATEGORY_FETCH_NO_DATA:
                    // A missing category list counts as a failed refresh, so needCategories stays
                    // true and a retry tap fetches the categories again.
                    fragmentRef.get().handleLoadError(PageType.CURRENT);
                    break;
                case LIST_FETCH_DONE:
                    // Only the reply to the newest request is applied; a stale reply from an
                    // earlier refresh, load-more or filter change has its data dropped and only
                    // ends its refresh or load-more state, because every new request bumps
                    // requestSeq first.
                    if (msg.arg1 == fragmentRef.get().requestSeq) {
                        fragmentRef.get().handleListResult((SelteRelLiveListModel) msg.obj, PageType.getType(msg.arg2));
                    } else {
                        fragmentRef.get().endStaleRequest(PageType.getType(msg.arg2));
                    }
                    break;
                case LIST_FETCH_NO_DATA:
                    if (msg.arg1 == fragmentRef.get().requestSeq) {
                        fragmentRef.get().handleLoadError(PageType.getType(msg.arg2));
                    } else {
                        fragmentRef.get().endStaleRequest(PageType.getType(msg.arg2));
                    }
                    break;
            }
        }
    }
}
