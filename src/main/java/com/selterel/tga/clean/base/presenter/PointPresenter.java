package com.selterel.tga.clean.base.presenter;

import com.selterel.basedomain.event.LoginEvent;
import com.selterel.basedomain.event.Marker;
import com.selterel.basedomain.event.PositionHolder;
import com.selterel.tga.clean.d.usecase.ActivityDeps;
import com.selterel.tga.clean.event.ImUnreadEvent;
import com.selterel.tga.clean.view.pointview.PointListener;
import com.selterel.tga.data.cache.AccountCache;
import com.selterel.tga.event.RefreshUnreadEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import javax.inject.Inject;

/**
 * Decides whether the IM button shows its red point: a logged-in user has unread private messages and
 * the remind option of the IM settings is not 3 (no red point).
 */
public class PointPresenter extends BasePresenter2<PointPresenter.PointView> {

    public interface PointView extends BaseView2, PointListener {
    }

    /**
     * The remind option under which no red point shows.
     */
    static final int REMIND_NONE = 3;

    private final AccountCache accountCache;
    private int unreadCount;
    private int remindOption;

    @Inject
    public PointPresenter(ActivityDeps deps, AccountCache accountCache) {
        super(deps);
        this.accountCache = accountCache;
        remindOption = cachedRemindOption();
        // The sticky events below arrive during register, so the point shows the last known state.
        EventBus.getDefault().register(this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onRefreshLoadUnreadMSG(RefreshUnreadEvent event) {
        showPoint();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void imUnreadMessage(ImUnreadEvent event) {
        unreadCount = event.getCurrentCount();
        showPoint();
    }

    /**
     * Posted after the IM settings were saved and the account cache holds the new remind option.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void switchShowPoint(Marker marker) {
        remindOption = cachedRemindOption();
        showPoint();
    }

    /**
     * Posted with the remind option of the IM settings loaded from the server.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void showIMSetting(PositionHolder holder) {
        remindOption = holder.getPosition();
        showPoint();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginEvent event) {
        if (event.getType() == LoginEvent.LOGOUT_SUCCESS) {
            unreadCount = 0;
        } else {
            remindOption = cachedRemindOption();
        }
        showPoint();
    }

    public boolean isPointShown() {
        return accountCache.isLogin() && unreadCount > 0 && remindOption != REMIND_NONE;
    }

    private void showPoint() {
        if (isViewAttached()) {
            getView().onPointChanged(isPointShown());
        }
    }

    private int cachedRemindOption() {
        return accountCache.getUserAccount() != null && accountCache.getUserAccount().getProfiles() != null
                ? accountCache.getUserAccount().getProfiles().getMsgReceiveStatus() : 0;
    }

    @Override
    public void detachView() {
        EventBus.getDefault().unregister(this);
        super.detachView();
    }
}
