/*
 * Drives a comment list and its reply dialog for one page, reporting each visible change through
 * the abstract CommentCallback that the host view implements. loadComments asks CommentsV3Manager
 * for one page, keyed by pageId and the current page token. Its listener hands a
 * TopAndNewListV3Model to updateComments, which fills the top and new lists, sets the counts and
 * moves the token on. refresh resets paging and bumps requestVersion so that answers to older
 * requests are dropped. showReplyDialog wires the send button through network, length, login and
 * binding checks before sendComment posts to the server and addLocalComment shows the pending
 * comment at once.
 */
package com.zalnera.androidphone.comment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalnera.android.data.EventTracker;
import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.commentsv3.CommentsV3Manager;
import com.zalnera.android.data.commentsv3.model.BaseCommentsModel;
import com.zalnera.android.data.commentsv3.model.FeedBeanModel;
import com.zalnera.android.data.commentsv3.model.StateListV3Model;
import com.zalnera.android.data.commentsv3.model.TopAndNewListV3Model;
import com.zalnera.android.data.commentsv3.model.UserBeanModel;
import com.zalnera.android.util.ChannelDetailToastUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.accountupgrade.UpgradeCallback;
import com.zalnera.androidphone.ui.detail.information.InfoTenPlayerActivity;
import com.zalnera.androidphone.ui.detail.logic.DetailUtils;
import com.zalnera.androidphone.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class CommentPresenter {

    private List<FeedBeanModel> newComments;
    private List<FeedBeanModel> topComments;

    private CommentDialog commentDialog;
    private CommentCallback callback;
    private Context context;
    /**
     * Holds the server's count for new comments from the first page and grows by one per local
     * top-level comment; refresh with animation resets it to 0.
     */
    private int newCount = 0;
    /**
     * Becomes true once a page with items has arrived; until then, an empty or failed answer is
     * shown as an error rather than as the end of the list.
     */
    private boolean hasFirstPage = false;
    private final String source = "zalnera";
    /**
     * Incremented by every refresh; loadComments captures it, so listener results from requests
     * made before the latest refresh are ignored.
     */
    private int requestVersion = 0;
    private String pageId;
    private String contentId = "";
    /**
     * "" asks for the first page, null means there is no further page, and any other value is the
     * token for the next request.
     */
    private String nextToken = "";
    private final int pageSize = 10;
    private int channelId;
    private boolean loading = false;
    /**
     * verifying and lastVerifyTime mark a binding check in flight; a click within 10 s of starting
     * one is refused, but after 10 s a new check may start even if the earlier callback never
     * came.
     */
    private boolean verifying = false;
    private long lastVerifyTime = 0;

    /**
     * Static, so the 10-second send throttle is shared by every presenter in the process; -1 means
     * nothing has been sent yet.
     */
    private static long lastSendTime = -1;

    /**
     * setIcons and showIcons have empty bodies, so implementers may ignore icons; every other
     * method must be implemented.
     */
    public abstract static class CommentCallback {
        public abstract void setReplyCount(int count);

        public abstract void setCount(int count);

        public abstract void setLoadingVisible(boolean visible);

        public abstract void setTopSectionVisible(boolean visible);

        public abstract void setTopComments(List<FeedBeanModel> datas);

        public abstract void setRefreshing(boolean refresh);

        public abstract void setLoadSuccess(boolean success);

        public abstract void showLoading();

        public abstract void showEmpty();

        public abstract void showErrorView();

        public abstract void addComment(FeedBeanModel item);

        public abstract void addNewComment(FeedBeanModel item);

        public abstract void addReply(FeedBeanModel item);

        public void setIcons(List<String> icons) {

        }

        public void showIcons(int count, List<String> icons) {

        }

        public abstract void resetList();

        public abstract void onClear();

        public abstract void onDialogReady(Dialog dialog);
    }

    public CommentPresenter(Context context, String pageId, int channelId, String contentId, CommentCallback callback) {
        this.context = context;
        this.pageId = pageId;
        this.channelId = channelId;
        this.contentId = contentId;
        this.callback = callback;
    }

    /**
     * Empties both lists in place, keeping the list objects, then asks the view to reset its rows.
     */
    public void clearComments() {
        if (topComments != null) {
            topComments.clear();
        }
        if (newComments != null) {
            newComments.clear();
        }
        if (callback != null)
            callback.resetList();
    }

    public void updateComments(TopAndNewListV3Model greatAndNewList) {
        StateListV3Model top = greatAndNewList.getTopComment();
        StateListV3Model new_ = greatAndNewList.getNewComment();
        if (callback == null) {
            return;
        }
        // Neither section present: after a shown page this counts as the end of the list, while on
        // the first load it shows the error view with a zero count.
        if (top == null && new_ == null) {
            if (hasFirstPage) {
                callback.showLoading();
                callback.setLoadingVisible(false);
                callback.showEmpty();
            } else {
                callback.setLoadingVisible(false);
                callback.showErrorView();
                callback.setCount(0);
            }
            return;
        }
        ArrayList<FeedBeanModel> topList = new ArrayList<>();
        ArrayList<FeedBeanModel> newList = new ArrayList<>();

        int count = 0;
        // For a later page the top section is not re-read: topComments is emptied, so it is not
        // sent again below, and the count is left unchanged.
        if (hasFirstPage) {
            if (new_ == null || new_.getCommentsList() == null || new_.getCommentsList().isEmpty()) {
                callback.showLoading();
                callback.setLoadingVisible(false);
            }
            if (topComments != null)
                topComments.clear();
            callback.showEmpty();
        } else {

            clearComments();
            callback.setLoadingVisible(true);
            callback.showErrorView();

            if (top != null) {
                topList = (ArrayList<FeedBeanModel>) top.getCommentsList();
                topComments = new ArrayList<FeedBeanModel>();
                topComments.addAll(topList);
                count += top.getCount();
            }

            if (new_ != null) {
                count += new_.getCount();
                newCount = new_.getCount();
            }
            callback.setCount(count);
        }

        // newComments is replaced by this page's new comments only, so the callback is handed just
        // this page's items to append.
        if (new_ != null) {
            newComments = new ArrayList<FeedBeanModel>();
            newList = (ArrayList<FeedBeanModel>) new_.getCommentsList();
            newComments.addAll(newList);

            // a repeated page token means there is nothing further to load
            String nt = new_.getNt();
            // The token of the page just loaded is compared with the one used for the request. A
            // repeated token sets nextToken to null, so no further page is asked for until a
            // refresh.
            if (nextToken != null && nextToken.equals(nt)) {
                nextToken = null;
            } else {
                nextToken = nt;
            }
        }
        // Goes on when either list of this page has items; on later pages topList stays empty, so
        // only new comments decide.
        if (!(topList == null || topList.isEmpty()) || !(newList == null || newList.isEmpty())) {
            // The first page reports icons together with the total count through showIcons; later
            // pages only pass the icons to setIcons.
            if (hasFirstPage)
                callback.setIcons(greatAndNewList.getIcons());
            else
                callback.showIcons(count, greatAndNewList.getIcons());
            // The top section is switched on only once, on the first page that has items.
            if (!hasFirstPage) {
                if (topComments != null && topComments.size() > 0) {
                    callback.setTopSectionVisible(true);
                }
                hasFirstPage = true;
            }
            if (topComments == null && newComments == null)
                return;
            if (topComments != null && topComments.size() > 0) {
                callback.setTopComments(topComments);
            }

            if (newComments != null) {
                // Each new comment is marked not hot before it is appended.
                for (FeedBeanModel item : newComments) {
                    item.setHot(false);
                    callback.addNewComment(item);
                }
            }

            callback.onClear();
        } else {
            if (hasFirstPage) {
                callback.showEmpty();
            } else {
                callback.setLoadingVisible(true);
                callback.showErrorView();
            }
        }
    }

    /**
     * Resets paging to the first page and invalidates requests in flight. With showAnimation
     * false, the current items stay on screen until the first-page branch of updateComments clears
     * them.
     */
    public void refresh(String pageId, boolean showAnimation) {
        this.pageId = pageId;
        hasFirstPage = false;
        nextToken = "";
        requestVersion++;
        if (showAnimation) {
            newCount = 0;
            clearComments();
            if (callback != null) {
                callback.setTopSectionVisible(false);
            }
        }
        loadComments();
        if (commentDialog != null) {
            commentDialog.clearText();
        }
    }

    /**
     * Acts only when no dialog is showing. The dialog is created once and reused, so
     * isShowAsReplayVideo counts only on the first call, while the click listener is replaced on
     * every call.
     */
    public void showReplyDialog(final boolean isReplay, final FeedBeanModel topComment,
                                final FeedBeanModel comment0, final boolean isShowAsReplayVideo) {

        if (commentDialog == null || !commentDialog.isShowing()) {

            if (commentDialog == null){
                commentDialog = new CommentDialog(context, isShowAsReplayVideo);
            }

            commentDialog.show();

            EventTracker.getInstance(context.getApplicationContext()).reportInstantClick("detail_comment_keyboard");

            if (callback != null) {
                callback.onDialogReady(commentDialog);
            }
            final EditText replyEdit = (EditText) commentDialog.findViewById(R.id.reply_edit);
            TextView replyButton = (TextView) commentDialog.findViewById(R.id.replybtn);

            if (isReplay && comment0 != null) {
                // The hint uses the nickname, falls back to the user name, and uses an empty name
                // if both are missing.
                if (comment0.getUser() != null) {
                    String name = comment0.getUser().getNick_name();
                    if (TextUtils.isEmpty(name)) {
                        name = comment0.getUser().getUser_name();
                        if (name == null) {
                            name = "";
                        }
                    }
                    replyEdit.setHint("回复" + name);
                }
            }
            replyButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The click runs its checks in this order: network, at least 2 characters
                    // (counted before trimming), login, a binding check already running, and then
                    // a new binding check.
                    if (!DetailUtils.checkNetwork(context)) {
                        return;
                    }
                    final String content = replyEdit.getText().toString();
                    if (TextUtils.isEmpty(content) || content.length() < 2) {
                        // Inside InfoTenPlayerActivity the toast uses the application context and
                        // a false flag; everywhere else it uses the given context and a true flag.
                        if (context instanceof InfoTenPlayerActivity){
                            ChannelDetailToastUtil.showCustomToast(context.getApplicationContext(), context.getString(R.string.send_text_character_less_2), 0, false);
                        }else {
                            ChannelDetailToastUtil.showCustomToast(context, context.getString(R.string.send_text_character_less_2), 0, true);
                        }
                        return;
                    }
                    // A user who is not logged in gets the dialog closed and the keyboard hidden
                    // before the login prompt opens.
                    if (!AccountPreferences.getLogin(context)) {
                        commentDialog.dismiss();
                        AppUtils.hideKeyboard((Activity) context);
                        DetailUtils.showLoginPrompt((Activity) context,
                                context.getString(R.string.login_dialog_comment_hint),
                                context.getString(R.string.detail_if_login), 10012);
                        return;
                    }

                    // For example, a click at 0 s starts a check, a click at 4 s only shows the
                    // toast, and a click at 12 s starts a new check even if the first is still
                    // pending.
                    if (verifying && System.currentTimeMillis() - lastVerifyTime < 10 * 1000) {
                        ToastUtil.showShortMsg(context, "正在检测是否已实名");
                        return;
                    }

                    verifying = true;
                    lastVerifyTime = System.currentTimeMillis();

                    // Each outcome clears verifying; only onProceed goes on to send.
                    DetailUtils.checkCommentBinding(context,
                            "REG_PPTV_REMARK",
                            new UpgradeCallback() {
                                @Override
                                public void onNoNetwork() {
                                    verifying = false;
                                }

                                @Override
                                public void onRedirect() {
                                    commentDialog.dismiss();
                                    AppUtils.hideKeyboard((Activity) context);
                                    verifying = false;
                                }

                                @Override
                                public void onProceed() {
                                    verifying = false;
                                    sendComment(isReplay, topComment, comment0, replyEdit);
                                }

                            }
                    );
                }
            });
        }
    }

    public void showDialog() {
        if (commentDialog != null)
            commentDialog.show();
    }


    /**
     * Builds the comment shown before the server confirms it: it is marked unchecked, stamped with
     * the current time and filled with the account data from AccountPreferences. A reply also
     * records the replied user and uses comment0's id as its pid.
     */
    private void addLocalComment(final String content, boolean isReplay, final FeedBeanModel comment0, final FeedBeanModel topComment) {
        final FeedBeanModel newComment = new FeedBeanModel();
        newComment.setContent(content);
        if (comment0 != null && comment0.getUser() != null) {
            newComment.setAtUserName(comment0.getUser().getUser_name());
            newComment.setAtNickName(comment0.getUser().getNick_name());
            newComment.setPid(comment0.getId());
        }
        newComment.setUnCheckComment(true);
        newComment.setCreate_time(System.currentTimeMillis());
        newComment.setAppplt("aph");
        UserBeanModel userBean = new UserBeanModel();

        userBean.setUser_name(AccountPreferences.getUsername(context));
        userBean.setNick_name(AccountPreferences.getNickName(context));
        String avatarUrl = AccountPreferences.getAvatarURL(context);
        userBean.setIcon(avatarUrl);
        userBean.setVip(AccountPreferences.isVip(context) ? "1" : "0");
        newComment.setUser(userBean);
        // topComment must be non-null when isReplay is true. The reply goes to the front of its
        // reply list, and its reply count rises by one.
        if (isReplay) {
            if (topComment.getReplys() == null) {
                topComment.setReplys(new ArrayList<FeedBeanModel>());
            }
            topComment.getReplys().add(0, newComment);
            topComment.setReply_ct(topComment.getReply_ct() + 1);
            if (callback != null) {
                callback.addReply(newComment);
            }
            if (context instanceof InfoTenPlayerActivity){
                ChannelDetailToastUtil.showCustomToast(context.getApplicationContext(), "发送评论成功", 0, false);
            } else {
                ChannelDetailToastUtil.showCustomToast(context, "发送评论成功", 0, true);
            }
        } else {
            if (callback != null) {
                // Both the reply count and the total are set to newCount after adding one, for
                // example 25 becomes 26, not to the earlier top-plus-new sum.
                if (newCount >= 0) {
                    newCount++;
                    callback.setReplyCount(newCount);
                    callback.setCount(newCount);
                }
                callback.addComment(newComment);
            }

            if (context instanceof InfoTenPlayerActivity){
                ChannelDetailToastUtil.showCustomToast(context.getApplicationContext(), "发送评论成功", 0, false);
            }else {
                ChannelDetailToastUtil.showCustomToast(context, "发送评论成功", 0, true);
            }
        }
    }


    /**
     * content is trimmed here, although the click handler checked the untrimmed length.
     */
    private void sendComment(boolean isReplay, final FeedBeanModel topComment, final FeedBeanModel comment0, EditText editText) {
        final String content = editText.getText().toString().trim();

        // throttle: at most one comment every 10 seconds
        long current = System.currentTimeMillis();
        long diffTime = current - lastSendTime;
        LogUtils.error("comment: diffTime-" + diffTime + "lastSendTime: " + lastSendTime);
        // A negative difference, when the clock was set back, counts as 10 s, so the send is
        // allowed.
        if (diffTime < 0) {
            diffTime = 10000;
        }

        if (lastSendTime != -1
                && diffTime < 10000) {
            // Shows the whole seconds left: 3.4 s after the last send gives 10 - 3 = 7.
            int t = (10 - (int) (diffTime / 1000));
            if (context instanceof InfoTenPlayerActivity){
                ChannelDetailToastUtil.showCustomToast(context.getApplicationContext(), context.getString(R.string.send_comment_too_fast, "" + t), 0, false);
            } else {
                ChannelDetailToastUtil.showCustomToast(context, context.getString(R.string.send_comment_too_fast, "" + t), 0, true);
            }

            return;
        }


        // A reply to a comment that is still unchecked is refused with a toast, and nothing is
        // sent.
        if (isReplay) {
            if (comment0 != null && comment0.isUnCheckComment()) {
                if (context instanceof InfoTenPlayerActivity){
                    ChannelDetailToastUtil.showCustomToast(context.getApplicationContext(), context.getString(R.string.comment_checking), 0, false);
                } else {
                    ChannelDetailToastUtil.showCustomToast(context, context.getString(R.string.comment_checking), 0, true);
                }
                return;
            }
            // The root id is comment0's pid when it is non-zero, otherwise comment0's own id: a
            // reply with id 812 and pid 500 gives "500", and a top-level comment with id 500 and
            // pid 0 also gives "500".
            new CommentsV3Manager().sendReply(context, source, pageId, AccountPreferences.getLoginToken(context), AccountPreferences.getUsername(context),
                    comment0 != null ? comment0.getId() + "" : null,
                    comment0 != null && comment0.getUser() != null ? comment0.getUser().getUser_name() : null,
                    comment0 != null && comment0.getUser() != null ? comment0.getUser().getNick_name() : null,
                    comment0 != null ? (comment0.getPid() != null && comment0.getPid() != 0) ? comment0.getPid() + "" : (comment0.getId() == null ? null : comment0.getId() + "") : null, content, null);
        } else {
            new CommentsV3Manager().sendComment(context, source, pageId, AccountPreferences.getLoginToken(context), AccountPreferences.getUsername(context), content, null);
        }
        // The comment is shown locally as soon as the request is issued, without waiting for the
        // server's answer.
        addLocalComment(content, isReplay, comment0, topComment);

        editText.setText("");
        commentDialog.dismiss();
        commentDialog.clearText();
        // The throttle time is set only after a send passes, so refused clicks do not restart the
        // 10 s.
        lastSendTime = System.currentTimeMillis();
    }


    public void loadComments() {
        if (context == null) {
            return;
        }
        // After the last page there is nothing to ask for; the load-more footer only stops.
        if (nextToken == null) {
            if (callback != null) {
                callback.showEmpty();
            }
            return;
        }
        // responses of requests issued before the last refresh are ignored
        final int currentVersion = requestVersion;
        // The page size goes out as the string "10", together with the current token and
        // contentId.
        new CommentsV3Manager().getComments(context, pageId, nextToken, pageSize + "", source, contentId, new CommentsV3Manager.CommentListener() {

            @Override
            public void onSuccess(BaseCommentsModel model) {
                if (currentVersion == requestVersion) {
                    if (callback != null) {
                        // An error code of 401 reports the load as unsuccessful, yet the model is
                        // still applied below if it is a TopAndNewListV3Model.
                        if (model.getErrorCode() == 401) {
                            callback.setLoadSuccess(false);
                        } else {
                            callback.setLoadSuccess(true);
                        }
                        callback.setRefreshing(false);
                    }
                    if (model != null && model instanceof TopAndNewListV3Model) {
                        TopAndNewListV3Model topAndNewListV3Model = (TopAndNewListV3Model) model;
                        updateComments(topAndNewListV3Model);
                    }
                    LogUtils.error("get comment success");
                }
            }

            @Override
            public void onFail(int count) {
                // Applies the same version guard: a failure after a shown page ends the list, and
                // a failed first load shows the error view with a zero count.
                if (currentVersion == requestVersion) {
                    if (callback != null) {
                        callback.setRefreshing(false);
                    }
                    if (callback != null) {
                        if (hasFirstPage) {
                            callback.showEmpty();
                        } else {
                            callback.showErrorView();
                            callback.setCount(0);
                        }
                    }
                }
            }
        });
    }
}
