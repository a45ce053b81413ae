/*
 * Shows the user's credit point records in a pull-to-refresh list. A load starts from onResume
 * when the adapter has no rows, or from a pull-down refresh. loadRecords fetches the whole list on
 * a pool thread and posts the outcome to mHandler. mHandler stops the list animations, clears both
 * loading flags, hides the progress view, and then either replaces the adapter's rows or shows a
 * toast. Load-more is switched off, so every load replaces the full list.
 */
package com.zalnera.androidphone.ui.usercenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.model.userpoints.CreditRecord;
import com.zalnera.android.network.DateUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.layout.refreshlist.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class ScoreRecordFragment extends Fragment implements PullToRefreshListView.PullAndRefreshListViewListener {

    /**
     * Message codes for mHandler: HTTP_ERROR carries display text in obj, and
     * REQ_RECEIPT_TYPE_SUCC carries the fetched list.
     */
    private static final int HTTP_ERROR = 16;
    private static final int REQ_RECEIPT_TYPE_SUCC = 17;

    private Context mContext = null;
    private View mRootView = null;
    private PullToRefreshListView mListView = null;
    private ScoreRecordAdapter mAdapter = null;
    private View mProgressView = null;

    /**
     * Guard flags read by loadRecords and onRefresh; mHandler clears both on every message, so any
     * result, error or success, ends the current load or refresh.
     */
    private boolean isLoading = false;
    private boolean isRefreshing = false;

    /**
     * Built without a Looper argument, so it handles messages on the looper of the thread that
     * creates the fragment; the worker makes every UI change through this handler.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Both list animations are stopped whatever the outcome, so an error does not leave
            // the header spinning.
            if (mListView != null) {
                mListView.stopRefresh();
                mListView.stopLoadMore();
            }
            isRefreshing = false;
            isLoading = false;
            mProgressView.setVisibility(View.GONE);
            switch (msg.what) {
            case HTTP_ERROR:
                ToastUtil.showShortMsg(mContext, msg.obj + "");
                break;
            case REQ_RECEIPT_TYPE_SUCC:
                // A success message whose obj is not an ArrayList gets the network error toast and
                // leaves the adapter untouched.
                if (msg.obj != null && msg.obj instanceof ArrayList<?>) {
                    @SuppressWarnings("unchecked")
                    ArrayList<CreditRecord> list = (ArrayList<CreditRecord>) msg.obj;
                    mAdapter.setRecords(list);
                    mAdapter.notifyDataSetChanged();
                } else {
                    ToastUtil.showShortMsg(mContext, R.string.network_err);
                }
                break;
            }

        }

    };

    /**
     * Returns early while isLoading is set. Without a network, the error goes through mHandler
     * instead of a direct toast, so the refresh animation and flags are reset the same way as
     * after a real request.
     */
    private void loadRecords() {
        if (isLoading) {
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            mHandler.sendMessage(mHandler.obtainMessage(HTTP_ERROR, getString(R.string.network_err)));
            return;
        }
        // During a pull refresh the list header already shows progress, so the separate progress
        // view appears only for loads that are not refreshes.
        if (!isRefreshing) {
            mProgressView.setVisibility(View.VISIBLE);
        }
        Runnable runnable = new Runnable() {

            @Override
            public void run() {

                ArrayList<CreditRecord> list = DataService.get(mContext).getCreditPointRecords();

                // A null list is reported as an error with a fixed message; an empty list still
                // counts as success and clears the rows.
                if (list == null) {
                    mHandler.sendMessage(mHandler.obtainMessage(HTTP_ERROR, "没有积分记录"));
                } else {
                    mHandler.sendMessage(mHandler.obtainMessage(REQ_RECEIPT_TYPE_SUCC, list));
                }
            }
        };
        ThreadPool.add(runnable);
    }

    private void initViews(View view) {
        mListView = (PullToRefreshListView) view.findViewById(R.id.score_record_list);
        mProgressView = view.findViewById(R.id.score_record_pb);
        mAdapter = new ScoreRecordAdapter(mContext);
        mListView.setAdapter(mAdapter);
        // Only pull-down refresh is enabled, which is why onLoadMore has an empty body.
        mListView.setPullLoadEnable(false);
        mListView.setPullRefreshEnable(true);
        mListView.setPullAndRefreshListViewListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        // The inflated view is kept across onCreateView calls so the list keeps its adapter and
        // rows; it is detached from any previous parent before being returned, because a view can
        // have only one parent and adding it again would fail.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_score_record, container, false);
            initViews(mRootView);
        }
        if (mRootView.getParent() != null) {
            ((ViewGroup) mRootView.getParent()).removeView(mRootView);
        }
        return mRootView;
    }

    @Override
    public void onLoadMore() {

    }

    /**
     * Ignored while a load or refresh is in flight; setting isRefreshing before loadRecords keeps
     * the progress view hidden.
     */
    @Override
    public void onRefresh() {
        if (isLoading || isRefreshing) {
            return;
        }
        isRefreshing = true;
        loadRecords();
    }

    /**
     * Static, so it holds no reference to the fragment; the Context it receives is used only to
     * inflate rows.
     */
    private static class ScoreRecordAdapter extends BaseAdapter {

        private class ViewHolder2 {
            TextView dateView;
            TextView titleView;
            TextView valueView;
        }

        private Context mContext;
        private List<CreditRecord> mRecords = new ArrayList< CreditRecord>();

        public ScoreRecordAdapter(Context context) {
            mContext = context;
        }

        /**
         * Returns null for any position at or past the end instead of throwing.
         */
        public CreditRecord getRecord(int position) {
            return position >= mRecords.size() ? null : mRecords.get(position);
        }

        /**
         * A null list leaves the current rows as they are; otherwise the elements are copied into
         * the adapter's own list.
         */
        public void setRecords(List<CreditRecord> list) {
            if (list != null) {
                mRecords.clear();
                mRecords.addAll(list);
            }
        }

        @Override
        public int getCount() {
            return mRecords.size();
        }

        @Override
        public Object getItem(int index) {
            return getRecord(index);
        }

        @Override
        public long getItemId(int index) {
            return index;
        }

        @Override
        public View getView(int index, View view, ViewGroup container) {

            ViewHolder2 holder = null;
            // Rows are recycled: the three TextViews are looked up once and kept in the view's
            // tag, so reused rows skip findViewById.
            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.credit_point_record_item, null);
                holder = new ViewHolder2();
                holder.dateView = (TextView) view.findViewById(R.id.date);
                holder.titleView = (TextView) view.findViewById(R.id.title);
                holder.valueView = (TextView) view.findViewById(R.id.io);
                view.setTag(holder);
            } else {
                holder = (ViewHolder2) view.getTag();
            }

            CreditRecord record = mRecords.get(index);

            if(record!=null){
                String date = record.getDate();
                // set the date format to yyyy-MM-dd.
                if (!TextUtils.isEmpty(date)) {
                    // Parses the stored "yyyy-MM-dd HH:mm:ss" text and shows only its date part.
                    holder.dateView.setText(DateUtils.stringToString(date, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));
                } else {
                    holder.dateView.setText("");
                }
                
                String title = record.getTitle();
                if(!TextUtils.isEmpty(title)){
                    holder.titleView.setText(title);
                } else {
                    holder.titleView.setText("");
                }
                
                String value = record.getValue();
                if(!TextUtils.isEmpty(value)){
                    holder.valueView.setText(value);
                    // Records whose operate is exactly "Add" get one value color, and any other
                    // operation, including null, gets the other.
                    holder.valueView.setTextColor("Add".equals(record.getOperate()) ? 0xFFFFB300 : 0xFF25BA00);
                } else {
                    holder.valueView.setText("");
                }
            }

            return view;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Nothing loads while the activity is finishing, and only an empty adapter triggers a
        // load, so returning to the screen keeps the rows already shown until the user pulls to
        // refresh.
        if (getActivity() != null && !getActivity().isFinishing()) {
            if (mAdapter.isEmpty()) {
                loadRecords();
            }
        }
    }

}
