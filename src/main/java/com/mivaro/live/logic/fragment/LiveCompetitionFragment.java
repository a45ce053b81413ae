/*
 * Lists live matches for one competition, whose id is passed in by newInstance and read back in
 * onCreate. onCreate also sets the presenter, item action handler and item factory on the base
 * list fragment. Tapping a date header starts DateAcitvity scoped to that competition. Booking
 * changes arrive both from NoticeCenter and from an RxBus tag, and either one refreshes the
 * adapter; the constructor joins NoticeCenter and onDestroy leaves it. isResumedState supplies the
 * error view, which offers a reload of the first page.
 */
package com.mivaro.live.logic.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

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
import com.mivaro.sports.modulepublic.listener.NoticeCenter;
import com.mivaro.sports.modulepublic.listener.NoticeTriggerListener;
import com.mivaro.sports.modulepublic.utils.NetworkTypeUtil;

public class LiveCompetitionFragment extends LiveListBaseFragment implements NoticeTriggerListener {
    private String competitionId;

    /**
     * Registering in the constructor means every instance, including one the framework recreates,
     * joins NoticeCenter. The registration lasts until onDestroy.
     */
    public LiveCompetitionFragment(){
        NoticeCenter.getInstance().addListener(this);
    }

    /**
     * Android recreates fragments through the no-argument constructor, so the id travels in the
     * arguments bundle under intent_params_1, the key onCreate reads.
     */
    public static LiveCompetitionFragment newInstance(String competitionId) {
        LiveCompetitionFragment fragment = new LiveCompetitionFragment();
        Bundle bundle = new Bundle();
        bundle.putString("intent_params_1", competitionId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onNoticeTrigger(NoticeTrigger trigger) {
        // Only BOOK_CHANGE notices matter here; every other trigger is ignored.
        if (trigger.getTriggerID() == NoticeTriggerID.BOOK_CHANGE) {
            refreshAdapter();
        }
    }

    @Override
    public void onLazyInitView(boolean isFirst, boolean isVisibleToUser) {
        super.onLazyInitView(isFirst, isVisibleToUser);
        // Runs after the base lazy init, so recommendation is turned off for this list whenever it
        // is lazily initialised.
        disableRecommend();
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
    }

    /**
     * RxBus delivers this on the main thread. The match id is not used because the whole adapter
     * is refreshed.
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
        // A new error view is built on each call, and its type is fixed by connectivity at that
        // moment. If connected, the load itself failed; otherwise the network is down.
        final NoDataViewLive noDataView = new NoDataViewLive(getActivity());
        // Consume touches so they do not reach the views underneath
        noDataView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        Button refrushBtn = noDataView.getRefrushBtn();
        refrushBtn.setVisibility(View.VISIBLE);
        if (NetworkTypeUtil.isNetworkConnected(getActivity())){
            noDataView.setNoDataType(NoDataViewLive.NoDataType.TYPE_LOAD_FAIL);
        } else {
            noDataView.setNoDataType(NoDataViewLive.NoDataType.TYPE_NET_ERROR);
        }
        refrushBtn.setText("刷新");
        // The view is hidden before loadFirstPage so it does not cover the list while the reload
        // runs.
        refrushBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noDataView.setVisibility(View.GONE);
                loadFirstPage();
            }
        });
        return noDataView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            final String competitionId = getArguments().getString("intent_params_1", null);
            // Without a non-empty id nothing is set up, so the presenter, item context and item
            // provider stay unset for this instance.
            if (!TextUtils.isEmpty(competitionId)) {
                this.competitionId = competitionId;
                presenter = new LiveHotListPresenter(competitionId);
                // The handler's date-header callback is overridden so that a tap starts
                // DateAcitvity with type 1 and this competition's id. The captured local is used,
                // not the field.
                LiveItemActionHandler handler = new LiveItemActionHandler(this) {
                    @Override
                    protected DateHeaderItem.DateItemListener createNoopCallback() {
                        return new DateHeaderItem.DateItemListener() {
                            @Override
                            public void onItemClick(DateHeaderItem.DateItem model) {
                                Intent intent = new Intent(LiveCompetitionFragment.this.getActivity(), DateAcitvity.class);
                                intent.putExtra("type", 1);
                                intent.putExtra("competitionId",competitionId);
                                LiveCompetitionFragment.this.getActivity().startActivity(intent);
                            }
                        };
                    }
                };
                handler.setTabType(1);
                setItemContext(handler);

                setItemProvider(new ItemFactory());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the constructor's registration so NoticeCenter stops calling a destroyed
        // fragment.
        NoticeCenter.getInstance().removeListener(this);
    }

}
