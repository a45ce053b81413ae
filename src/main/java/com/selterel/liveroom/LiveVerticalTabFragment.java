/*
 * Builds the portrait live-room screen: a ViewPager of chat, host, rank and distinguished-guest
 * tabs with a strip tab bar, a follow button, and a bottom input bar that appears only on the chat
 * tab. The host passes in a LiveRoomControl and a LiveRoomMsgListener through setters, and
 * initData hands both to the injected presenter. Room info from the control's callback updates the
 * user card, the follow avatar, the rank tab and the stored room id. EventBus subscribers handle
 * login, guard, red-dot, contribution and room-task events, mostly by forwarding them to the
 * presenter, the control or the listener. Tab fragment tags are saved to instance state and read
 * back, so restored fragments are reused rather than duplicated.
 */
package com.selterel.liveroom;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.calvavel.customtablayout.StripPagerTabLayout;

import com.selterel.base.utils.ViewUtils;
import com.selterel.basedomain.entity.PollMsgBean;
import com.selterel.basedomain.entity.clean.LiveRoomInfo;
import com.selterel.basedomain.entity.clean.PrivateRoom;
import com.selterel.basedomain.entity.clean.RoomActInfo;
import com.selterel.basedomain.event.LoginEvent;
import com.selterel.gift.GiftComponent;
import com.selterel.livearch.utils.ToastUtils2;
import com.selterel.livecore.domain.entity.StealthyEntity;
import com.selterel.liveroom.control.ILiveRoomInfo;
import com.selterel.liveroom.control.LiveRoomControl;
import com.selterel.liveroom.control.LiveRoomMsgListener;
import com.selterel.liveroom.follow.FollowBtn;
import com.selterel.liveroom.model.ContributeChangeEvent;
import com.selterel.liveroom.model.LiveRoomInfoBean;
import com.selterel.liveroom.model.RankBean;
import com.selterel.liveroom.rank.RankFragment;
import com.selterel.lzroom.chatlist.model.ChatMsgItem;
import com.selterel.lzroom.chatlist.model.StealthyInfo;
import com.selterel.lzroom.chatlist.model.User;
import com.selterel.lzroom.tab.distinguished.DistinguishedFragment;
import com.selterel.tga.R;
import com.selterel.tga.bundle.ActivityStack;
import com.selterel.tga.clean.base.fragment.MvpFragment;
import com.selterel.tga.clean.commonlive.roominfo.RoomInfoModel;
import com.selterel.tga.clean.component.FragmentInjector;
import com.selterel.tga.clean.contributelist.HideRedIcon;
import com.selterel.tga.clean.data.AppNavigator;
import com.selterel.tga.clean.event.NoticeEvent;
import com.selterel.tga.clean.event.ResultEvent;
import com.selterel.tga.clean.liveroom.LiveInputView;
import com.selterel.tga.clean.liveroom.LiveRoomPagerAdapter;
import com.selterel.tga.clean.liveroom.chatlist.ChatListFragment;
import com.selterel.tga.clean.liveroom.host.HostFragment;
import com.selterel.tga.clean.usercard.UserCardManager;
import com.selterel.tga.clean.view.inputview.GameBottomLiveView;
import com.selterel.tga.data.cache.AccountCache;
import com.selterel.tga.data.cache.SPStorageUtil;
import com.selterel.tga.event.IntValueEvent;
import com.selterel.tga.sdk.SelteRelSdk;
import com.selterel.utils.log.Logger2;
import com.selviren.liveroom.module.live.common.auth.PrivateJoinFragment;
import com.selviren.liveroom.module.live.common.longdan.LongDanDialog;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveVerticalTabFragment extends MvpFragment<FragmentInjector, LiveRoomPresenter> implements LiveRoomView {

    @Inject
    LiveRoomPresenter presenter;
    @Inject
    UserCardManager userCardPresenter;
    @Inject
    AppNavigator liveRoomAccessor;
    @Inject
    AccountCache accountCache;

    private ChatListFragment chatListFragment;
    private HostFragment hostFragment;
    private RankFragment rankFragment;
    private DistinguishedFragment distinguishedFragment;

    /**
     * Supplied by the host through setLiveRoomControl; null-checked wherever it may not be set
     * yet.
     */
    private LiveRoomControl liveRoomControl;
    /**
     * Set by setLiveRoomMsgListener; initData passes it on to the presenter and the control, so it
     * must be set before initData to reach them.
     */
    private LiveRoomMsgListener messageListener;
    private PrivateJoinFragment privateJoinFragment;
    /**
     * Set by the chat tab's input callback to stop page changes from showing the bottom bar; reset
     * to false whenever room info loads.
     */
    public boolean bottomViewHidden;


    /**
     * Stored by setRoomInfo and used for guard reloads, the private join dialog and task result
     * events; it stays 0 until room info arrives.
     */
    private int roomId;
    private int userId;

    /**
     * Filled by initData from saved state in the order chat, host, rank, distinguished;
     * createFragmentList reads it by index.
     */
    private List<String> tabTags = new ArrayList<>();
    /**
     * Captured in onCreate so that initData, which runs later, can read the tab tags saved before
     * the fragment was recreated.
     */
    private Bundle savedTabState;


    /**
     * Returns the four tabs in pager order, chat at 0 through distinguished at 3; the page
     * listeners depend on this order when they test for position 0 or 3. Any restored fragment
     * that cannot be found by its tag is replaced with a new instance.
     */
    private List<Fragment> createFragmentList() {
        List<Fragment> list = new ArrayList<>();
        // Tags are restored only when tabTags holds four entries, one per tab, so restored
        // fragments are reused through this branch.
        if (tabTags != null && tabTags.size() == 4) {
            // Lookup uses getChildFragmentManager, the same manager the adapter is built on.
            FragmentManager fm = getChildFragmentManager();
            chatListFragment = (ChatListFragment) fm.findFragmentByTag(tabTags.get(0));
            hostFragment = (HostFragment) fm.findFragmentByTag(tabTags.get(1));
            rankFragment = (RankFragment) fm.findFragmentByTag(tabTags.get(2));
            distinguishedFragment = (DistinguishedFragment) fm.findFragmentByTag(tabTags.get(3));

            if (chatListFragment == null) {
                chatListFragment = new ChatListFragment();
            }
            if (hostFragment == null) {
                hostFragment = new HostFragment();
            }
            if (rankFragment == null) {
                rankFragment = new RankFragment();
            }
            if (distinguishedFragment == null) {
                distinguishedFragment = new DistinguishedFragment();
            }

            list.add(chatListFragment);
            list.add(hostFragment);
            list.add(rankFragment);
            list.add(distinguishedFragment);
            // Both branches give the chat tab liveRoomCallback, which it uses to toggle the bottom
            // bar and switch rooms.
            chatListFragment.setCallback(liveRoomCallback);

        } else {
            chatListFragment = new ChatListFragment();
            chatListFragment.setCallback(liveRoomCallback);
            list.add(chatListFragment);
            hostFragment = new HostFragment();
            list.add(hostFragment);
            rankFragment = new RankFragment();
            list.add(rankFragment);
            distinguishedFragment = new DistinguishedFragment();
            list.add(distinguishedFragment);
        }
        return list;
    }

    /**
     * Titles follow the same order as createFragmentList, so title i labels fragment i.
     */
    private List<String> createTitleList() {
        List<String> list = new ArrayList<>();
        list.add("聊天");
        list.add("主播");
        list.add("排行榜");
        list.add("贵宾席");

        return list;
    }

    /**
     * Passes the current messageListener to both the presenter and the control; a listener set
     * after initData reaches neither through this call.
     */
    private void setRoomMsgListener() {
        if (presenter != null) {
            presenter.setMsgListener(messageListener);
        }
        if (liveRoomControl != null) {
            liveRoomControl.setLiveRoomMsgListener(messageListener);
        }
    }

    private void showToast(String msg) {
        // getContext returns null once the fragment is detached, so toasts requested then are
        // dropped.
        Context context = getContext();
        if (context != null) {
            ToastUtils2.showShortText(context, msg);
        }
    }

    private StripPagerTabLayout tabLayout;
    private FollowBtn followBtn;
    private ViewPager viewPager;

    private GameBottomLiveView bottomView;//下面的输入栏

    private LiveRoomPagerAdapter pagerAdapter;

    @Override
    public void addSuperGift(int gtype, PollMsgBean bean) {
        if (messageListener != null) {
            messageListener.addSuperGift(gtype, bean);
        }
    }

    @Override
    protected LiveRoomPresenter createPresenter() {
        return presenter;
    }

    @Override
    public void getChatMsg(PollMsgBean msgBean) {
        // Poll messages are dropped when either the message or the chat tab is missing.
        if (msgBean != null && chatListFragment != null) {
            chatListFragment.showPollMsg(msgBean);
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.layout_live_vertical_tabfragment_lz;
    }

    @Override
    public void handlePrivate(PrivateRoom privateInfo) {
        // A null PrivateRoom is treated the same as one with permission, so no join dialog opens.
        if (privateInfo == null || privateInfo.hasPerm()) { //私密房间已解锁
            if (messageListener != null) {
                messageListener.showPrivateRoom(false);
            }
        } else {
            if (messageListener != null) {//需要处理解锁逻辑
                messageListener.showPrivateRoom(true);
            }
            // The join dialog opens even when no message listener is set.
            showPrivateJoinFragment(privateInfo);
        }
    }

    @Override
    public void hideActWebView() {
        if (chatListFragment != null) {
            chatListFragment.resetActWebView();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void hideChargeGuardAndRefresh(NoticeEvent noticeEvent) {
        // Reloads guard data for the stored roomId, which is still 0 if room info has not arrived.
        if (presenter != null) {
            presenter.loadUserGuard(roomId);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void hideRedIcon(HideRedIcon event) {
        if (event != null) {
            // Without an adapter the event is ignored entirely, and the stored flag is not written
            // either.
            if (pagerAdapter != null) {
                pagerAdapter.hideTabPoint(event.getPosition());
                // Writes false under the contribution_tab_point key as well as hiding the dot.
                SPStorageUtil.saveBoolean(getActivity(), "contribution_tab_point", false);
            }
        }
    }

    @Override
    protected void initData() {
        // The saved state is read: each tab's tag is keyed by class name.
        // The chat tag is keyed by ChatFragment's name, matching onSaveInstanceState.
        Bundle args = savedTabState;
        // A null bundle means a fresh start: tabTags stays empty and createFragmentList builds new
        // fragments. A missing key yields a null tag, which is still added, so the list keeps four
        // entries.
        if (args != null) {
            String chatListTag = args.getString(ChatFragment.class.getName());
            String hostTag = args.getString(HostFragment.class.getName());
            String rankTag = args.getString(RankFragment.class.getName());
            String distinguishedTag = args.getString(DistinguishedFragment.class.getName());

            tabTags.add(chatListTag);
            tabTags.add(hostTag);
            tabTags.add(rankTag);
            tabTags.add(distinguishedTag);

            Logger2.log("内存已回收-------------");
        }
        // Built after the tags are restored, because createFragmentList reads tabTags; it uses the
        // child fragment manager, the same one the restore lookup searches.
        pagerAdapter = new LiveRoomPagerAdapter(getChildFragmentManager(), createFragmentList(), createTitleList(), getActivity(), R.color
                .selector_tab_text_orange);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Page changes update the bottom bar, the control and the gift views only in
                // portrait; in landscape this listener does nothing.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    // While the chat tab has hidden the bar, page changes leave it hidden;
                    // otherwise it shows only on page 0. For example, moving from 0 to 2 hides it,
                    // and returning to 0 shows it again.
                    if (!bottomViewHidden) {
                        if (position == 0) {
                            bottomView.setVisibility(View.VISIBLE);
                        } else {
                            bottomView.setVisibility(View.GONE);
                        }
                    }
                    // The control is told about every page change, whatever the bar state.
                    if (liveRoomControl != null) {
                        liveRoomControl.onPageSelected(position);
                    }
                    // The gift combo and gift view follow the same rule: on for the chat tab only.
                    GiftComponent.getInstance().showOrDismissCombo(position == 0, true);
                    GiftComponent.getInstance().enableGiftView(position == 0, false);
                }
            }
        });

        if (presenter != null) {
            // Depends on setLiveRoomControl having run before initData; otherwise the presenter
            // gets null and setRoomMsgListener skips the control.
            presenter.setLiveRoomControl(liveRoomControl);
        }
        setRoomMsgListener();
    }

    @Override
    public void initInject() {
        super.initInject();
        // Fills the @Inject fields through the fragment component; presenter and userCardPresenter
        // are null until this runs.
        initCommon().inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null on a first creation; otherwise held until initData parses the saved tab tags.
        savedTabState = savedInstanceState;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        FragmentActivity activity = getActivity();

        // Registers the activity's class with the SDK and pushes the activity onto ActivityStack;
        // onDestroy undoes both.
        SelteRelSdk.getInstance().setLiveRoomClass(activity.getClass());
        ActivityStack.pushActivity(activity);

        followBtn = ViewUtils.findView(view, R.id.btn_follow);
        if (liveRoomControl != null) {
            // The follow model comes from the control, so setLiveRoomControl must come before
            // initView for the button to get one.
            followBtn.setFollowModel(liveRoomControl.getFollowModel());
        }
        tabLayout = ViewUtils.findView(view, R.id.tablayout);
        viewPager = ViewUtils.findView(view, R.id.vp);
        // With four pages, a limit of 3 keeps every tab's fragment alive whichever page is shown;
        // for example, on page 0, pages 1 to 3 all stay created.
        viewPager.setOffscreenPageLimit(3);
        bottomView = ViewUtils.findView(view, R.id.bottomView);
        bottomView.setCallBack(new GameBottomLiveView.GameBottomLiveCallback() {
            @Override
            public void onTaskClick() {
                // Task clicks are forwarded only while the fragment has an activity.
                if (getActivity() != null && messageListener != null) {
                    messageListener.onShowTask();
                }
            }
            @Override
            public void onGiftClick(View giftView) {
                if (liveRoomControl != null) {
                    liveRoomControl.clickGift();
                }
                if (bottomView != null) {
                    bottomView.showBottomBar();
                }
            }
        });

        // Separate from the ViewPager listener in initData; it only clears the red dot on tab 3,
        // the distinguished tab, and stores false under guard_tab_point.
        tabLayout.setOnPageChangedListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 3:
                        pagerAdapter.hideTabPoint(position);
                        SPStorageUtil.saveBoolean(getActivity(),"guard_tab_point",false);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onDestroy() {
        // The fragment is still attached during onDestroy, so getActivity returns the activity
        // pushed in initView.
        super.onDestroy();
        SelteRelSdk.getInstance().setLiveRoomClass(null);
        ActivityStack.removeActivity(getActivity());

        if (userCardPresenter != null) {
            userCardPresenter.release();
        }
    }

    @Subscribe
    public void onGetRoomTaskAction(IntValueEvent intEvent) {
        if (intEvent != null) {
            switch (intEvent.getValue()) {
                case 1:
                    if (messageListener != null) {
                        messageListener.onDismissTask();
                    }
                    break;
                case 2:
                    if (liveRoomControl != null) {
                        liveRoomControl.toShare();
                    }
                    break;
                case 3:
                    if (liveRoomControl != null) {
                        liveRoomControl.clickGift();
                    }
                    break;
                case 4:
                    // This fragment also subscribes to ResultEvent in showInputEvent, so the post
                    // reaches it there whenever it is registered with EventBus.
                    ResultEvent event = new ResultEvent(true);
                    event.setIndex(roomId);
                    EventBus.getDefault().post(event);
                    break;
                default:
                    break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccess(LoginEvent loginEvent) {
        // Only login events of type 0 reload guard info and show the merge dialog; other types are
        // ignored.
        if (presenter != null && loginEvent.getType() == 0) {
            presenter.loadUserGuard(roomId);
            SelteRelSdk.getInstance().getApi().showMergeDialog(getActivity());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves each tab's tag under the same four class-name keys that initData reads; every tab
        // field is dereferenced, so createFragmentList must already have run.
        outState.putString(ChatFragment.class.getName(), chatListFragment.getTag());
        outState.putString(HostFragment.class.getName(), hostFragment.getTag());
        outState.putString(RankFragment.class.getName(), rankFragment.getTag());
        outState.putString(DistinguishedFragment.class.getName(), distinguishedFragment.getTag());
    }

    @Override
    public void putFlashScreen(PollMsgBean msg, LiveRoomInfo liveRoomInfo) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveContributeChange(ContributeChangeEvent event) {
        // Copies the rank bean into a top_rank chat item whose data and user are the same User
        // object.
        if (event != null && event.getBean() != null) {
            if (chatListFragment != null) {
                RankBean bean = event.getBean();
                if (bean != null) {
                    ChatMsgItem<User> item = new ChatMsgItem<>();
                    User user = new User();
                    user.setUid(bean.getUserId());
                    user.setGrade(bean.getNewGrade());
                    user.setUserName(bean.getUserName());
                    user.setAvatar(bean.getAvatar());

                    StealthyEntity stealthyEntity = bean.getStealthyEntity();
                    // Stealth info is attached only when the rank bean has it; otherwise the user
                    // has none.
                    if (stealthyEntity != null) {
                        StealthyInfo stealthyInfo = new StealthyInfo();
                        stealthyInfo.setNickname(stealthyEntity.getNickname());
                        stealthyInfo.setHide(stealthyEntity.isHide());
                        stealthyInfo.setAvatar(stealthyEntity.getAvatar());
                        user.setStealtyInfo(stealthyInfo);
                    }
                    item.setData(user);
                    item.setUser(user);
                    item.setInstantShow(true);
                    item.setType("top_rank");
                }
            }
        }
    }


    @Override
    public void reloadLiveStream() {
        if (messageListener != null) {
            messageListener.reloadStream();
        }
    }


    /**
     * Stores the control and registers a room-info callback on it; the control must be non-null,
     * because register is called on it directly.
     */
    public void setLiveRoomControl(LiveRoomControl liveRoomControl) {
        this.liveRoomControl = liveRoomControl;
        this.liveRoomControl.register(new ILiveRoomInfo() {
            @Override
            public void onGetLinePersonCount(int linePerson) {
            }

            @Override
            public void onGetLiveRoomInfoFail() {
            }

            @Override
            public void onGetLiveRoomInfoSuccess(LiveRoomInfoBean infoBean) {
                // Each successful load lets the bottom bar follow page changes again.
                bottomViewHidden = false;
                if (infoBean != null) {
                    // Assumes initInject has run, since userCardPresenter is injected, and
                    // followBtn below likewise needs initView to have run.
                    userCardPresenter.setLiveInfo(new RoomInfoModel(getLRTag(), infoBean));
                    LiveRoomInfoBean.BaseRoomInfoBean liveRoomInfo = infoBean.getBaseRoomInfo();
                    if (liveRoomInfo != null) {
                        String avata = liveRoomInfo.getAvatar();
                        followBtn.setAvatar(avata);
                        // These locals shadow the fields; setRoomInfo copies them into the fields
                        // used by guard reloads and the join dialog.
                        int roomId = liveRoomInfo.getId();
                        int hostId = liveRoomInfo.getUserId();

                        if (rankFragment != null) {
                            rankFragment.setRoomInfo(roomId, hostId);
                        }
                        setRoomInfo(roomId, hostId);
                    }
                    if (presenter != null) {
                        presenter.handleLiveRoomInfo(infoBean);
                    }

                }
            }
        });
    }

    public void setLiveRoomMsgListener(LiveRoomMsgListener listener) {
        // Only stores the listener; initData does the wiring into the presenter and control, so a
        // later call changes only this fragment's own forwarding.
        this.messageListener = listener;
    }

    public void setRoomInfo(int roomId, int userId) {
        this.roomId = roomId;
        this.userId = userId;
    }

    @Override
    public void showActWebView(RoomActInfo roomActInfo) {
        if (chatListFragment != null) {
            chatListFragment.showActivity(roomActInfo);
        }
    }

    @Override
    public void showGetDragonPeasDialog() {
        if (getActivity() != null) {
            // Shown on the activity's fragment manager under the tag "dialog"; skipped when the
            // fragment is detached.
            LongDanDialog longDanDialog = LongDanDialog.createDialog();
            longDanDialog.show(getActivity().getSupportFragmentManager(), "dialog");
        }
    }

    @Subscribe
    public void showInputEvent(ResultEvent resultEvent) {
        if (resultEvent != null) {
            // The chat send dialog opens only in portrait, and is given the event's message.
            boolean vertical = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
            String content = resultEvent.getMessage();
            if (vertical) {
                bottomView.showChatSendDialog(content);
            }
        }
    }

    protected void showPrivateJoinFragment(PrivateRoom room) {
        // A new join dialog is created only when none exists or the previous one is not visible,
        // so repeated locked-room results do not stack dialogs.
        if (privateJoinFragment == null || !privateJoinFragment.isVisible()) {
            // Room id and type are passed as strings; for example, room 1024 with type 2 becomes
            // "1024" and "2".
            privateJoinFragment = PrivateJoinFragment.create(roomId + "", room.getRoomType() + "");
            privateJoinFragment.show(getActivity().getSupportFragmentManager(), null);
        }
    }

    /**
     * A field initializer, so the callback already exists when createFragmentList hands it to the
     * chat tab.
     */
    LiveInputView liveRoomCallback = new LiveInputView() {
        @Override
        public void showInputHint(String roomId) {
            try {
                if (liveRoomControl != null) {
                    // The room id arrives as a string, and parse failures, including null, are
                    // caught and printed. For example, "1024" calls initRoomStatus(1024), while
                    // "abc" changes nothing.
                    liveRoomControl.initRoomStatus(Integer.valueOf(roomId));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void setInputVisible(boolean visible) {
            if (bottomView != null) {
                // Passing true hides the bar and marks it hidden. Passing false clears the mark
                // and shows the bar only if the pager is on the chat tab; on other tabs the page
                // listener shows it later.
                bottomViewHidden = visible;
                if (visible) {
                    bottomView.setVisibility(View.GONE);
                } else {
                    if (viewPager.getCurrentItem() == 0) {
                        bottomView.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    };
}
