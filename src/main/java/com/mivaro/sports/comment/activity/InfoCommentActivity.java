/*
 * Shows one comment as a header with its replies in a paged list below it, started with the parent
 * comment passed in the intent. onViewReady reads the intent extras, and initViews starts the
 * first refresh. onRefresh and onLoadMore build detail requests from the shared page and cursor
 * fields. resolveResultData handles two kinds of result: reply-list results fill the header and
 * the list, and like results tagged "head_praise" update the header's praise view. Leaving through
 * the back key or the top-left button returns the updated comment entity to the caller via
 * setResult.
 */
package com.mivaro.sports.comment.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import com.android.volley.VolleyError;
import com.android.volley.pojos.result.IResult;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.mivaro.login.sdk.core.callback.LoginEvents;
import com.mivaro.sports.comment.R;
import com.mivaro.sports.comment.adapter.CommentAdapter;
import com.mivaro.sports.comment.entity.CommentDataResult;
import com.mivaro.sports.comment.entity.CommentEntity;
import com.mivaro.sports.comment.entity.request.CommentDetailParams;
import com.mivaro.sports.comment.entity.request.LikeParams;
import com.mivaro.sports.comment.entity.result.LikeResult;
import com.mivaro.sports.comment.util.ImageUtil;
import com.mivaro.sports.comment.util.NetworkTypeUtil;
import com.mivaro.sports.comment.util.NumberUtil;
import com.mivaro.sports.comment.util.ToastUtils2;
import com.mivaro.sports.comment.util.UserInfoHelper;
import com.mivaro.sports.comment.view.CommentFatherView;
import com.mivaro.sports.comment.view.PraiseView;
import com.mivaro.sports.modulepublic.utils.BusinessStatistic;

import java.util.List;

public class InfoCommentActivity extends BaseInfoRemarkActivity {

    /**
     * Taken from each successful list result and handed to the adapter.
     */
    int totalCount;
    private Context context;
    private CommentFatherView fatherView;
    /**
     * Starts from the passed comment's praised flag and is flipped after each accepted header like
     * request.
     */
    private Boolean praised;
    private CommentDataResult commentResult;
    private String commentId;
    private CommentEntity commentEntity;
    /**
     * Read from the "content_id" extra and sent as the userId of like requests.
     */
    private String contentId2;
    /**
     * Read from the "params_foolor" extra and passed unchanged to the header view.
     */
    private String paramsFoolor;
    /**
     * Empty on refresh, then replaced by the cursor of each list result. A null value ends loading
     * more.
     */
    private String cursor;
    private PraiseView praiseView2;
    /**
     * Starts at 1, is reset by onRefresh and incremented by onLoadMore. resolveResultData uses
     * page == 1 and page > 1 to decide how an empty reply list ends refreshing or loading.
     */
    private int page = 1;

    /**
     * Runs after the server accepted a header like. The flag is flipped before the count is
     * adjusted, so the count moves in the new direction. For example, the text "12" becomes 13
     * when praised turns true. The new count and state are stored in commentEntity so that they
     * reach the caller when the screen closes. The view is re-enabled only when the result carries
     * a tag.
     */
    private void refreshPraise(LikeResult result) {
        praised = !praised;
        if (result.getTag() != null) {
            String original = praiseView2.totalCountView.getText().toString();
            // Null or non-numeric text counts as 0, so an unlike from "0" would give -1.
            int count = NumberUtil.parseInt(original == null || !ImageUtil.isNumeric(original) ? "0" : original);
            if (praised) {
                count++;
            } else {
                count--;
            }
            praiseView2.playPraiseAnimation(String.valueOf(count), praised);
            praiseView2.setEnabled(true);
            commentEntity.praiseCount = String.valueOf(count);
            commentEntity.praised = praised;
        }
    }

    /**
     * Sends the like or unlike request for the header comment rather than scrolling anything. The
     * view stays disabled until a response or an error re-enables it, which blocks repeated taps.
     * likeType asks for the opposite of the current state, the tag keeps the state at send time,
     * and tag2 lets resolveResultData route the reply to refreshPraise.
     */
    private void scrollToFirstComment() {
        praiseView2.setEnabled(false);

        LikeParams params = new LikeParams();
        params.commentId = commentEntity.id;
        params.userId = contentId2;
        params.topicId = contentType;
        params.likeType = String.valueOf(!praised);
        params.setTag(String.valueOf(praised));
        params.setTag2("head_praise");

        startRequest(params, false);
    }

    /**
     * Replaces the inherited params field with a request for the current page and cursor, and
     * sends it through the base class's list request.
     */
    private void loadMoreComments() {
        params = new CommentDetailParams(commentId, page, cursor);
        requestListData(params, false);
    }

    @Override
    protected void onLikeStateChanged(int position, boolean isPraised) {

    }

    /**
     * Closes the screen with RESULT_OK and returns the comment entity under its class's simple
     * name. replyCount is set to the number of replies loaded so far, not to totalCount.
     */
    private void loadFirstPage() {
        Intent intent = new Intent();
        commentEntity.replyCount = String.valueOf(dataList.size());
        intent.putExtra(CommentEntity.class.getSimpleName(), commentEntity);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onRefresh(PtrClassicFrameLayout frame) {
        // Resetting both fields first makes the request ask for page 1 with an empty cursor.
        page = 1;
        cursor = "";
        loadMoreComments();
    }

    /**
     * The page number goes up only when a cursor is known and a request is sent; otherwise
     * loading more ends.
     */
    @Override
    public void onLoadMore(PtrClassicFrameLayout frame) {
        // commentResult is null until the first list result arrives, and its data may be missing.
        cursor = commentResult != null && commentResult.data != null ? commentResult.data.cursor : null;
        // An empty cursor is not null, so it still sends a request.
        if (cursor != null) {
            page++;
            loadMoreComments();
        } else {
            // With no cursor, loading more is ended and page is left unchanged.
            refreshLayout.loadMoreComplete(false);
        }
    }

    /**
     * The "comment_entity" extra is required, because its fields are read right away. Its id
     * serves both as the reply target and as the comment whose replies are listed.
     */
    @Override
    protected void onViewReady() {
        super.onViewReady();
        context = this;
        contentId2 = getIntent().getStringExtra("content_id");
        contentType = getIntent().getStringExtra("contenttype");
        contentTitle = getIntent().getStringExtra("content_title");

        commentEntity = (CommentEntity) getIntent().getParcelableExtra("comment_entity");
        paramsFoolor = getIntent().getStringExtra("params_foolor");
        replyUserId = commentEntity.id;
        praised = commentEntity.praised;

        ((CommentAdapter) adapter).setArticleId(contentType);
        ((CommentAdapter) adapter).setTopMode(true);

        commentId = commentEntity.id;
        if (commentBar != null) {
            // Also sets the reply hint and replaces the comment bar's click listener below.
            commentBar.setShowType(13);
        }
        refreshLayout = (PtrClassicFrameLayout) this.findViewById(R.id.pull_lo);
        refreshLayout.disableWhenHorizontalMove(true);
        recyclerView = (RecyclerView) findViewById(R.id.general_rv);
        commentBar.setCommentHint("回复楼主:");

        // Clears any earlier listener before installing the one that opens the reply dialog.
        commentBar.setCommentClickListener(null);
        commentBar.setCommentClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A logged-out user is sent to login first, and the reply dialog opens only on
                // success. Login errors are ignored.
                if (!UserInfoHelper.isLoggedIn()) {
                    UserInfoHelper.login(InfoCommentActivity.this,
                            new LoginEvents.Callback(commentBar.getId()) {
                                @Override
                                public void onError(int code) {
                                }

                                @Override
                                public void onSuccess(int code) {
                                    showReplyDialog(commentEntity);
                                }
                            });
                } else {
                    showReplyDialog(commentEntity);
                }
            }
        });
    }

    /**
     * Returns the layout resource used for this screen.
     */
    @Override
    protected int checkClipboard() {
        return R.layout.new_activity_info_image_text;
    }

    /**
     * Builds the header that shows the parent comment and keeps its praise view for the like flow.
     */
    @Override
    protected View createHeaderView() {
        headerView = LayoutInflater.from(this).inflate(R.layout.comment_detail_head_view_layout, null);
        fatherView = (CommentFatherView) headerView.findViewById(R.id.comment_father_view);
        praiseView2 = fatherView.getPraiseView();
        if (praiseView2 != null) {
            praiseView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When offline, a toast is shown and no request is sent. The view is
                    // re-enabled because nothing else would re-enable it.
                    if (!NetworkTypeUtil.isNetworkConnected(InfoCommentActivity.this)) {
                        ToastUtils2.showToastRes(R.string.network_error);
                        praiseView2.setEnabled(true);
                    } else {
                        scrollToFirstComment();
                    }

                }
            });
        }
        return headerView;
    }

    @Override
    protected int getHeaderOffset() {
        return 1;
    }

    /**
     * The comment bar is hidden and not clickable until the first successful list result shows it
     * again.
     */
    @Override
    protected void initViews() {
        super.initViews();
        topBar.setTitle("评论详情");
        topBar.setRightLayoutVisibility(View.GONE);
        topBar.getLeftLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadFirstPage();
            }
        });
        commentBar.setVisibility(View.GONE);
        commentBar.settCommentDetailClickable(false);
        initTopBar();
        autoRefreshEnabled = true;
        // autoRefreshEnabled is set before autoRefresh so that the initial load runs.
        autoRefresh();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Back is handled by returning the result and finishing, and false is returned for it. Other
     * keys go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            loadFirstPage();
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Re-enables the praise view so that a failed like request does not leave it disabled.
     */
    @Override
    public void onRequestError(VolleyError error) {
        super.onRequestError(error);
        praiseView2.setEnabled(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Routes each result by its type: reply-list pages and header like responses.
     */
    @Override
    public void resolveResultData(final IResult result) {
        super.resolveResultData(result);
        if (result instanceof CommentDataResult) {
            commentResult = (CommentDataResult) result;
            // A retCode of "0" marks success, and the cursor and total come only from such
            // results.
            if ("0".equals(commentResult.retCode) && commentResult != null && commentResult.data != null) {
                cursor = commentResult.data.cursor;
                totalCount = commentResult.data.totalCount;
                recyclerView.setVisibility(View.VISIBLE);
                commentBar.setVisibility(View.VISIBLE);
                commentBar.settCommentDetailClickable(true);
                // With replies present, the header is drawn and the adapter receives the total
                // count and the praise-state map before the page is passed to onDataLoaded.
                if (!ImageUtil.isCollectionEmpty(commentResult.data.comments)) {
                    fatherView.setComment(commentEntity, paramsFoolor, praised, 0);
                    fatherView.setVisible(View.VISIBLE);
                    ((CommentAdapter) adapter).setTotalCount(totalCount);
                    ((CommentAdapter) adapter).setPraiseStateMap(praiseStateMap);
                    onDataLoaded(commentResult.data.comments);
                    List<CommentEntity> commentEntities = commentResult.data.comments;
                    // For a logged-in user, the reply ids are joined with a comma after each id
                    // and sent to queryLikeStatus, which fetches their like states.
                    if (UserInfoHelper.isLoggedIn()) {
                        StringBuilder ids = new StringBuilder();
                        for (int i = 0; i < commentEntities.size(); i++) {
                            ids.append(commentEntities.get(i).id).append(",");
                        }
                        if(commentEntities!=null && commentEntities.size() >= 0) {
                            for (int i = 0; i < commentEntities.size(); i++) {
                                ids.append(commentEntities.get(i).id).append(",");
                            }
                        }
                        if (!TextUtils.isEmpty(ids))
                            queryLikeStatus(ids);
                    }
                } else {
                    // An empty first page still ends the refresh and shows the header comment
                    // alone.
                    if (page == 1) {
                        refreshLayout.refreshComplete();
                        fatherView.setComment(commentEntity, paramsFoolor, praised, 0);
                        fatherView.setVisible(View.VISIBLE);
                    }
                }

                // An empty later page ends loading more.
                if (page > 1 && ImageUtil.isCollectionEmpty(commentResult.data.comments)) {
                    refreshLayout.loadMoreComplete(false);
                }
            } else {
                // On failure, an error statistic is reported, the header is still shown and
                // refreshing ends.
                BusinessStatistic.reportBusinessStatistic(BusinessStatistic.ProductLine.NEWS, BusinessStatistic.ModuleErrCode.MODULE_ERR_CODE_1006,
                        BusinessStatistic.ModuleErrCode.MODULE_ERR_CODE_1006, "");
                fatherView.setComment(commentEntity, paramsFoolor, praised, 0);
                fatherView.setVisible(View.VISIBLE);
                refreshLayout.refreshComplete();
            }
        } else if (result instanceof LikeResult) {
            LikeResult likeResult = (LikeResult) result;
            // Only like results tagged "head_praise" are handled here. On failure, the server
            // message is shown and the praise view is re-enabled without changing state.
            if ("head_praise".equals(result.getTag2()))
                if ("0".equals(likeResult.retCode)) {
                    refreshPraise(likeResult);
                } else {
                    ToastUtils2.showToastText(likeResult.retMsg);
                    praiseView2.setEnabled(true);
                }
        }
    }

}
