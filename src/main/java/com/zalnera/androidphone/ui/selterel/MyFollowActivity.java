/*
 * Shows the signed-in user's followed rooms as a paged list, ten rows at a time, with a follow or
 * unfollow button on each row. When there is nothing to show, an empty view appears that either
 * offers a login button or points to the live list. onCreate decides between that login empty view
 * and the first loadFollowList call. Each page arrives in FollowListCallback, which parses it with
 * parseFollowList, appends it to follows and advances startIndex, then checks live status on a
 * worker thread before refreshing FollowAdapter on the UI thread. Follow and unfollow requests
 * flip an item's followed flag from their callbacks, and every callback holds the activity only
 * through a WeakReference.
 */
package com.zalnera.androidphone.ui.selterel;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selterel.accountauth.AccountComponent;
import com.selterel.follow.FollowReq;
import com.selterel.follow.FollowResult;
import com.selterel.follow.UnFollowReq;
import com.selterel.tga.sdk.SelteRelSdk;
import com.selterel.tga.sdk.callback.GetFollowListCallback;
import com.selterel.tga.sdk.parameter.FollowListReqParameter;
import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.selterel.model.SelteRelRoomModel;
import com.zalnera.android.data.selterel.request.RoomStatusRequest;
import com.zalnera.android.data.model.User;
import com.zalnera.android.data.model.category.Module.DlinkItem;
import com.zalnera.android.data.model.category.Module.DlistItem;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.android.util.ToastUtils;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.auth.IAuthUiListener;
import com.zalnera.androidphone.auth.PPTVAuth;
import com.zalnera.androidphone.base.activity.BaseActivity;
import com.zalnera.androidphone.layout.TitleBar;
import com.zalnera.androidphone.layout.refreshlist.PullToRefreshListView;
import com.zalnera.androidphone.ui.category.CategoryNavigator;
import com.zalnera.androidphone.ui.detail.layout.CommentHeaderControler;
import com.zalnera.androidphone.ui.selterel.detail.model.FollowRoomItem;
import com.zalnera.androidphone.utils.AppUtils;
import com.zalnera.imageloader.AsyncImageView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyFollowActivity extends BaseActivity implements View.OnClickListener {

    private PullToRefreshListView listView;
    private FollowAdapter adapter;
    /**
     * Rows backing the adapter; null until the first page with items arrives, then only appended
     * to; the status refresh and the follow callbacks change its items in place.
     */
    private List<FollowRoomItem> follows;
    private ViewStub emptyViewStub;
    private View emptyView;
    private View moreImage;
    private View moreText;
    private TextView moreTipsText;
    private View loginButton;
    private View progressView;
    private View noMoreView;
    private CommentHeaderControler headerController;
    /**
     * Offset of the next page, advanced by each non-empty page's size; it stays 0 until items
     * arrive, which is how onFailure tells a first load from a load-more.
     */
    private int startIndex = 0;
    /**
     * Cached uid from the account component; -1 means it has not been looked up yet or no user was
     * available.
     */
    private int userId = -1;

    /**
     * Receives one follow-list page per request; loadFollowList creates a new instance for every
     * call.
     */
    private static class FollowListCallback implements GetFollowListCallback {

        private WeakReference<MyFollowActivity> activityRef;

        FollowListCallback(MyFollowActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onFailure(Throwable throwable) {
            // Only a failed first load shows the no-follows empty view; a failed load-more leaves
            // the list and footer unchanged.
            if (activityRef.get() != null && !activityRef.get().isFinishing() && activityRef.get().startIndex == 0) {
                activityRef.get().showEmptyView(false);
            }
        }

        @Override
        public void onGetFollowList(String json) {
            if (activityRef.get() == null || activityRef.get().isFinishing()) {
                return;
            }
            List<FollowRoomItem> result = activityRef.get().parseFollowList(json);
            if (result == null || result.isEmpty()) {
                // An empty page after earlier rows means the end was reached, so load-more is
                // turned off and the footer gets noMoreView; with nothing loaded at all, the empty
                // view is shown instead.
                if (activityRef.get().follows != null && !activityRef.get().follows.isEmpty()) {
                    activityRef.get().listView.setPullLoadEnable(false);
                    activityRef.get().headerController.setHeaderContent(activityRef.get().noMoreView);
                } else {
                    activityRef.get().showEmptyView(false);
                }
                return;
            }
            activityRef.get().progressView.setVisibility(View.GONE);
            if (activityRef.get().follows == null) {
                activityRef.get().follows = new ArrayList<FollowRoomItem>();
            }
            // The offset grows by the page's size, so pages of 10 and then 4 move it to 10 and
            // then 14.
            activityRef.get().startIndex += result.size();
            activityRef.get().follows.addAll(result);

            // A full page of 10, the size asked for in loadFollowList, leaves load-more on; any
            // shorter page is treated as the last one.
            if (result.size() == 10) {
                activityRef.get().listView.setPullLoadEnable(true);
            } else {
                activityRef.get().listView.setPullLoadEnable(false);
                activityRef.get().headerController.setHeaderContent(activityRef.get().noMoreView);
            }

            // Ids are gathered across the whole list, not only the new page, and only for items
            // whose streamCid is positive.
            final List<Integer> ids = new ArrayList<>();
            for (int i = 0; i < activityRef.get().follows.size(); i++) {
                FollowRoomItem roomItem = activityRef.get().follows.get(i);
                if (roomItem.streamCid > 0) {
                    ids.add(roomItem.channelId);
                }
            }
            // The status request runs off the UI thread, and the activity is checked again after
            // it returns because the fetch may outlast the screen.
            ThreadPool.add(new Runnable() {

                @Override
                public void run() {
                    if (activityRef.get() == null || activityRef.get().isFinishing()) {
                        return;
                    }
                    final List<SelteRelRoomModel.RoomStatus> statusList = new RoomStatusRequest(activityRef.get()).fetchRoomStatus(ids);
                    if (activityRef.get() == null || activityRef.get().isFinishing()) {
                        return;
                    }
                    activityRef.get().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (activityRef.get() == null || activityRef.get().isFinishing()) {
                                return;
                            }
                            if (statusList != null) {
                                for (SelteRelRoomModel.RoomStatus roomStatus : statusList) {
                                    for (FollowRoomItem followItem : activityRef.get().follows) {
                                        if (followItem.channelId == roomStatus.id) {
                                            // Live status can only clear broadcasting, never set
                                            // it; items absent from the status list keep the value
                                            // parsed from the page.
                                            followItem.broadcasting = followItem.broadcasting && roomStatus.online;
                                        }
                                    }
                                }
                            }
                            // The adapter is notified only here, after the status round-trip, and
                            // this still happens when the status fetch returned null.
                            activityRef.get().refreshAdapter();
                        }
                    });
                }
            });
        }
    }

    /**
     * Returns null for empty input and an empty list when there is no data key; after a parse
     * error it returns the items built before the failure. Missing category or channel objects
     * leave the item's default values.
     */
    private List<FollowRoomItem> parseFollowList(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        List<FollowRoomItem> result = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (!jsonObject.has("data")) {
                return result;
            }
            JSONArray dataArray = jsonObject.optJSONArray("data");
            if (dataArray != null) {
                for (int i = 0; i < dataArray.length(); i++) {
                    FollowRoomItem roomItem = new FollowRoomItem();
                    JSONObject objItem = dataArray.getJSONObject(i);

                    JSONObject category = objItem.optJSONObject("category");
                    if (category != null) {
                        roomItem.categoryId = category.optInt("id");
                        roomItem.categoryName = category.optString("name");
                    }

                    JSONObject channel = objItem.optJSONObject("channel");

                    if (channel != null) {
                        roomItem.channelId = channel.optInt("id");
                        roomItem.uid = channel.optInt("uid");
                        // The has and isNull checks mean a JSON null leaves the field at its
                        // default instead of being read through getString.
                        if (channel.has("nickname") && !channel.isNull("nickname"))
                            roomItem.nickname = channel.getString("nickname");

                        if (channel.has("name") && !channel.isNull("name"))
                            roomItem.name = channel.getString("name");

                        roomItem.avatar = channel.optString("avatar");
                        // streamCid later decides two things: which ids get a status check and
                        // which detail link openRoom builds.
                        roomItem.streamCid = channel.optLong("stream_cid");
                        roomItem.followers = channel.optLong("followers");
                        roomItem.broadcasting = channel.optBoolean("is_broadcast");
                    }
                    result.add(roomItem);
                }
            }
        } catch (Exception e) {
            LogUtils.error("load Follow Data error startIndex = " + startIndex);
        }
        return result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.selterel_activity_my_follow);
        initViews();
        // Signed-out users see the empty view with the login button, and no request is sent.
        if (!AccountPreferences.getLogin(getApplicationContext())) {
            showEmptyView(true);
        } else {
            progressView.setVisibility(View.VISIBLE);
            loadFollowList();
        }
    }

    private void initViews() {
        TitleBar title = (TitleBar) findViewById(R.id.title_bar);
        String titletxt = getIntent().getStringExtra("TITLE");
        if (!TextUtils.isEmpty(titletxt))
            title.setText(titletxt);
        else {
            title.setText(R.string.selterel_my_follow);
        }
        progressView = findViewById(R.id.app_progress);
        emptyViewStub = (ViewStub) findViewById(R.id.empty_view);
        listView = (PullToRefreshListView) findViewById(R.id.list_view);

        // 无更多数据
        noMoreView = LayoutInflater.from(this).inflate(R.layout.empty_all_layout, null);
        ((TextView) noMoreView.findViewById(R.id.text)).setText("没有更多数据了");

        // The controller adds the list footer once here; the callbacks later hand it noMoreView
        // through setHeaderContent.
        headerController = new CommentHeaderControler(this, listView);
        headerController.addFooter();

        // Pull-to-refresh is disabled below, so onRefresh does nothing; onLoadMore fetches the
        // next page at the current startIndex.
        listView.setPullAndRefreshListViewListener(new PullToRefreshListView.PullAndRefreshListViewListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                loadFollowList();
            }
        });
        adapter = new FollowAdapter();
        listView.setAdapter(adapter);
        listView.setPullRefreshEnable(false);
        // Load-more stays off until the first full page turns it on.
        listView.setPullLoadEnable(false);
    }

    private class FollowViewHolder {
        AsyncImageView avatarImage;
        TextView followButton;
        TextView nameText;
        TextView followNumText;

    }

    class FollowAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Tolerates follows being null before the first page arrives.
            return follows == null ? 0 : follows.size();
        }

        @Override
        public Object getItem(int i) {
            return follows == null ? null : follows.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * Rows are recycled, with a FollowViewHolder stored as each view's tag.
         */
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            FollowViewHolder holder;
            if (view == null) {
                holder = new FollowViewHolder();
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.selterel_item_my_follow, viewGroup, false);
                holder.avatarImage = (AsyncImageView) view.findViewById(R.id.avatar_img);
                holder.followButton = (TextView) view.findViewById(R.id.follow);
                holder.nameText = (TextView) view.findViewById(R.id.name);
                holder.followNumText = (TextView) view.findViewById(R.id.follow_num);
                view.setTag(holder);
            } else {
                holder = (FollowViewHolder) view.getTag();
            }
            final FollowRoomItem item = follows.get(i);

            // Only broadcasting rows open a room; the listener is cleared otherwise because a
            // recycled row may still carry the one set for a previous item.
            if (item.broadcasting) {
                holder.nameText.setTextColor(0xff323232);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openRoom(item);
                    }
                });
            } else {
                holder.nameText.setTextColor(0xffb4b4b4);
                view.setOnClickListener(null);
            }

            holder.avatarImage.setCircleImageUrl(item.avatar);
            holder.nameText.setText(item.nickname);
            if (item.followed) {
                holder.followButton.setText("已关注");
                holder.followButton.setBackgroundResource(R.drawable.selterel_unfollow_list_item_bg);
                holder.followButton.setTextColor(0xff999999);
            } else {
                holder.followButton.setText("关注");
                holder.followButton.setBackgroundResource(R.drawable.selterel_follow_list_item_bg);
                holder.followButton.setTextColor(0xffffffff);
            }

            // The button listener is rebuilt on every bind so it always acts on the item the row
            // now shows.
            holder.followButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleFollow(item);
                }
            });

            // The follower count goes through AppUtils.formatCount before it fills the follow_num
            // format string.
            holder.followNumText.setText(String.format(getString(R.string.follow_num), AppUtils.formatCount(item.followers, 1)));
            return view;
        }
    }

    /**
     * Looks up the uid once and caches it; while no uid is available, a tap does nothing. Which
     * request is sent depends on the item's followed flag, and that flag changes only when a
     * request succeeds.
     */
    private void toggleFollow(FollowRoomItem item) {
        if (userId == -1) {
            userId = AccountComponent.getInstance().getAuthUserInfo().getUid();
        }
        if (userId == -1) {
            return;
        }

        if (item.followed) {
            unfollow(item);
        } else {
            follow(item);
        }
    }


    /**
     * The stub is inflated on first use only, since a ViewStub can be inflated a single time.
     * Later calls reuse emptyView and just switch between the login variant and the no-follows
     * variant.
     */
    private void showEmptyView(boolean showLoginTips) {
        progressView.setVisibility(View.GONE);
        if (emptyView == null) {
            emptyView = emptyViewStub.inflate();
            moreImage = emptyView.findViewById(R.id.more_image);
            moreText = emptyView.findViewById(R.id.more_text);
            moreTipsText = (TextView) emptyView.findViewById(R.id.more_tips_text);
            loginButton = emptyView.findViewById(R.id.login_btn);
            moreImage.setOnClickListener(this);
            moreText.setOnClickListener(this);
            loginButton.setOnClickListener(this);
        }
        emptyView.setVisibility(View.VISIBLE);
        if (showLoginTips) {
            loginButton.setVisibility(View.VISIBLE);
            moreTipsText.setText(R.string.selterel_string_follow_tips2);
        } else {
            loginButton.setVisibility(View.GONE);
            moreTipsText.setText(R.string.selterel_string_follow_tips1);
        }
    }

    /**
     * Hides a visible empty view first so that a load after login does not leave it covering the
     * list; each call asks for up to 10 rows starting at startIndex.
     */
    private void loadFollowList() {
        if (emptyView != null && emptyView.getVisibility() == View.VISIBLE) {
            emptyView.setVisibility(View.GONE);
        }
        FollowListReqParameter reqParameter = new FollowListReqParameter();
        reqParameter.setStartIndex(startIndex);
        reqParameter.setMaxResults(10);
        SelteRelSdk.getInstance().getApi().getFollowList(reqParameter, new FollowListCallback(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.more_image:
            case R.id.more_text:
                DlinkItem dlinkItem = new DlinkItem();
                dlinkItem.target = "native";
                dlinkItem.link = "pptv://page/isliving";
                CategoryNavigator.openLink(this, dlinkItem, 0);
                break;
            case R.id.login_btn:
                // A successful login shows progress and loads the first page; errors and cancel
                // leave the login empty view in place.
                PPTVAuth.login(this, new IAuthUiListener() {

                    @Override
                    public void onComplete(User user) {
                        progressView.setVisibility(View.VISIBLE);
                        loadFollowList();
                    }

                    @Override
                    public void onError(String message) {
                        // do nothing
                    }

                    @Override
                    public void onCancel() {
                        // do nothing
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * The request carries the item's uid field, taken from the channel object, not the channel id.
     */
    private void follow(FollowRoomItem item) {
        FollowReq req = new FollowReq();
        req.setParams(new FollowReq.ReqParams(item.uid));
        req.execute(new FollowCallback(this, item));
    }


    /**
     * Holds the row item strongly and the activity weakly. Result code 0 marks the item followed
     * and redraws the list; any other code changes nothing, and only a thrown error shows a toast.
     */
    private static class FollowCallback implements FollowReq.RespCallback {

        private WeakReference<MyFollowActivity> activityRef;
        private FollowRoomItem item;

        FollowCallback(MyFollowActivity activity, FollowRoomItem item) {
            this.activityRef = new WeakReference<>(activity);
            this.item = item;
        }

        @Override
        public void onFollowError(Throwable e) {
            if (activityRef.get() != null) {
                ToastUtils.showToast(activityRef.get(), "关注失败，请稍后再试",0);
            }
        }

        @Override
        public void onGetFollowResult(FollowResult result) {
            if (activityRef.get() == null) {
                return;
            }

            if (result.getCode() == 0) {
                item.followed = true;
                activityRef.get().refreshAdapter();
            }
        }
    }

    private void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void unfollow(FollowRoomItem item) {
        UnFollowReq req = new UnFollowReq();
        req.setParams(new UnFollowReq.ReqParams(item.uid));
        req.execute(new UnFollowCallback(this, item));
    }

    /**
     * Works like FollowCallback, except that result codes 0 and 2 both clear the followed flag.
     */
    private static class UnFollowCallback implements UnFollowReq.RespCallback {
        private WeakReference<MyFollowActivity> activityRef;
        private FollowRoomItem item;

        UnFollowCallback(MyFollowActivity activity, FollowRoomItem item) {
            this.activityRef = new WeakReference<>(activity);
            this.item = item;
        }

        @Override
        public void onFollowError(Throwable e) {
            if (activityRef.get() != null) {
                ToastUtils.showToast(activityRef.get(), "取注失败，请稍后再试", 0);
            }
        }

        @Override
        public void onGetFollowResult(FollowResult result) {
            if (activityRef.get() == null) {
                return;
            }
            if (result.getCode() == 0 || result.getCode() == 2) {
                item.followed = false;
                activityRef.get().refreshAdapter();
            }
        }
    }

    /**
     * Does nothing when channelId is 0 or less. A positive streamCid opens the live detail link;
     * otherwise the category detail link carries both ids, so channelId 5 with categoryId 3 gives
     * id=5&type=3.
     */
    private void openRoom(@NonNull FollowRoomItem item) {
        if (item.channelId > 0) {
            DlistItem roomItem = new DlistItem();
            roomItem.target = "native";

            if (item.streamCid > 0) {
                roomItem.link = "pptv://page/isliving/detail?id=" + item.channelId;
            } else {
                roomItem.link = "pptv://page/cate/yoyo/detail?id=" + item.channelId
                        + "&type=" + item.categoryId;
            }
            CategoryNavigator.openLink(this, roomItem, 75);
        }
    }
}
