/*
 * Shows the followed-matches tab through a LiveHotListPresenter built with 3 in onCreate, with
 * FavorItemFactory making the rows. The presenter's isUserFavor answer picks the page-statistics
 * label when the page shows or hides. It also picks the texts of the empty-state view. That view
 * is kept in a field because its id later serves as a permission request code. Booking changes
 * from NoticeCenter or the RxBus tag refresh the adapter, and actions that need a signed-in user
 * go through LoginStubActivity or the registered PermissionRequester.
 */
package com.mivaro.live.logic.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.mivaro.live.logic.action.LiveItemActionHandler;
import com.mivaro.live.logic.activity.LoginStubActivity;
import com.mivaro.live.logic.model.FavorDateHeaderItem;
import com.mivaro.live.logic.model.FavorItemFactory;
import com.mivaro.live.logic.presenter.LiveHotListPresenter;
import com.mivaro.live.view.NoDataViewLive;
import com.mivaro.service.registry.ServiceRegistry;
import com.mivaro.service.registry.api.PermissionRequester;
import com.mivaro.sports.modulepublic.bean.NoticeTrigger;
import com.mivaro.sports.modulepublic.bean.NoticeTriggerID;
import com.mivaro.sports.modulepublic.listener.NoticeCenter;
import com.mivaro.sports.modulepublic.listener.NoticeTriggerListener;
import com.mivaro.sports.modulepublic.manager.UserManager;
import com.mivaro.sports.modulepublic.statistics.StatisticsUtils;
import com.mivaro.sports.modulepublic.utils.NetworkTypeUtil;

public class LiveFavorFragment extends LiveListBaseFragment implements NoticeTriggerListener {
    /**
     * Set by isResumedState and read by the favor date-header callback for its request code, so it
     * stays null until isResumedState has run.
     */
    private NoDataViewLive noDataView;

    /**
     * Registration lasts from construction until onDestroy; every instance, including one the
     * framework recreates, registers here.
     */
    public LiveFavorFragment() {
        NoticeCenter.getInstance().addListener(this);
    }
    @Override
    public void onNoticeTrigger(NoticeTrigger trigger) {
        // Only BOOK_CHANGE triggers refresh the adapter.
        if (trigger.getTriggerID() == NoticeTriggerID.BOOK_CHANGE) {
            refreshAdapter();
        }
    }

    @Override
    protected void onLazyInitView(boolean isFirst, boolean isVisibleToUser) {
        // presenter is created in onCreate, so this relies on onCreate having run. The label
        // chosen here matches the one onInvisible ends with only while isUserFavor gives the same
        // answer at both points.
        super.onLazyInitView(isFirst, isVisibleToUser);
        if (presenter.isUserFavor()) {
            StatisticsUtils.onPageStart("直播模块-直播列表页-关注-已关注", getContext());
        } else {
            StatisticsUtils.onPageStart("直播模块-直播列表页-关注-未关注", getContext());
        }
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
        if (presenter.isUserFavor()) {
            StatisticsUtils.onPageEnd("直播模块-直播列表页-关注-已关注", getContext());
        } else {
            StatisticsUtils.onPageEnd("直播模块-直播列表页-关注-未关注", getContext());
        }
    }
    /**
     * Second path for booking changes, delivered on the main thread. The match id is ignored and
     * the whole adapter is refreshed.
     */
    @Subscribe(thread = EventThread.MAIN_THREAD,
            tags = {
                    @Tag("tag_my_appointment_change")
            })
    public void bookChange(String matchId) {
        refreshAdapter();
    }
    @Override
    protected View isResumedState() {
        // isUserFavor is read once so that all texts set below come from one answer.
        final boolean isUserFavor = presenter.isUserFavor();
        noDataView = new NoDataViewLive(getActivity());
        Button refrushBtn = noDataView.getRefrushBtn();
        refrushBtn.setVisibility(View.VISIBLE);
        // Consume touches so they do not reach the views underneath
        noDataView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        // When connected, the list is empty rather than failed. The message and button text depend
        // on whether the user follows anything: followers are invited to see more matches, others
        // to customise their own.
        if (NetworkTypeUtil.isNetworkConnected(getActivity())) {
            noDataView.setNoDataType(NoDataViewLive.NoDataType.TYPE_NO_DATA);
            refrushBtn.setVisibility(View.VISIBLE);
            if (isUserFavor) {
                noDataView.setNoDataTv("您关注的球队暂无赛事哦~");
                refrushBtn.setText("查看更多精彩赛事");
            } else {
                refrushBtn.setText("定制我的专属赛事");
                noDataView.setNoDataTv("暂无数据，看看别的吧~");
            }
            refrushBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click event is recorded before the login check, so taps by signed-out
                    // users are counted too.
                    StatisticsUtils.onEvent("20000057", "直播模块-直播列表页-关注-未关注", getContext());
                    if (UserManager.isLogin()) {
                        showPlaceholder();
                    } else {
                        // Signed-out users go through LoginStubActivity with request id 0. Only
                        // onSuccess continues to showPlaceholder, and a failed login leaves the
                        // view as it is.
                        LoginStubActivity.start(getActivity(), new LoginStubActivity.LoginCallback(0) {
                            @Override
                            public void onSuccess(int requestId) {
                                showPlaceholder();
                            }
                            @Override
                            public void onFailure(int requestId) {
                            }
                        });
                    }
                }
            });
            // The today hint is hidden only on this connected empty branch, not on the
            // network-error branch.
            hideTodayHint();
            return noDataView;
        }
        // When not connected, the view offers a plain reload of the first page and hides itself
        // before reloading.
        noDataView.setNoDataType(NoDataViewLive.NoDataType.TYPE_NET_ERROR);
        refrushBtn.setText("刷新");
        refrushBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noDataView.setVisibility(View.GONE);
                loadFirstPage();
            }
        });
        return noDataView;
    }


    private void showPlaceholder() {
        Bundle bundle = new Bundle();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter must exist before onLazyInitView, onInvisible and isResumedState, which
        // all call isUserFavor on it without a null check.
        presenter = new LiveHotListPresenter(3);
        // The handler's blank-date callback is overridden to gate the tap on sign-in. Signed-in
        // users continue at once; others go through the PermissionRequester service.
        setItemContext(new LiveItemActionHandler(this) {
            @Override
            protected FavorDateHeaderItem.FavorDateItemListener createBlankCallback() {
                return new FavorDateHeaderItem.FavorDateItemListener() {
                    @Override
                    public void onItemClick(FavorDateHeaderItem.FavorDateItem model) {
                        if (UserManager.isLogin()) {
                            onLoggedIn();
                        } else {
                            PermissionRequester requester = ServiceRegistry.getInstance().getService(PermissionRequester.class);
                            // The request is made only when the service is registered and the host
                            // activity is a non-null AppCompatActivity; otherwise the tap does
                            // nothing. The request code is the id of noDataView, so isResumedState
                            // must have built it first.
                            if (requester != null && LiveFavorFragment.this.getActivity() != null && AppCompatActivity.class.isInstance(LiveFavorFragment.this.getActivity())) {
                                requester.requestPermission((AppCompatActivity) LiveFavorFragment.this.getActivity(), new PermissionRequester.PermissionRequest(LiveFavorFragment.this.noDataView.getId()) {
                                    @Override
                                    public void onSuccess(int requestCode) {
                                        onLoggedIn();
                                    }

                                    @Override
                                    public void onError(int requestCode) {

                                    }
                                });
                            }
                        }
                    }

                    private void onLoggedIn() {
                        Bundle bundle = new Bundle();
                    }
                };
            }
        });
        setItemProvider(new FavorItemFactory());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the constructor's registration.
        NoticeCenter.getInstance().removeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Unlike the competition list, this list turns recommendation off on every resume rather
        // than on lazy init.
        disableRecommend();
    }
}
