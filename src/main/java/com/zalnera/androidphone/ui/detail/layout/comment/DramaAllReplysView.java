/*
 * Shows a full-screen white panel with one comment and its replies in a paged list. setData resets
 * all state, puts the parent feed first in replys and starts the list's refresh. Both the refresh
 * and the load-more callbacks call getReplys. getReplys asks CommentsV3Manager for ten replies at
 * a time, using nextToken as the page cursor. dataLoaded marks whether the first response has
 * arrived: until then the adapter reports no rows, and after it, responses are treated as further
 * pages. addReply inserts a newly sent reply just below the parent and scrolls to it. The close
 * button and the input box report out through closeListener and replyListener.
 */
package com.zalnera.androidphone.ui.detail.layout.comment;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zalnera.android.data.commentsv3.CommentsV3Manager;
import com.zalnera.android.data.commentsv3.model.BaseCommentsModel;
import com.zalnera.android.data.commentsv3.model.FeedBeanModel;
import com.zalnera.android.data.commentsv3.model.StateListV3Model;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.comment.SendCommentView;
import com.zalnera.androidphone.layout.refreshlist.PullToRefreshListView;
import com.zalnera.androidphone.ui.detail.callback.ActionCallback;
import com.zalnera.androidphone.ui.detail.callback.FeedDialogCallback;
import com.zalnera.androidphone.ui.detail.layout.CommentHeaderControler;
import com.zalnera.androidphone.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class DramaAllReplysView extends RelativeLayout {

    private Context context;
    private FeedDialogCallback replyListener;
    private PullToRefreshListView listView;
    private RelativeLayout dataLayout;
    private ImageView closeButton;
    private LinearLayout loadingView;
    private View emptyView;
    private List<FeedBeanModel> replys;
    private CommentAdapter adapter;
    /**
     * Paging cursor: empty means the first page, and each successful response replaces it with the
     * token for the next one.
     */
    private String nextToken = "";
    private CommentHeaderControler headerControler;
    private FeedBeanModel currentFeed;
    /**
     * False between setData and the first response, success or failure. It both hides every row,
     * the parent included, and makes loadReplys treat the next result as the first page.
     */
    private boolean dataLoaded = false;
    private SendCommentView sendCommentView;
    private ActionCallback closeListener;

    public DramaAllReplysView(Context context, FeedDialogCallback replyListener) {
        super(context);
        this.context = context;
        this.replyListener = replyListener;
        initView();
    }

    private void initView() {
        inflate(context, R.layout.drama_all_reply_layout, this);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setBackgroundColor(Color.WHITE);
        listView = (PullToRefreshListView) findViewById(R.id.replys_list);
        dataLayout = (RelativeLayout) findViewById(R.id.data_layout);
        closeButton = (ImageView) findViewById(R.id.close);

        // Inflated without a parent and shown as header content only when a later page comes back
        // empty; setData clears it again.
        emptyView = LayoutInflater.from(getContext()).inflate(R.layout.empty_all_layout, null);

        loadingView = (LinearLayout) findViewById(R.id.detail_loading);

        sendCommentView = (SendCommentView) findViewById(R.id.send_comment);
        sendCommentView.refresh();
        // Tapping the input box opens a reply to the parent comment itself, passed as both the
        // target and the feed. The count part does nothing.
        sendCommentView.setOnPartClickedListener(new SendCommentView.SendCommentListener() {
            @Override
            public void onInputClicked() {
                if(currentFeed != null && replyListener != null) {
                    replyListener.onFeedChanged(currentFeed, currentFeed, false, true);
                }
            }

            @Override
            public void onCountClicked() {

            }
        });

        headerControler = new CommentHeaderControler(context, listView);
        headerControler.addFooter();
        AppUtils.expandTouchArea(closeButton);

        listView.setPullAndRefreshListViewListener(new PullToRefreshListView.PullAndRefreshListViewListener() {
            @Override
            public void onLoadMore() {
                getReplys();
            }

            @Override
            public void onRefresh() {
                getReplys();
            }
        });
        // Pull-down refresh is turned off for the user; refreshing is started only from setData.
        listView.setPullRefreshEnable(false);

        // Passing null still marks the view clickable, so taps on empty parts of the panel are
        // consumed here rather than reaching views beneath it.
        setOnClickListener(null);

        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(closeListener != null) {
                    closeListener.onAction();
                }
            }
        });
        setupAdapter();
    }

    private void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void setupAdapter() {
        adapter = new CommentAdapter();
        listView.setAdapter(adapter);
    }

    /**
     * Index 1 places the reply right after the parent, which setData always puts at index 0.
     * Nothing happens before setData has created the list.
     */
    public void addReply(final FeedBeanModel reply) {
        if(replys != null) {
            replys.add(1, reply);
            refreshAdapter();
            // Runs only while attached. The scroll is delayed 200 ms so the list has re-laid out
            // the new row, and the target skips header views to land on index 1.
            if(getHandler() != null) {
                getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listView.smoothScrollToPosition(listView.getHeaderViewsCount() + 1);
                    }
                }, 200);
            }
        }
    }

    /**
     * Without a current feed there is nothing to page, so no request is made.
     */
    public void getReplys() {
        if (currentFeed == null) {
            return;
        }
        String id = currentFeed.getId() + "";
        CommentsV3Manager manager = new CommentsV3Manager();
        manager.loadFeedList(context, id, nextToken, "10", new CommentsV3Manager.CommentListener() {
            @Override
            public void onFail(int stateCode) {
                // A failed first load still sets dataLoaded so the parent row appears, and closes
                // paging. A failed later page only ends the load-more spinner and keeps paging
                // enabled for a retry.
                if(!dataLoaded) {
                    dataLoaded = true;
                    if(adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    listView.stopRefresh();
                    listView.setPullLoadEnable(false);
                } else {
                    listView.stopLoadMore();
                }
            }

            @Override
            public void onSuccess(BaseCommentsModel model) {
                // A null or unexpected model is ignored, leaving the loading indicator and
                // spinners as they are.
                if (null == model || !(model instanceof StateListV3Model)) {
                    return;
                }
                // loading gif gone
                loadingView.setVisibility(View.GONE);
                nextToken = ((StateListV3Model) model).getNt();
                List<FeedBeanModel> replyList = ((StateListV3Model)model).getCommentsList();
                loadReplys(replyList);
            }

            // First page: replies are appended after the parent, so ten replies give eleven rows.
            // Later pages append and notify. An empty later page shows emptyView in the header and
            // stops further paging.
            private void loadReplys(List<FeedBeanModel> replyList) {
                if(!dataLoaded) {
                    dataLoaded = true;
                    listView.stopRefresh();
                    if(replys == null) {
                        replys = new ArrayList<FeedBeanModel>();
                    }
                    if(replyList != null && !replyList.isEmpty()) {
                        replys.addAll(replyList);
                    }
                    if(replys.isEmpty()) {
                        listView.setPullLoadEnable(false);
                    } else {
                        adapter.notifyDataSetChanged();
                        listView.setPullLoadEnable(true);
                    }
                } else {
                    listView.stopLoadMore();
                    if(replyList != null && !replyList.isEmpty()) {
                        replys.addAll(replyList);
                        adapter.notifyDataSetChanged();
                    } else {
                        headerControler.setHeaderContent(emptyView);
                        listView.setPullLoadEnable(false);
                    }
                }
            }
        });
    }

    public void setCloseListener(ActionCallback listener) {
        closeListener = listener;
    }

    /**
     * A null argument is ignored. Otherwise paging, the header and the row list are reset to just
     * the parent before loading starts.
     */
    public void setData(FeedBeanModel data) {
        if(data != null) {
            currentFeed = data;
            dataLoaded = false;
            nextToken = "";
            if(headerControler != null) {
                headerControler.setHeaderContent(null);
            }
            replys = new ArrayList<FeedBeanModel>();
            replys.add(data);
            refreshAdapter();
            loadingView.setVisibility(View.VISIBLE);
            listView.refresh();
        }
    }

    class CommentAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Zero until the first response arrives, so neither the parent nor any stale rows show
            // while loading.
            return (!dataLoaded || (replys == null)) ? 0 : replys.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if(convertView == null) {
                DramaCommentItemView repliesItemView = new DramaCommentItemView(context, replyListener);
                repliesItemView.hideReplyImage();
                convertView = repliesItemView;
            }
            DramaCommentItemView dramaCommentItemView = (DramaCommentItemView) convertView;
            // Row 0 is always the parent feed, styled apart with no divider. Both branches set
            // every property because row views are recycled.
            if(position == 0) {
                dramaCommentItemView.hideDivider();
                dramaCommentItemView.setBackgroundColor(getResources().getColor(R.color.tv_station_bg));
                dramaCommentItemView.setContentBg(R.drawable.usercenter_menu_bg2);
            } else {
                dramaCommentItemView.setBackgroundColor(getResources().getColor(R.color.white));
                dramaCommentItemView.showDivider();
                dramaCommentItemView.setDividerIndent();
                dramaCommentItemView.setContentBg(R.drawable.all_reply_comment_bg);
            }
            FeedBeanModel reply = replys.get(position);
            // Each reply is bound as both the feed and its reply target, with -1 as the last
            // argument.
            dramaCommentItemView.bind(reply,reply, reply.isHot(), -1);
            return dramaCommentItemView;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }
    }
}
