package com.zalnera.androidphone.ui.detail.information.list;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.teninfo.TenInfoPage;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.base.activity.BaseFragmentActivity;
import com.zalnera.androidphone.layout.QQListView;

/**
 * The ten-info list: the topics of a day grouped under their date, each with its videos in a row;
 * the days before and after load from the list's header and footer. Opened with the day
 * ("extra_current_date") or the topic ("extra_current_sid") to show first.
 */
public class InfoTenListActivity extends BaseFragmentActivity implements InfoTenPageCallback {

    private QQListView listView;
    private TextView prevView;
    private TextView nextView;
    private InfoTenListAdapter adapter;
    private InfoTenPageLoader loader;
    private String currentSid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listView = new QQListView(this);
        prevView = buildLoadView(R.string.info_ten_load_prev);
        nextView = buildLoadView(R.string.info_ten_load_next);
        listView.addHeaderView(prevView);
        listView.addFooterView(nextView);
        adapter = new InfoTenListAdapter(this);
        listView.setAdapter(adapter);
        setContentView(listView);

        loader = new InfoTenPageLoader(this);
        prevView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loader.loadPrev(InfoTenListActivity.this);
            }
        });
        nextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loader.loadNext(InfoTenListActivity.this);
            }
        });
        // The topic is kept so that the first page can scroll to it.
        currentSid = getIntent().getStringExtra("extra_current_sid");
        loader.loadInitial(currentSid, getIntent().getStringExtra("extra_current_date"), this);
    }

    private TextView buildLoadView(int text) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }

    @Override
    public void onPageRequested(int direction) {
        // the page is on its way; its answer comes through onPageLoaded
    }

    @Override
    public void onPageLoaded(int direction, String message, TenInfoPage page) {
        // An answer that arrives while the activity is finishing is dropped.
        if (isFinishing()) {
            return;
        }
        // A null page is a failure. Its message, if any, is shown, and the list is left as it is.
        if (page == null) {
            if (!TextUtils.isEmpty(message)) {
                ToastUtil.showShortMsg(this, message);
            }
            return;
        }
        // Direction 1, the first page, replaces the list. The other directions add their day to
        // it.
        if (direction == 1) {
            adapter.setGroupData(page.date, page.topics);
        } else {
            adapter.appendGroupData(page.date, page.topics);
        }
        // Every group is expanded after each load, so the newly added days open too.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            listView.expandGroup(i);
        }
        // a page tells of the pages on its own side: the first one of both
        if (direction != 3) {
            prevView.setVisibility(TextUtils.isEmpty(page.prePage) ? View.GONE : View.VISIBLE);
        }
        if (direction != 2) {
            nextView.setVisibility(TextUtils.isEmpty(page.nextPage) ? View.GONE : View.VISIBLE);
        }
        // The topic given on opening is selected only on the first page, and only when that day
        // holds it.
        if (direction == 1 && !TextUtils.isEmpty(currentSid)) {
            int group = adapter.findGroupIndex(page.date);
            int child = adapter.findChildIndex(group, ParseUtil.parseLong(currentSid));
            if (child >= 0) {
                listView.setSelectedChild(group, child, true);
            }
        }
    }

    @Override
    public void onLoadMoreState(int direction, boolean hasPrev, boolean hasNext) {
        // Both load views are set from these flags whatever the direction.
        prevView.setVisibility(hasPrev ? View.VISIBLE : View.GONE);
        nextView.setVisibility(hasNext ? View.VISIBLE : View.GONE);
    }
}
