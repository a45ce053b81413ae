/*
 * Runs the comment list screen for one piece of content: it loads the first page together with the
 * hot comments, pages further comments on pull-up, and handles liking, replying, reporting,
 * deleting and posting comments with an optional image. Most server calls go through
 * executeRequest or fetchDataByNetType. Every answer comes back into resolveResultData, which
 * branches on the result type and on string tags set on the request params. Image upload and the
 * topic query use a separate RequestManager. The list adapter and the hot-comment header share
 * this fragment's selectedPosition, praiseItemId, praiseView and likeStateMap. The fragment also
 * reacts to results from the comment detail screen and the photo picker in onActivityResult.
 */
package com.mivaro.sports.comment.fragment;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.pojos.result.IResult;
import com.android.volley.request.BaseResult;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.mivaro.service.registry.api.PermissionRequester;
import com.mivaro.sports.comment.R;
import com.mivaro.sports.comment.network.RequestManager;
import com.mivaro.sports.comment.app.AppContextHolder;
import com.mivaro.sports.comment.activity.InfoCommentActivity;
import com.mivaro.sports.comment.adapter.CommentAdapter;
import com.mivaro.sports.comment.config.ServerUrls;
import com.mivaro.sports.comment.entity.ClickImageEntity;
import com.mivaro.sports.comment.entity.CommentEntity;
import com.mivaro.sports.comment.entity.request.DeleteCommentParams;
import com.mivaro.sports.comment.entity.request.EmptyGetParams;
import com.mivaro.sports.comment.entity.request.LikeParams;
import com.mivaro.sports.comment.entity.request.PublishCommentParams;
import com.mivaro.sports.comment.entity.request.QueryCommentPageParams;
import com.mivaro.sports.comment.entity.request.QueryContentLikeCountParams;
import com.mivaro.sports.comment.entity.request.QueryHotAndFirstParams;
import com.mivaro.sports.comment.entity.request.QueryLikeRelParams;
import com.mivaro.sports.comment.entity.request.ReportCommentParams;
import com.mivaro.sports.comment.entity.result.CommentPageResult;
import com.mivaro.sports.comment.entity.result.ContentInfo;
import com.mivaro.sports.comment.entity.result.CountResult;
import com.mivaro.sports.comment.entity.result.EmptyResult;
import com.mivaro.sports.comment.entity.result.LikeCountResult;
import com.mivaro.sports.comment.entity.result.LikeRelResult;
import com.mivaro.sports.comment.entity.result.LikeResult;
import com.mivaro.sports.comment.entity.result.ObjectListResult;
import com.mivaro.sports.comment.entity.result.PublishResult;
import com.mivaro.sports.comment.entity.result.QueryResult;
import com.mivaro.sports.comment.entity.result.SimpleResult;
import com.mivaro.sports.comment.entity.result.SuccessResult;
import com.mivaro.sports.comment.picture.PraiseClickListener;
import com.mivaro.sports.comment.routing.LiveRouter;
import com.mivaro.sports.comment.routing.RoomRouter;
import com.mivaro.sports.comment.util.ClickUtil;
import com.mivaro.sports.comment.util.CommentSdkInit;
import com.mivaro.sports.comment.util.DensityUtil;
import com.mivaro.sports.comment.util.DeviceUtil;
import com.mivaro.sports.comment.util.ImageUtil;
import com.mivaro.sports.comment.util.LogUtil2;
import com.mivaro.sports.comment.util.NetworkTypeUtil;
import com.mivaro.sports.comment.util.NumberUtil;
import com.mivaro.sports.comment.util.ToastUtils2;
import com.mivaro.sports.comment.util.UserInfoHelper;
import com.mivaro.sports.comment.view.CommentHotView;
import com.mivaro.sports.comment.view.HomeInfoGeneralCommentBar;
import com.mivaro.sports.comment.view.InfoSendCommentDialog;
import com.mivaro.sports.comment.view.PraiseView;
import com.mivaro.sports.comment.view.TopicHeadView;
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
 * Adds comment features to the lazy RecyclerView base fragment, which provides dataList, adapter,
 * headerAdapter, loadMoreAdapter, refreshLayout, params and isRequestPending. Subclasses can
 * override the empty protected hooks and the header layout.
 */
public class BaseCommentFragment extends BaseRvLazyFragment<CommentEntity> implements View.OnClickListener {
    /**
     * The defaults are overwritten in initView from the arguments bundle. contentType and
     * contentId go into every like, delete, report, publish and page request.
     */
    protected String contentType = "3", contentId;
    private InfoSendCommentDialog sendDialog;
    private String currentCommentId;
    private boolean isFollowed, isCollected;
    /**
     * Maps commentId to liked state. It is filled from like-relation query results and from each
     * successful like or unlike, then handed to the adapter and the hot-comment view.
     */
    private Map<String, Boolean> likeStateMap = new HashMap<>();
    private HomeInfoGeneralCommentBar commentBar;
    protected String contentTitle;
    protected String commentFlag = "1";
    private String selectedImagePath;
    private String uploadedImageUrl = "";
    /**
     * The most recent first-page result. Its hotList is the data behind the hot-comment header, so
     * reply and delete counts are edited in place here.
     */
    private CommentPageResult hotResult;
    protected String topicRequestUrl;
    protected String topicShowFlag = "1";
    protected String matchId = "";
    public int commentCount;
    /**是否销毁 */
    private boolean destroyed;
    /**选中评论位置 */
    protected int selectedPosition = 0;
    /**选中评论id */
    protected String praiseItemId;
    /**
     * Reply target and text saved at send time, so uploadHandler can finish the post once an image
     * upload completes.
     */
    private CommentEntity pendingReplyEntity;
    private String pendingReplyText;
    /**
     * Reply target of the comment being posted. It is read by addReplyEntity when the publish
     * result arrives, and it is null for a top-level comment.
     */
    private CommentEntity replyTarget;
    /**
     * Id of the comment being deleted and of its parent. They are kept until the delete result
     * comes back, so the parent's reply count can be lowered and the row removed.
     */
    private String deletingCommentId;
    private String deletingParentId;
    protected View headView;
    protected RelativeLayout emptyLayout;
    private TextView allCommentText;
    private CommentHotView hotCommentView;
    private TopicHeadView topicHeadView;
    /** 上传图片和查询话题的请求 */
    private RequestManager requestTask;
    /**
     * The like button last pressed, in the list or the hot view. It is disabled until the like
     * result or a request error enables it again.
     */
    private PraiseView praiseView;
    /** 保存当前评论页的requestCursor */
    private String pageCursor;
    /**评论分页index */
    private int pageIndex = 0;
    /**上次点赞点击时间 */
    private long lastClickTime = 0;

    /**
     * The bundle keys written here must match the keys that initView reads back.
     */
    public static BaseCommentFragment newInstance(String contentId, String contentType, String contentTitle, String commentFlag, String topicRequestUrl, String topicShowFlag, String matchId) {
        BaseCommentFragment fragment = new BaseCommentFragment();
        Bundle args = new Bundle();
        args.putString("contenttype", contentType);
        args.putString("content_id", contentId);
        args.putString("content_title", contentTitle);
        args.putString("comment_flag", commentFlag);
        args.putString("topic_request_url", topicRequestUrl);
        args.putString("topic_showflag", topicShowFlag);
        args.putString("match_id", matchId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        // Layout that holds the comment bar, the pull-to-refresh layout and the RecyclerView
        // looked up in initView.
        return R.layout.my_view_general_comment_list;
    }

    /**
     * Reads the arguments, wires the comment bar and builds the CommentAdapter over dataList. It
     * also installs the list's like, reply and quote listeners. The adapter positions these
     * listeners receive include the header row, so they subtract initRefreshLayout() before
     * indexing the data.
     */
    @Override
    protected void initView(View view) {
        Bundle bundle = getArguments();
        contentType = bundle.getString("contenttype");
        contentId = bundle.getString("content_id");
        contentTitle = bundle.getString("content_title");
        commentFlag = bundle.getString("comment_flag");
        topicRequestUrl = bundle.getString("topic_request_url");
        topicShowFlag = bundle.getString("topic_showflag");
        matchId = bundle.getString("match_id");
        commentBar = view.findViewById(R.id.info_reply_commentbar);
        commentBar.setStyleType(0);
        commentBar.setShowType(13);
        refreshLayout = view.findViewById(R.id.pull_lo);
        refreshLayout.disableWhenHorizontalMove(true);
        recyclerView = view.findViewById(R.id.general_rv);
        // Hidden until a comment page comes back with retCode "0" in resolveResultData.
        recyclerView.setVisibility(View.GONE);
        // The adapter is given dataList itself, so changes made to dataList elsewhere in this
        // fragment show up after a notify.
        adapter = new CommentAdapter(_mActivity, R.layout.my_item_remark_info, dataList, contentType, contentId);
        commentBar.setCommentClickListener(commentClickListener);
        commentBar.setCollectClickListener(collectClickListener);
        commentBar.setShareClickListener(shareClickListener);
        commentBar.setLocationClickListener(locationClickListener);
        ((CommentAdapter) adapter).setPraiseListener(new PraiseClickListener() {
            // Likes from the main list, sent with praise tag "0".
            @Override
            public void onPraiseClick(View view, int pos, String itemId, boolean isPraised) {
                long currentTime = System.currentTimeMillis();
                // Clicks less than 1000 ms after the last accepted like click, in either the list
                // or the hot view, are ignored. For example, clicks at 10 000 ms and 10 600 ms
                // send one request.
                if (currentTime - lastClickTime > 1000) {
                    //点赞处理
                    lastClickTime = currentTime;
                    final boolean isLiked = !isPraised;
                    praiseView = (PraiseView) view;
                    praiseView.setEnabled(false);
                    view.setTag(pos);
                    //(不算上header)
                    selectedPosition = pos - initRefreshLayout();
                    // The adapter position has one header row before the data. For example, pos 3
                    // becomes selectedPosition 2, and that item's commentId is the one sent in the
                    // like request.
                    praiseItemId = adapter.getData().get(selectedPosition).commentId;
                    // 点赞
                    requestPraise("0", pos, isLiked);
                }
            }
        });
        ((CommentAdapter) adapter).setReplyListener(new CommentAdapter.OnReplyClickListener() {
            @Override
            public void onReply(String contentId, String contentTitle, CommentEntity commentEntity, String rootFloor, int pos) {
                //回复处理
                //(不算上header)
                selectedPosition = pos - initRefreshLayout();
                // Opens the detail screen with request code 1002, which onActivityResult handles
                // by updating this list row's reply and like counts.
                Intent intent = new Intent(getActivity(), InfoCommentActivity.class);
                intent.putExtra("content_id", BaseCommentFragment.this.contentId);
                intent.putExtra("contenttype", BaseCommentFragment.this.contentType);
                intent.putExtra("content_title", BaseCommentFragment.this.contentTitle);
                intent.putExtra("comment_entity", commentEntity);
                intent.putExtra("params_foolor", rootFloor);
                startActivityForResult(intent, 1002);//打开评论详情
            }
        });
        ((CommentAdapter) adapter).setQuoteListener(new CommentAdapter.OnQuoteClickListener() {
            @Override
            public void onQuote(final CommentEntity commentEntity, View view, int x, int y) {
                // The popup is centred horizontally on the quoted view. Its y offset is the view's
                // window y plus the two offsets the adapter passed in.
                int[] pos = new int[2];
                view.getLocationInWindow(pos);
                ReplyAndReportPopupWindow popupMenu = new ReplyAndReportPopupWindow(getContext(), 1);
                popupMenu.showAtLocation(view, Gravity.NO_GRAVITY, pos[0] + view.getWidth() / 2 - popupMenu.getWidth() / 2, pos[1] + x + y);
                // The report text is changed only when the quoted comment's decoded user name is
                // non-empty.
                String userName = URLDecoder.decode(commentEntity.userName);
                if (userName != null && !TextUtils.isEmpty(userName)) {
                    popupMenu.setReportText("");
                }
                popupMenu.setActionListener(new ReplyAndReportPopupWindow.ReplyReportListener() {
                    @Override
                    public void onReply() {
                        // Users who are not logged in are sent to login, and the action is not
                        // resumed afterwards.
                        if (!UserInfoHelper.isLoggedIn()){
                            UserInfoHelper.login((AppCompatActivity) _mActivity,null );
                        }else {
                            showSendDialog(commentEntity);
                        }
                    }
                    @Override
                    public void onReport() {
                        if (!UserInfoHelper.isLoggedIn()){
                            UserInfoHelper.login((AppCompatActivity) _mActivity,null );
                        }else {
                            showReportPopup(commentEntity);
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void initListener() {

    }

    /**
     * A pull-down restarts from page index 1 and reloads the first page with the hot list.
     */
    @Override
    public void onRefresh(PtrClassicFrameLayout view) {
        // Each successful page result adds one to pageIndex. For example, refresh sends pageNo "1"
        // and moves pageIndex to 2, and the next load-more then sends pageNo "2".
        pageIndex = 1;
        requestFirstPage();
    }

    /**
     * Pull-up asks for the page after the last loaded one, using pageIndex and the cursor from the
     * first page.
     */
    @Override
    public void onLoadMore(PtrClassicFrameLayout view) {
        requestCommentPage();
    }

    /**
     * 评论输入
     */
    private View.OnClickListener commentClickListener = new View.OnClickListener() {
        // A logged-in user gets a blank send dialog for a new top-level comment. Other users are
        // sent to login with a callback that does nothing.
        @Override
        public void onClick(View v) {
            //输入处理
            if (!UserInfoHelper.isLoggedIn()) {
                UserInfoHelper.login((AppCompatActivity) _mActivity, new PermissionRequester.PermissionRequest(0) {
                    @Override
                    public void onSuccess(int requestCode) {

                    }

                    @Override
                    public void onError(int requestCode) {

                    }
                });
            } else {
                // Clearing replyTarget makes the later publish result treat the post as top-level
                // rather than a reply.
                replyTarget = null;
                showSendDialog(replyTarget);
            }

        }
    };

    /**
     * 收藏
     */
    private View.OnClickListener collectClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only the login prompt is handled here. A logged-in user's click does nothing in this
            // listener.
            if (!UserInfoHelper.isLoggedIn()) {
                UserInfoHelper.login((AppCompatActivity) _mActivity, new PermissionRequester.PermissionRequest(0) {
                    @Override
                    public void onSuccess(int requestCode) {

                    }

                    @Override
                    public void onError(int requestCode) {

                    }
                });
            }

        }
    };

    /**
     * 收藏状态改变 回调
     */
    private void onCollectTagChanged(String contentId) {

    }

    /**
     * 分享
     */
    private View.OnClickListener shareClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //分享处理
        }
    };

    /**
     * 热评点赞监听
     */
    protected PraiseClickListener praiseListener = new PraiseClickListener() {
        // Likes from the hot-comment header, sent with praise tag "2". Here pos is the index in
        // the hot list with no header adjustment.
        @Override
        public void onPraiseClick(View view, int pos, final String itemId, boolean isPraised) {
            long currentTime = System.currentTimeMillis();
            if (currentTime - lastClickTime > 1000) {
                //点赞处理
                lastClickTime = currentTime;
                final boolean isLiked = !isPraised;
                praiseView = (PraiseView) view;
                praiseView.setEnabled(false);
                view.setTag(pos);
                // currentCommentId is also set, so updatePraiseView can tell the hot view which
                // comment changed.
                selectedPosition = pos;
                praiseItemId = itemId;
                currentCommentId = itemId;
                // 点赞
                requestPraise("2", pos, isLiked);
            }
        }
    };
    /**
     * Tapping the location button scrolls the list so the first comment sits just below the "all
     * comments" label.
     */
    private View.OnClickListener locationClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            scrollToListTop();
        }
    };

    /**
     *点赞入口
     */
    protected void requestPraise(String praiseTag, int position, boolean isLiked) {
        // With no network, the toast is shown and the button that onPraiseClick disabled is
        // enabled again, because no result or error callback will follow.
        if (!NetworkTypeUtil.isNetworkConnected(getActivity())) {
            ToastUtils2.showToastRes(R.string.network_error);
            praiseView.setEnabled(true);//恢复点赞按钮可点击
        } else {
            // The like is sent for praiseItemId, which the calling listener must set before
            // calling.
            LikeParams params = new LikeParams();
            params.commentId = praiseItemId;
            params.contentId = contentId;
            params.contentType = contentType;
            params.likeFlag = String.valueOf(isLiked);
            // Tag carries the new liked state as "true" or "false", and tag2 carries the praise
            // tag. updatePraiseView uses tag2 to choose between reading the count from the hot
            // view ("2") and reading it from the list item.
            params.setTag(String.valueOf(isLiked));
            params.setTag2(praiseTag);
            executeRequest(params, false);
        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Receives every parsed server response and branches on its runtime type. Branches are tested
     * top to bottom, so a result that matches an earlier type never reaches a later branch, and
     * the BaseResult catch-all must stay last.
     */
    @Override
    public void resolveResultData(IResult result) {
        // Results are dropped only when the fragment is both not added and marked destroyed by
        // onDestroyView.
        if (!isAdded() && destroyed) {
            return;
        }
        // Topic query from requestTask. The topic may be absent, in which case the header keeps
        // its current topics.
        if (result instanceof QueryResult) {
            if (((QueryResult) result).data != null) {
                if (((QueryResult) result).data.topic != null) {
                    //topic 可能不存在
                    ArrayList<ContentInfo> data = new ArrayList<>();
                    data.add(((QueryResult) result).data.topic);
                    topicHeadView.setTopics(data);
                }
            }
        } else if (result instanceof CommentPageResult) {
            //评论分页查询
            CommentPageResult r = (CommentPageResult) result;
            // Both first-page and load-more results come here. handleHotResult uses the request
            // tag to tell them apart.
            if ("0".equals(r.retCode)) {
                recyclerView.setVisibility(View.VISIBLE);
                pageIndex++;
                handleHotResult(r);
            }
        } else if (result instanceof PublishResult) {
            //发布评论结果
            if (sendDialog != null) {
                sendDialog.dismiss();
            }
            // The send dialog is dismissed before the outcome is checked, so a failed post also
            // closes it and shows the server message.
            PublishResult r = (PublishResult) result;
            if ("0".equals(r.retCode)) {
                addReplyEntity(r);
                //发表评论成功 聚合消息
                if (r != null && r.data != null && r.data.rewarded) {
                    // The first argument is "1" when the server marks the post as rewarded and "0"
                    // otherwise.
                    ToastUtils2.reportGoldTask(getContext(), "1", "5", DeviceUtil.getDeviceId(AppContextHolder.getInstance().getContext()));
                } else {
                    ToastUtils2.reportGoldTask(getContext(), "0", "5", DeviceUtil.getDeviceId(AppContextHolder.getInstance().getContext()));
                }
            } else {
                ToastUtils2.showToastText(r.retMsg);
            }
        } else if (result instanceof LikeRelResult) {
            //查询是否点赞
            LikeRelResult r = (LikeRelResult) result;
            // Fills likeStateMap from the batch like query. Boolean.parseBoolean turns any value
            // other than "true" (in any case) into false.
            if ("0".equals(r.retCode)) {
                if (r.data.likeList != null) {
                    for (int i = 0; i < r.data.likeList.size(); i++) {
                        //将点赞状态存入Map中
                        likeStateMap.put(r.data.likeList.get(i).commentId, Boolean.parseBoolean(r.data.likeList.get(i).likeState));

                    }
                }
                // The hot view and the whole list are refreshed, so the newly stored states are
                // drawn.
                bindLikeStates(likeStateMap);
                loadMoreAdapter.notifyDataSetChanged();
            }
        } else if (result instanceof LikeResult) {
            //点赞结果
            LikeResult r = (LikeResult) result;
            // The count change and animation run only on retCode "0". On any other code,
            // praiseView stays disabled until a request error enables it again.
            if ("0".equals(r.retCode)) {
                updatePraiseResult(r);
                if (UserInfoHelper.isLoggedIn()) {
                    //点赞 聚合消息
                    ToastUtils2.reportGoldTask(AppContextHolder.getInstance().getContext(),
                            praiseItemId, "4", DeviceUtil.getDeviceId(AppContextHolder.getInstance().getContext()));
                }
            }
        } else if (result instanceof CountResult) {
            //收藏状态查询
            CountResult r = (CountResult) result;
            if (r != null && "0".equals(r.retCode) && r.data != null) {
                // A collect state of 1 counts as collected. Any other value counts as not
                // collected.
                isCollected = r.data.collectState == 1;
                onLikeStateChanged(r.data.collectState, false);
            }
        } else if (result instanceof EmptyResult) {
            //收藏处理
            EmptyResult r = (EmptyResult) result;
            if (r != null && "0".equals(r.retCode)) {
                // The tag must be an integer string, because it is passed to Integer.parseInt
                // below. Tag "1" means collected, and any other value means not collected.
                String tag = (String) r.getTag();
                if (tag != null && !TextUtils.isEmpty(tag)) {
                    //收藏成功
                    if ("1".equals(tag)) {
                        // On collecting, a LiveRouter is built for this content and dispatched by
                        // type.
                        isCollected = true;
                        new LiveRouter(contentType, contentId, null, null, getActivity()).dispatchByType();
                    } else {
                        isCollected = false;
                    }
                    if (!UserInfoHelper.isLoggedIn()) {
                        onCollectTagChanged(tag);
                    }
                    // The second argument true marks this as a change made by the user, unlike the
                    // false sent for a state query.
                    onLikeStateChanged(Integer.parseInt(tag), true);
                }
                if (UserInfoHelper.isLoggedIn()) {
                    //收藏 聚合消息
                    ToastUtils2.reportGoldTask(getContext(), contentId,
                            "4", DeviceUtil.getDeviceId(getContext()));
                }
            }
        } else if (result instanceof SuccessResult) {
            //关注处理
            SuccessResult r = (SuccessResult) result;
            // Follow state from the server result is stored and passed to the dispatchUserVisible
            // hook.
            if (r != null && "0".equals(r.retCode)) {
                if (r.data != null) {
                    isFollowed = r.data.followed;
                    dispatchUserVisible(r.data.followed);
                }

            }
        } else if (result instanceof SimpleResult) {
            //评论关注处理结果
            SimpleResult r = (SimpleResult) result;
            if (r != null) {
                if ("0".equals(r.retCode)) {
                    // The tag holds the requested follow state as "true" or another string, and
                    // the toast follows that state.
                    if ("true".equals((String) r.getTag())) {
                        isFollowed = true;
                        dispatchUserVisible(isFollowed);
                        ToastUtils2.showToastText("");
                    } else {
                        isFollowed = false;
                        dispatchUserVisible(isFollowed);
                        ToastUtils2.showToastText("取消关注成功");
                    }
                } else {
                    ToastUtils2.showToastText(r.retMsg);
                }
            }
        } else if (result instanceof LikeCountResult) {
            // A count from the server is passed to the onCommentCountChanged hook for subclasses.
            LikeCountResult r = (LikeCountResult) result;
            if (r != null && "0".equals(r.retCode)) {
                if (r.data != null) {
                    onCommentCountChanged(r.data.count);
                }

            }
        } else if (result instanceof ObjectListResult) {
            // Checks the list but takes no action on it.
            ObjectListResult r = (ObjectListResult) result;
            if (r != null && "0".equals(r.retCode)) {
                if (r.data != null && r.data.list != null) {

                }

            }
        } else if (result instanceof BaseResult) {
            //举报、删除等结果
            BaseResult r = (BaseResult) result;
            // For the remaining BaseResult answers, the tag set on the request params names the
            // action, such as the report or delete endpoint path.
            String tag = (String) r.getTag();
            if ("0".equals(r.retCode)) {
                // Matches the tag set by reportComment.
                if ("/client/comment/report.do".equals(tag)) {
                    ToastUtils2.showToastText("举报评论成功");
                } else if ("DO_COLLCET".equals(tag)) {
                    //收藏结果无需处理
                } else if ("CANCEL_COLLCET".equals(tag)) {
                    //取消收藏结果无需处理
                } else if ("/client/comment/del.do".equals(tag)) {
                    ToastUtils2.showToastText("评论删除成功");
                    // Lowers by one the reply count of the deleted comment's parent in the list.
                    // This only applies when the deleted comment had a parent.
                    for (int i = 0; i < dataList.size(); i++) {
                        if (!TextUtils.isEmpty(deletingParentId) && dataList.get(i).commentId.equals(deletingParentId)) {
                            dataList.get(i).replyCount = "" + (NumberUtil.parseInt(dataList.get(i).replyCount) - 1);
                        }
                    }
                    // The same parent decrement is applied to the hot list, and that hot row is
                    // redrawn.
                    if (hotResult != null && hotResult.data != null && !ImageUtil.isCollectionEmpty(hotResult.data.hotList)) {
                        for (int i = 0; i < hotResult.data.hotList.size(); i++) {
                            if (!TextUtils.isEmpty(deletingParentId) && hotResult.data.hotList.get(i).commentId.equals(deletingParentId)) {
                                hotResult.data.hotList.get(i).replyCount = "" + (NumberUtil.parseInt(hotResult.data.hotList.get(i).replyCount) - 1);
                                hotCommentView.setReposeNum(i);
                            }
                        }
                    }
                    // commentCount does not go below zero. The adapter's start floor follows it.
                    if (commentCount > 0) {
                        commentCount--;
                        ((CommentAdapter) adapter).setStartFloor(commentCount);
                    }
                    // Tag2 holds the list position passed by deleteComment. When it is set, the
                    // first entry with the deleted id is removed from dataList.
                    String t2 = (String) r.getTag2();
                    if (!TextUtils.isEmpty(t2)) {
                        for (int i = 0; i < dataList.size(); i++) {
                            if (TextUtils.equals(dataList.get(i).commentId, deletingCommentId)) {
                                dataList.remove(i);
                                break;
                            }
                        }
                        loadMoreAdapter.notifyDataSetChanged();
                    }
                    // The bar count is lowered by one. For example, a bar showing 1 becomes 0, and
                    // the empty-state layout is then shown.
                    Long count = commentBar.getCommentCount() - 1L;
                    commentBar.setTvCommentCount(String.valueOf(count));
                    if (emptyLayout != null) {
                        emptyLayout.setVisibility(count == 0 ? View.VISIBLE : View.GONE);
                    }
                } else if ("/client/contentReport.do".equals(tag)) {
                    ToastUtils2.showToastText("");
                }
            } else {
                // Any non-zero retCode in this catch-all branch shows the server's message.
                ToastUtils2.showToastText(r.retMsg);
            }
        }
    }

    /**
     * 显示发送评论dialog或回复
     *
     * @param replyEntity 回复 评论实体
     */
    public void showSendDialog(final CommentEntity replyEntity) {
        // Each call builds a new dialog and clears the chosen image, so an image from a previous
        // dialog is never posted.
        sendDialog = null;
        selectedImagePath = "";
        sendDialog = new InfoSendCommentDialog((AppCompatActivity) _mActivity);
        sendDialog.show(_mActivity.getFragmentManager(), "infoSend");
        // The photo picker button is hidden, so selectedImagePath is normally set only through the
        // picker's onActivityResult path.
        sendDialog.setPhotoPickerVisible(false);
        sendDialog.setReplyUserName(replyEntity != null ? replyEntity.nickName : "");
        sendDialog.setOnSendListener(new InfoSendCommentDialog.SendListener() {
            @Override
            public void onSend(String content) {
                // The pending target and text are saved before an upload starts, because
                // uploadHandler reads them later to finish the post.
                pendingReplyEntity = replyEntity;//选中回复实体
                pendingReplyText = content;//输入文字
                // Cleared so addReplyEntity attaches only an image uploaded for this send.
                uploadedImageUrl = "";
                // With an image chosen, the upload goes first and uploadHandler posts the comment
                // when the URL arrives. Without one, the comment is posted at once.
                if (!TextUtils.isEmpty(selectedImagePath)) {
                    //有选择图片
                    requestTask.uploadImage(ServerUrls.currentSnsisRoot + "/client/uploadFile.do",
                            null, selectedImagePath, uploadHandler, null);

                } else {
                    sendComment(replyEntity, content, null);
                }

            }
        });
        sendDialog.setOnPhotoPickListener(new InfoSendCommentDialog.PhotoPickListener() {
            @Override
            public void onPhotoPick() {
                //选择图片
                ArrayList<String> selected = new ArrayList<>();
                // The current choice is passed as preselected, so the picker opens with it ticked.
                if (!TextUtils.isEmpty(selectedImagePath)) {
                    selected.add(selectedImagePath);
                }
                // The picker allows one photo, with camera and GIFs. Its result returns under
                // request code 233.
                com.gong.photoPicker.PhotoPicker.builder()
                        .setPhotoCount(1)
                        .setSelected(selected)
                        .setShowCamera(true)
                        .setShowGif(true)
                        .setPreviewEnabled(true)
                        .start((AppCompatActivity) _mActivity, 233);

            }
        });
        // Removing the preview clears the path, so the next send skips the upload.
        sendDialog.setOnImageDeleteListener(new InfoSendCommentDialog.ImageDeleteListener() {
            @Override
            public void onImageDeleted() {
                selectedImagePath = "";
            }
        });
    }

    /**
     * 删除评论入口
     */
    private void deleteComment(CommentEntity entity, int position) {
        // Sends a delete for the comment. The two ids are kept in fields for the result handler in
        // resolveResultData.
        DeleteCommentParams params = new DeleteCommentParams();
        deletingCommentId = entity.commentId;
        deletingParentId = entity.parentId;
        params.commentId = entity.commentId;
        params.contentId = contentId;
        params.contentType = contentType;
        params.setTag("/client/comment/del.do");
        // Tag2 is non-empty here, and resolveResultData treats a non-empty tag2 as the signal to
        // remove the row from dataList.
        params.setTag2(String.valueOf(position));
        executeRequest(params);
    }

    /**
     * 发布评论
     */
    private void sendComment(CommentEntity replyEntity, String content, ClickImageEntity clickEntity) {
        //发表评论
        replyTarget = replyEntity;
        // Posts a new comment or a reply. replyTarget is set first, so the publish result knows
        // what was replied to.
        PublishCommentParams params = new PublishCommentParams();
        params.contentType = contentType;
        params.contentId = contentId;
        params.content = content;
        // An empty replyId marks a top-level comment.
        params.replyId = replyEntity != null ? replyEntity.commentId : "";
        params.extraInfo = "";
        params.contentTitle = contentTitle;
        // The image list is attached only when an upload produced a URL.
        if (clickEntity != null) {
            List<ClickImageEntity> clicks = new ArrayList<>();
            clicks.add(clickEntity);
            params.images = clicks;
        }
        // This tag only labels the request. The publish result is told apart by its PublishResult
        // type.
        params.setTag(replyEntity != null ? "REPLY_COMMENT" : "SEND_COMMENT");
        executeRequest(params);
    }

    /**
     * 点赞结果解析
     */
    private void updatePraiseResult(LikeResult result) {
        // The like result always applies to praiseView, the button set by the most recent accepted
        // like click.
        updatePraiseView(result, praiseView);
    }

    /***
     * 点赞请求成功后刷新
     */
    private void updatePraiseView(LikeResult result, PraiseView pv) {
        // Reads the new liked state from tag, then works out the count to display.
        if (result.getTag() != null) {
            boolean isPraised = Boolean.parseBoolean((String) result.getTag());
            TextView totalPraiseTv;
            String currentPraiseCount;
            // For hot comments, with tag2 "2", the count is parsed from the button's own text. For
            // the list, it comes from the item at selectedPosition, and that item is updated too.
            if (result.getTag2() != null && result.getTag2().equals("2")) {
                totalPraiseTv = pv.totalCountView;
                String praiseCount = totalPraiseTv.getText().toString();
                // A missing or non-numeric count counts as 0. For example, the text "1.2w" becomes
                // "0" and a like shows "1".
                if (praiseCount == null || !ImageUtil.isNumeric(praiseCount)) {
                    praiseCount = "0";
                }
                // A like adds one. An unlike subtracts one but never shows below zero, so "1"
                // becomes "0" and "0" stays "0".
                if (isPraised) {
                    currentPraiseCount = String.valueOf(Integer.parseInt(praiseCount) + 1);
                } else {
                    int praiseNumbers = Integer.parseInt(praiseCount) - 1;
                    currentPraiseCount = praiseNumbers <= 0 ? "0" : String.valueOf(praiseNumbers);
                }
            } else {
                String praiseCount = adapter.getData().get(selectedPosition).praiseCount;
                if (praiseCount == null || !ImageUtil.isNumeric(praiseCount)) {
                    praiseCount = "0";
                }
                if (isPraised) {  //点赞加一
                    adapter.getData().get(selectedPosition).praiseCount = String.valueOf(Integer.parseInt(praiseCount) + 1);
                } else {
                    // For example, praiseCount "3" unliked becomes "2". Any result of 0 or less is
                    // stored as "0".
                    int praiseNumbers = Integer.parseInt(praiseCount) - 1;
                    if (praiseNumbers <= 0) {
                        adapter.getData().get(selectedPosition).praiseCount = "0";
                    } else {
                        adapter.getData().get(selectedPosition).praiseCount = String.valueOf(Integer.parseInt(praiseCount) - 1);
                    }
                }

                currentPraiseCount = adapter.getData().get(selectedPosition).praiseCount;

            }
            // The new state is stored in likeStateMap under the commentId of the list item at
            // selectedPosition, when the list is not empty.
            if (!ImageUtil.isCollectionEmpty(adapter.getData())) {
                likeStateMap.put(adapter.getData().get(selectedPosition).commentId, isPraised);
            }
            // The hot view is told the new state for currentCommentId, which is set by the
            // hot-comment like and reply listeners.
            if (hotCommentView != null) {
                hotCommentView.updatePraiseState(currentCommentId, isPraised);
            }
            //设置动画效果
            pv.playPraiseAnimation(currentPraiseCount, isPraised);
            // The button is enabled again only after the animation starts, so a repeated tap
            // cannot send a second request while the first is in flight.
            pv.setEnabled(true);
        }

    }

    /**
     * Syncs the hot entry at selectedPosition with the entity returned from the detail screen. It
     * runs only when the like counts differ.
     */
    private void updateHotPraise(CommentEntity praise) {
        if (praise != null) {
            // selectedPosition here must be the hot-list index set by the hot reply listener
            // before it opened the detail screen.
            CommentEntity hotPraiseEntity = hotCommentView.getCommentEntity().get(selectedPosition);
            if (!praise.praiseCount.equals(hotPraiseEntity.praiseCount)) {
                hotPraiseEntity.praised = praise.praised;
                hotPraiseEntity.praiseCount = praise.praiseCount;
                // A local LikeResult with tag2 "2" sends updatePraiseView down the hot-view
                // branch, which moves the displayed count by one toward the returned state.
                LikeResult result = new LikeResult();
                result.setTag(String.valueOf(praise.praised));
                result.setTag2("2");
                if (selectedPosition >= 0) {
                    // The hot view's container children are matched to hot-list indexes. A missing
                    // child skips the redraw.
                    View view = hotCommentView.getContainer().getChildAt(selectedPosition);
                    if (view != null) {
                        PraiseView pv = (PraiseView) view.findViewById(R.id.remark_praise_vi);
                        updatePraiseView(result, pv);
                    }
                }
            }
        }

    }

    /**
     * 添加新的评论并刷新列表
     */
    private void addReplyEntity(PublishResult result) {
        // Routes the send through a RoomRouter using the publish result's tag before the new entry
        // is built.
        new RoomRouter((String) result.getTag(), "REPLY_COMMENT", contentType, contentId, null, null, getActivity()).doSend();
        // The new entry is built from the publish result, and the current user's names and code
        // are filled in so it can be shown without a reload.
        CommentEntity replyEntity = new CommentEntity(result);
        replyEntity.nickName = UserInfoHelper.getDisplayName();
        replyEntity.userCode = UserInfoHelper.getUserCode();
        replyEntity.userName = UserInfoHelper.getUserName();
        // uploadedImageUrl is set only by uploadHandler after a successful upload for this send.
        if (!TextUtils.isEmpty(uploadedImageUrl)) {
            ClickImageEntity clickImageEntity = new ClickImageEntity(uploadedImageUrl);
            List<ClickImageEntity> images = new ArrayList<>();
            images.add(clickImageEntity);
            replyEntity.images = images;
        }
        // For a reply, the entry is linked to its target, and the target's reply count goes up in
        // both the list and the hot list.
        if (replyTarget != null) {
            //回复评论  增加回复评论数量
            replyEntity.replyComment = replyTarget;
            replyEntity.parentId = replyTarget.commentId;
            if (dataList != null) {
                for (int i = 0; i < dataList.size(); i++) {
                    if (dataList.get(i).commentId.equals(replyEntity.parentId)) {
                        // An empty or "0" count becomes "1". Otherwise it goes up by one, so "4"
                        // becomes "5".
                        if (!TextUtils.isEmpty(dataList.get(i).replyCount) && !dataList.get(i).replyCount.equals("0")) {
                            dataList.get(i).replyCount = "" + (NumberUtil.parseInt(dataList.get(i).replyCount) + 1);
                        } else {
                            dataList.get(i).replyCount = "1";
                        }
                        break;
                    }
                }
            }
            // Each hot row whose id matches the parent gets one more reply and is redrawn.
            if (hotResult != null && hotResult.data != null && !ImageUtil.isCollectionEmpty(hotResult.data.hotList)) {
                for (int i = 0; i < hotResult.data.hotList.size(); i++) {
                    if (!TextUtils.isEmpty(replyEntity.parentId) && hotResult.data.hotList.get(i).commentId.equals(replyEntity.parentId)) {
                        hotResult.data.hotList.get(i).replyCount = "" + (NumberUtil.parseInt(hotResult.data.hotList.get(i).replyCount) + 1);
                        hotCommentView.setReposeNum(i);
                    }
                }

            }
        }
        // The new entry goes first, ahead of all current items. The combined list is built before
        // adapter.clear() so the old items are still read from dataList.
        List<CommentEntity> entities = new ArrayList<>();
        entities.add(replyEntity);
        entities.addAll(dataList);
        // The bar count and the floor counter both go up by one. The adapter numbers floors
        // starting from commentCount.
        Long commentCount = commentBar.getCommentCount() + 1L;
        this.commentCount++;
        ((CommentAdapter) adapter).setStartFloor(this.commentCount);
        commentBar.setTvCommentCount(String.valueOf(commentCount));
        if (emptyLayout != null) {
            emptyLayout.setVisibility(View.GONE);
        }
        // The adapter is refilled with the combined list, then the view scrolls so the new comment
        // is visible.
        adapter.clear();
        adapter.addAll(entities);
        loadMoreAdapter.notifyDataSetChanged();
        scrollToListTop();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Initialises the comment SDK before any view or request exists, then creates the
        // RequestManager used for image upload and the topic query.
        CommentSdkInit.init(getContext());
        requestTask = new RequestManager(this, false);
    }

    /**
     * Adds the header view, looks up the views it contains, and fires the topic, first-page and
     * content-count requests. bindContentId uses hotCommentView, so the header must carry a
     * comment_hot_view.
     */
    @Override
    protected void initData() {
        super.initData();
        // The header comes from the overridable isResumedState. A subclass that returns null gets
        // no header views, and the hot and empty-state views stay unset.
        headView = isResumedState();
        if (headView != null) {
            headerAdapter.addHeaderView(headView);
            topicHeadView = headView.findViewById(R.id.my_comment_hot_head_view);
            //内容为空提示
            emptyLayout = headView.findViewById(R.id.remark_empty_rl);
            allCommentText = headView.findViewById(R.id.all_comment);
            hotCommentView = headView.findViewById(R.id.comment_hot_view);
        }
        // Item clicks open the reply or report popup for the tapped comment.
        loadMoreAdapter.setOnItemClickListener(new com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF.OnItemClickListener() {
            @Override
            @TargetApi(19)
            @RequiresApi
            public void onItemClick(com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF parent, RecyclerView.ViewHolder vh, int pos) {
                // Position 0 is the header row, so a data row is at pos - 1 in dataList.
                // ClickUtil.isFastClick filters repeated taps.
                if (pos > 0) {
                    //显示评论举报弹窗
                    if (!ClickUtil.isFastClick()) {
                        showPopupMenu(vh.itemView, (pos - 1), dataList);
                    }

                }
            }
        });
        // The content id goes to the hot view and the adapter before any page arrives.
        bindContentId(contentId);
        requestTopicData();//请求话题内容
        requestFirstPage();
        requestHotList();
    }

    /**
     * Gives the hot view and the list adapter the content type and id used in the requests they
     * make.
     */
    private void bindContentId(String contentId) {
        hotCommentView.setContentType(contentType);
        hotCommentView.setContentId(contentId);
        //设置评论 contentId
        ((CommentAdapter) adapter).setTopicId(contentId);
    }

    /**
     * Shows the reply or report popup above a comment, for list and hot comments alike. data and
     * position must point at the same list.
     */
    @TargetApi(19)
    @RequiresApi
    private void showPopupMenu(final View view_holder, final int position, final List<CommentEntity> data) {
        // The popup is centred horizontally over the item and drawn 40 px above its top edge in
        // the window.
        final int[] pos = new int[2];
        //选中评论item
        final CommentEntity entity = data.get(position);
        //弹出评论举报
        final ReplyAndReportPopupWindow popupList = new ReplyAndReportPopupWindow((AppCompatActivity) _mActivity, 0);
        //举报弹窗位置
        view_holder.getLocationInWindow(pos);
        int yEdge = pos[1];
        popupList.showAtLocation(view_holder, Gravity.NO_GRAVITY, pos[0] + view_holder.getWidth() / 2 - popupList.getWidth() / 2, pos[1] - 40);
        // The comment author's URL-decoded name is compared with the current user's name, which is
        // treated as empty when it is null.
        final String o_name = URLDecoder.decode(entity.userName);
        String userName = UserInfoHelper.getUserName();
        if (UserInfoHelper.getUserName() == null) {
            userName = "";
        }
        final String u_name = userName;
        // When the names match, the report action deletes the user's own comment. Otherwise it
        // opens the report choice popup.
        popupList.setReportText(o_name.equals(u_name) ? "" : "");
        popupList.setActionListener(new ReplyAndReportPopupWindow.ReplyReportListener() {
            @Override
            public void onReply() {
                if (!UserInfoHelper.isLoggedIn()) {
                    UserInfoHelper.login((AppCompatActivity) _mActivity, null);//跳转登录
                } else {
                    showSendDialog(entity);
                }
            }

            @Override
            public void onReport() {
                if (!UserInfoHelper.isLoggedIn()) {
                    UserInfoHelper.login((AppCompatActivity) _mActivity, null);//跳转登录
                } else {
                    // deleteComment is given the position within data, and the delete result
                    // stores it in tag2.
                    if (o_name.equals(u_name)) {
                        //删除评论
                        deleteComment(entity, position);
                    } else {
                        showReportPopup(entity);
                    }
                }
            }
        });
    }

    /**
     * 显示举报弹窗
     */
    public void showReportPopup(final CommentEntity entity) {
        // The report choices are shown at the bottom of the activity window. The chosen type is
        // sent with reportComment.
        final ReportPopupWindow reportPop = new ReportPopupWindow((AppCompatActivity) _mActivity);
        reportPop.showAtLocation(_mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        reportPop.setListener(new ReportPopupWindow.ReportSubmitListener() {
            @Override
            public void onSubmit(String type) {
                //处理评论举报
                reportComment(type, entity);

            }
        });


    }

    /**
     * 举报评论内容
     *
     * @param entity 评论实体
     */
    private void reportComment(String type, CommentEntity entity) {
        // Reports the comment for this content with the chosen type. The tag is the report path,
        // which resolveResultData matches to show the success toast.
        ReportCommentParams params = new ReportCommentParams();
        params.contentType = contentType;
        params.contentId = contentId;
        params.reportType = type;
        params.commentId = entity.commentId;
        params.setTag("/client/comment/report.do");
        executeRequest(params);
    }

    /**
     * 查询点赞状态
     */
    private void queryLikeRelation(StringBuilder builder) {
        // commentIds is one comma-joined string with a trailing comma, for example "11,12,13,".
        // The answer comes back as a LikeRelResult.
        QueryLikeRelParams likeRelParams = new QueryLikeRelParams();
        likeRelParams.commentIds = builder.toString();
        likeRelParams.setTag("/client/comment/queryLikeRel.do");
        // This and the other calls that pass false go through the base fragment's request methods
        // with a second argument false. The delete, report and publish calls omit it.
        executeRequest(likeRelParams, false);
    }


    /**
     * 处理评论分页
     */
    private void handleHotResult(CommentPageResult result) {
        // Applies a comment page. Tag "0" marks the first-page request, which also carries the hot
        // comments and replaces the list. Any other tag is a load-more page that is appended.
        LogUtil2.info("forTime_consuming", getClass().getSimpleName() + "");
        // Only first-page results replace hotResult and redraw the hot header, so load-more pages
        // leave the hot comments unchanged.
        if ("0".equals(result.getTag())) {
            hotResult = result;
            showHotComments(result);
            onHotCommentsLoaded(result);
        }
        // This branch runs when the page carries a comment list. Otherwise the floor counter
        // resets to zero and any running refresh is stopped.
        if (result.data.commentList != null && result.data.commentList.size() >= 0) {
            //查询点赞状态
            if (UserInfoHelper.isLoggedIn()) {
                // For logged-in users, the ids of this page's comments and of any hot comments are
                // joined for one like-state query.
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < result.data.commentList.size(); i++) {
                    builder.append(result.data.commentList.get(i).commentId).append(",");
                }
                if (result.data.hotList != null && result.data.hotList.size() >= 0) {
                    for (int i = 0; i < result.data.hotList.size(); i++) {
                        builder.append(result.data.hotList.get(i).commentId).append(",");
                    }
                }
                if (!TextUtils.isEmpty(builder)) {
                    queryLikeRelation(builder);
                }
            }
            //评论数量显示
            commentBar.setTvCommentCount(result.data.commentCount);
            ((CommentAdapter) adapter).setPraiseStateMap(likeStateMap);
            // The server's total count drives the floor numbers. NumberUtil.parseInt turns the
            // count string into an int.
            commentCount = NumberUtil.parseInt(result.data.commentCount);
            //设置评论分页楼层
            ((CommentAdapter) adapter).setStartFloor(commentCount);
            // A first page clears the adapter, then either loads the comments or shows the empty
            // state.
            if ("0".equals(result.getTag())) {
                adapter.clear();
                loadMoreAdapter.notifyDataSetChanged();
                if (result.data.commentList.size() > 0) {
                    // The cursor from the first page is kept so later pages ask relative to the
                    // same point.
                    pageCursor = result.data.requestCursor;
                    isRequestPending = true;
                    handleDataResult(result.data.commentList);
                    if (emptyLayout != null) {
                        emptyLayout.setVisibility(View.GONE);

                    }
                } else {
                    // Any no-data placeholder from the base fragment is swapped back for the
                    // RecyclerView, because the empty state is shown inside the header instead.
                    if (noDataView != null) {
                        refreshLayout.removeView(noDataView);
                        refreshLayout.setContentView(recyclerView);
                        noDataView = null;
                    }
                    if (refreshLayout.isRefreshing()) {
                        refreshLayout.refreshComplete();
                    }
                    // Shows the header's empty layout and leaves load-more disabled.
                    if (emptyLayout != null) {
                        emptyLayout.setVisibility(View.VISIBLE);
                        refreshLayout.setLoadMoreEnable(true);
                        refreshLayout.setLoadMoreEnable(false);
                    }
                }
            } else {
                //加载更多
                handleDataResult(result.data.commentList);
            }
        } else {
            // With no comment list, the floor counter resets to zero and any running refresh is
            // stopped.
            commentCount = 0;
            //设置评论分页楼层
            ((CommentAdapter) adapter).setStartFloor(commentCount);
            if (refreshLayout.isRefreshing()) {
                refreshLayout.refreshComplete();
            }
        }
        // Cleared on every path through this method, so the next page can be requested.
        isRequestPending = false;
        LogUtil2.info("forTime_consuming", getClass().getSimpleName() + "");
    }

    /**
     * 评论数量改变 回调(子类扩展实现)
     */
    protected void onCommentCountChanged(int commentCount) {

    }

    /**
     * 显示热门评论
     */
    protected void showHotComments(CommentPageResult result) {
        // Hands the hot view the page plus this fragment's more-button and like listeners, so hot
        // interactions come back here.
        hotCommentView.setCommentData(result, moreClickListener, praiseListener);
        hotCommentView.setVisibility(View.VISIBLE);
    }

    /**
     * 第一页评论加载完成 回调(子类扩展实现)
     */
    public void onHotCommentsLoaded(CommentPageResult result) {

    }

    /**
     * 更多按钮 点击事件
     */
    protected View.OnClickListener moreClickListener = new View.OnClickListener() {
        // The tapped view's tag must hold its Integer index in hotList. Nothing happens before a
        // first page with hot comments has arrived.
        @Override
        @RequiresApi
        public void onClick(View v) {
            //弹出举报
            if (hotResult == null || ImageUtil.isCollectionEmpty(hotResult.data.hotList)) {
                return;
            }
            // A tag that is missing or not an Integer fails this cast.
            int pos = (int) v.getTag();
            if (!ClickUtil.isFastClick()) {
                showPopupMenu(v, pos, hotResult.data.hotList);
            }
        }
    };

    /**
     * 收藏状态 回调(子类扩展实现)
     */
    protected void onLikeStateChanged(int likeCount, boolean isJoined) {

    }

    /**
     * 关注状态改变 回调(子类扩展实现)
     */
    protected void dispatchUserVisible(boolean isVisible) {

    }

    /**
     * 热评点赞状态 回调(子类扩展实现)
     */
    protected void bindLikeStates(Map<String, Boolean> likeStateMap) {
        // The default hook pushes like states and the hot reply listener into the hot view.
        // Subclasses that override it replace this behaviour.
        hotCommentView.applyPraiseStates(likeStateMap, praiseListener);
        hotCommentView.setOnReplyClickListener(replyListener);
    }

    /**
     * 回复监听
     **/
    protected CommentAdapter.OnReplyClickListener replyListener = new CommentAdapter.OnReplyClickListener() {
        // Reply from a hot comment. pos is a hot-list index, and it is saved so updateHotPraise
        // can find the same row on return.
        @Override
        public void onReply(String contentId, String contentTitle, CommentEntity commentEntity, String rootFloor, int pos) {
            // selectedPosition and currentCommentId are set before the detail screen opens,
            // because onActivityResult code 1003 and updatePraiseView read them.
            selectedPosition = pos;
            currentCommentId = commentEntity.commentId;
            Intent intent = new Intent(getActivity(), InfoCommentActivity.class);
            intent.putExtra("content_id", BaseCommentFragment.this.contentId);
            intent.putExtra("contenttype", BaseCommentFragment.this.contentType);
            intent.putExtra("content_title", BaseCommentFragment.this.contentTitle);
            intent.putExtra("comment_entity", commentEntity);
            intent.putExtra("params_foolor", rootFloor);
            // Request code 1003 sends the return through updateHotPraise instead of the list path
            // used for 1002.
            startActivityForResult(intent, 1003);//打开评论详情
        }
    };

    private void releaseResources() {

    }

    /**
     * 创建列表头部视图
     */
    protected View isResumedState() {
        // Inflates the header without a parent and stores it in headView. initData adds it to the
        // header adapter.
        headView = LayoutInflater.from(_mActivity).inflate(R.layout.my_comment_head_view_layout, null);
        return headView;
    }

    /**
     * 请求内容统计数据
     */
    private void requestHotList() {
        // Asks the server for content-level counts for this content id and type.
        QueryContentLikeCountParams queryparams = new QueryContentLikeCountParams();
        queryparams.contentId = contentId;
        queryparams.contentType = contentType;
        LogUtil2.info("forTime_consuming", getClass().getSimpleName() + "");
        fetchDataByNetType(queryparams, false);
    }

    /**
     * 请求评论分页
     */
    private void requestCommentPage() {
        //加载更多
        params = new QueryCommentPageParams();
        ((QueryCommentPageParams) params).contentId = contentId;
        ((QueryCommentPageParams) params).contentType = contentType;
        ((QueryCommentPageParams) params).pageNo = String.valueOf(pageIndex);
        ((QueryCommentPageParams) params).pageSize = String.valueOf(10);
        ((QueryCommentPageParams) params).requestCursor = !TextUtils.isEmpty(pageCursor) ? pageCursor : Long.toString(new Date().getTime());
        LogUtil2.info("", getClass().getSimpleName() + "");
        // pageNo comes from pageIndex, and the page size is 10. When no cursor was saved, the
        // current time in epoch milliseconds is sent as the cursor.
        fetchDataByNetType(params, false);

    }

    /**
     * 请求第一页
     */
    private void requestFirstPage() {
        //第一页
        params = new QueryHotAndFirstParams();
        ((QueryHotAndFirstParams) params).contentId = contentId;
        ((QueryHotAndFirstParams) params).contentType = contentType;
        ((QueryHotAndFirstParams) params).pageNo = String.valueOf(pageIndex);
        ((QueryHotAndFirstParams) params).pageSize = String.valueOf(10);
        // Tag "0" is what handleHotResult checks to treat the answer as the first page with hot
        // comments.
        params.setTag("0");
        LogUtil2.info("", getClass().getSimpleName() + "请求第一页评论");
        fetchDataByNetType(params, false);

    }


    /**
     * 话题数据 查询接口 调用
     */
    private void requestTopicData() {
        // Runs a GET with no parameters against topicRequestUrl. The answer arrives as a
        // QueryResult.
        EmptyGetParams params = new EmptyGetParams();
        String url = topicRequestUrl;
        LogUtil2.logAndSave("", "    loadtopicData:" + url);
        // The base URL on the shared requestTask is replaced before the call. requestTask is also
        // used for image upload, which is given a full URL.
        requestTask.setBaseUrl(url);
        requestTask.execute(params);
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Called when a request fails. It undoes the waiting states that a result would have cleared.
     */
    @Override
    public void onRequestError(VolleyError error) {
        // Re-enables the last like button, which stays disabled after a like request until a
        // result or error arrives.
        if (praiseView != null) {
            praiseView.setEnabled(true);//恢复点赞按钮可点击
        }
        if (commentBar != null) {

        }
        // Cleared so later page requests are not blocked by the failed one.
        isRequestPending = false;
        // Pull-down refresh errors just stop the spinner. Load-more errors show a toast and end
        // the footer state 500 ms later.
        if (refreshLayout.isRefreshing()) {//下拉刷新
            refreshLayout.refreshComplete();
        } else if (refreshLayout.isLoadingMore()) {//上拉加载更多
            ToastUtils2.showToastRes(R.string.load_error);
            refreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.loadMoreComplete(true);
                }
            }, 500);
        }

    }

    /**
     * 列表头部数量
     */
    protected int initRefreshLayout() {
        // Number of header rows before the data. The list listeners subtract it from adapter
        // positions.
        return 1;
    }

    /**
     * 图片上传结果回调
     */
    Handler uploadHandler = new Handler() {
        // Receives upload results on the main thread. what 4 carries the uploaded image URL, and
        // what 5 shows a toast without posting.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 4:
                    if (msg.obj != null) {
                        // The URL is stored first, so addReplyEntity can attach the image to the
                        // local entry when the publish result arrives.
                        uploadedImageUrl = (String) msg.obj;
                        ClickImageEntity clickImage = new ClickImageEntity((String) msg.obj);
                        // The image entity is sent with width "250". The comment is posted with
                        // the target and text saved when the user pressed send.
                        clickImage.width = "250";
                        clickImage.height = "";
                        sendComment(pendingReplyEntity, pendingReplyText, clickImage);
                    }
                    break;
                case 5:
                    ToastUtils2.showToastText("");
                    break;
            }
        }
    };


    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The destroyed flag, together with isAdded(), makes resolveResultData drop late results.
        destroyed = true;
        // Writes an entry under "NO_SENT_COMMENT" in the application store when the view is
        // destroyed.
        AppContextHolder.getInstance().getStore().put("NO_SENT_COMMENT", "");
        releaseResources();
    }

    /**
     * Handles results from login, detail screens and the photo picker. Only RESULT_OK is handled,
     * so cancelled results are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == AppCompatActivity.RESULT_OK) {
            // Code 1001 opens a blank send dialog for a top-level comment.
            if (requestCode == 1001) {
                //输入处理
                replyTarget = null;
                showSendDialog(replyTarget);

            } else if (requestCode == 101 || requestCode == 2002) {
                // Codes 101 and 2002 schedule a list refresh. Code 2003 also sets the collected
                // icon on the comment bar first.
                scheduleRefresh();
            } else if (requestCode == 2003) {
                commentBar.setCollcetIcon(R.mipmap.ic_collect);
                //刷新数据
                scheduleRefresh();
            } else if (requestCode == 233) {
                //图片选择回调
                if (data != null) {
                    // Only the first selected path is used, which matches the picker's limit of
                    // one photo. This relies on sendDialog having been created by showSendDialog.
                    ArrayList<String> paths = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    // GIFs whose size (file length divided by 1024) is over 5125 are rejected with
                    // a toast. Other GIFs and all other images are previewed and kept for upload.
                    if ("gif".equals(ImageUtil.getImageSuffix(paths.get(0)))) {
                        File f = new File(paths.get(0));
                        // The file length is divided by 1024 before the 5125 comparison, so the
                        // limit is in kilobytes.
                        long length = f.length() / 1024;
                        if (length > 5125) {
                            ToastUtils2.showToastText("");
                        } else {
                            sendDialog.showImagePreview(paths.get(0));
                            selectedImagePath = paths.get(0);
                        }
                    } else {
                        sendDialog.showImagePreview(paths.get(0));
                        selectedImagePath = paths.get(0);
                    }
                }
            } else if (requestCode == 1002) {
                //评论回复打开详情页（更新评论回复数量）
                CommentEntity target = data.getParcelableExtra(CommentEntity.class.getSimpleName());
                // The detail screen returns the comment under the key "CommentEntity". Its like
                // count is applied to the list row first.
                refreshPraiseCount(target);
                // Every list entry with the returned id takes the returned reply count.
                for (int i = 0; i < dataList.size(); i++) {
                    if (!TextUtils.isEmpty(target.commentId) && dataList.get(i).commentId.equals(target.commentId)) {
                        dataList.get(i).replyCount = target.replyCount;
                    }
                }
                // Matching hot entries take the same reply count, and each matching hot row is
                // redrawn.
                if (hotResult != null && hotResult.data != null && !ImageUtil.isCollectionEmpty(hotResult.data.hotList)) {
                    for (int i = 0; i < hotResult.data.hotList.size(); i++) {
                        if (!TextUtils.isEmpty(target.commentId) && hotResult.data.hotList.get(i).commentId.equals(target.commentId)) {
                            hotResult.data.hotList.get(i).replyCount = target.replyCount;
                            hotCommentView.setReposeNum(i);
                        }

                    }
                }
                // Redraws the whole list after the counts change.
                loadMoreAdapter.notifyDataSetChanged();

            } else if (requestCode == 1003) {
                //热门评论回复打开详情页（更新评论回复数量)
                CommentEntity target = data.getParcelableExtra(CommentEntity.class.getSimpleName());
                // The hot path syncs likes through updateHotPraise and then copies reply counts
                // into both lists, the same way as code 1002.
                updateHotPraise(target);
                for (int i = 0; i < dataList.size(); i++) {
                    if (!TextUtils.isEmpty(target.commentId) && dataList.get(i).commentId.equals(target.commentId)) {
                        dataList.get(i).replyCount = target.replyCount;
                    }
                }
                if (hotResult != null && hotResult.data != null && !ImageUtil.isCollectionEmpty(hotResult.data.hotList)) {
                    for (int i = 0; i < hotResult.data.hotList.size(); i++) {
                        if (!TextUtils.isEmpty(target.commentId) && hotResult.data.hotList.get(i).commentId.equals(target.commentId)) {
                            hotResult.data.hotList.get(i).replyCount = target.replyCount;
                            hotCommentView.setReposeNum(i);
                        }
                    }
                }
                loadMoreAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 刷新列表项点赞数
     */
    private void refreshPraiseCount(CommentEntity target) {
        // Updates the like button of the list row at selectedPosition when the returned like count
        // differs from the stored one.
        if (target != null) {
            // dataList[selectedPosition] must be the row opened for code 1002, because
            // selectedPosition was set by the list reply listener.
            if (!dataList.get(selectedPosition).praiseCount.equals(target.praiseCount)) {
                LikeResult result = new LikeResult();
                // No tag2 is set, so updatePraiseView takes the list branch and moves the item's
                // count by one toward the returned state.
                result.setTag(String.valueOf(target.praised));
                if (selectedPosition >= 0) {
                    // Child views cover only the visible rows, so the data index is made relative
                    // to the first visible position plus the header. For example, selectedPosition
                    // 5 with first visible 3 gives child index 3.
                    int firstPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                    //+1 header view
                    View view = recyclerView.getChildAt(selectedPosition - firstPosition + 1);
                    // The holder is cast to the adapter library's ViewHolder so the like button
                    // can be found by id.
                    ViewHolder viewHolder = (ViewHolder) recyclerView.getChildViewHolder(view);
                    if (viewHolder != null) {
                        PraiseView pv = (PraiseView) viewHolder.getView(R.id.remark_praise_vi);
                        updatePraiseView(result, pv);
                    }
                }
            }
        }

    }

    /**
     * 滚动到评论列表顶部
     */
    private void scrollToListTop() {
        // Only a LinearLayoutManager is handled. Other layout managers leave the scroll position
        // unchanged.
        if (recyclerView != null && recyclerView.getLayoutManager() != null) {
            if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // The offset is the "all comments" label's height, or 18 dp converted to pixels
                // when the label is missing or not yet measured.
                int top = allCommentText != null ? allCommentText.getHeight() : 0;
                if (top <= 0) {
                    top = DensityUtil.dp2px((AppCompatActivity) _mActivity, 18);
                }

                // With comments present, position 1 (the first comment after the header) is placed
                // at that offset.
                if (adapter.getData() != null && adapter.getData().size() > 0) {
                    layoutManager.scrollToPositionWithOffset(1, top);
                } else {
                    // With no comments, the header is scrolled up by its own height. For example,
                    // a 600 px header gives an offset of -600.
                    top = -(headView != null ? headView.getHeight() : top);
                    layoutManager.scrollToPositionWithOffset(0, top);
                }


            }
        }
    }


}
