/*
 * Shows a bottom-anchored, full-width dialog of actions on one target user: report, a mute toggle
 * and cancel. showDialog stores the user id. initData then shows a loading stub and asks
 * ImUserBlockPresenter for the user card, and the view callbacks setBlocked or showEmptyState swap
 * the stub for the content. Tapping mute blocks or unblocks through the presenter, choosing by the
 * stored blocked flag. Results come back as toasts, either through showToast or through the two
 * main-thread event handlers.
 */
package com.selterel.tga.clean.personal.im;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selterel.basedomain.entity.clean.DeleteBlocked;
import com.selterel.basedomain.entity.clean.ToastEvent;
import com.selterel.tga.clean.base.fragment.MvpDialogFragment;
import com.selterel.tga.clean.base.presenter.PresenterLifecycle;
import com.selterel.tga.clean.clockin.ToastUtil2;
import com.selterel.util.rx.RxNetUtil;
import com.zalnera.androidphone.R;
import com.prinerex.andjump.api.PrineRex;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description 举报
 */

@PrineRex
public class ImReportDialog extends MvpDialogFragment implements ImUserBlockView {

    /**
     * Loading placeholder inflated in initData and hidden again by showContent.
     */
    @BindView(com.selterel.tga.R.id.view_stub)
    ViewStub viewStub;
    @BindView(com.selterel.tga.R.id.content)
    View contentView;
    @BindView(com.selterel.tga.R.id.tv_shut_up)
    TextView tvBlock;

    @Inject
    ImUserBlockPresenter presenter;
    /**
     * Set by showDialog; a value of 0 or less makes a mute tap simply close the dialog.
     */
    private long targetUserId;
    /**
     * The last block state shown; it decides whether a mute tap unblocks or blocks.
     */
    private boolean blocked;

    @Override
    protected PresenterLifecycle createPresenter() {
        return getPresenter();
    }

    @Override
    protected int getLayout() {
        return com.selterel.tga.R.layout.im_report_popup;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Closes the dialog on a switch to portrait or landscape; any other orientation value
        // leaves it open.
        if (Configuration.ORIENTATION_PORTRAIT == newConfig.orientation) {
            dismiss();
        } else if (Configuration.ORIENTATION_LANDSCAPE == newConfig.orientation) {
            dismiss();
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Without a presenter nothing is loaded and the layout stays as inflated. Otherwise the
        // user id is sent as a decimal string, so 1024 becomes "1024".
        if (null != presenter) {
            viewStub.inflate();
            contentView.setVisibility(View.GONE);
            presenter.loadUserCard("" + targetUserId);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, com.selterel.tga.R.style.msg);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Exits when there is no dialog window to size. Otherwise the window is pinned to the
        // bottom, as wide as the screen at this moment and as tall as its content.
        if (getDialog() == null || getDialog().getWindow() == null) {
            return;
        }
        Window window = getDialog().getWindow();
        DisplayMetrics dm = getResources().getDisplayMetrics();//获取屏幕宽度
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = dm.widthPixels;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        window.setWindowAnimations(com.selterel.tga.R.style.bottom_dialog_anim_style);//设置窗口入场动画
        if (null != getView()) {
            getView().setMinimumWidth(dm.widthPixels);
        }
    }

    /**
     * 弹窗显示
     *
     * @param manager   弹窗视图管理器
     * @param tag       弹窗标签
     * @param targetUid 目标用户id
     */
    public void showDialog(FragmentManager manager, String tag, long targetUid) {
        // show only schedules the fragment transaction, so the id stored on the next line is in
        // place before initData reads it.
        show(manager, tag);
        this.targetUserId = targetUid;
    }

    @Override
    public void showToast(String content) {
        // Empty content is ignored and the dialog stays open. Otherwise the toast uses the
        // application context, so it still shows after the dialog is dismissed.
        if (!TextUtils.isEmpty(content)) {
            ToastUtil2.showToastText(getContext().getApplicationContext(), content);
            dismiss();
        }
    }

    @Override
    public void setBlocked(boolean isBlocked) {
        // Reveals the content and labels the button: a blocked user gets the unmute label, and any
        // other user gets the 24-hour mute label.
        showContent();
        this.blocked = isBlocked;
        if (isBlocked) {
            tvBlock.setText("取消禁言");
        } else {
            tvBlock.setText("禁言24小时");
        }
    }

    @Override
    public void showEmptyState() {
        // Shows the content and treats the user as not blocked, so the next mute tap blocks; the
        // button label is left as it was.
        showContent();
        blocked = false;
    }

    private void showContent() {
        if (viewStub != null && contentView != null) {
            viewStub.setVisibility(View.GONE);
            contentView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setBlockButtonVisible(boolean visibility) {
        // true hides the mute button and false shows it.
        if (visibility) {
            tvBlock.setVisibility(View.GONE);
        } else {
            tvBlock.setVisibility(View.VISIBLE);
        }
    }

    protected ImUserBlockPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void initInject() {
        // Runs the base injection before this dialog's own injection.
        super.initInject();
        initCommon().inject(this);
    }

    /**
     * Dispatches by the clicked view id to report, the mute toggle or dismiss.
     */
    @OnClick({R.id.tv_report, R.id.tv_shut_up, R.id.cancel})
    public void clickButton(View v) {
        int id = v.getId();
        if (id == com.selterel.tga.R.id.tv_report) {
            reportUser();
        } else if (id == com.selterel.tga.R.id.tv_shut_up) {
            toggleShutUp();
        } else if (id == com.selterel.tga.R.id.cancel) {
            dismiss();
        }
    }

    private void reportUser() {
        // When offline, it shows the network error and keeps the dialog open. When online, it
        // shows a success toast and dismisses, without calling the presenter.
        if (!RxNetUtil.with(getContext()).isConnected()) {
            ToastUtil2.showToast(getContext(), getContext().getString(com.selterel.tga.R.string.net_error));
            return;
        }
        ToastUtil2.showToastText(getContext().getApplicationContext(), "举报成功");
        dismiss();
    }

    private void toggleShutUp() {
        // Unblocking keeps the dialog open for the result, while blocking dismisses it at once.
        // Without a presenter or a positive id, the tap just dismisses.
        if (null != presenter
                && targetUserId > 0) {
            if (blocked) {
                presenter.unblockUser("" + targetUserId);
            } else {
                presenter.blockUser("" + targetUserId);
                dismiss();
            }
        } else {
            dismiss();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showCancelBlock(DeleteBlocked deleteBlocked) {
        // Shows the status message carried by a DeleteBlocked event; a null event is ignored.
        if (null != deleteBlocked) {
            ToastUtil2.showToastText(getContext().getApplicationContext(), deleteBlocked.getStatusMessage());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showShutUp(ToastEvent toastEvent) {
        // Shows the message of a ToastEvent; unlike showToast, it does not dismiss the dialog.
        if (null != toastEvent) {
            ToastUtil2.showToastText(getContext().getApplicationContext(), toastEvent.getMsg());
        }
    }
}
