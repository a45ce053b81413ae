/*
 * Runs comment API calls off the calling thread and reports each result back through a Handler.
 * Each public method packs its arguments into a handler-specific params object and queues a
 * Runnable on ThreadPool. That Runnable builds the handler, calls its fetch method, then calls
 * notifySuccess or notifyFail. Those wrap the listener and model in a Bundle and post a Message to
 * messageHandler, whose handleMessage unpacks them and calls onSuccess or onFail on the Handler's
 * thread. A result counts as success only when the model's expType is -1; otherwise onFail gets
 * the model's error code, or 0 when the fetch returned null.
 */
package com.zalnera.android.data.commentsv3;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.commentsv3.handler.ChildListHandler;
import com.zalnera.android.data.commentsv3.handler.FeedListHandler;
import com.zalnera.android.data.commentsv3.handler.PostNewStateV3Handler;
import com.zalnera.android.data.commentsv3.handler.PostReplyHandler;
import com.zalnera.android.data.commentsv3.handler.ReportHandler;
import com.zalnera.android.data.commentsv3.handler.TopAndNewListHandler;
import com.zalnera.android.data.commentsv3.handler.UpHandler;
import com.zalnera.android.data.commentsv3.model.BaseCommentsModel;
import com.zalnera.android.data.commentsv3.model.StateListV3Model;
import com.zalnera.android.data.commentsv3.model.TopAndNewListV3Model;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.ThreadPool;

import java.io.Serializable;

/**
 * The only state is messageHandler, so one instance can serve many concurrent calls; each call
 * carries its own listener inside its own Message.
 */
public class CommentsV3Manager {
    /**
     * what codes shared by notifySuccess/notifyFail and handleMessage; both sides must use the
     * same values.
     */
    private static final int MSG_OK = 0;
    private static final int MSG_FAIL = 1;

    /**
     * Extends Serializable because the listener is placed in a Bundle with putSerializable; its
     * callbacks run on the thread whose Looper messageHandler is bound to.
     */
    public interface CommentListener extends Serializable {
        void onSuccess(BaseCommentsModel model);

        void onFail(int errCode);
    }

    /**
     * The no-argument Handler constructor binds to the Looper of the thread that creates this
     * manager. The manager must therefore be built on a Looper thread, normally the main thread,
     * or construction throws, and every listener callback arrives on that thread.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_OK:
                    handleSuccess(msg);
                    break;
                case MSG_FAIL:
                    handleFailure(msg);
                    break;
                default:
                    // Only MSG_OK and MSG_FAIL are sent by this class, so this branch only logs.
                    LogUtils.debug("illegal msg");
                    break;
            }
        }

        private void handleSuccess(Message msg) {
            Bundle bundle = msg.getData();
            if (bundle != null) {
                // The keys "listener" and "model" must match those written in notifySuccess; a
                // missing listener means the result is dropped without a callback.
                CommentListener listener = (CommentListener) bundle.getSerializable("listener");
                BaseCommentsModel model = (BaseCommentsModel) bundle.getSerializable("model");
                if (listener != null) {
                    // The model may still carry a nonzero server err value, because callers choose
                    // success on expType alone.
                    listener.onSuccess(model);
                }
            }
        }

        private void handleFailure(Message msg) {
            Bundle bundle = msg.getData();
            if (bundle != null) {
                CommentListener listener = (CommentListener) bundle.getSerializable("listener");
                if (listener != null) {
                    // arg1 holds the error code set by notifyFail; no model is passed on failure.
                    listener.onFail(msg.arg1);
                }
            }
        }
    };

    private void notifySuccess(CommentListener listener, BaseCommentsModel model) {
        // obtainMessage takes a pooled Message already targeted at messageHandler, so this can be
        // called from a ThreadPool worker while delivery happens on the handler's thread.
        final Message msg = messageHandler.obtainMessage();
        msg.what = MSG_OK;
        Bundle bundle = new Bundle();
        bundle.putSerializable("listener", listener);
        bundle.putSerializable("model", model);
        msg.setData(bundle);
        messageHandler.sendMessage(msg);
    }

    private void notifyFail(CommentListener listener, int errCode) {
        final Message msg = messageHandler.obtainMessage();
        msg.what = MSG_FAIL;
        Bundle bundle = new Bundle();
        bundle.putSerializable("listener", listener);
        // The error code travels in arg1 rather than the Bundle, and handleFailure reads it from
        // there.
        msg.arg1 = errCode;
        msg.setData(bundle);
        messageHandler.sendMessage(msg);
    }

    /**
     * Queues an UpHandler request for feedId on platform and reports the resulting
     * StateResponseModel to listener.
     */
    public void postState(final Context context, String platform, String feedId, final CommentListener listener) {
        UpHandler.UpParams params = new UpHandler.UpParams();
        params.setFeedId(feedId);
        params.setPlatform(platform);

        ThreadPool.add(new Runnable() {
            @Override
            public void run() {
                UpHandler upHandler = new UpHandler(context, params);
                PostNewStateV3Handler.StateResponseModel model = upHandler.fetchUp();
                if (model != null && model.getExpType() == -1) {
                    notifySuccess(listener, model);
                } else {
                    notifyFail(listener, model != null ? model.getErrorCode() : 0);
                }
            }
        });
    }

    /**
     * Despite the name, this fetches through ChildListHandler, not FeedListHandler, and never sets
     * a platform, so the options default of "zalnera" applies.
     */
    public void loadFeedList(final Context context, String refName, String nt, String pt, final CommentListener listener) {
        FeedListHandler.FeedListOptions params = new FeedListHandler.FeedListOptions();
        params.setRefName(refName);
        params.setNt(nt);
        params.setPageSize(pt);

        ThreadPool.add(new Runnable() {
            @Override
            public void run() {
                // ChildListHandler fills {platform} with the default "zalnera" and {feedid} with
                // refName, so refName here identifies the parent feed.
                ChildListHandler childListHandler = new ChildListHandler(context, params);
                StateListV3Model model = childListHandler.fetchList();
                if (model != null && model.getExpType() == -1) {
                    notifySuccess(listener, model);
                } else {
                    notifyFail(listener, model != null ? model.getErrorCode() : 0);
                }
            }
        });
    }

    public void postCommentWithToken(final Context context, String platform, String feedId, String actionReason, String actionDesc,
                                     final CommentListener listener) {
        ReportHandler.ReportInfo reportInfo = new ReportHandler.ReportInfo();
        reportInfo.setActionReason(actionReason);
        reportInfo.setActionDesc(actionDesc);
        final ReportHandler.ReportParams params = new ReportHandler.ReportParams();
        params.setFeedId(feedId);
        params.setPlatform(platform);
        params.setReport(reportInfo);
        // The login token is read from AccountPreferences on the caller's thread, before the task
        // is queued.
        params.setRefName(AccountPreferences.getLoginToken(context));

        ThreadPool.add(new Runnable() {
            @Override
            public void run() {
                ReportHandler reportHandler = new ReportHandler(context, params);
                PostNewStateV3Handler.StateResponseModel model = reportHandler.fetchReport();
                if (model != null && model.getExpType() == -1) {
                    notifySuccess(listener, model);
                } else {
                    notifyFail(listener, model != null ? model.getErrorCode() : 0);
                }
            }
        });

    }

    /**
     * Posts a new comment of type 0 under refName; token becomes the Authorization header, and an
     * empty token sends the post without one.
     */
    public void sendComment(final Context context, String platform, String refName, String token, String userName, String content, final CommentListener listener) {
        PostNewStateV3Handler.StateContent stateContent = new PostNewStateV3Handler.StateContent();
        stateContent.setUserName(userName);
        stateContent.setContent(content);
        stateContent.setType(0);
        final PostNewStateV3Handler.StateRequest params = new PostNewStateV3Handler.StateRequest();
        params.setRefName(refName);
        params.setToken(token);
        params.setBody(stateContent);
        params.setPlatform(platform);
        ThreadPool.add(new Runnable() {
            @Override
            public void run() {
                PostNewStateV3Handler postNewStateV3Handler = new PostNewStateV3Handler(context, params);
                PostNewStateV3Handler.StateResponseModel model = postNewStateV3Handler.fetchState();
                // Worked case: a connection timeout in executePost gives expType 1 and leaves
                // errorCode at -1 with no data to parse, so the listener gets onFail(-1). A 200
                // reply gives expType -1, and its err field becomes the error code.
                if (model != null && model.getExpType() == -1) {
                    notifySuccess(listener, model);
                } else {
                    notifyFail(listener, model != null ? model.getErrorCode() : 0);
                }
            }
        });
    }

    public void sendReply(final Context context, String platform, String refName, String token, String userName,
                          String atUserId, String atUserName, String atNickName,
                          String feedId, String content, final CommentListener listener) {
        // setup replyTarget
        PostReplyHandler.ReplyTarget replyTarget = new PostReplyHandler.ReplyTarget();
        replyTarget.setUserName(userName);
        // Null or empty at-fields become "" so the reply target never holds null for them;
        // userName and content are passed through as given.
        String atUserIdTemp = TextUtils.isEmpty(atUserId) ? "" : atUserId;
        String atUserNameTemp = TextUtils.isEmpty(atUserName) ? "" : atUserName;
        String atNickNameTemp = TextUtils.isEmpty(atNickName) ? "" : atNickName;
        replyTarget.setAtUserId(atUserIdTemp);
        replyTarget.setAtUserName(atUserNameTemp);
        replyTarget.setAtNickName(atNickNameTemp);
        replyTarget.setContent(content);

        // setup params
        final PostReplyHandler.ReplyParams params = new PostReplyHandler.ReplyParams();
        params.setFeedId(feedId);
        params.setToken(token);
        params.setRefName(refName);
        params.setReplyTarget(replyTarget);
        params.setPlatform(platform);

        ThreadPool.add(new Runnable() {
            @Override
            public void run() {
                PostReplyHandler handler = new PostReplyHandler(context, params);
                PostNewStateV3Handler.StateResponseModel model = handler.fetchReply();
                if (model != null && model.getExpType() == -1) {
                    notifySuccess(listener, model);
                } else {
                    notifyFail(listener, model != null ? model.getErrorCode() : 0);
                }
            }
        });
    }

    /**
     * Loads the top and newest comments for refName in one TopAndNewListHandler request, paging by
     * nt and pt.
     */
    public void getComments(final Context context, String refName, String nt, String pt, String platform, String moduleId, final CommentListener listener) {
        final FeedListHandler.FeedListOptions params = new FeedListHandler.FeedListOptions();
        params.setRefName(refName);
        params.setNt(nt);
        params.setPageSize(pt);
        params.setPlatform(platform);

        // Only moduleId "live_comment" turns showTop off. Any other value, null included, leaves
        // it on; for example, "news" sets showTop true.
        if ("live_comment".equals(moduleId)) {
            params.setShowTop(false);
        } else {
            params.setShowTop(true);
        }

        ThreadPool.add(new Runnable() {
            @Override
            public void run() {
                TopAndNewListHandler handler = new TopAndNewListHandler(context, params);
                TopAndNewListV3Model model = handler.fetchTopAndNew();
                if (model != null && model.getExpType() == -1) {
                    notifySuccess(listener, model);
                } else {
                    notifyFail(listener, model != null ? model.getErrorCode() : 0);
                }
            }
        });
    }
}
