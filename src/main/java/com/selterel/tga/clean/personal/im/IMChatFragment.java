/*
 * Runs the private-message screen: a contact list and the selected contact's chat with a text
 * input, both filled by ImChatPresenter through the ImPersonalView callbacks such as showUserList,
 * updateUserInfo, showUserMessages, clearMessages and setRefreshing. initData must run before
 * initListener, because it builds the two adapters that the listeners attach to, and it also
 * starts the first contact query. New messages reach onGetSendMsgResult on the main thread and are
 * added to the open chat, counted as unread for another contact, or used to add that contact. A
 * global-layout listener tracks where the input box sits so the chat can stay scrolled to the end,
 * and an adapter observer tells listStateListener whether any contacts remain.
 */
package com.selterel.tga.clean.personal.im;

import android.content.Context;
import android.content.res.Configuration;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selterel.basedomain.entity.clean.ImMessageBean;
import com.selterel.basedomain.entity.clean.ImUserInfoBean;
import com.selterel.coreviews.dialog.DialogHelper;
import com.selterel.tga.R;
import com.selterel.tga.clean.base.fragment.MvpFragment;
import com.selterel.tga.clean.base.presenter.PresenterLifecycle;
import com.selterel.tga.clean.data.AppNavigator;
import com.selterel.tga.clean.event.ShowEvent;
import com.selterel.tga.clean.react.GuardRoomInfo;
import com.selterel.utils.log.Logger2;
import com.selterel.views.recycler.LoadMoreHelper;
import com.selterel.views.recycler.ScrollLoadMoreHelper;
import com.selterel.views.recycler.adapter.BaseAdapter2;
import com.prinerex.andjump.api.PrineRex;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@PrineRex
public class IMChatFragment extends MvpFragment implements ImPersonalView {

    private static final String TAG = IMChatFragment.class.getSimpleName();

    /**
     * Injected and nullable; createPresenter hands this same object to the base fragment as its
     * lifecycle, and the view methods call into it for loading, selecting and sending.
     */
    @Nullable
    @Inject
    ImChatPresenter presenter;
    @BindView(R.id.chatlist)
    RecyclerView chatListView;
    private ImChatAdapter messageAdapter;

    @BindView(R.id.userlist)
    RecyclerView userListView;
    private ImUserListAdapter userAdapter;

    @Inject
    AppNavigator roomLauncher;
    @PrineRex
    ImMessageBean.SenderInfoBean senderInfo;

    @BindView(R.id.im_edit_text)
    EditText imEditText;
    private ScrollLoadMoreHelper loadMoreHelper;
    /**
     * Largest window Y seen so far for the input box; 0 means it has not been measured yet. It is
     * reset on an orientation change so the new layout sets it afresh.
     */
    private int maxInputY;
    /**
     * Input box Y from the previous layout pass, so that a pass in which the box has not moved is
     * ignored.
     */
    private int lastInputY;

    @BindView(R.id.ll_send)
    LinearLayout llSend;
    @BindView(R.id.tvImName)
    TextView tvImName;
    @BindView(R.id.tv_user_err)
    TextView tvUserErr;
    @BindView(R.id.tvImEmpty)
    TextView tvImEmpty;
    @BindView(R.id.rlLiveState)
    View rlLiveState;

    /**
     * Told whether the contact list has entries: once in initData, and then on each full data
     * change that the adapter reports.
     */
    private UserListStateListener listStateListener;

    /**
     * Acts only on a real orientation change. Y values measured in the old orientation would never
     * match again, so both trackers drop to 0 and the keyboard is hidden.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation != lastOrientation) {
            hideKeyboard();
            maxInputY = 0;
            lastInputY = 0;
            lastOrientation = newConfig.orientation;
        }
    }

    /**
     * Undoes the observer registration made in initListener.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (userAdapter != null) {
            userAdapter.unregisterAdapterDataObserver(adapterObserver);
        }
    }

    public interface UserListStateListener {
        /**
         * @param isNotEmpty true: 私信中联系人列表非空，false：为空
         */
        public void onUserListStateChanged(boolean isNotEmpty);
    }

    // Scrolls the chat to the end once the input box is back at its lowest position
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

        // Example: the first pass reads Y 1800, so maxInputY becomes 1800. The box then rises to
        // 1000, which is neither larger nor equal, so nothing happens. When it returns to 1800 it
        // matches the maximum and the chat scrolls to its last message. A reading above the
        // maximum raises the maximum instead.
        @Override
        public void onGlobalLayout() {
            int[] location = new int[2];
            imEditText.getLocationInWindow(location);
            if (0 == maxInputY) {
                // A reading of 0 is skipped, so an unplaced view never sets the maximum.
                if (location[1] > 0) {
                    maxInputY = location[1];
                }
            } else if (lastInputY != location[1]) {
                if (location[1] > maxInputY) {
                    maxInputY = location[1];
                } else if (location[1] == maxInputY) {
                    chatListView.scrollToPosition(messageAdapter.getRealItemCount() - 1);
                }
            }
            lastInputY = location[1];
        }
    };

    /**
     * Set this before initData runs to receive its first report; after that, only adapterObserver
     * sends updates.
     */
    public void setListStateListener(UserListStateListener listener) {
        this.listStateListener = listener;
    }

    /**
     * Removes the contact: it is deleted through the presenter and from the adapter, and then the
     * new first entry is selected. If no contacts are left, the empty state is shown and the chat
     * is cleared. Example: closing the only contact leaves size 0, so clearMessages runs.
     */
    private void addUser(ImUserInfoBean userInfo) {
        if (userInfo == null || presenter == null || userAdapter == null) {
            return;
        }
        presenter.deleteUserInfo(userInfo);
        userAdapter.remove(userInfo);
        List<ImUserInfoBean> list = userAdapter.getData();
        if (list.size() > 0) {
            ImUserInfoBean firstUser = list.get(0);
            presenter.selectUser(firstUser, 0, true);
        } else {
            clearMessages();
            if (null != messageAdapter) {
                messageAdapter.clear();
            }
        }
    }

    /**
     * True only for a valid message whose contact id equals the selected uid, and only while both
     * adapters exist.
     */
    private boolean isCurrentChatMessage(ImMessageBean msg) {
        return null != msg
                && msg.isValidMsg()
                && userAdapter != null
                && messageAdapter != null
                && userAdapter.getSelectedUid() == msg.getConcatId();
    }

    /**
     * Adds the loaded messages, refreshes the contact row at pos, jumps to the newest message and
     * swaps the empty text for the input bar. It does nothing if any needed view or adapter is
     * missing.
     */
    @Override
    public void showUserMessages(int pos, ImUserInfoBean user, List<ImMessageBean> msgList) {
        if (messageAdapter == null || chatListView == null || tvImEmpty == null || userAdapter == null || llSend == null) {
            return;
        }
        messageAdapter.addAll(msgList);
        userAdapter.replaceUser(pos, user);
        chatListView.scrollToPosition(messageAdapter.getRealItemCount() - 1);
        tvImEmpty.setVisibility(View.GONE);
        llSend.setVisibility(View.VISIBLE);
    }

    @Override
    public void showGuardRoom(long roomId, GuardRoomInfo roomInfo) {
        if (roomLauncher != null) {
            roomLauncher.showBlockDialog(getActivity(), roomId, roomInfo);
        }
    }

    /**
     * Marks the row at pos as selected, shows the contact's name header, and empties both the chat
     * and the input box so nothing from the previous contact remains. user must not be null,
     * because its name is read without a check.
     */
    @Override
    public void updateUserInfo(ImUserInfoBean user, int pos, boolean hasUserList) {
        if (userAdapter == null || rlLiveState == null || tvImName == null || messageAdapter == null || imEditText == null) {
            return;
        }
        userAdapter.setSelected(pos, hasUserList);
        rlLiveState.setVisibility(View.VISIBLE);
        tvImName.setText(user.getUsername());
        messageAdapter.clear();
        imEditText.getText().clear();
    }

    /**
     * append false replaces the whole list; append true adds the entries to its end.
     */
    @Override
    public void showUserList(List<ImUserInfoBean> userList, boolean append) {
        if (null == userAdapter) {
            return;
        }
        if (!append) {
            userAdapter.setData(userList);
        } else {
            userAdapter.addAll(userList);
        }
        Logger2.debug("ImChatUserList" + userList.size());
    }

    /**
     * The flag turns scroll-triggered paging of the contact list on or off; initData must have
     * created loadMoreHelper first.
     */
    @Override
    public void setUnreadVisible(boolean visible) {
        loadMoreHelper.setEnabled(visible);
    }

    /**
     * Null until initData has built the adapter.
     */
    @Override
    public List<ImUserInfoBean> getUserList() {
        return userAdapter != null ? userAdapter.getData() : null;
    }

    /**
     * Shows the no-conversation state, but only when tvImEmpty and rlLiveState are bound.
     */
    @Override
    public void clearMessages() {
        if (tvImEmpty != null && rlLiveState != null) {
            tvUserErr.setVisibility(View.GONE);
            tvImEmpty.setVisibility(View.VISIBLE);
            rlLiveState.setVisibility(View.GONE);
            llSend.setVisibility(View.GONE);
        }
    }

    /**
     * true shows only the error text: it hides both lists, the empty text, the header and the
     * input bar, and drops the loaded messages. false hides the error text and shows both lists
     * again, leaving the header and input bar for other callbacks to restore.
     */
    @Override
    public void setRefreshing(boolean refreshing) {
        if (refreshing) {
            tvUserErr.setVisibility(View.VISIBLE);
            userListView.setVisibility(View.GONE);
            if (messageAdapter != null) {
                messageAdapter.clear();
            }
            chatListView.setVisibility(View.GONE);
            tvImEmpty.setVisibility(View.GONE);
            rlLiveState.setVisibility(View.GONE);
            llSend.setVisibility(View.GONE);
        } else {
            tvUserErr.setVisibility(View.GONE);
            userListView.setVisibility(View.VISIBLE);
            chatListView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Passes the flag to presenter.onSelectedChanged; the call is skipped while there is no
     * presenter.
     */
    public void setNoticeEnabled(boolean hasContact) {
        if (null != presenter) {
            presenter.onSelectedChanged(hasContact);
        }
    }

    @OnClick(R.id.im_send_btn)
    public void clickSendBtn() {
        sendMessage();
    }

    /**
     * Does nothing while the contact list is empty. Empty input shows a toast; otherwise the text
     * goes to the presenter and the box is cleared.
     */
    private void sendMessage() {
        if (userAdapter == null
                || userAdapter.getRealItemCount() <= 0) {
            return;
        }
        if (TextUtils.isEmpty(imEditText.getText().toString())) {
            DialogHelper.showShortToast(getContext(), "发言不能为空");
        } else {
            if (null != presenter) {
                presenter.sendText(imEditText.getText().toString());
            }
            imEditText.setText("");
        }
    }

    /**
     * Hides the keyboard using the decor view's token first. It falls back to the edit box's token
     * when the decor token is null or the first call returns false.
     */
    private void hideKeyboard() {
        IBinder token = getActivity().getWindow().getDecorView().getWindowToken();
        InputMethodManager manager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (null != token ? !manager.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS) : true) {
            manager.hideSoftInputFromWindow(imEditText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    /**
     * Set in initData from the current configuration and updated on each orientation change.
     */
    private int lastOrientation;

    /**
     * Hands the injected presenter, which may be null, to the base class as its lifecycle object.
     */
    @Override
    protected PresenterLifecycle createPresenter() {
        return getPresenter();
    }

    protected ImChatPresenter getPresenter() {
        return presenter;
    }

    /**
     * Returns the presenter's current uid, or -1 when there is no presenter.
     */
    public long getRoomId() {
        return presenter != null ? presenter.getCurrentUid() : -1;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_im_chat;
    }

    @Override
    protected void initData() {
        QtIMChatFragment.injectArgs(this);
        LinearLayoutManager chatManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        chatListView.setLayoutManager(chatManager);
        messageAdapter = new ImChatAdapter(getActivity(), chatManager);
        chatListView.setAdapter(messageAdapter);

        LinearLayoutManager userManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        userListView.setLayoutManager(userManager);
        userAdapter = new ImUserListAdapter(getActivity(), userManager);
        loadMoreHelper = new ScrollLoadMoreHelper(userListView, 20, 1f);
        loadMoreHelper.setListener(new LoadMoreHelper.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                presenter.loadContacts();
            }

            @Override
            public void onReachEnd() {

            }
        });
        // Sends the first emptiness report before the adapter is attached; later reports come from
        // adapterObserver.
        if (null != listStateListener) {
            listStateListener.onUserListStateChanged(userAdapter.getRealItemCount() > 0);
        }

        userListView.setAdapter(userAdapter);

        // Starts the first contact query.
        if (null != presenter) {
            presenter.queryAllUsers(senderInfo);
        }

        imEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                Logger2.debug("actionId" + actionId);
                // Only action id 4 sends. Returning true marks every editor action as handled,
                // including the others.
                if (4 == actionId) {
                    Logger2.debug("actionId执行发送");
                    sendMessage();
                }
                return true;
            }
        });
        // Baseline for onConfigurationChanged; the layout listener added next is removed again in
        // onDestroyView.
        lastOrientation = getResources().getConfiguration().orientation;
        imEditText.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);

    }

    @Override
    public void initInject() {
        initCommon().inject(this);
    }

    /**
     * Uses messageAdapter and userAdapter without null checks, so initData must have built them
     * first.
     */
    @Override
    protected void initListener() {
        super.initListener();
        // Tapping the error text hides it and retries the contact query.
        tvUserErr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != presenter) {
                    tvUserErr.setVisibility(View.GONE);
                    presenter.queryAllUsers(senderInfo);
                }
            }
        });
        messageAdapter.setActionListener(new ImChatAdapter.ChatActionListener() {
            @Override
            public void onNewTypeClick() {
                if (null != presenter) {
                    presenter.checkVersion();
                }
            }

            @Override
            public void onResend(ImMessageBean messageBean, int pos) {
                if (null != presenter) {
                    presenter.sendMessage(messageBean);
                }
            }
        });
        // A tap on the close icon (imgImClose) removes the contact; a tap anywhere else on the row
        // selects it.
        userAdapter.setOnItemClickListener(new BaseAdapter2.OnItemClickListener() {
            @Override
            public void onAdapterItemClick(View view, int position) {
                ImUserInfoBean user = userAdapter != null ?
                        userAdapter.getItem(position) : null;
                if (null == user
                        || null == presenter
                        || null == userAdapter) {
                    return;
                }
                if (view.getId() == R.id.imgImClose) {
                    addUser(user);
                } else {
                    presenter.selectUser(user, position, false);
                }

            }
        });

        // Registered after the first report made in initData, and removed again in onDestroy.
        userAdapter.registerAdapterDataObserver(adapterObserver);
    }

    /**
     * Only onChanged is overridden, so only full data-set changes trigger a report; item insert or
     * remove notifications do not.
     */
    private RecyclerView.AdapterDataObserver adapterObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            if (null != listStateListener && null != userAdapter) {
                listStateListener.onUserListStateChanged(userAdapter.getRealItemCount() > 0);
            }
        }
    };

    /**
     * The listener is removed while imEditText is still bound, because it reads imEditText and
     * chatListView on every layout pass.
     */
    @Override
    public void onDestroyView() {
        Logger2.debug(TAG + "onDestroyView");
        if (null != imEditText) {
            imEditText.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
        hideKeyboard();
        super.onDestroyView();
    }

    /**
     * IM消息内容返回
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetSendMsgResult(ImMessageBean msgBean) {
        // Example: a message arrives from contact 42 while contact 7 is open. If 42 is already
        // listed, its unread count goes up. If it is not listed and the presenter reports no
        // selection, a query is marked as pending; otherwise 42 is inserted at the top and its
        // messages are queried. A message for the open contact is added or updated in place and
        // then scrolled to.
        if (userAdapter == null
                || messageAdapter == null
                || presenter == null
                || tvImEmpty == null) {
            return;
        }
        tvImEmpty.setVisibility(View.GONE);
        llSend.setVisibility(View.VISIBLE);
        Logger2.info("onGetSendMsgResult:" + msgBean);
        if (!isCurrentChatMessage(msgBean)) {
            // A null message maps to uid 0 and is dropped.
            long uid = msgBean != null ? msgBean.getConcatId() : 0;
            if (uid != 0) {
                if (userAdapter.containsUid(uid)) {
                    userAdapter.incrementOfflineMsg(uid);
                } else {
                    ImUserInfoBean user = new ImUserInfoBean(msgBean.getSenderInfo());
                    user.setSelect(true);
                    if (!presenter.isSelected()) {
                        presenter.markPendingQuery();
                    } else {
                        int insertPos = userAdapter.insertUser(0, user);//直接加到用户列表，并显示
                        if (insertPos >= 0) {
                            presenter.queryUserMessages(user, insertPos, false, false);
                            // Checked again after the insert; the message is added here only if
                            // its contact is now the selected one.
                            if (isCurrentChatMessage(msgBean)) {
                                messageAdapter.addOrUpdateMessage(msgBean);
                                chatListView.scrollToPosition(messageAdapter.getRealItemCount() - 1);
                            }
                        }
                    }
                }
            }
        } else {
            messageAdapter.addOrUpdateMessage(msgBean);
            chatListView.scrollToPosition(messageAdapter.getRealItemCount() - 1);
        }
    }

    /**
     * im服务状态改变
     *
     * @param showEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImConnectState(ShowEvent showEvent) {
        // Only a connect event acts: all contacts are queried again with no sender. A disconnect
        // changes nothing.
        if (showEvent == null || presenter == null) {
            return;
        }
        boolean isConnect = showEvent.getEnabled();
        Logger2.info("onImConnectState=" + isConnect);
        if (isConnect) {
            presenter.queryAllUsers(null);
        }
    }

}
