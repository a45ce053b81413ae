/*
 * Shows the user's guess records for one match and group as a paged list with pull-to-refresh and
 * load-more, and slides itself away when closed. initView builds the adapter chain, installs the
 * refresh and load-more handlers and schedules an automatic refresh. Both gestures go through
 * requestData, and RequestManager reports back through resolveResultData or onRequestError.
 * showData sends a page to updateList during a refresh or to appendList during a load-more, and
 * finishLoading ends whichever state is running. The page counters are static, so every instance
 * shares them.
 */
package com.mivaro.sports.chat.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.volley.VolleyError;
import com.android.volley.pojos.result.IResult;
import com.android.volley.task.ICallBackData;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.mivaro.adapter.DataListAdapter;
import com.mivaro.sports.chat.R;
import com.mivaro.sports.chat.adapter.GuessListAdapter;
import com.mivaro.sports.chat.entity.MyBoxGuessEntity;
import com.mivaro.sports.chat.entity.param.MyBoxGuessRecordParam;
import com.mivaro.sports.chat.entity.result.MyBoxGuessResult;
import com.mivaro.sports.comment.util.ClickUtil;
import com.mivaro.sports.comment.util.ImageUtil;
import com.mivaro.sports.comment.util.ToastUtils2;
import com.mivaro.sports.comment.network.RequestManager;
import com.mivaro.sports.comment.picture.DataView;
import com.mivaro.sports.comment.view.widget.CircleLoadMoreView;
import com.mivaro.sports.modulepublic.widget.RefreshHeader;

import java.util.ArrayList;
import java.util.List;

public class BoxGuessRecordView extends RelativeLayout implements View.OnClickListener, ICallBackData, DataView {
    private Context context;
    private ImageView closeIcon;
    private PtrClassicFrameLayout ptrFrame;
    private RequestManager requestManager;
    protected NoDataViewLive noDataView;
    protected RefreshHeader refreshHeader;
    protected DataListAdapter<MyBoxGuessEntity> adapter;
    private RecyclerView recyclerView;
    protected List<MyBoxGuessEntity> entities = new ArrayList<>();
    protected com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper headerWrapper;
    protected com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF loadMoreWrapper;
    /**
     * Static, so every instance shares the counter; each new instance's initView resets it to 1.
     */
    private static int pageNo;
    private static int pageSize;

    /**
     * Only the three-argument constructor sets these; the XML constructors leave them null, and
     * requestData sends them unchanged.
     */
    public String extGroupId;
    public String matchId;

    public BoxGuessRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BoxGuessRecordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * The ids are stored before initView, so they are already set when the delayed auto refresh
     * sends the first request.
     */
    public BoxGuessRecordView(Context context, String extGroupId, String matchId) {
        super(context);
        this.extGroupId = extGroupId;
        this.matchId = matchId;
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // Attaching to this view is what lets the findViewById calls below locate the inflated
        // children.
        LayoutInflater.from(this.context).inflate(R.layout.new_box_guess_record, this, true);
        pageNo = 1;
        pageSize = 20;
        requestManager = new RequestManager(this, false);
        closeIcon = findViewById(R.id.close_icon);
        ptrFrame = findViewById(R.id.pull_lo);
        ptrFrame.setFooterView(new CircleLoadMoreView());
        adapter = new GuessListAdapter(this.context, R.layout.new_item_my_box_guess, entities);
        recyclerView = findViewById(R.id.general_rv);
        closeIcon.setOnClickListener(this);
        noDataView = new NoDataViewLive(this.context);
        noDataView.setNoDataType(NoDataViewLive.NoDataType.TYPE_NO_CHAT_BOX);
        noDataView.setNoDataTv("暂无竞猜记录");
        initPtrFrame();
        initRecyclerView();
        // The root listener makes the panel consume taps, so they do not reach views underneath;
        // onClick acts only on close_icon.
        setOnClickListener(this);
        // The first page is loaded by this auto refresh, which reaches onRefresh through the
        // PtrHandler set in initPtrFrame.
        delayRefresh();
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // GuessListAdapter is wrapped twice, and only the outer RecyclerAdapterWithHF is set on
        // the RecyclerView, so list changes are announced through loadMoreWrapper.
        headerWrapper = new com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper<>(adapter);
        loadMoreWrapper = new com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF(headerWrapper);
        recyclerView.setAdapter(loadMoreWrapper);
    }

    /**
     * Reads the shared pageNo at call time; the response arrives later through resolveResultData
     * or onRequestError.
     */
    private void requestData() {
        MyBoxGuessRecordParam param = new MyBoxGuessRecordParam();
        param.pageNo = pageNo;
        param.pageSize = pageSize;
        param.extGroupId = extGroupId;
        param.matchId = matchId;
        requestManager.execute(param);
    }

    protected void initPtrFrame() {
        // Pulling down, and the auto refresh from delayRefresh, both end in onRefresh.
        ptrFrame.setPtrHandler(new com.chanven.lib.cptr.PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                onRefresh(ptrFrame);
            }
        });
        ptrFrame.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                onLoadMore(ptrFrame);

            }
        });
        refreshHeader = new RefreshHeader(context);
        ptrFrame.setHeaderView(refreshHeader);
        ptrFrame.addPtrUIHandler(refreshHeader);
        ptrFrame.setFooterView(new CircleLoadMoreView());
        try {
            // Load-more starts disabled; updateList turns it on once a refresh returns a non-empty
            // page.
            ptrFrame.setLoadMoreEnable(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRefresh(PtrClassicFrameLayout frame) {
        pageNo = 1;
        requestData();
    }

    /**
     * A page is used only while a refresh or a load-more is running; if neither is running, the
     * page is dropped.
     */
    protected void showData(List<MyBoxGuessEntity> list) {
        if (ptrFrame.isRefreshing()) {
            updateList(list);
        }
        if (ptrFrame.isLoadingMore()) {
            appendList(list);
        }
    }

    /**
     * Shows the empty view unless a load-more is running, then ends whichever operation is running:
     * a refresh is completed, a load-more steps the page back, is re-enabled and completed.
     */
    protected void finishLoading() {
        // The empty view is skipped during a load-more, so rows that are already loaded stay
        // visible when a later page fails.
        if (recyclerView != null && ptrFrame != null && !ptrFrame.isLoadingMore()) {
            setEmptyView(recyclerView);
        }
        if (ptrFrame != null) {
            if (ptrFrame.isRefreshing()) {
                ptrFrame.refreshComplete();
            } else if (ptrFrame.isLoadingMore()) {
                // This also covers responses whose retCode is not "0" and "0" responses with no
                // list, not just network errors.
                pageNo--;
                ptrFrame.setLoadMoreEnable(true);
                ptrFrame.loadMoreComplete(true);
            }
        }
    }

    @Override
    public void onLoadMore(PtrClassicFrameLayout frame) {
        // Advances before the request; a failed request steps the page back, so the next
        // load-more asks for the same page again.
        pageNo++;
        requestData();
    }

    /**
     * Replaces the whole list with the first page; an empty page ends loading and shows noDataView
     * through finishLoading.
     */
    protected void updateList(List<MyBoxGuessEntity> list) {
        if (ptrFrame != null) {
            ptrFrame.refreshComplete();
        }
        adapter.clear();
        adapter.addAll(list);
        if (ImageUtil.isCollectionEmpty(list)) {
            finishLoading();
        } else {
            // A detached recyclerView is put back as the frame's content in place of noDataView.
            if (recyclerView.getParent() == null) {
                ptrFrame.removeView(noDataView);
                ptrFrame.setContentView(recyclerView);
            }
            ptrFrame.setLoadMoreEnable(true);
            if (ptrFrame.isLoadMoreEnable()) {
                // A page of 10 or more keeps load-more available even though pageSize is 20. For
                // example, 20 rows keep load-more, and 7 rows with at most 10 in the adapter
                // disable it.
                if (list.size() >= 10) {
                    ptrFrame.loadMoreComplete(true);
                } else if (adapter != null && adapter.getDataList().size() > 10) {
                    ptrFrame.loadMoreComplete(false);
                } else {
                    ptrFrame.setLoadMoreEnable(false);
                    ptrFrame.loadMoreComplete(false);
                }
            }
            loadMoreWrapper.notifyDataSetChanged();
        }
    }

    /**
     * Posted on ptrFrame so that the auto refresh runs on the UI thread 150 ms later.
     */
    protected void delayRefresh() {
        if (ptrFrame != null) {
            ptrFrame.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ptrFrame.autoRefresh(true);
                }
            }, 150);
        }
    }

    /**
     * A null page ends load-more with no further pages. Otherwise the page is appended and checked
     * against the same thresholds: 20 more rows keep load-more, while 5 rows on top of 20 (25 in
     * total) report no more pages but leave load-more enabled.
     */
    protected void appendList(List<MyBoxGuessEntity> list) {
        if (list == null) {
            if (ptrFrame != null) {
                ptrFrame.loadMoreComplete(false);
            }
        } else {
            adapter.addAll(list);
            if (!ImageUtil.isCollectionEmpty(list)) {
                loadMoreWrapper.notifyDataSetChanged();
            }
            if (ptrFrame != null)

            {
                if (list.size() >= 10) {
                    ptrFrame.loadMoreComplete(true);
                } else if (adapter != null && adapter.getDataList().size() > 10) {
                    ptrFrame.loadMoreComplete(false);
                } else {
                    ptrFrame.setLoadMoreEnable(false);
                    ptrFrame.loadMoreComplete(false);
                }
            }
        }
    }

    public void hide() {
        // Moves the view down by one full height of itself, from its place to just out of sight.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1
        );
        // After 200 ms the view removes itself from its parent, which ends its life as a child
        // there.
        translateAnimation.setDuration(200);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The parent check covers the case where the view was detached before the
                // animation ended.
                if (getParent() != null) {
                    ((ViewGroup) getParent()).removeView(BoxGuessRecordView.this);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        startAnimation(translateAnimation);
    }

    @Override
    public void onClick(View view) {
        // Debounces rapid taps so that hide does not start twice.
        if (ClickUtil.isFastClick()) {
            return;
        }
        if (view.getId() == R.id.close_icon) {
            hide();
        }
    }

    @Override
    public void onRequestError(VolleyError arg0) {
        // During a refresh, the error completes the refresh and shows the empty view. During a
        // load-more, it steps the page back, shows a toast, and 500 ms later completes with more
        // pages still possible, so the user can retry.
        if (ptrFrame != null) {
            if (ptrFrame.isRefreshing()) {
                ptrFrame.refreshComplete();
                finishLoading();
            } else if (ptrFrame.isLoadingMore()) {
                pageNo--;
                ToastUtils2.showToastRes(R.string.circle_load_error);
                ptrFrame.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ptrFrame.loadMoreComplete(true);
                    }
                }, 500);
            } else {
                ToastUtils2.showToastRes(R.string.circle_load_error);
            }
        }
    }

    @Override
    public void resolveResultData(IResult iResult) {
        if (iResult instanceof MyBoxGuessResult) {
            MyBoxGuessResult result = (MyBoxGuessResult) iResult;
            // A retCode of "0" with a null data or guessList ends the refresh or load-more.
            if ("0".equals(result.retCode)) {
                if (result.data != null && result.data.guessList != null) {
                    showData(result.data.guessList);
                } else {
                    finishLoading();
                }
            } else {
                finishLoading();
            }
        }
    }

    protected void setEmptyView(RecyclerView recyclerView) {
        // While recyclerView is detached, getParent returns null, the cast passes, and nothing
        // changes.
        PtrClassicFrameLayout parent = (PtrClassicFrameLayout) recyclerView.getParent();
        if (parent != null && parent instanceof ViewGroup) {
            // noDataView is detached first so that it is not a child twice when it is set as
            // content again.
            parent.removeView(noDataView);
            parent.setContentView(noDataView);
        }
    }
}
