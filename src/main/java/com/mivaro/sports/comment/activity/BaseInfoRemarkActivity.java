/*
 * Abstract base screen for a content detail page that shows a paged list of comments and lets the
 * user post, reply to, like, report and delete them. Pull-to-refresh loads the first page together
 * with the hot comments, and load-more asks for further pages by page number and timestamp cursor.
 * Requests go out through inherited helpers (requestData, startRequest, startLoadingRequest), and
 * every response comes back through resolveResultData, which dispatches on the result type and on
 * the tags set on the request params. Fields such as selectedPosition, praiseView, replyTarget,
 * pendingEntity and deletingCommentId carry state from the click that sent a request to the
 * response that uses it, so each response assumes the matching request was the latest of its kind.
 * Protected methods with empty bodies (createHeaderView, getHeaderOffset, onCommentsReady,
 * onPraiseStatesLoaded, onLikeStateChanged and others) are hooks that subclasses can override.
 */
package com.mivaro.sports.comment.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.pojos.result.IResult;
import com.android.volley.request.BaseResult;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.gong.photoPicker.utils.ImageCaptureManager;
import com.mivaro.service.registry.api.PermissionRequester;
import com.mivaro.sports.comment.R;
import com.mivaro.sports.comment.adapter.CommentAdapter;
import com.mivaro.sports.comment.app.AppContextHolder;
import com.mivaro.sports.comment.config.ServerUrls;
import com.mivaro.sports.comment.entity.ClickImageEntity;
import com.mivaro.sports.comment.entity.CommentEntity;
import com.mivaro.sports.comment.entity.request.DeleteCommentParams;
import com.mivaro.sports.comment.entity.request.LikeParams;
import com.mivaro.sports.comment.entity.request.PublishCommentParams;
import com.mivaro.sports.comment.entity.request.QueryCommentPageParams;
import com.mivaro.sports.comment.entity.request.QueryHotAndFirstParams;
import com.mivaro.sports.comment.entity.request.QueryLikeRelParams;
import com.mivaro.sports.comment.entity.request.ReportCommentParams;
import com.mivaro.sports.comment.entity.result.CommentPageResult;
import com.mivaro.sports.comment.entity.result.CountResult;
import com.mivaro.sports.comment.entity.result.EmptyResult;
import com.mivaro.sports.comment.entity.result.LikeCountResult;
import com.mivaro.sports.comment.entity.result.LikeRelResult;
import com.mivaro.sports.comment.entity.result.LikeResult;
import com.mivaro.sports.comment.entity.result.ObjectListResult;
import com.mivaro.sports.comment.entity.result.PublishResult;
import com.mivaro.sports.comment.network.RequestManager;
import com.mivaro.sports.comment.picture.PraiseClickListener;
import com.mivaro.sports.comment.routing.LiveRouter;
import com.mivaro.sports.comment.routing.RoomRouter;
import com.mivaro.sports.comment.util.ClickUtil;
import com.mivaro.sports.comment.util.DensityUtil;
import com.mivaro.sports.comment.util.DeviceUtil;
import com.mivaro.sports.comment.util.ImageUtil;
import com.mivaro.sports.comment.util.KeyboardUtil;
import com.mivaro.sports.comment.util.LogUtil2;
import com.mivaro.sports.comment.util.NetworkTypeUtil;
import com.mivaro.sports.comment.util.ToastUtils2;
import com.mivaro.sports.comment.util.UserInfoHelper;
import com.mivaro.sports.comment.view.CommentFatherView;
import com.mivaro.sports.comment.view.HomeInfoGeneralCommentBar;
import com.mivaro.sports.comment.view.InfoSendCommentDialog;
import com.mivaro.sports.comment.view.PraiseView;
import com.mivaro.sports.comment.view.popuwindow.ReplyAndReportPopupWindow;
import com.mivaro.sports.comment.view.popuwindow.ReportPopupWindow;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.File;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The type argument CommentEntity makes the inherited dataList, adapter and loadMoreAdapter hold
 * comments; the View.OnClickListener implementation below has an empty body.
 */
public abstract class BaseInfoRemarkActivity extends BaseRvActivity<CommentEntity> implements View.OnClickListener {
    /**
     * Sent as tag2 on like requests from replyPraiseListener; updatePraiseView checks it to adjust
     * the count text on the tapped PraiseView itself instead of the adapter's data item.
     */
    protected static final String POINT_REPLY = "2";//回复
    /**
     * Publish requests are tagged SEND_COMMENT when there is no reply target and REPLY_COMMENT
     * otherwise; REPLY_COMMENT is also handed to RoomRouter after a successful publish.
     */
    protected static final String SEND_COMMENT = "SEND_COMMENT";//发表评论
    protected static final String REPLY_COMMENT = "REPLY_COMMENT";//回复评论
    /**
     * These collect tags are matched in the success branch of resolveResultData, which takes no
     * action for them.
     */
    protected static final String DO_COLLECT = "DO_COLLCET";
    protected static final String CANCEL_COLLECT = "CANCEL_COLLCET";
    /**
     * Request codes for startActivityForResult; onActivityResult switches on them to decide how
     * the returned Intent is read.
     */
    private static final int REQUEST_FOR_REPLY = 1002;
    private static final int REQUEST_FOR_REPLY_OR_QUOTE = 1003;
    private static final int REQUEST_FOR_PHOTO = 233;
    /**
     * Compared with the retCode of every result, and also set as the tag of the first-page query,
     * so handleCommentList can tell a first page (replace the list) from a later page (append).
     */
    protected static final String STATUS_SUCCESS = "0";
    /**
     * These paths double as request tags, so the generic BaseResult branch of resolveResultData
     * can tell which action a response belongs to; only the upload path is also used as a URL,
     * appended to ServerUrls.currentSnsisRoot.
     */
    private final static String REPORT_COMMENT_URL = "/client/comment/report.do";
    private final static String DELETE_MY_COMMENT = "/client/comment/del.do";
    private final static String COMMENT_REPORT_URL = "/client/contentReport.do";
    private final static String UPLOAD_LSTTING_IMAGE = "/client/uploadFile.do";
    /**
     * Page to request next: onRefresh sets it to 1 and every successful CommentPageResult adds
     * one, so after a refresh the first load-more asks for page 2.
     */
    protected int pageNumber = 0;
    protected boolean loadMoreEnabled2 = true;
    /**
     * Maps commentId to liked state; filled by the like-relation query and by local like toggles,
     * and handed to the adapter through setPraiseStateMap so rows can draw their like state.
     */
    protected Map<String, Boolean> praiseStateMap = new HashMap<>();
    /**
     * Data-list index of the comment whose like or reply is in progress; updatePraiseView and
     * updateCommentPraise read it when the response or the returned activity result arrives.
     */
    protected int selectedPosition = 0;
    protected HomeInfoGeneralCommentBar commentBar;
    protected String contentType;//内容类型
    protected String contentId;//主键
    protected String contentTitle;//文章标题
    protected RelativeLayout emptyLayout;
    public String replyToUser = "";
    /**
     * Created in onViewReady when the intent has extras, and used to save and restore instance
     * state.
     */
    private ImageCaptureManager stateSaver;
    private RequestManager uploadTask;
    /**
     * Timestamp cursor taken from the last non-empty first page; loadMoreComments sends it, or the
     * current time in milliseconds when it is empty.
     */
    private String pageCursor;//主页游标，使用时间戳
    private boolean isCollected = false;
    protected String extraValue;
    protected String pageType;
    private TextView allCommentView;
    protected View headerView;
    protected String collectionId;//收藏ID
    protected String praisedCommentId;//点赞评论ID
    private boolean isLoading = false;
    /**
     * In inline mode this replaces the commentId of the cloned comment passed to showReplyDialog
     * from the comment menu.
     */
    protected String replyUserId = "";//回复的用户ID
    /**
     * Shared by both like listeners: a click within 1000 ms of the last accepted one is dropped.
     * Example: accepted at t=10000, a click at 10800 is ignored (800 ≤ 1000), one at 11001 is
     * accepted.
     */
    private long lastClickTime = 0;//点赞重复点击
    /**
     * pendingEntity and pendingContent keep the reply target and text across an image upload, so
     * onHandleMessage can finish the send when the upload message arrives.
     */
    private String pendingPayload = "";
    private CommentEntity pendingEntity;//评论实体
    private String pendingContent;
    protected String version;
    /**
     * Image path chosen in the photo picker; cleared every time a send dialog opens or the image
     * is removed, and a non-empty value makes a send upload the image first.
     */
    private String selectedImagePath;//选图
    /**
     * False until initTopBar runs; switches which send dialog is built in showReplyDialog and how
     * the comment menu builds the reply target.
     */
    private boolean replyInlineMode = false;//内嵌评论
    /**
     * View of the last accepted like click; it is disabled at the click and enabled again by
     * updatePraiseView, by the offline check in requestPraise or by onRequestError.
     */
    private PraiseView praiseView;
    protected String channelType;
    protected String channelId;
    private String currentCommentId;
    /**
     * A new dialog is created by every showReplyDialog call; the publish response dismisses it
     * whether or not publishing succeeded.
     */
    private InfoSendCommentDialog sendCommentDialog;
    private BaseInfoRemarkActivity.CommentCountListener countListener;//评论数量监听器
    /**
     * Last successful first-page response; its hotComments list is edited in place to keep reply
     * counts in step and backs contextMenuListener.
     */
    private CommentPageResult commentListResult;
    private CommentFatherView commentFatherView;
    /**
     * Captured by deleteComment and read when the delete response arrives, to lower the parent's
     * reply count and remove the deleted row by id.
     */
    private String deletingParentId;
    private String deletingCommentId;
    /**
     * Running comment total passed to the adapter as its start floor: set from the server total on
     * each page, raised by one on publish and lowered by one on delete, but never below 0.
     */
    public int commentCount;
    /**
     * Comment being replied to, or null for a top-level comment; set by sendComment and
     * commentBarListener and read by addReplyToList after the publish succeeds.
     */
    private CommentEntity replyTarget;


    /**
     * Shows the reply/report popup centred over the tapped row. The gap above the row is its
     * screen y minus a 40 px margin minus the top bar height; if that gap is smaller than the
     * popup, the popup is pinned at the bar's height, otherwise it sits 40 px above the row.
     * Example: bar 150, row y 300, popup 200: 300-40-150 = 110 < 200, so the popup is shown at y
     * 150.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void showCommentMenu(View view, int position, final List<CommentEntity> list) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        final CommentEntity commentEntity = list.get(position);
        int top = topBar.getHeight();
        view.getHeight();
        int xc = location[1];

        final ReplyAndReportPopupWindow replyPopupWindow = new ReplyAndReportPopupWindow(this, 0);
        if ((xc - 40 - top < replyPopupWindow.getHeight())) {
            replyPopupWindow.showAtLocation(view, Gravity.NO_GRAVITY,
                    location[0] + view.getWidth() / 2 - replyPopupWindow.getWidth() / 2, top);
        } else {
            replyPopupWindow.showAtLocation(view, Gravity.NO_GRAVITY,
                    location[0] + view.getWidth() / 2 - replyPopupWindow.getWidth() / 2, location[1] - 40);
        }

        // The decoded author name and the decoded logged-in name (null mapped to "") are compared
        // later to decide whether the second action deletes or reports the comment.
        final String beforeDecodePostUser = commentEntity.userName;
        final String afterDecodePostUser = URLDecoder.decode(beforeDecodePostUser);
        final String currentLoginUser = UserInfoHelper.getUserName() == null ? "" : UserInfoHelper.getUserName();
        final String afterDecodeCurrentLoginUser = URLDecoder.decode(currentLoginUser);
        if (afterDecodePostUser != null && TextUtils.isEmpty(afterDecodePostUser) == false) {
            replyPopupWindow.setReportText(afterDecodePostUser.equals(afterDecodeCurrentLoginUser) ? "" : "");
        }
        // Both actions need a logged-in user; otherwise they only start the login flow, with no
        // callback to resume the action.
        replyPopupWindow.setActionListener(new ReplyAndReportPopupWindow.ReplyReportListener() {
            @Override
            public void onReply() {
                if (!UserInfoHelper.isLoggedIn()) {
                    UserInfoHelper.login(BaseInfoRemarkActivity.this, null);

                } else {
                    // In inline mode the reply is built on a clone, so the list row keeps its
                    // fields; the clone is flagged inlineReply, takes the author's userName as
                    // replyUserName and gets replyUserId as its commentId. Otherwise the row's own
                    // entity is reset and passed on.
                    if (replyInlineMode) {
                        CommentEntity commentEntityReply = (CommentEntity) commentEntity.clone();
                        commentEntityReply.inlineReply = true;
                        commentEntityReply.replyUserName = commentEntity.userName;
                        commentEntityReply.commentId = replyUserId;
                        showReplyDialog(commentEntityReply);
                    } else {
                        commentEntity.replyUserName = "";
                        commentEntity.inlineReply = false;
                        showReplyDialog(commentEntity);
                    }

                }
            }

            @Override
            public void onReport() {
                if (!UserInfoHelper.isLoggedIn()) {
                    UserInfoHelper.login(BaseInfoRemarkActivity.this, null);
                } else {
                    // The user's own comment is deleted; anyone else's comment opens the report
                    // popup.
                    if (afterDecodePostUser.equals(afterDecodeCurrentLoginUser)) {
                        deleteComment(commentEntity, position);

                    } else {
                        showReportDialog(commentEntity);
                    }

                }
            }
        });
    }

    /**
     * Stores the ids for the delete response, passes the row position as a string in tag2, and
     * tags the request DELETE_MY_COMMENT so resolveResultData handles the response in its delete
     * branch.
     */
    private void deleteComment(CommentEntity commentEntity, int position) {
        //删除自己的评论
        DeleteCommentParams params = new DeleteCommentParams();
        deletingCommentId = commentEntity.commentId;
        deletingParentId = commentEntity.parentId;
        params.commentId = commentEntity.commentId;
        params.contentId = contentId;
        params.contentType = contentType;
        params.setTag(DELETE_MY_COMMENT);
        params.setTag2(String.valueOf(position));
        startLoadingRequest(params);
    }


    /**
     * Saves the target in replyTarget for addReplyToList. A null target gives a top-level comment
     * with empty reply fields and the SEND_COMMENT tag. The request goes out only for a logged-in
     * user; otherwise nothing is sent.
     */
    private void sendComment(CommentEntity commentEntity, String content, ClickImageEntity imageEntity) {
        replyTarget = commentEntity;
        PublishCommentParams params = new PublishCommentParams();
        params.contentType = contentType;
        params.contentId = contentId;
        params.content = content;
        params.replyCommentId = commentEntity == null ? "" : commentEntity.commentId;
        params.replyUserName = commentEntity == null ? "" : commentEntity.replyUserName;
        params.contentTitle = getContentTitle();
        params.setTag(commentEntity == null ? SEND_COMMENT : REPLY_COMMENT);
        if (UserInfoHelper.isLoggedIn()) {
            startLoadingRequest(params);
        }
    }

    /**
     * Applies a like response to the PraiseView captured when the like was clicked.
     */
    private void refreshPraise(LikeResult result) {
        updatePraiseView(result, praiseView);
    }

    /**
     * The result tag holds the requested state as "true" or "false" (set by requestPraise), not a
     * value read from the server. With tag2 POINT_REPLY the count comes from the view's text;
     * otherwise from the adapter item at selectedPosition, which is updated in place. Null or
     * non-numeric counts count as 0, and an unlike never goes below 0. Example: "3" liked gives
     * "4", "1" unliked gives "0", "abc" liked gives "1".
     */
    private void updatePraiseView(LikeResult result, PraiseView praiseView) {
        if (result.getTag() != null) {
            String countStr = "";
            final boolean isPraised = Boolean.parseBoolean((String) result.getTag());
            if (result.getTag2() != null && result.getTag2().equals(POINT_REPLY)) {
                String temp = praiseView.totalCountView.getText().toString();
                if (temp == null || !ImageUtil.isNumeric(temp)) {
                    temp = "0";
                }
                if (isPraised) {
                    countStr = String.valueOf(Integer.parseInt(temp) + 1);
                } else {
                    int count = Integer.parseInt(temp) - 1;
                    countStr = count <= 0 ? "0" : String.valueOf(count);
                }

            } else {
                String countText = adapter.getDataList().get(selectedPosition).praiseCount;
                if (countText == null || !ImageUtil.isNumeric(countText)) {
                    countText = "0";
                }
                if (isPraised) {
                    adapter.getDataList().get(selectedPosition).praiseCount = String.valueOf(Integer.parseInt(countText) + 1);
                } else {
                    int count = Integer.parseInt(countText) - 1;
                    if (count <= 0) {
                        adapter.getDataList().get(selectedPosition).praiseCount = "0";
                    } else {
                        adapter.getDataList().get(selectedPosition).praiseCount = String.valueOf(Integer.parseInt(countText) - 1);
                    }
                }
                countStr = adapter.getDataList().get(selectedPosition).praiseCount;
            }
            // Records the new state under the commentId of the adapter item at selectedPosition,
            // so rows rebound later draw the same state.
            if (!ImageUtil.isCollectionEmpty(adapter.getDataList())) {
                praiseStateMap.put(adapter.getDataList().get(selectedPosition).commentId, isPraised);
            }
            // The view plays the animation with the new count and is enabled again, ending the
            // block set at click time.
            praiseView.playPraiseAnimation(countStr, isPraised);
            praiseView.setEnabled(true);
        }
    }

    /**
     * Like handler for comments outside the main adapter list: the position is used unchanged (no
     * header offset), the request carries tag2 POINT_REPLY, and the shared lastClickTime throttles
     * it to one click per second.
     */
    protected PraiseClickListener replyPraiseListener = new PraiseClickListener() {
        @Override
        public void onPraiseClick(View view, int position, String commentId, boolean status) {
            long currentTime = System.currentTimeMillis();
            if (currentTime - lastClickTime > 1000) {
                lastClickTime = currentTime;
                // The request asks for the opposite of the state the row currently shows.
                boolean willPraised = !status;
                praiseView = (PraiseView) view;
                praiseView.setEnabled(false);
                view.setTag(position);
                selectedPosition = position;
                praisedCommentId = commentId;
                currentCommentId = commentId;
                requestPraise(POINT_REPLY, position, willPraised);
            }
        }
    };

    /**
     * Opens InfoCommentActivity for a comment; onActivityResult handles the result under
     * REQUEST_FOR_REPLY_OR_QUOTE and copies the returned reply count back.
     */
    protected CommentAdapter.OnReplyClickListener replyClickListener = new CommentAdapter.OnReplyClickListener() {
        @Override
        public void onReply(String topicId, String assistCount, CommentEntity commentEntity, String topImg, int position) {
            selectedPosition = position;
            currentCommentId = commentEntity.commentId;
            Intent intent = new Intent(BaseInfoRemarkActivity.this, InfoCommentActivity.class);
            intent.putExtra("content_id", contentId);
            intent.putExtra("content_id", contentId);
            intent.putExtra("contenttype", contentType);
            intent.putExtra("content_title", contentTitle);
            intent.putExtra("comment_entity", commentEntity);
            intent.putExtra("params_foolor", topImg);
            startActivityForResult(intent, REQUEST_FOR_REPLY_OR_QUOTE);
        }
    };

    /**
     * Menu for hot-comment rows: the view tag must hold the row's Integer position in hotComments,
     * the menu needs a loaded first page with hot comments, and rapid taps are filtered by
     * ClickUtil.
     */
    protected View.OnClickListener contextMenuListener = new View.OnClickListener() {
        @RequiresApi
        @Override
        public void onClick(View v) {
            if (commentListResult != null && !ImageUtil.isCollectionEmpty(commentListResult.data.hotComments)) {
                int position = (int) v.getTag();
                if (!ClickUtil.isFastClick()) {
                    showCommentMenu(v, position, commentListResult.data.hotComments);
                }
            }

        }
    };

    /**
     * Runs after a successful publish. Builds the new entity from the result, fills its author
     * fields from the current user, links a reply to its target and raises the parent's reply
     * count, then puts the entity in front of the existing comments and updates every counter.
     */
    private void addReplyToList(PublishResult result) {
        String topicId = (String) result.getTag();
        new RoomRouter(topicId, REPLY_COMMENT, contentType, contentId, channelId, channelType, this).doSend();

        CommentEntity entity = new CommentEntity(result);
        entity.nickName = UserInfoHelper.getDisplayName();
        entity.userCode = UserInfoHelper.getUserCode();
        entity.userName = UserInfoHelper.getUserName();
        if (replyTarget != null) {
            entity.replyComment = replyTarget;
            entity.replyUserName = replyTarget.replyUserName;
            // The parent id is the target's commentId; both reply-count loops below match on it.
            entity.parentId = replyTarget.commentId;

            if (dataList != null) {
                for (int i = 0; i < dataList.size(); i++) {
                    if (dataList.get(i).commentId.equals(entity.parentId)) {
                        // An empty or "0" count becomes "1", any other count is parsed and raised
                        // by one, e.g. "4" becomes "5"; only the first matching row is updated
                        // because of the break.
                        if (TextUtils.isEmpty(dataList.get(i).replyCount) || dataList.get(i).replyCount.equals("0")) {
                            dataList.get(i).replyCount = "1";
                        } else {
                            dataList.get(i).replyCount = "" + (Integer.valueOf(dataList.get(i).replyCount) + 1);
                        }
                        break;
                    }
                }
            }

            if (commentListResult != null && commentListResult.data != null && !ImageUtil.isCollectionEmpty(commentListResult.data.hotComments)) {
                for (int i = 0; i < commentListResult.data.hotComments.size(); i++) {
                    if (!TextUtils.isEmpty(entity.parentId) && commentListResult.data.hotComments.get(i).commentId.equals(entity.parentId)) {
                        commentListResult.data.hotComments.get(i).replyCount = "" + (Integer.valueOf(commentListResult.data.hotComments.get(i).replyCount) + 1);
                    }
                }
            }
            // The replied-to nickname is kept only for inline replies.
            if (replyTarget.inlineReply) {
                entity.replyNickName = replyTarget.nickName;
            } else {
                entity.replyNickName = "";
            }
        }

        // New comment first, then the current items; the adapter is cleared and refilled with this
        // list so the new comment appears at the top.
        List<CommentEntity> list = new ArrayList<>();
        list.add(entity);
        list.addAll(dataList);
        //更新数量
        Long latestCount = commentBar.getCommentCount() + 1L;
        commentCount += 1;
        ((CommentAdapter) adapter).setStartFloor(commentCount);
        commentBar.setTvCommentCount(String.valueOf(latestCount));
        if (countListener != null) {
            countListener.onCountChanged(String.valueOf(latestCount));
        }
        //隐藏空布局
        if (emptyLayout != null) {
            emptyLayout.setVisibility(View.GONE);
        }
        ((CommentAdapter) adapter).setTotalCount(((CommentAdapter) adapter).getTotalCount() + 1);

        adapter.clear();
        adapter.addAll(list);
        // With the new entity in the list the father view is switched to type 0.
        if (list.size() > 0) {
            commentFatherView.setType(0);
        } else {
            commentFatherView.setType(1);
        }

        // The load-more wrapper is the adapter bound to the RecyclerView, so it is the one
        // notified.
        loadMoreAdapter.notifyDataSetChanged();
        scrollToFirstComment();
    }

    /**
     * Gives the adapter the content id it uses as its topic id.
     */
    private void setAdapterKey(String contentId) {
        //为CommentAdapter设置topicId
        ((CommentAdapter) adapter).setTopicId(contentId);
    }


    /**
     * Report popup anchored at the bottom of the window; the submitted text is sent as a report on
     * the given comment.
     */
    public void showReportDialog(final CommentEntity entity) {
        ReportPopupWindow reportPopupWindow = new ReportPopupWindow(this);
        reportPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        reportPopupWindow.setListener(new ReportPopupWindow.ReportSubmitListener() {
            @Override
            public void onSubmit(String content) {
                reportComment(content, entity);

            }
        });
    }

    /**
     * Tagged REPORT_COMMENT_URL so a successful response shows the report-success toast in the
     * BaseResult branch.
     */
    private void reportComment(String content, CommentEntity entity) {
        ReportCommentParams params = new ReportCommentParams();
        params.contentType = contentType;
        params.contentId = contentId;
        params.reportContent = content;
        params.commentId = entity.commentId;
        params.setTag(REPORT_COMMENT_URL);
        startLoadingRequest(params);
    }

    @Override
    protected int getLayoutId() {

        return 0;
    }

    private void handleTag(String praiseStatus) {

    }

    /**
     * After InfoCommentActivity returns, if the returned praiseCount differs from the row at
     * selectedPosition, applies the returned praised flag to the visible row's PraiseView. The
     * child index is selectedPosition - firstVisible + 1, the +1 counting the header row. Example:
     * selectedPosition 5 and first visible position 3 give child 3. With no tag2 set,
     * updatePraiseView adjusts the adapter item's count by one.
     */
    private void updateCommentPraise(CommentEntity commentEntity) {

        if (commentEntity != null) {
            if (!dataList.get(selectedPosition).praiseCount.equals(commentEntity.praiseCount)) {
                LikeResult result = new LikeResult();
                result.setTag(String.valueOf(commentEntity.praised));
                if (selectedPosition >= 0) {
                    // The cast needs the list to use a LinearLayoutManager.
                    LinearLayoutManager llm = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int firstPosition = llm.findFirstVisibleItemPosition();
                    View view = recyclerView.getChildAt(selectedPosition - firstPosition + 1);
                    ViewHolder holder = (ViewHolder) recyclerView.getChildViewHolder(view);
                    if (holder != null) {
                        PraiseView vi = holder.getView(R.id.remark_praise_vi);
                        updatePraiseView(result, vi);
                    }

                }
            }
        }
    }

    /**
     * Handles every successful page. A first-page response (tag STATUS_SUCCESS) is saved, passed
     * to the hooks and replaces the list; other pages are appended through onDataLoaded. For a
     * logged-in user the ids of all comments and hot comments are joined with a trailing comma,
     * e.g. "11,12,7,", and the like relations are queried, whose response later fills
     * praiseStateMap.
     */
    private void handleCommentList(CommentPageResult data) {

        LogUtil2.info("forTime_consuming", getClass().getSimpleName() + "");
        if (STATUS_SUCCESS.equals(data.getTag())) {
            commentListResult = data;
            onCommentsReady(data);
            onCommentsUpdated(data);
        }
        if (countListener != null) {
            countListener.onCountChanged(data.data.totalCount);
        }
        // With no comment list the floor is reset, any running refresh is finished and nothing
        // else is updated.
        if (data.data.comments == null || data.data.comments.size() < 0) {
            commentCount = 0;
            ((CommentAdapter) adapter).setStartFloor(commentCount);

            if (refreshLayout.isRefreshing()) {
                refreshLayout.refreshComplete();
            }
            LogUtil2.info("forTime_consuming", getClass().getSimpleName() + "");
            return;
        }
        if (UserInfoHelper.isLoggedIn()) {
            StringBuilder commentIdlist = new StringBuilder();
            for (int i = 0; i < data.data.comments.size(); i++) {
                commentIdlist.append(data.data.comments.get(i).commentId).append(",");
            }
            if (data.data.hotComments == null || data.data.hotComments.size() < 0) {
            } else {
                for (int i = 0; i < data.data.hotComments.size(); i++) {
                    commentIdlist.append(data.data.hotComments.get(i).commentId).append(",");
                }
            }
            if (!TextUtils.isEmpty(commentIdlist)) {
                queryLikeStatus(commentIdlist);
            }
        }
        commentBar.setTvCommentCount(data.data.totalCount);
        ((CommentAdapter) adapter).setPraiseStateMap(praiseStateMap);
        // totalCount must be a decimal string, or Integer.valueOf throws a NumberFormatException
        // here.
        commentCount = Integer.valueOf(data.data.totalCount);
        ((CommentAdapter) adapter).setStartFloor(commentCount);
        if (STATUS_SUCCESS.equals(data.getTag())) {
            adapter.clear();
            loadMoreAdapter.notifyDataSetChanged();
            if (data.data.comments.size() > 0) {
                // The cursor is taken only from a non-empty first page, so later pages keep using
                // it.
                pageCursor = data.data.cursor;
                onDataLoaded(data.data.comments);
                //隐藏空布局
                if (emptyLayout != null) {
                    emptyLayout.setVisibility(View.GONE);
                }
            } else {
                // Empty first page: puts the RecyclerView back in place of noDataView, ends the
                // refresh, and when the header has an empty layout, shows it and turns load-more
                // off.
                if (noDataView != null) {
                    refreshLayout.removeView(noDataView);
                    refreshLayout.setContentView(recyclerView);
                    noDataView = null;
                }
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.refreshComplete();
                }
                if (emptyLayout != null) {
                    emptyLayout.setVisibility(View.VISIBLE);
                    refreshLayout.setLoadMoreEnable(false);
                }
            }
        } else {
            onDataLoaded(data.data.comments);
        }
        LogUtil2.info("forTime_consuming", getClass().getSimpleName() + "");
    }

    private void handleReturnedComment(CommentEntity data) {
    }


    /**
     * 滚动到第一条评论
     */
    private void scrollToFirstComment() {
        // The offset is the height of the "all comments" label, or 18 dp when it is not laid out
        // yet (height 0); adapter position 1 is the first comment after the header. With no
        // comments the list scrolls to the header, shifted up by the header's height.
        if (recyclerView != null && (recyclerView.getLayoutManager() != null && recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int offset = allCommentView != null ? allCommentView.getHeight() : 0;
            offset = offset <= 0 ? DensityUtil.dp2px(this,
                    18) : offset;
            if (adapter.getDataList() == null || adapter.getDataList().size() <= 0) {
                int headHeight = headerView != null ? headerView.getHeight() : offset;
                linearLayoutManager.scrollToPositionWithOffset(0, -headHeight);
                return;
            }
            linearLayoutManager.scrollToPositionWithOffset(1, offset);
        }
    }

    /**
     * Returns null here; a non-null header is added in initViews and supplies the empty layout,
     * the "all comments" label and the father view.
     */
    protected View createHeaderView() {
        return null;
    }

    /**
     * Reads the extras, binds the comment bar, refresh layout and list, builds the CommentAdapter
     * and sets its like, reply and quote listeners; with no extras none of this runs.
     */
    @Override
    protected void onViewReady() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            stateSaver = new ImageCaptureManager(this);
            pageType = bundle.getString("pageType");
            contentId = bundle.getString("content_id");
            contentTitle = bundle.getString("content_title");
            extraValue = bundle.getString("");
            collectionId = bundle.getString("collectionId");
            version = bundle.getString("version");
            channelType = bundle.getString("");
            channelId = bundle.getString("");

            commentBar = findViewById(R.id.info_reply_comment);
            commentBar.setStyleType(0);
            commentBar.setShowType(13);

            refreshLayout = findViewById(R.id.pull_lo);
            refreshLayout.disableWhenHorizontalMove(true);

            recyclerView = findViewById(R.id.general_rv);
            if (topBar != null) {
                topBar.setTitle(getString(R.string.detail_toolbar_title));
                topBar.setRightImgBg(R.mipmap.gengduo);
                topBar.getRightLayout().setVisibility(View.VISIBLE);

            }

            // Adapter over the inherited dataList, using the remark row layout.
            adapter = new CommentAdapter(this, R.layout.new_item_remark_info, dataList, contentType, contentId);
            commentBar.setCommentClickListener(commentBarListener);
            commentBar.setLocationClickListener(locationListener);
            ((CommentAdapter) adapter).setPraiseListener(new PraiseClickListener() {
                @Override
                public void onPraiseClick(View view, int position, String commentId, boolean status) {
                    long currentTime = System.currentTimeMillis();
                    if (currentTime - lastClickTime > 1000) {
                        lastClickTime = currentTime;
                        boolean willPraised = !status;
                        praiseView = (PraiseView) view;
                        praiseView.setEnabled(false);
                        view.setTag(position);
                        selectedPosition = position - getHeaderOffset();
                        praisedCommentId = adapter.getDataList().get(selectedPosition).commentId;
                        requestPraise("0", position, willPraised);
                    }
                }
            });

            ((CommentAdapter) adapter).setReplyListener(new CommentAdapter.OnReplyClickListener() {
                @Override
                public void onReply(String topicId, String assistCount, CommentEntity commentEntity, String topImg, int position) {
                    selectedPosition = position - getHeaderOffset();
                    Intent intent = new Intent(BaseInfoRemarkActivity.this, InfoCommentActivity.class);
                    intent.putExtra("content_id", contentId);
                    intent.putExtra("contenttype", contentType);
                    intent.putExtra("content_title", contentTitle);
                    intent.putExtra("comment_entity", commentEntity);
                    intent.putExtra("params_foolor", topImg);
                    startActivityForResult(intent, REQUEST_FOR_REPLY);
                }
            });

            ((CommentAdapter) adapter).setQuoteListener(new CommentAdapter.OnQuoteClickListener() {
                @Override
                public void onQuote(final CommentEntity commentEntity, View view, int yOffset, int xOffset) {
                    int[] location = new int[2];
                    view.getLocationInWindow(location);
                    final ReplyAndReportPopupWindow replyPopupWindow = new ReplyAndReportPopupWindow(BaseInfoRemarkActivity.this, 1);
                    int quoteXOffset = location[0] + view.getWidth() / 2 - replyPopupWindow.getWidth() / 2;
                    int screenHeight = topBar.getHeight();
                    int xc = location[1];
                    if ((xc + 40 + yOffset < screenHeight)) {
                        replyPopupWindow.showAtLocation(view, Gravity.NO_GRAVITY, quoteXOffset, screenHeight + 80);
                    } else {
                        replyPopupWindow.showAtLocation(view, Gravity.NO_GRAVITY, quoteXOffset, location[1] + yOffset + xOffset);
                    }

                    String beforeDecodePostUser = commentEntity.userName;
                    String afterDecodePostUser = URLDecoder.decode(beforeDecodePostUser);
                    if (afterDecodePostUser != null && TextUtils.isEmpty(afterDecodePostUser) == false) {
                        replyPopupWindow.setReportText("");
                    }
                    replyPopupWindow.setActionListener(new ReplyAndReportPopupWindow.ReplyReportListener() {
                        @Override
                        public void onReply() {
                            if (!UserInfoHelper.isLoggedIn()) {
                                UserInfoHelper.login(BaseInfoRemarkActivity.this, null);

                            } else {
                                showReplyDialog(commentEntity);
                            }
                        }

                        @Override
                        public void onReport() {
                            if (!UserInfoHelper.isLoggedIn()) {
                                UserInfoHelper.login(BaseInfoRemarkActivity.this, null);
                            } else {
                                showReportDialog(commentEntity);
                            }

                        }
                    });

                }
            });
        }
    }

    /**
     * Number of rows before the data in adapter positions; subtracted from click positions to get
     * data indices.
     */
    protected int getHeaderOffset() {
        return 0;
    }

    protected String getContentTitle() {
        return contentTitle;
    }

    /**
     * Turns on inline reply mode, which changes the send dialog and how menu replies are built.
     */
    protected void initTopBar() {
        replyInlineMode = true;
    }

    /**
     * After the base setup, adds the header if there is one and looks up its child views, then
     * starts the first load with autoRefresh. The list is hidden for contentType "1" and "8".
     */
    @Override
    protected void initViews() {
        super.initViews();
        headerView = createHeaderView();

        if ("1".equals(contentType) || "8".equals(contentType)) {
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
        }

        if (headerView != null) {
            wrapperAdapter.addHeaderView(headerView);
            emptyLayout = headerView.findViewById(R.id.remark_empty_rl);
            allCommentView = headerView.findViewById(R.id.all_comment);
            commentFatherView = headerView.findViewById(R.id.comment_father_view);

        }
        autoRefresh();
        loadMoreAdapter.setOnItemClickListener(new com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF.OnItemClickListener() {
            @TargetApi(Build.VERSION_CODES.KITKAT)
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onItemClick(com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder holder, int position) {
                // Position 0 is the header row, so position - 1 is the index into dataList.
                if (position > 0) {
                    int commentPosition = position - 1;
                    if (!ClickUtil.isFastClick()) {
                        showCommentMenu(holder.itemView, commentPosition, dataList);
                    }
                }
            }
        });
        setAdapterKey(contentId);

    }

    @Override
    protected void onDataRefreshed() {
        super.onDataRefreshed();
        if (commentBar != null) {
        }
    }

    /**
     * Only RESULT_OK results are handled. Both reply codes copy the returned reply count into the
     * matching rows of the main list and of the hot list; REQUEST_FOR_REPLY first syncs the like
     * state. For a photo, only the first selected path is used.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_FOR_REPLY_OR_QUOTE:
                    CommentEntity commentEntityResult = data.getParcelableExtra(CommentEntity.class.getSimpleName());
                    handleReturnedComment(commentEntityResult);
                    for (int position = 0; position < dataList.size(); position++) {
                        if (!TextUtils.isEmpty(commentEntityResult.commentId) && dataList.get(position).commentId.equals(commentEntityResult.commentId)) {
                            dataList.get(position).replyCount = commentEntityResult.replyCount;
                        }
                    }
                    if (commentListResult != null && commentListResult.data != null && !ImageUtil.isCollectionEmpty(commentListResult.data.hotComments)) {
                        for (int i = 0; i < commentListResult.data.hotComments.size(); i++) {
                            if (!TextUtils.isEmpty(commentEntityResult.commentId) && commentListResult.data.hotComments.get(i).commentId.equals(commentEntityResult.commentId)) {
                                commentListResult.data.hotComments.get(i).replyCount = commentEntityResult.replyCount;
                            }
                        }
                    }
                    loadMoreAdapter.notifyDataSetChanged();

                    break;
                case REQUEST_FOR_REPLY:
                    CommentEntity commentEntity = data.getParcelableExtra(CommentEntity.class.getSimpleName());
                    updateCommentPraise(commentEntity);

                    for (int position = 0; position < dataList.size(); position++) {
                        if (!TextUtils.isEmpty(commentEntity.commentId) && dataList.get(position).commentId.equals(commentEntity.commentId)) {
                            dataList.get(position).replyCount = commentEntity.replyCount;
                        }
                    }
                    if (commentListResult != null && commentListResult.data != null && !ImageUtil.isCollectionEmpty(commentListResult.data.hotComments)) {
                        for (int i = 0; i < commentListResult.data.hotComments.size(); i++) {
                            if (!TextUtils.isEmpty(commentEntity.commentId) && commentListResult.data.hotComments.get(i).commentId.equals(commentEntity.commentId)) {
                                commentListResult.data.hotComments.get(i).replyCount = commentEntity.replyCount;
                            }
                        }
                    }
                    loadMoreAdapter.notifyDataSetChanged();
                    break;
                case REQUEST_FOR_PHOTO:
                    if (data != null) {
                        ArrayList<String> list = data.getStringArrayListExtra("SELECTED_PHOTOS");
                        String imageSuffix = ImageUtil.getImageSuffix(list.get(0));
                        if ("gif".equals(imageSuffix)) {
                            // GIF size in KB, from the file length divided by 1024; anything over
                            // 5125 is rejected with a toast. Example: a file of 6,291,456 bytes is
                            // 6144 KB and is rejected.
                            long gifSize = new File(list.get(0)).length() / 1024;
                            if (gifSize > 5125L) {
                                ToastUtils2.showToastText("");
                            } else {
                                sendCommentDialog.showImagePreview(list.get(0));
                                selectedImagePath = list.get(0);
                            }
                        } else {
                            sendCommentDialog.showImagePreview(list.get(0));
                            selectedImagePath = list.get(0);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Next page, 10 per page, at the saved cursor or at the current time when no cursor is saved
     * yet.
     */
    private void loadMoreComments() {
        params = new QueryCommentPageParams();
        ((QueryCommentPageParams) params).contentId = contentId;
        ((QueryCommentPageParams) params).contentType = contentType;
        ((QueryCommentPageParams) params).pageNumber = String.valueOf(pageNumber);
        ((QueryCommentPageParams) params).pageSize = String.valueOf(10);
        ((QueryCommentPageParams) params).timestamp = !TextUtils.isEmpty(pageCursor) ? pageCursor : Long.toString(new Date().getTime());
        requestData(params, false);
    }

    //请求分页查询热评和第一条评论的评论
    private void loadFirstPage() {
        // The STATUS_SUCCESS tag marks this as a first-page query, so handleCommentList replaces
        // the list instead of appending.
        params = new QueryHotAndFirstParams();
        ((QueryHotAndFirstParams) params).contentId = contentId;
        ((QueryHotAndFirstParams) params).contentType = contentType;
        ((QueryHotAndFirstParams) params).pageNumber = String.valueOf(pageNumber);
        ((QueryHotAndFirstParams) params).pageSize = String.valueOf(10);
        params.setTag(STATUS_SUCCESS);
        LogUtil2.info("forTime_consuming", getClass().getSimpleName() + "请求第一页评论");
        requestData(params, false);
    }

    /**
     * Starts a top-level comment. A logged-out user is sent to login, and after a successful login
     * the dialog opens only when inline mode is off.
     */
    private View.OnClickListener commentBarListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if (!UserInfoHelper.isLoggedIn()) {
                UserInfoHelper.login(BaseInfoRemarkActivity.this, new PermissionRequester.PermissionRequest(-1) {
                    @Override
                    public void onSuccess(int requestCode) {
                        if (!replyInlineMode) {
                            replyTarget = null;
                            showReplyDialog(replyTarget);
                        }
                    }

                    @Override
                    public void onError(int requestCode) {
                    }
                });
            } else {
                replyTarget = null;
                showReplyDialog(replyTarget);
            }
        }
    };

    /**
     * The comment bar's location button scrolls to the first comment.
     */
    private View.OnClickListener locationListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            scrollToFirstComment();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    /**
     * Builds a fresh send dialog each time and clears any chosen image. Inline mode hides the
     * photo picker and shows no reply name; the other mode shows the target's nickname. On send, a
     * chosen image is uploaded first and handler message 4 resumes the send; otherwise the comment
     * is sent at once.
     */
    public void showReplyDialog(final CommentEntity commentEntity) {
        if (replyInlineMode) {
            sendCommentDialog = null;
            selectedImagePath = "";
            sendCommentDialog = new InfoSendCommentDialog(this);
            sendCommentDialog.setPhotoPickerVisible(false);
            sendCommentDialog.show(getFragmentManager(), "infoSend");
            sendCommentDialog.setOnSendListener(new InfoSendCommentDialog.SendListener() {
                @Override
                public void onSend(String content) {
                    pendingEntity = commentEntity;
                    pendingContent = content;
                    pendingPayload = "";


                    if (!TextUtils.isEmpty(selectedImagePath)) {
                        uploadTask = new RequestManager(BaseInfoRemarkActivity.this, true);
                        uploadTask.uploadImage(ServerUrls.currentSnsisRoot + UPLOAD_LSTTING_IMAGE, null, selectedImagePath, handler, null);
                    } else {
                        sendComment(commentEntity, content, null);
                    }
                }
            });
            sendCommentDialog.setOnPhotoPickListener(new InfoSendCommentDialog.PhotoPickListener() {
                @Override
                public void onPhotoPick() {
                    ArrayList<String> paths = new ArrayList<>();
                    if (!TextUtils.isEmpty(selectedImagePath)) {
                        paths.add(selectedImagePath);
                    }
                    com.gong.photoPicker.PhotoPicker.builder().setPhotoCount(1).setShowCamera(true).setSelected(paths).setShowGif(true).setPreviewEnabled
                            (true).start(BaseInfoRemarkActivity.this, REQUEST_FOR_PHOTO);
                }
            });
            sendCommentDialog.setOnImageDeleteListener(new InfoSendCommentDialog.ImageDeleteListener() {
                @Override
                public void onImageDeleted() {
                    selectedImagePath = "";
                }
            });

        } else {
            sendCommentDialog = null;
            selectedImagePath = "";
            sendCommentDialog = new InfoSendCommentDialog(this);
            sendCommentDialog.show(getFragmentManager(), "infoSend");
            sendCommentDialog.setReplyUserName(commentEntity == null ? "" : commentEntity.nickName);
            sendCommentDialog.setOnSendListener(new InfoSendCommentDialog.SendListener() {
                @Override
                public void onSend(String content) {

                    pendingEntity = commentEntity;
                    pendingContent = content;
                    pendingPayload = "";


                    if (!TextUtils.isEmpty(selectedImagePath)) {
                        uploadTask = new RequestManager(BaseInfoRemarkActivity.this, true);
                        uploadTask.uploadImage(ServerUrls.currentSnsisRoot + UPLOAD_LSTTING_IMAGE, null, selectedImagePath, handler, null);
                    } else {
                        sendComment(commentEntity, content, null);
                    }


                }
            });
            sendCommentDialog.setOnPhotoPickListener(new InfoSendCommentDialog.PhotoPickListener() {
                @Override
                public void onPhotoPick() {
                    ArrayList<String> paths = new ArrayList<>();
                    if (!TextUtils.isEmpty(selectedImagePath)) {
                        paths.add(selectedImagePath);
                    }
                    com.gong.photoPicker.PhotoPicker.builder().setPhotoCount(1).setSelected(paths).setShowCamera(true).setShowGif(true).setPreviewEnabled
                            (true).start(BaseInfoRemarkActivity.this, REQUEST_FOR_PHOTO);
                }
            });
            sendCommentDialog.setOnImageDeleteListener(new InfoSendCommentDialog.ImageDeleteListener() {
                @Override
                public void onImageDeleted() {
                    selectedImagePath = "";
                }
            });

        }
    }

    /**
     * Re-enables the pending like view, then either ends a running refresh or, while loading more,
     * shows a toast and ends load-more after 500 ms.
     */
    @Override
    public void onRequestError(VolleyError volleyError) {
        if (praiseView != null) {
            praiseView.setEnabled(true);
        }
        if (commentBar != null) {
        }
        if (refreshLayout.isRefreshing()) {
            refreshLayout.refreshComplete();
        } else if (refreshLayout.isLoadingMore()) {
            ToastUtils2.showToastText(getString(R.string.load_error));
            refreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.loadMoreComplete(true);
                }
            }, 500);
        }


    }

    /**
     * Offline: shows a toast, re-enables the like view and returns. Otherwise praisedCommentId,
     * set by the caller, is liked or unliked, and the new state and the type go into tag and tag2
     * for updatePraiseView to read back from the result.
     */
    protected void requestPraise(String type, int position, boolean willPraised) {

        if (!NetworkTypeUtil.isNetworkConnected(this)) {
            ToastUtils2.showToastRes(R.string.network_error);
            praiseView.setEnabled(true);
            return;
        }
        LikeParams params = new LikeParams();
        params.commentId = praisedCommentId;
        params.contentId = contentId;
        params.contentType = contentType;
        params.status = String.valueOf(willPraised);
        params.setTag(String.valueOf(willPraised));
        params.setTag2(type);
        startRequest(params, false);
    }

    /**
     * Asks for the user's like state for a comma-separated list of comment ids; the LikeRelResult
     * branch of resolveResultData fills praiseStateMap from the response.
     */
    public void queryLikeStatus(StringBuilder commentIds) {
        QueryLikeRelParams params = new QueryLikeRelParams();
        params.commentIds = commentIds.toString();
        params.setTag("/client/comment/queryLikeRel.do");
        startRequest(params, false);
    }

    protected void onPraiseStatesLoaded(Map<String, Boolean> praiseStateMap) {
    }

    @Override
    public void onLoadMore(PtrClassicFrameLayout view) {
        loadMoreComments();


    }

    /**
     * Resets to page 1 and reloads the first page together with the hot comments.
     */
    @Override
    public void onRefresh(PtrClassicFrameLayout view) {
        pageNumber = 1;
        loadFirstPage();
    }

    /**
     * Message 4 means the image upload succeeded, with the returned string in obj; it builds an
     * image entity with width "250" and resumes the send with the saved target and text. Message 5
     * only shows a toast.
     */
    @Override
    public void onHandleMessage(BaseNmActivity activity, Message message) {
        switch (message.what) {
            case 4://上传图片成功，请求发表评论
                if (message.obj != null) {
                    pendingPayload = (String) message.obj;
                    ClickImageEntity imageEntity = new ClickImageEntity((String) message.obj);
                    imageEntity.width = "250";
                    imageEntity.height = "";
                    sendComment(pendingEntity, pendingContent, imageEntity);
                }
                break;
            case 5:
                ToastUtils2.showToastText("");
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {


    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the soft keyboard so it does not stay open over the next screen.
        KeyboardUtil.hideKeyboard(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the stored NO_SENT_COMMENT string in the app-wide store when the screen is
        // destroyed.
        AppContextHolder.getInstance().getStore().putString("NO_SENT_COMMENT", "");
        releaseResources();
    }

    private void releaseResources() {
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Lets the capture manager save its state before the base class saves the rest.
        stateSaver.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        stateSaver.onRestoreInstanceState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }


    protected void onCommentsReady(CommentPageResult commentPageResult) {

    }

    /**
     * Dispatches each response on its result type; the final BaseResult branch handles anything
     * not matched earlier and tells actions apart by the request tag.
     */
    @Override
    public void resolveResultData(IResult result) {
        if (result instanceof CommentPageResult) {
            CommentPageResult commentResult = (CommentPageResult) result;
            // A failed page is dropped without a message, and pageNumber advances only on success.
            if (!STATUS_SUCCESS.equals(commentResult.retCode)) {
                return;
            }
            pageNumber++;
            handleCommentList(commentResult);

        } else if (result instanceof PublishResult) {
            // The send dialog is closed whether or not the publish succeeded.
            if (sendCommentDialog != null) {
                sendCommentDialog.dismiss();
            }
            PublishResult publishResult = (PublishResult) result;
            if (STATUS_SUCCESS.equals(publishResult.retCode)) {
                addReplyToList(publishResult);
                // Reports the gold task with "0" or "1" depending on whether the publish result
                // says it was rewarded.
                if (publishResult == null || publishResult.data == null || !publishResult.data.rewarded) {
                    ToastUtils2.reportGoldTask(AppContextHolder.getInstance().getContext(),
                            "0", "5", DeviceUtil.getDeviceId(AppContextHolder.getInstance().getContext()));
                } else {

                    ToastUtils2.reportGoldTask(AppContextHolder.getInstance().getContext(),
                            "1", "5", DeviceUtil.getDeviceId(AppContextHolder.getInstance().getContext()));
                }
            } else {
                ToastUtils2.showToastText(publishResult.retMsg);
            }

        } else if (result instanceof LikeRelResult) {
            LikeRelResult data = (LikeRelResult) result;
            if (!STATUS_SUCCESS.equals(data.retCode)) {
                return;
            }
            // Each relation maps its commentId to its liked flag; any value other than "true"
            // (ignoring case) counts as not liked.
            if (data.data.relations != null) {
                for (int i = 0; i < data.data.relations.size(); i++) {
                    praiseStateMap.put(data.data.relations.get(i).commentId, Boolean.parseBoolean(data.data.relations.get(i).liked));
                }
            }
            ((CommentAdapter) adapter).setPraiseStateMap(praiseStateMap);
            onPraiseStatesLoaded(praiseStateMap);
            loadMoreAdapter.notifyDataSetChanged();
        } else if (result instanceof LikeResult && (result.getTag2() != null && !"head_praise".equals(result.getTag2()))) {

            LikeResult likeResult = (LikeResult) result;
            if (!STATUS_SUCCESS.equals(likeResult.retCode)) {
                return;
            }
            refreshPraise(likeResult);
            if (UserInfoHelper.isLoggedIn()) {
                ToastUtils2.reportGoldTask(AppContextHolder.getInstance().getContext(), praisedCommentId,
                        "4", DeviceUtil.getDeviceId(AppContextHolder.getInstance().getContext()));
            }
        } else if (result instanceof CountResult) {
            CountResult countResult = (CountResult) result;
            if (countResult == null || !STATUS_SUCCESS.equals(countResult.retCode) || countResult.data == null) {
                return;
            }
            // Status 1 means collected; the hook is told the state came from a query, not a
            // toggle.
            isCollected = countResult.data.status == 1;
            onLikeStateChanged(countResult.data.status, false);

        } else if (result instanceof EmptyResult) {
            EmptyResult emptyResult = (EmptyResult) result;
            if (emptyResult == null || !STATUS_SUCCESS.equals(emptyResult.retCode)) {
                return;
            }
            // The request tag carries the new status; "1" marks the content as collected and
            // dispatches a LiveRouter for it. A non-numeric status makes parseInt throw.
            String status = (String) emptyResult.getTag();
            if (status != null && !TextUtils.isEmpty(status)) {
                if ("1".equals(status)) {
                    isCollected = true;
                    new LiveRouter(contentType, contentId, channelId, channelType, this).dispatchByType();
                } else {
                    isCollected = false;
                }
                if (!UserInfoHelper.isLoggedIn()) {
                    handleTag(status);
                }
                onLikeStateChanged(Integer.parseInt(status), true);
            }
            if (UserInfoHelper.isLoggedIn()) {
                ToastUtils2.reportGoldTask(AppContextHolder.getInstance().getContext(), contentId, "4", DeviceUtil.getDeviceId(AppContextHolder.getInstance().getContext()));
            }
        } else if (result instanceof LikeCountResult) {
            LikeCountResult countResult = (LikeCountResult) result;
            if (countResult == null || !STATUS_SUCCESS.equals(countResult.retCode) || countResult.data == null) {
                return;
            }
            onCountLoaded(countResult.data.count);
        } else if (result instanceof ObjectListResult) {
            ObjectListResult objectListResult = (ObjectListResult) result;
            if (objectListResult == null || !STATUS_SUCCESS.equals(objectListResult.retCode) || objectListResult.data == null || objectListResult.data.list == null) {
                return;
            }
            onListLoaded(objectListResult.data.list);
        } else if (result instanceof BaseResult) {
            BaseResult baseResult = (BaseResult) result;
            String tag = (String) baseResult.getTag();
            // Any failure shows the server's message.
            if (!STATUS_SUCCESS.equals(baseResult.retCode)) {
                if (DELETE_MY_COMMENT.equals(tag)) {

                }
                ToastUtils2.showToastText(baseResult.retMsg);
            } else {
                if (REPORT_COMMENT_URL.equals(tag)) {
                    ToastUtils2.showToastText("举报评论成功");
                } else if (DO_COLLECT.equals(tag) || CANCEL_COLLECT.equals(tag)) {
                } else if (DELETE_MY_COMMENT.equals(tag)) {
                    ToastUtils2.showToastText("评论删除成功");
                    // Lowers the parent's reply count by one in the main list and in the hot list;
                    // the counts must be numeric strings.
                    for (int i = 0; i < dataList.size(); i++) {
                        if (!TextUtils.isEmpty(deletingParentId) && dataList.get(i).commentId.equals(deletingParentId)) {
                            dataList.get(i).replyCount = "" + (Integer.valueOf(dataList.get(i).replyCount) - 1);
                        }
                    }
                    if (commentListResult != null && commentListResult.data != null && !ImageUtil.isCollectionEmpty(commentListResult.data.hotComments)) {
                        for (int i = 0; i < commentListResult.data.hotComments.size(); i++) {
                            if (!TextUtils.isEmpty(deletingParentId) && commentListResult.data.hotComments.get(i).commentId.equals(deletingParentId)) {
                                commentListResult.data.hotComments.get(i).replyCount = "" + (Integer.valueOf(commentListResult.data.hotComments.get(i).replyCount) - 1);
                            }
                        }
                    }

                    if (commentCount > 0) {
                        commentCount -= 1;
                        ((CommentAdapter) adapter).setStartFloor(commentCount);
                    }

                    // tag2 holds the row position set by deleteComment, but the row is removed by
                    // matching deletingCommentId, not by that position.
                    String position = (String) baseResult.getTag2();
                    if (!TextUtils.isEmpty(position)) {
                        ((CommentAdapter) adapter).setTotalCount(((CommentAdapter) adapter).getTotalCount() - 1);
                        for (int i = 0; i < dataList.size(); i++) {
                            if (TextUtils.equals(dataList.get(i).commentId, deletingCommentId)) {
                                dataList.remove(i);
                                break;
                            }
                        }
                        if (dataList.size() > 0) {
                            commentFatherView.setType(0);
                        } else {
                            commentFatherView.setType(1);
                        }

                        loadMoreAdapter.notifyDataSetChanged();
                    }


                    // The bar count drops by one and the empty layout appears when it reaches 0,
                    // e.g. 1 becomes 0 and the layout is shown.
                    Long latestCount = commentBar.getCommentCount() - 1L;
                    commentBar.setTvCommentCount(String.valueOf(latestCount));
                    //评论数为0时显示空布局
                    if (emptyLayout != null) {
                        emptyLayout.setVisibility(latestCount == 0 ? View.VISIBLE : View.GONE);
                    }
                } else if (COMMENT_REPORT_URL.equals(tag)) {
                    ToastUtils2.showToastText("");
                }
            }

        }

    }

    /**
     * Hook for collect state: curStatus is the status value, and refreshPraise is true after a
     * toggle and false after a query.
     */
    protected void onLikeStateChanged(int curStatus, boolean refreshPraise) {
    }

    protected void onCountLoaded(int count) {

    }

    protected void onListLoaded(List<Object> objects) {

    }

    /**
     * Callback that receives the total comment count as a string when it changes.
     */
    public interface CommentCountListener {

        void onCountChanged(String count);

    }

    /**
     * Hook called right after onCommentsReady for each successful first page.
     */
    public void onCommentsUpdated(CommentPageResult data) {

    }


}
