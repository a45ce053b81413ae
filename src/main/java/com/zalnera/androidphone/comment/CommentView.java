/*
 * Hosts a comment panel made of an expandable pull-to-load list, a send bar and a close button,
 * fed by a CommentPresenter through callbacks. Nothing loads until setup is called. It stores the
 * id, adjusts the close button and count, then loadComments builds the item list, presenter and
 * adapter and starts the first refresh. The presenter's callbacks edit the shared items list in
 * place and call refreshList, which redraws and expands every group. Reply and show-all actions go
 * through commentCallback and showAllListener, which open the presenter's reply dialog or a
 * reusable all-replies dialog.
 */
package com.zalnera.androidphone.comment;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalnera.android.data.commentsv3.model.FeedBeanModel;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.layout.refreshlist.PullToRefreshExpandableListView;
import com.zalnera.androidphone.ui.detail.callback.ActionCallback;
import com.zalnera.androidphone.ui.detail.callback.FeedDialogCallback;
import com.zalnera.androidphone.ui.detail.layout.CommentHeaderControler;
import com.zalnera.androidphone.ui.detail.layout.comment.DramaAllReplysView;
import com.zalnera.androidphone.ui.detail.layout.comment.ShowAllCommentView;
import com.zalnera.androidphone.ui.detail.model.data.DetailItemModel;

import java.util.ArrayList;
import java.util.List;

public class CommentView extends LinearLayout {

    private Context context;
    private PullToRefreshExpandableListView commentList;
    private CommentHeaderControler headerControler;
    private View emptyView;
    private SendCommentView sendView;
    private ImageView closeButton;

    private List<DetailItemModel> items;
    private CommentListAdapter adapter;
    /**
     * Default id used only if setup is never called; setup overwrites it before loadComments runs.
     */
    private String vodId = "vod_27503753";
    /**
     * Updated by the presenter's setLoadSuccess. While false, feed actions show a toast instead of
     * opening the reply dialog, and setFirstItem passes it to the adapter's title flag.
     */
    private boolean canComment = true;
    private CommentPresenter commentPresenter;
    private DramaAllReplysView replysView;
    private CommentReplyDialog replyDialog;
    private StatusListener statusListener;

    /**
     * Hold the latest dialogs reported by the presenter (presenterDialog) and by the feed callback
     * (the other two).
     */
    private Dialog presenterDialog;
    private Dialog firstDialog;
    private Dialog secondDialog;


    private FeedDialogCallback commentCallback = new FeedDialogCallback() {

        @Override
        public void onFeedChanged(FeedBeanModel firstFeed, FeedBeanModel secondFeed, boolean isZan, boolean isFollow) {
            if (canComment) {
                // The flags are passed by position: isFollow becomes the presenter's first flag
                // and isZan its last, with both feeds in between.
                forwardComment(isFollow, firstFeed, secondFeed, isZan);
            } else {
                ToastUtil.showShortMsg(context, "当前无法评论");
            }
        }

        @Override
        public void onDialogsChanged(Dialog replyDialog, Dialog reportDialog) {
            firstDialog = replyDialog;
            secondDialog = reportDialog;
        }
    };

    private ShowAllCommentView.ShowAllListener showAllListener = new ShowAllCommentView.ShowAllListener() {

        @Override
        public void onShowAllClick(FeedBeanModel feedModel) {
            if (replysView == null) {
                // The replies view and its dialog are built on first use and reused afterwards;
                // each click only loads the tapped feed into them.
                replysView = new DramaAllReplysView(context, commentCallback);
            }
            replysView.setData(feedModel);
            if (replyDialog == null) {
                replyDialog = new CommentReplyDialog(context, replysView);
            }
            replyDialog.show();
            // A new close listener replaces the old one on each click. Closing redraws the adapter
            // so reply changes made in the dialog appear in the list, then dismisses the dialog.
            replysView.setCloseListener(new ActionCallback() {
                @Override
                public void onAction() {
                    adapter.notifyDataSetChanged();
                    if (replyDialog != null) {
                        replyDialog.dismiss();
                    }
                }
            });
        }
    };

    /**
     * Rebuilds item 0, the slot above the hot comments. It becomes a type 28 item carrying
     * canComment only when three things hold: the count is zero, no feed sits at index 1 or 4, and
     * the caller asks for it (setCount does, addComment does not). In that case titles are shown
     * only if commenting works; otherwise item 0 is a blank model and titles are always shown.
     * Example: setCount(0) on an empty list gives the type 28 item, while addComment always blanks
     * it.
     */
    private void setFirstItem(int count, boolean needRefresh) {
        DetailItemModel model = new DetailItemModel();
        if (count == 0 && hasNoFeedItems() && needRefresh) {
            model.setData(canComment);
            model.setType(28);
            adapter.setShowTitles(canComment);
        } else {
            adapter.setShowTitles(true);
        }
        items.set(0, model);
        refreshList();
    }

    private void forwardComment(boolean isCommentToSomeFeed, FeedBeanModel feedModel, FeedBeanModel topicFeedModel, boolean isTopicPage) {
        // Does nothing before setup has created the presenter.
        if (commentPresenter != null) {
            commentPresenter.showReplyDialog(isCommentToSomeFeed, feedModel, topicFeedModel, isTopicPage);
        }
    }

    public CommentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    public CommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public CommentView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.comment_view, this);
        commentList = (PullToRefreshExpandableListView) findViewById(R.id.comment_list);
        // Pull-down refresh stays off; pull-up loading starts on and is later toggled by the
        // presenter's setLoadingVisible.
        commentList.setPullRefreshEnable(false);
        commentList.setPullLoadEnable(true);
        closeButton = (ImageView) findViewById(R.id.close);
        // Inflated without a parent and set as the list header while the presenter loads.
        emptyView = LayoutInflater.from(getContext()).inflate(R.layout.empty_all_layout, null);


        sendView = (SendCommentView) findViewById(R.id.send_comment);

        sendView.setOnPartClickedListener(new SendCommentView.SendCommentListener() {
            @Override
            public void onInputClicked() {
                // Tapping the input starts a top-level comment: no target feeds and both flags
                // false.
                forwardComment(false, null, null, false);
            }

            @Override
            public void onCountClicked() {
                // do nothing
            }
        });

        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close button and the list's refresh both report through the same onRequested
                // callback.
                if (statusListener != null) {
                    statusListener.onRequested();
                }
            }
        });
    }


    private void loadComments() {
        // Each call rebuilds the header controller, the items list and the presenter, so calling
        // setup twice starts over with a fresh list.
        headerControler = new CommentHeaderControler(getContext(), commentList);
        headerControler.addFooter();

        items = new ArrayList<DetailItemModel>();
        // Seven placeholder items. Index 0 is rebuilt by setFirstItem, indices 1 to 3 take hot
        // comments, and index 4 onward holds regular comments.
        items.add(new DetailItemModel(0));
        items.add(new DetailItemModel(0));
        items.add(new DetailItemModel(0));
        items.add(new DetailItemModel(0));
        items.add(new DetailItemModel(0));
        items.add(new DetailItemModel(0));
        items.add(new DetailItemModel(0));
        // for comment presenter

        commentPresenter = new CommentPresenter(getContext(), vodId, 1, "channel_comment", new CommentPresenter.CommentCallback() {
            @Override
            public void showLoading() {
                headerControler.setHeaderContent(emptyView);
            }

            @Override
            public void addNewComment(FeedBeanModel model) {
                // Loaded comments are appended at the end; this callback does not redraw the list
                // itself.
                DetailItemModel detailItemModel = new DetailItemModel(8);
                detailItemModel.setData(model);
                items.add(detailItemModel);
            }

            @Override
            public void onClear() {
                refreshList();
            }

            @Override
            public void resetList() {
                // Blanks the hot-comment slots 1 to 3 with one shared empty model and drops every
                // item from index 4, leaving the four leading slots. Example: with 10 items, slots
                // 1 to 3 are blanked and items 4 to 9 removed.
                int size = items.size();
                if (size >= 4) {
                    DetailItemModel blank = new DetailItemModel();
                    for (int i = 1; i < 4; i++) {
                        items.set(i, blank);
                    }
                }
                items.subList(4, size).clear();
                refreshList();
            }

            @Override
            public void setTopSectionVisible(boolean visible) {
            }

            @Override
            public void setTopComments(List<FeedBeanModel> feeds) {
                setHotComment(feeds);
            }

            @Override
            public void addComment(FeedBeanModel model) {
                // A comment the user just posted goes to index 4, ahead of older regular comments.
                // setFirstItem(0, false) then blanks item 0 and redraws.
                DetailItemModel detailItemModel = new DetailItemModel(8);
                detailItemModel.setData(model);
                items.add(4, detailItemModel);
                setFirstItem(0, false);
            }

            @Override
            public void setCount(int count) {
                // A call arriving before the presenter constructor has returned and the field is
                // assigned skips the item update and only sets the count.
                if (commentPresenter != null) {
                    setFirstItem(count, true);
                }
                if (sendView != null) {
                    sendView.setCommentCount(count);
                }
            }

            @Override
            public void setReplyCount(int count) {
                // do nothing
            }

            @Override
            public void addReply(FeedBeanModel model) {
                // The reply reaches the all-replies view only if that view has been opened once.
                if (replysView != null) {
                    replysView.addReply(model);
                }
                refreshList();
            }

            @Override
            public void showIcons(int count, List<String> icons) {
                if (sendView != null) {
                    sendView.setCountAndIcons(count, icons);
                }
            }

            @Override
            public void setIcons(List<String> icons) {
                if (sendView != null) {
                    sendView.addIconUrls(icons);
                }
            }

            @Override
            public void setLoadSuccess(boolean success) {
                // Remembered so later feed actions can be blocked with a toast.
                canComment = success;
            }

            @Override
            public void setLoadingVisible(boolean visible) {
                // The presenter decides whether pull-up may load more pages.
                commentList.setPullLoadEnable(visible);
            }

            @Override
            public void onDialogReady(Dialog dialog) {
                presenterDialog = dialog;
            }

            @Override
            public void setRefreshing(boolean pullDown) {

            }

            @Override
            public void showEmpty() {
                commentList.stopLoadMore();
            }

            @Override
            public void showErrorView() {
                commentList.stopRefresh();
            }
        });
        // The first refresh runs before the adapter exists, so refreshList does nothing for
        // callbacks made before the adapter is set below.
        commentPresenter.refresh(vodId, false);

        adapter = new CommentListAdapter(context, items, commentCallback, showAllListener);
        commentList.setAdapter(adapter);
        commentList.setPullAndRefreshListViewListener(new PullToRefreshExpandableListView.RefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh request is handed to the owner through the status listener rather than
                // handled here.
                if (statusListener != null) {
                    statusListener.onRequested();
                }
            }

            @Override
            public void onLoadMore() {
                // load more
                if (commentPresenter != null) {
                    // Without a presenter the load-more indicator is stopped at once.
                    commentPresenter.loadComments();
                } else {
                    commentList.stopLoadMore();
                }
            }
        });

    }

    /**
     * Redraws and then expands each group, so every group is shown open after each change. Does
     * nothing while the adapter or list is missing.
     */
    private void refreshList() {
        if (adapter != null && commentList != null) {
            adapter.notifyDataSetChanged();
            for (int i = 0; i < adapter.getGroupCount(); i++) {
                commentList.expandGroup(i);
            }
        }
    }

    private boolean hasNoFeedItems() {
        if (items != null) {
            int size = items.size();
            // Checks only index 1 (first hot slot) and index 4 (first regular slot); a feed at
            // either one means the list is not empty.
            if ((size >= 2 && items.get(1).getData() instanceof FeedBeanModel)
                    || (size >= 5 && items.get(4).getData() instanceof FeedBeanModel)) {
                return false;
            }
        }
        return true;
    }

    private void setHotComment(List<FeedBeanModel> models) {
        int startIndex = 1;
        if (models != null) {
            for (FeedBeanModel feedModel : models) {
                feedModel.setHot(true);
            }
            // At most three hot comments are placed, in slots 1 to 3, yet every passed feed is
            // flagged hot. Example: five feeds are all marked hot, but only the first three are
            // placed. A null list changes nothing, and with fewer than three feeds the remaining
            // slots keep their old items.
            int count = models.size() >= 3 ? 3 : models.size();
            for (int i = 0; i < count; i++) {
                DetailItemModel itemModel = new DetailItemModel(8);
                itemModel.setData(models.get(i));
                items.set(startIndex++, itemModel);
            }
        }
    }

    public void forwardEmptyComment() {
        forwardComment(false, null, null, false);
    }

    /**
     * The only entry point that loads comments. Hiding the close button is one-way, since nothing
     * here makes it visible again.
     */
    public void setup(String id, boolean showCloseButton, boolean hideCommentCount) {
        vodId = id;
        if (!showCloseButton) {
            closeButton.setVisibility(GONE);
        }
        if (hideCommentCount) {
            sendView.hideCommentCount();
        }
        loadComments();
    }

    /**
     * Notified on pull-to-refresh as well as on the close button.
     */
    public void setOnStatusListener(StatusListener listener) {
        statusListener = listener;
    }

    /**
     * Lets the owner react when the panel asks to be closed or refreshed.
     */
    public interface StatusListener {
        void onRequested();
    }
}
