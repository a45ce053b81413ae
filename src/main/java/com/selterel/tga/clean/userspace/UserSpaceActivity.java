/*
 * Shows one user's space: a head area driven by UserSpaceHeadViewController and, for users whose
 * card names a room, a tab pager with contributions and replays. Injection fills presenter,
 * loginNavigator and userId; initData then hands the id to the presenter and binds the head
 * controller over the window's views. The presenter reports back through the UserSpaceView
 * callbacks, which mostly forward to the head controller or show a toast. The first card that
 * names a room builds the tabs. Refresh and login events, and a click on the error view, all
 * reload the sign info.
 */
package com.selterel.tga.clean.userspace;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.Toast;

import cn.calvavel.customtablayout.SimplePagerTabLayout;

import com.selterel.basedomain.entity.clean.ClockInEntity;
import com.selterel.basedomain.entity.clean.UserCard;
import com.selterel.basedomain.entity.clean.UserCardEntity;
import com.selterel.basedomain.event.LoginEvent;
import com.selterel.basedomain.entity.clean.SignHostInfoBean;
import com.selterel.tga.R;
import com.selterel.tga.clean.base.activity.MvpStatusActivity;
import com.selterel.tga.clean.component.ActivityInjector;
import com.selterel.tga.clean.data.AppNavigator;
import com.selterel.tga.clean.userspace.contribute.QtContributeFragment;
import com.selterel.tga.clean.userspace.playback.VideoPlaybackFragment;
import com.selterel.tga.event.UpdateUserSpaceEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * A user's space: the head with the user's card, fans, follows and clock-in, and below it the
 * anchor's contribution list and replays once the card names a room.
 */
public class UserSpaceActivity extends MvpStatusActivity<ActivityInjector, UserSpacePresenter> implements UserSpaceView {

    /**
     * Package-visible so injection code can set them; initData reads them only after both
     * injections have run.
     */
    UserSpacePresenter presenter;
    int userId;
    AppNavigator loginNavigator;

    private UserSpaceHeadViewController headController;
    private SimplePagerTabLayout tabLayout;
    private ViewPager viewPager;
    private boolean tabsShown;

    @Override
    public UserSpacePresenter createPresenter() {
        return presenter;
    }

    @Override
    public void initComponent() {
        getSdkComponent().inject(this);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_user_space);
        super.initView();
        tabLayout = (SimplePagerTabLayout) findViewById(R.id.userSpaceTabs);
        viewPager = (ViewPager) findViewById(R.id.userSpaceViewPager);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Must run before setUserId below; otherwise setUserId would pass the field's default 0.
        QtUserSpaceActivity.injectArgs(this);
        presenter.setUserId(userId);
        headController = new UserSpaceHeadViewController(presenter, loginNavigator);
        // The controller finds its views in the whole decor view, and is unbound again in
        // onDestroy.
        headController.bindViews(getWindow().getDecorView(), this);
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
    }

    @Override
    protected void onDestroy() {
        if (headController != null) {
            headController.unbindViews();
        }
        super.onDestroy();
    }

    private void showTabs(UserCard card) {
        // The tabs are built at most once, and later cards never rebuild them. A card without a
        // room (id 0 or less) builds nothing, so a later card with a room can still build the
        // tabs.
        if (tabsShown || card == null || card.getRoomId() <= 0) {
            return;
        }
        tabsShown = true;
        List<Fragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        fragments.add(QtContributeFragment.getInstance().setRoomId(card.getRoomId()).setUserId(userId).build());
        titles.add(getString(R.string.user_space_tab_contribute));
        // A card without a user passes an empty uid to the replay page.
        String uid = card.getUser() == null ? "" : card.getUser().getUid();
        fragments.add(VideoPlaybackFragment.newInstance(card.getRoomId(), card.getLiveGameId(), uid, false, false));
        titles.add(getString(R.string.user_space_tab_playback));
        // The activity's own fragment manager hosts both pages.
        viewPager.setAdapter(new TabSpaceAdapter(getSupportFragmentManager(), fragments, titles));
        tabLayout.setViewPager(viewPager);
    }

    @Override
    public void showUserCard(UserCardEntity userCardEntity, boolean isGo) {
        headController.bindUserCard(userCardEntity);
        // A null entity reaches showTabs as a null card, which builds nothing.
        showTabs(userCardEntity == null ? null : userCardEntity.getData());
    }

    @Override
    public void showClockIn(ClockInEntity clockInEntity) {
        headController.updateClockIn(clockInEntity);
    }

    @Override
    public void showSignHostInfo(SignHostInfoBean signHostInfoBean, boolean isClocked) {
        headController.updateSignState(signHostInfoBean);
    }

    @Override
    public void showSubscribeError(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showUnsubscribeError(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showClockInError(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showSignLoading(boolean loading) {
        // While loading, the loading status shows; when loading ends, the error status shows until
        // showSignHostDone replaces it with the content.
        if (loading) {
            showLoadingStatus(true);
        } else {
            showError(true);
        }
    }

    @Override
    public void showSignHostError(Throwable e, boolean isClocked) {
    }

    @Override
    public void showSignHostDone() {
        showContent();
    }

    @Override
    public void onUnsubscribed(int code, int fans) {
        // Both subscribe and unsubscribe results carry the new fans count from the presenter.
        headController.setFansCount(fans);
    }

    @Override
    public void onSubscribed(int code, int fans) {
        headController.setFansCount(fans);
    }

    @Override
    public void onErrorClick(android.view.View v) {
        // Retrying from the error view reloads only the sign info, passing false as the events
        // below do.
        presenter.loadSignInfo(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateDataEvent(UpdateUserSpaceEvent event) {
        // Only events that ask for a refresh reload; all others are ignored.
        if (event != null && event.mNeedRefresh) {
            presenter.loadSignInfo(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        // Any login event reloads, whatever its type.
        presenter.loadSignInfo(false);
    }
}
