/*
 * Shows the coupons of one status in a pull-to-refresh list. The status is read from the
 * "couponStatus" argument, or is "2" when there are no arguments. onActivityCreated sets up the
 * list, creates a requester bound to responseCallback, shows a progress dialog and sends the first
 * query, then attaches an ETicketAdapter. Pulling to refresh sends the same query again. The
 * callback replaces both the fragment's tickets and the adapter's items with the coupons in the
 * response, or empties both. Tapping a row opens EticketDetailFragment with that coupon and the
 * status.
 */
package com.mivaro.epa_plugin.eticket;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;

import com.mivaro.EPAPluginBaseFragment;
import com.mivaro.epa.ui.pullrefresh.PullRefreshListView;
import com.mivaro.epa_plugin.R;
import com.mivaro.epa_plugin.http.Callback2;
import com.mivaro.epa_plugin.utils.ActivityUtils;
import com.mivaro.epa_plugin.utils.custom_view.ProgressDialogManager;
import com.mivaro.epa_plugin.utils.ToastHelper;

import java.util.ArrayList;
import java.util.List;

public class ETicketListFragment extends EPAPluginBaseFragment implements PullRefreshListView.OnLoadListener {

    private PullRefreshListView listView;
    /**
     * Mirrors the adapter's items. Item clicks read from this list, so the callback updates it
     * together with the adapter every time.
     */
    private List<ETicketBean> tickets = new ArrayList<ETicketBean>();
    private ETicketAdapter adapter;

    private String couponStatus;

    private View rootView;

    /**
     * Created in onActivityCreated. onRefresh relies on it already being set.
     */
    private CouponListRequester ticketRequest;

    private Callback2<CouponListResponse> responseCallback = new Callback2<CouponListResponse>() {
        @Override
        public void onResult(final CouponListResponse result) {
            // Results that arrive after the activity is finishing or the fragment is detached are
            // dropped, so nothing touches views that may be gone.
            if (ActivityUtils.isFinishing(getActivity()) || isDetached()) {return;}
            //隐藏显示正在加载的框
            listView.stopRefresh();
            if (result != null) {
                //判断成功失败
                if ("0000".equals(result.getResponseCode())) {
                    //先判断是否有可用的数据可以展示
                    if (result.coupons != null && result.coupons.size() != 0 && !"0".equals(result.couponNumber)) {
                        // All coupons arrive in one response and onLoadMore does nothing, so every
                        // successful load marks the end of the list.
                        listView.setNoMoreState("没有更多券了");
                        List<ETicketBean> fresh = result.coupons;
                        if (fresh != null) {
                            // The old rows are replaced rather than added to, in both lists
                            // together, so that click positions keep matching adapter rows.
                            tickets.clear();
                            adapter.clearItems();
                            tickets.addAll(fresh);
                            adapter.addItems(fresh);
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        tickets.clear();
                        adapter.clearItems();
                        adapter.notifyDataSetChanged();
                        // Empties both lists and shows the no-data message.
                        listView.setNoDataState("您当前没有电子券纪录");
                    }
                } else {
                    // On a non-success code the server's message is shown and the current rows are
                    // left as they are.
                    ToastHelper.showAppToast(result.getResponseMsg());
                }
            }
        }
    };

    @Override
    public void onRefresh() {
        // Refreshes with the same arguments as the first load in onActivityCreated.
        ticketRequest.queryCoupons(couponStatus, "");
    }

    /**
     * Left empty, because the whole list arrives in one query.
     */
    @Override
    public void onLoadMore() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // rootView is set in onCreateView, which runs before this method.
        listView = (PullRefreshListView) rootView.findViewById(R.id.ticket_list);
        listView.setDivider(null);
        listView.setBackgroundColor(0xfff1f1f1);
        listView.setVerticalScrollBarEnabled(false);
        listView.setPullLoadEnable(true);
        listView.setPListViewListener(this);
        ViewTreeObserver vto = listView.getViewTreeObserver();
        Bundle bundle = getArguments();
        // Without arguments the fragment shows status "2".
        if(bundle == null) {
            couponStatus = "2";
        } else {
            couponStatus = bundle.getString("couponStatus");
        }
        // The listener removes itself on the first layout pass and does nothing else.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
        ticketRequest = new CouponListRequester();
        // The callback is attached before the query is sent, so the response has somewhere to go.
        ticketRequest.setCallback(responseCallback);
        //显示等待框
        ProgressDialogManager.getInstance().show(getActivity());
        //获取数据
        ticketRequest.queryCoupons(couponStatus, "");

        adapter = new ETicketAdapter(getActivity(), couponStatus);
        listView.setAdapter(adapter);
        TranslateAnimation anim = new TranslateAnimation(0.0f, 0.0f, 300, 0.0f);
        anim.setDuration(500);
        anim.setFillAfter(true);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                                            @Override
                                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                // Positions are offset by one. Position 0 is
                                                // ignored, and position n opens tickets[n-1], so
                                                // tapping position 1 opens the first coupon. Nothing
                                                // happens while the list is empty.
                                                if (tickets.size() == 0 || position == 0) {
                                                    return;
                                                }
                                                Bundle bundle = new Bundle();
                                                ETicketBean ticket = tickets.get(position - 1);
                                                EticketDetailFragment fragment = new EticketDetailFragment();
                                                bundle.putString("couponStatus", couponStatus);
                                                // The coupon goes into the Bundle as a Serializable,
                                                // which is why ETicketBean implements Serializable.
                                                bundle.putSerializable("ticketBean", ticket);
                                                fragment.setArguments(bundle);
                                                fragment.show(getFragmentManager(), "QuickContactFragment");
                                            }
                                        }
        );
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
        // Inflated without attaching it to the container. The view is kept so onActivityCreated
        // can look up the list inside it.
        rootView = inflater.inflate(R.layout.electronic_ticket_list_page, container, false);
        return rootView;
    }
}
