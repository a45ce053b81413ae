/*
 * Shows a full-screen dialog with an endlessly rotating light image and a button that first asks
 * the presenter to claim a reward, then turns into a button that opens an Intent passed in the
 * arguments. createPresenter only returns the field filled in initInject, so injection has to come
 * first. A tap on the get button calls the presenter, whose result comes back through
 * onReceiveUpGrade and decides between login, the forward state, an error dialog or a toast.
 * canClick blocks new taps while a request is pending, and canReceive chooses between claiming and
 * forwarding.
 */
package com.selterel.tga.sdk.views;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selterel.tga.clean.base.fragment.MvpDialogFragment;
import com.selterel.tga.clean.component.FragmentInjector;
import com.selterel.tga.clean.clockin.ToastUtil2;
import com.selterel.tga.sdk.AuthComponent;
import com.selterel.tga.view.MyDialog;
import com.zalnera.androidphone.R;

import javax.inject.Inject;

public class UpgradeGiftDialogFragment extends MvpDialogFragment<FragmentInjector, UpgradeGiftPresenter> implements UpgradeGiftView{
    @Inject
    UpgradeGiftPresenter upgradeGiftPresenter;
    @BindView(com.selterel.tga.R.id.img_upgrade_light)
    ImageView imgLight;
    @BindView(com.selterel.tga.R.id.img_upgrade_bg)
    ImageView img_upgrade_bg;
    @BindView(com.selterel.tga.R.id.btn_get)
    Button btn_get;
    @BindView(com.selterel.tga.R.id.img_gift_get_title)
    ImageView img_gift_get_title;
    @BindView(com.selterel.tga.R.id.tv_gift_message)
    TextView tv_gift_message;
    /**
     * Stays true until a result of 0 arrives; after that the get button opens the forward Intent
     * instead of claiming again.
     */
    private boolean canReceive = true;
    /**
     * Created once in startAnim and cancelled in onDestroyView; a non-null value keeps onResume
     * from starting a second rotation.
     */
    private Animation animation;
    /**
     * Cleared when a claim request is sent and set again when any result returns, so taps in
     * between are ignored.
     */
    private boolean canClick = true;

    @Override
    protected UpgradeGiftPresenter createPresenter() {
        return upgradeGiftPresenter;
    }

    @Override
    protected int getLayout() {
        return com.selterel.tga.R.layout.fragment_upgrade_gift;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mIsFullScreen = false;
    }

    @Override
    public void initInject() {
        super.initInject();
        // Fills upgradeGiftPresenter, the object createPresenter hands to the base class.
        initCommon().inject(this);
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        final int width = ViewGroup.LayoutParams.MATCH_PARENT;
        final int height = ViewGroup.LayoutParams.MATCH_PARENT;
        super.onActivityCreated(savedInstanceState);
        // The window is resized after the superclass call, so the MATCH_PARENT size in both
        // directions applies to the dialog the base class has already set up.
        getDialog().getWindow().setLayout(width, height);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, but startAnim only starts the rotation the first time.
        startAnim();
    }

    @OnClick({com.selterel.tga.R.id.img_close,com.selterel.tga.R.id.btn_get})
    public void onClick(View view) {
        if (view.getId() == com.selterel.tga.R.id.img_close) {
            // Allowing state loss lets the close button work even after the host has saved its
            // state.
            dismissAllowingStateLoss();
        } else if (view.getId() == com.selterel.tga.R.id.btn_get&&canClick) {
            if (canReceive) {
                upgradeGiftPresenter.receiveUpGrade();
                // The button stays ignored until onReceiveUpGrade sets canClick again.
                canClick = false;
            } else {
                // In the forward state the Intent comes from the "jumpIntent" argument; without
                // arguments or that Intent the dialog just closes.
                Bundle bundle = getArguments();
                if (bundle != null) {
                    Intent intent = bundle.getParcelable("jumpIntent");
                    if (intent != null) {
                        getActivity().startActivity(intent);
                    }
                }
                dismissAllowingStateLoss();
            }
        }
    }

    @Override
    public void onReceiveUpGrade(int resultCode) {
        // Re-enabled before the switch, so every outcome, errors included, allows another tap.
        canClick = true;
        switch (resultCode) {
            case 10:
            case -101:
                // Codes 10 and -101 open login and leave canReceive true, so the next tap claims
                // again.
                AuthComponent.goLogin(getContext());
                break;
            case 0:
                // Code 0 switches to the forward state: new button and message text, background
                // hidden, title image shown, and canReceive false so the next tap forwards.
                btn_get.setText("前往");
                img_upgrade_bg.setVisibility(View.INVISIBLE);
                img_gift_get_title.setVisibility(View.VISIBLE);
                canReceive = false;
                tv_gift_message.setText("找个主播送花花吧");
                break;
            case 1000060:
            case 1000063:
                // showErrorDialog closes this dialog first, so these codes end the flow.
                showErrorDialog("已领取奖励", "亲，您已经领取过奖励啦，\n不能重复领取哦");
                break;
            case 1000062:
                showErrorDialog("领取失败", "账号异常,领取失败");
                break;
            default:
                // Any other code shows a toast and keeps the dialog open for another try.
                ToastUtil2.showToast(getContext(), "领取失败!");
                break;
        }
    }

    private void showErrorDialog(String title, String message) {
        // This dialog is dismissed before the replacement is built on the host activity.
        dismissAllowingStateLoss();
        new MyDialog.Builder(getActivity())
                .setTitle(title)
                .setMessage(message)
                .setLayoutRes(com.selterel.tga.R.layout.dialog_flower_error)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create().show();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (animation != null) {
            // Stops the rotation so it does not keep running on the released view.
            animation.cancel();
        }
    }

    private void startAnim() {
        if (animation == null) {
            // One full turn about the image centre every 5000 ms, linear and restarting forever,
            // gives a steady 360 / 5 = 72 degrees per second.
            animation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF,
                    0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setDuration(5000);
            animation.setRepeatCount(Animation.INFINITE);
            animation.setInterpolator(new LinearInterpolator());
            animation.setRepeatMode(Animation.RESTART);
            imgLight.startAnimation(animation);
        }
    }
}
