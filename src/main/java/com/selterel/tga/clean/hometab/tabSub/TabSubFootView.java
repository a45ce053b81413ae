/*
 * Shows a vertical list of streams under a header row, handing the adapter eight streams at a time
 * from the list given to setStreams and growing it through appendNextPage. The header's show-more
 * callback and a click on vMore both end in onShowMore. Item and image events from the adapter are
 * passed unchanged to the ClickFootListener set by setClickFootListener. setStreamPlaying and
 * resetPlayerStatus change an item's player status and refresh its row, shifted by one for the
 * header. On detach the listener is told first, then adapter playback stops and one player status
 * is cleared.
 */
package com.selterel.tga.clean.hometab.tabSub;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import butterknife.BindView;

import com.selterel.basedomain.entity.clean.common.Stream;
import com.selterel.tga.clean.base.layout.BaseRelativeLayout;
import com.selterel.utils.common.ScreenUtil2;
import com.selterel.utils.common.ConnectivityUtils;
import com.zalnera.selterel.R;

import java.util.List;

public class TabSubFootView extends BaseRelativeLayout implements TabSubFootHeadView.OnShowMoreListener, TabSubAdapter2.ItemActionListener {

    @BindView(R.id.btn_sure)
    RecyclerView rvQuick;
    @BindView(R.id.btn_buy_guard)
    View vMore;

    TabSubFootHeadView headView;
    TabSubAdapter2 quickAdapter;
    /**
     * Full list given to setStreams; the adapter only holds the pages appended so far.
     */
    private List<Stream> streams;
    /**
     * Index of the next eight-item page to append; setStreams resets it to 0 and appendNextPage
     * increments it after each insert.
     */
    private int pageIndex;

    public TabSubFootView(Context context) {
        super(context);
    }

    public TabSubFootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabSubFootView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Returns a full page of eight, a shorter tail, or null once the page starts past the end.
     * With 20 streams, page 1 gives 8..15, page 2 gives 16..19 and page 3 gives null because 20 -
     * 24 is negative. With 16 streams, page 2 gives an empty list rather than null.
     */
    private List<Stream> getShowStream() {
        List<Stream> stream = null;
        if (streams != null) {
            if (streams.size() - pageIndex * 8 >= 8) {
                stream = streams.subList(pageIndex * 8, (pageIndex + 1) * 8);
            } else if (streams.size() - pageIndex * 8 >= 0) {
                stream = streams.subList(pageIndex * 8, streams.size());
            }
        }
        return stream;
    }

    /**
     * Detached的时候，重置数据源中第一个状态码不为0的item的状态码
     */
    private void resetPlayerStatus() {
        if (quickAdapter == null || quickAdapter.getData() == null || quickAdapter.getData().size() == 0) {
            return;
        }
        // Only the first item with a nonzero status is reset before returning; the refresh uses i
        // + 1 because row 0 is the header.
        for (int i = 0; i < quickAdapter.getData().size(); i++) {
            if (quickAdapter.getItem(i).getPlayerStatus() != 0) {
                quickAdapter.getItem(i).setPlayerStatus(0);
                quickAdapter.notifyItemChangedSafely(i + 1);
                return;
            }
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        if (headView != null) {
            headView.setShowMoreListener(this);
        }
        if (quickAdapter != null) {
            quickAdapter.setListener(this);
        }
    }

    public void setStreamPlaying(int position, String url, int definition) {
        // position is a data index, so the count check and the refreshed row both allow for the
        // header row.
        if (quickAdapter != null && quickAdapter.getItemCount() - 1 > position) {
            quickAdapter.getItem(position).setPlayerStatus(2);
            quickAdapter.getItem(position).setHtml(definition);
            quickAdapter.getItem(position).setUrl(url);
            quickAdapter.notifyItemChangedSafely(position + 1);
        }
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    protected int getLayout() {
        return com.selterel.tga.R.layout.view_tab_sub_foot;
    }


    @Override
    public void onShowMore() {
        if (clickFootListener != null) {
            clickFootListener.onMoreClick();
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        quickAdapter = new TabSubAdapter2(mContext, manager, rvQuick);
        rvQuick.setLayoutManager(manager);
        // The header is created here and kept in headView so that initListener can register this
        // view as its show-more listener.
        quickAdapter.setHeaderView(headView = new TabSubFootHeadView(mContext));
        rvQuick.setAdapter(quickAdapter);

        rvQuick.setFocusableInTouchMode(false);
        rvQuick.requestFocus();
        vMore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                TabSubFootView.this.onShowMore();
            }
        });
    }

    @Override
    public void onImageResult(int position, String streamName, int definition, Bitmap bitmap) {
        if (clickFootListener != null) {
            clickFootListener.onImageResult(position, streamName, definition, bitmap);
        }
    }

    @Override
    public void onItemAction(int action, boolean success, int position, Stream stream, boolean isAutoPlay) {
        if (clickFootListener != null) {
            clickFootListener.onItemAction(action, success, position, stream, isAutoPlay);
        }
    }

    public interface ClickFootListener {
        public void onImageResult(int position, String streamName, int definition, Bitmap bitmap);

        public void onItemAction(int action, boolean success, int position, Stream stream, boolean isAutoPlay);

        public void onMoreClick();

        public void onDetached();
    }

    private ClickFootListener clickFootListener;

    /**
     * Resets paging and hides the more button, then appends only the first page; a null or empty
     * list hides the recycler and appends nothing.
     */
    public void setStreams(List<Stream> streams1, boolean isPurePlayer) {
        pageIndex = 0;
        this.streams = streams1;
        if (vMore != null) {
            vMore.setVisibility(GONE);
        }
        if (ConnectivityUtils.isNull(rvQuick)) {
            return;
        }
        if (ConnectivityUtils.isNull(streams1) || streams1.size() == 0) {
            rvQuick.setVisibility(GONE);
            return;
        }
        rvQuick.setVisibility(VISIBLE);
        appendNextPage();
    }

    public void clearStreams() {
        if (quickAdapter != null) {
            quickAdapter.clear();
        }
    }

    /**
     * 加载下一页的内容
     */
    public void appendNextPage() {
        if (quickAdapter == null || streams == null || quickAdapter.getData() == null) {
            return;
        }
        if (getShowStream() == null) {
            return;
        }
        // Stops once every stream is in the adapter, for example 20 of 20.
        if (quickAdapter.getData().size() == streams.size()) {
            return;
        }
        quickAdapter.getData().addAll(getShowStream());
        // The insert starts at pageIndex * 8 plus one for the header, so pageIndex may only be
        // incremented after this call. With 20 streams, the second call inserts 8 items at
        // position 9 and the third inserts 4 items at position 17.
        quickAdapter.notifyItemRangeInserted(pageIndex * 8 + 1, getShowStream().size());
        pageIndex++;
    }

    /**
     * 显示更多
     */
    public void showMoreButton() {
        // Swaps the list for the more button, the reverse of what setStreams does.
        if (vMore != null) {
            vMore.setVisibility(VISIBLE);
        }
        if (rvQuick != null) {
            rvQuick.setVisibility(GONE);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (clickFootListener != null) {
            clickFootListener.onDetached();
        }
        if (quickAdapter != null) {
            quickAdapter.stopPlayVideo();
        }
        // Runs after playback is stopped, and the base class's detach handling runs last.
        resetPlayerStatus();
        super.onDetachedFromWindow();
    }

    public void setAdapterScreenUtil(ScreenUtil2 mScreenUtil) {
        if (quickAdapter != null) {
            quickAdapter.setImageHelper(mScreenUtil);
        }
    }

    public void setClickFootListener(ClickFootListener clickFootListener) {
        this.clickFootListener = clickFootListener;
    }

}
