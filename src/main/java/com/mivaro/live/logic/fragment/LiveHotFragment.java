/*
 * Hot or recommended live list page built on LiveListBaseFragment. In onCreate it installs a
 * LiveHotListPresenter, an item action handler whose date-header click opens the calendar
 * activity, and an ItemFactory as item provider. Reservation changes arrive both as an RxBus tag
 * and as a NoticeCenter BOOK_CHANGE trigger, and both only re-render through refreshAdapter. Page
 * statistics start on lazy init and end on invisibility, but only while the presenter reports the
 * hot list. NoticeCenter registration happens in the constructor and RxBus registration in
 * onCreate, and both are removed in onDestroy.
 */
package com.mivaro.live.logic.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.andview.refreshview.utils.LogUtils;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.mivaro.live.calendar.DateAcitvity;
import com.mivaro.live.logic.action.LiveItemActionHandler;
import com.mivaro.live.logic.model.DateHeaderItem;
import com.mivaro.live.logic.model.ItemFactory;
import com.mivaro.live.logic.presenter.LiveHotListPresenter;
import com.mivaro.live.view.NoDataViewLive;
import com.mivaro.sports.modulepublic.bean.NoticeTrigger;
import com.mivaro.sports.modulepublic.bean.NoticeTriggerID;
import com.mivaro.sports.modulepublic.statistics.StatisticsUtils;
import com.mivaro.sports.modulepublic.listener.NoticeCenter;
import com.mivaro.sports.modulepublic.listener.NoticeTriggerListener;
import com.mivaro.sports.modulepublic.utils.NetworkTypeUtil;

/** 直播热门列表
 */
public class LiveHotFragment extends LiveListBaseFragment implements NoticeTriggerListener {

    /**
     * Last value passed to setUserVisibleHint, read in onLazyInitView.
     */
    private boolean visibleToUser;

    public LiveHotFragment() {
        super();
        // Registration happens at construction, before any lifecycle callback; the listener is
        // removed in onDestroy.
        NoticeCenter.getInstance().addListener(this);
    }

    @Override
    public void onLazyInitView(boolean isVisible, boolean isVisibleToUser) {
        super.onLazyInitView(isVisible, isVisibleToUser);
        if (presenter instanceof LiveHotListPresenter) {
            LiveHotListPresenter hotListPresenter = (LiveHotListPresenter) presenter;
            // trackPageStart and the trackPageEnd in onInvisible use the same label and the same
            // isHotList check, so each tracked start has a matching end.
            if (hotListPresenter.isHotList()) {
                StatisticsUtils.trackPageStart("直播模块-直播列表页-推荐-推荐列表", getActivity());
            }
        }
        // Only logs, and only when the user hint says visible while isVisible is false.
        if (visibleToUser) {
            if (!isVisible) {
                try {
                    LogUtils.d("LiveHotFragment onFragmentResume startService");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
        if (presenter instanceof LiveHotListPresenter) {
            LiveHotListPresenter hotListPresenter = (LiveHotListPresenter) presenter;
            if (hotListPresenter.isHotList()) {
                StatisticsUtils.trackPageEnd("直播模块-直播列表页-推荐-推荐列表", getActivity());
            }
        }
    }

    /**
     * Runs on the main thread because refreshAdapter updates views; the message content is
     * ignored.
     */
    @Subscribe(tags = {
            @Tag("tag_my_appointment_change")
    }, thread = EventThread.MAIN_THREAD)
    public void bookChange(String msg) {
        refreshAdapter();
    }

    /**
     * Builds the error view: connected means the load failed, not connected means a network error,
     * and either way a refresh button is shown.
     */
    @Override
    protected View isResumedState() {
        final NoDataViewLive noDataView = new NoDataViewLive(getActivity());
        noDataView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //响应触摸，防止点击穿透
                return true;
            }
        });
        Button refrushBtn = noDataView.getRefrushBtn();
        refrushBtn.setVisibility(View.VISIBLE);
        boolean isConnected = NetworkTypeUtil.isNetworkConnected(getActivity());
        if (isConnected) {
            noDataView.setNoDataType(NoDataViewLive.NoDataType.TYPE_LOAD_FAIL);
        } else {
            noDataView.setNoDataType(NoDataViewLive.NoDataType.TYPE_NET_ERROR);
        }
        // 设置文案为"刷新"
        refrushBtn.setText("刷新");

        refrushBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the error view before reloading so the list area is exposed while the
                // first page loads again.
                noDataView.setVisibility(View.GONE);
                loadFirstPage();
            }
        });
        return noDataView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created before the handler and item provider are attached; the same value 2 is passed to
        // setTabType and to the calendar intent's "type" extra below.
        presenter = new LiveHotListPresenter(2);
        LiveItemActionHandler handler = new LiveItemActionHandler(LiveHotFragment.this) {
            @Override
            protected DateHeaderItem.DateItemListener createNoopCallback() {
                // Overridden so a date-header tap on this tab opens the calendar with type 2 and
                // an empty competitionId, then reports a click statistic.
                return new DateHeaderItem.DateItemListener() {
                    @Override
                    public void onItemClick(DateHeaderItem.DateItem dateItem) {
                        Intent intent = new Intent(LiveHotFragment.this.getActivity(), DateAcitvity.class);
                        intent.putExtra("type", 2);
                        intent.putExtra("competitionId", "");
                        LiveHotFragment.this.getActivity().startActivity(intent);

                        reportClick("20000230", "直播模块-直播列表页-体育SDK推荐");
                    }
                };
            }
        };
        handler.setTabType(2);

        // Attaches the action handler and the item factory that the base list uses to build and
        // handle rows.
        setItemContext(handler);
        setItemProvider(new ItemFactory());

        // Needed so bookChange receives the "tag_my_appointment_change" events; unregistered in
        // onDestroy.
        RxBus.get().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        NoticeCenter.getInstance().removeListener(this);
        RxBus.get().unregister(this);
    }

    @Override
    public void onNoticeTrigger(NoticeTrigger noticeTrigger) {
        // Only reservation changes matter here; all other trigger ids are ignored.
        if (noticeTrigger.getTriggerID() == NoticeTriggerID.BOOK_CHANGE) {
            refreshAdapter();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The base class is updated first, then the hint is stored for onLazyInitView.
        super.setUserVisibleHint(isVisibleToUser);
        this.visibleToUser = isVisibleToUser;
        if (this.visibleToUser) {
            try {
                LogUtils.d("LiveHotFragment setUserVisibleHint startService");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
