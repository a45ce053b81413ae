/*
 * Shows the user's P-money balance and a paged list of their purchase orders. Each onResume
 * refreshes the balance through a PMoneyLoader subclass and calls loadOrders, which posts on a
 * background thread and hands the reply back on the UI thread. The first reply that has orders
 * builds the list view, adapter and paging helper. Any later reply goes to appendOrders. The
 * fields page and mIsLoadingMore are shared: the paging helper sets them, buildOrderParams sends
 * page, and appendOrders reads the flag to choose append or replace. onCreate must run before
 * onCreateView, because initViews uses the activity and login checker.
 */
package com.zalnera.androidphone.ui.usercenter.my_privilege.my_p_money;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.Doubles;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.usercenter.my_privilege.my_p_money.OrderListResponse.OrderItem;
import com.zalnera.androidphone.utils.ListLoadMoreHelper;
import com.zalnera.androidphone.utils.PMoneyLoader;
import com.zalnera.androidphone.utils.LoginChecker;

import java.net.SocketException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyPMoneyFragment extends Fragment{

    private FragmentActivity activity;
    private PMoneyLoader balanceLoader;
    private LoginChecker loginChecker;
    private TextView balanceView;
    private View rootView;
    /**
     * 加载视图
     */
    private View loadingView;
    private ViewStub noDataStub;

    /**
     * loadingView is a single spinner shared by the balance and order loads, so whichever finishes
     * first hides it.
     */
    private void refreshBalance() {
        if (balanceLoader.isLoggedIn()) {
            loadingView.setVisibility(View.VISIBLE);
            balanceLoader.fetchPMoney();
        } else {
            loadingView.setVisibility(View.GONE);
        }
    }

    private void initBalanceLoader(final Activity activity) {
        // The callbacks run once the balance fetch finishes. Success writes the balance plus the
        // suffix string; failure shows a toast. Both hide the spinner.
        balanceLoader = new PMoneyLoader(activity) {
            @Override
            protected void onPMoneyLoaded(float balance) {
                super.onPMoneyLoaded(balance);
                if (Doubles.isEqualInt(balance)) {
                    balanceView.setText(balance + activity.getResources().getString(R.string.sport_p_money_posix));
                } else {
                    balanceView.setText(balance + activity.getResources().getString(R.string.sport_p_money_posix));
                }
                loadingView.setVisibility(View.GONE);
            }

            @Override
            protected void onPMoneyError(Throwable e) {
                super.onPMoneyError(e);
                // A SocketException hides the spinner without a toast; every other error shows
                // one.
                if (!(e instanceof SocketException)) {
                    ToastUtil.showShortMsg(activity, activity.getString(R.string.sport_get_p_money_exception));
                }
                loadingView.setVisibility(View.GONE);
            }
        };
    }

    private void initViews(View rootView) {

        balanceView = (TextView) rootView.findViewById(R.id.cur_balance);
        // This must come after balanceView is found, because the success callback writes to it.
        initBalanceLoader(activity);

        loadingView = rootView.findViewById(R.id.pb);
        ListView listView = (ListView) rootView.findViewById(R.id.my_p_money_list);
        // A fully transparent selector means rows show no highlight when pressed.
        listView.setSelector(new ColorDrawable(0));

        // This local listView is the P-money list, not the listView field that holds the order
        // list. No reference to the binder is kept.
        new PMoneyListBinder(activity, listView,loginChecker);
    }

    /**
     * This is true while a page after the first is being fetched. Every reply, even an empty one,
     * sets it back to false.
     */
    private boolean mIsLoadingMore;
    /**
     * The page number starts at 1. The paging helper's buildPageUrl sets it, and it is sent as
     * "ipage".
     */
    private int page = 1;

    private ListView listView;
    private List<OrderItem> orders;
    private BaseAdapter adapter;
    private OrderListResponse orderList;

    /**
     * This acts only while adapter is null and then returns true, so the caller does not append.
     * If the reply has no orders, adapter stays null, so the next reply is again treated as a
     * first page. It returns false once an adapter exists or when the JSON cannot be parsed.
     */
    private boolean parseFirstPage(String data){
        try {
            if (null == adapter){
                // 初始化ListView
                orderList = OrderListResponse.parse(new JSONObject(data));
                orders = orderList.getOrders();
                // The list stub is inflated only when at least one order came back.
                boolean hasOrders = initOrderList(rootView);
                if (hasOrders){
                    // 完成列表形态展示
                    if (null != noDataStub){
                        // 隐藏无数据提示
                        noDataStub.setVisibility(View.GONE);
                    }
                    // 设置Adapter
                    initAdapter();
                    // 初始化分页Loader
                    initPager();
                }else{
                    // 如果订单数量为零，则显示无数据提示
                    showNoData(rootView);
                }
                return true;
            }
        } catch (JSONException e) {
            LogUtils.error("firstDownJSON error:", e);
        }
        return false;
    }

    /**
     * 加载订单列表
     */
    private void loadOrders(){
        // When not logged in, no request is made and only the no-data view is shown.
        if(!balanceLoader.isLoggedIn()){
            // 如果没有登录，那么就显示没有订单纪录了，使用ViewStub成员变量，避免多次inflate
            if(null == noDataStub){
                showNoData(rootView);
            }else{
                noDataStub.setVisibility(View.VISIBLE);
            }
            return;
        }
        loadingView.setVisibility(View.VISIBLE);
        // The network call runs off the main thread. Its result is posted back through
        // runOnUiThread, because every later step touches views.
        new Thread(new Runnable() {

            @Override
            public void run() {
                final BaseLocalModel result = HttpUtils.httpPost("http://api.orders.example/order/list"
                        , buildOrderParams());
                // The UI update is dropped if the activity is gone or finishing.
                if(null == activity || activity.isFinishing()){
                    return;
                }
                activity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        loadingView.setVisibility(View.GONE);
                        // A failed or empty reply still clears the loading flag, so the pager can
                        // ask again.
                        if (null == result || TextUtils.isEmpty(result.getData())) {
                            mIsLoadingMore = false;
                            LogUtils.error("get ORDER_LIST_URL error");
                            return;
                        }

                        // The first page sets up the list; every later reply is merged into it.
                        boolean isFirstPage = parseFirstPage(result.getData());

                        if (!isFirstPage){
                            appendOrders(result.getData());
                        }
                        mIsLoadingMore = false;
                    }
                });
            }
        }).start();
    }

    /**
     * The stub is inflated only once. After that, setVisibility on the cached stub acts on the
     * inflated layout. A second findViewById for the stub id would find nothing, because an
     * inflated stub leaves the view tree.
     */
    private void showNoData(View view){
        if(null != noDataStub){
            noDataStub.setVisibility(View.VISIBLE);
        }else {
            noDataStub = (ViewStub) view.findViewById(R.id.no_data_layout);
            if (null != noDataStub) {
                noDataStub.inflate();

                // 显示无购买记录提示
                TextView txtView = (TextView) view.findViewById(R.id.no_rescord_txt);
                txtView.setText(activity.getString(R.string.sport_no_buy_record));
            }
        }
    }

    /**
     * When mIsLoadingMore is false and orders is not empty, the list is cleared and then refilled;
     * otherwise the reply is added to the end. For example, 20 rows plus a page-2 reply of 20
     * gives 40 rows, while a page-1 reload of 20 leaves 20.
     */
    private void appendOrders(String data){
        try {
            orderList = OrderListResponse.parse(new JSONObject(data));
            List<OrderItem> list = orderList.getOrders();
            if(null != list){
                if (null == orders){
                    // 初始化一个新的
                    orders = new ArrayList<OrderItem>();
                }else if(!mIsLoadingMore && !orders.isEmpty()){
                    // 清空列表
                    orders.clear();
                }
                orders.addAll(list);
                adapter.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void initPager() {
        // The helper is given the server's total count and a page size of 20, which must match the
        // "pagesize" sent in buildOrderParams.
        int count = orderList.getTotalCount();
        pagedLoader = new ListLoadMoreHelper(count,
                20, adapter, null){
            @Override
            protected String buildPageUrl(int page) {
                // The helper's page is copied into the fragment so buildOrderParams sends it. Any
                // page above 1 marks the next reply as an append.
                MyPMoneyFragment.this.page = page;
                MyPMoneyFragment.this.mIsLoadingMore = MyPMoneyFragment.this.page > 1;
                return "http://api.orders.example/order/list";
            }

            @Override
            protected void onPageLoad(String url) {
                // The url argument is ignored, so every page goes through loadOrders and the page
                // field.
                loadOrders();
            }
        };
        // 设置Pager
        pagedLoader.setListView(listView);
    }

    private boolean initOrderList(View view) {
        // A null or empty order list returns false without inflating anything.
        if (null == orders || orders.size() <= 0){
            return false;
        }
        ViewStub stub = (ViewStub) view.findViewById(R.id.list_layout);
        stub.inflate();

        // 列表
        listView = (ListView) view.findViewById(R.id.buied_films_list);
        return true;
    }

    private void initAdapter() {
        adapter = new MyBuyFilmsListAdapter(activity, orders);
        listView.setAdapter(adapter);
    }

    /**
     * 构建请求参数
     */
    private Bundle buildOrderParams(){
        // Without a username the method returns null, and the request is sent with no parameters.
        String username = AccountPreferences.getUsername(activity);
        String token = AccountPreferences.getLoginToken(activity);
        Bundle data = null;
        if(!TextUtils.isEmpty(username)){
            data = new Bundle();
            data.putString("username", username);
            try {
                // If the token cannot be decoded, the "token" key is left out and the other keys
                // are still sent.
                data.putString("token", URLDecoder.decode(token,"UTF-8"));
            } catch (Exception e) {
            }
            data.putString("pagesize", "20");
            data.putString("ipage",page+"");
            data.putString("format", "json");
            data.putString("vt", "5");
            data.putString("ct", "0");
        }
        return data;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity is captured here, and the loaders, adapters and parameter builder all use
        // it.
        activity = getActivity();
        loginChecker = new LoginChecker(activity);
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // A null parent means the root's layout params from XML are not applied, which is what the
        // SuppressLint covers.
        rootView = inflater.inflate(R.layout.my_privilege_my_p_money_fragment, null);
        initViews(rootView);
        return rootView;
    }

    @Override
    public void onResume(){
        super.onResume();
        // Every resume fetches the balance again and reloads orders from the current page.
        refreshBalance();
        // 加载订单列表
        loadOrders();

        // 复位
        if (null != pagedLoader){
            pagedLoader.resetPage();
        }
    }

    //分页Loader
    private ListLoadMoreHelper pagedLoader;
}
