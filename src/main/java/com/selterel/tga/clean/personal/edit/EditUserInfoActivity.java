/*
 * Shows the user's profile (avatar, nickname, sex, phone and area) and opens an editor for each
 * row. User info is reloaded on every resume and after an avatar pick. showUserInfo fills the rows
 * and asks the presenter for the area name. The nickname and area editors are started for result
 * with REQUEST_CODE, and their result either carries an updated bean or triggers a reload. The
 * password-reset row disables itself, shows a progress dialog and asks the presenter to check
 * password status. setInfoField, showSaving and hideSaving each re-enable the row and dismiss the
 * dialog, then open the reset dialog in one of two modes or show a failure toast.
 */
package com.selterel.tga.clean.personal.edit;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.selterel.basedata.net.api2.ApiService;
import com.selterel.coreviews.ViewUtils2;
import com.selterel.coreviews.dialog.DialogHelper;
import com.selterel.tga.clean.base.activity.MvpStatusActivity;
import com.selterel.tga.clean.base.presenter.PresenterLifecycle;
import com.selterel.tga.clean.clockin.EventTracker;
import com.selterel.tga.clean.clockin.ToastUtil2;
import com.selterel.tga.clean.data.AppNavigator;
import com.selterel.tga.clean.event.TitleSubtitleEvent;
import com.selterel.tga.clean.personal.edit.area.QtChooseAreaActivity;
import com.selterel.tga.clean.personal.edit.avatar.UploadAvatarFragment;
import com.selterel.tga.clean.personal.edit.nickname.EditNickNameData;
import com.selterel.tga.clean.personal.edit.nickname.QtEditNickNameActivity;
import com.selterel.tga.clean.personal.edit.sex.ChooseSexFragment;
import com.selterel.tga.clean.personal.edit.view.EditInfoActions;
import com.selterel.tga.data.entity.UserInfoBean;
import com.selterel.tga.sdk.AuthComponent;
import com.selterel.util.image.ImageLoader2;
import com.selterel.utils.common.ConnectivityUtils;
import com.selterel.utils.common.NumberUtil;
import com.selterel.utils.common.ScreenUtil2;
import com.selterel.util.misc.ClickThrottle;
import com.selterel.views.TitleBarView;
import com.selterel.tga.R;
import com.prinerex.andjump.api.PrineRex;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 编辑用户信息
 */
@PrineRex
public class EditUserInfoActivity extends MvpStatusActivity implements EditInfoActions {


    @Inject
    ApiService userInfoRepository;
    @Inject
    AppNavigator fragmentHelper;
    @Inject
    EditUserInfoPresenter presenter5;

    @BindView(com.selterel.tga.R.id.titleBar)
    TitleBarView activityTitle;
    @BindView(com.selterel.tga.R.id.rl_head)
    RelativeLayout rl_head;
    @BindView(com.selterel.tga.R.id.rl_sex)
    RelativeLayout rl_sex;
    @BindView(com.selterel.tga.R.id.rl_nickName)
    RelativeLayout rl_nickName;
    @BindView(com.selterel.tga.R.id.rl_mobile)
    RelativeLayout rl_mobile;
    @BindView(com.selterel.tga.R.id.rl_area)
    RelativeLayout rl_area;
    @BindView(com.selterel.tga.R.id.img_head)
    SimpleDraweeView img_head;
    @BindView(com.selterel.tga.R.id.tv_nickname)
    TextView tv_nickname;
    @BindView(com.selterel.tga.R.id.tv_sex)
    TextView tv_sex;
    @BindView(com.selterel.tga.R.id.tv_mobile)
    TextView tv_mobile;
    @BindView(com.selterel.tga.R.id.tv_area)
    TextView tv_area;
    @BindView(com.selterel.tga.R.id.img_age_right)
    View img_age_right;
    @BindView(com.selterel.tga.R.id.rl_resetXCoinPwd)
    View rl_resetXCoinPwd;
    /**
     * Last bean passed to showUserInfo; the reset-password click reads the uid from it.
     */
    UserInfoBean userInfo;
    private ProgressDialog progressDialog;
    Resources resources;
    /**
     * Shared by the nickname and area editors; onActivityResult reacts only to this code.
     */
    public static int REQUEST_CODE = 0x100;

    private void dismissProgressDialog() {
        // Dismisses only a dialog that exists and is showing, so it can be called freely from
        // every result callback.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private void refreshUserInfo() {
        if (!ConnectivityUtils.isNull(presenter5)) {
            presenter5.loadUserInfo();
        }
    }

    private void showProgressDialog() {
        // The dialog is created once and reused, and the isShowing check keeps repeated calls from
        // showing it twice.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage(getString(com.selterel.tga.R.string.loading));
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    private void chooseSex() {
        //选择性别
        fragmentHelper.openChooseSex(this,
                new ChooseSexFragment.SexSelectionListener() {
                    @Override
                    public void revertSelection() {
                        ToastUtil2.showToast(EditUserInfoActivity.this, "操作失败");
                    }

                    @Override
                    public void applySex(int sex) {
                        // Unlike showUserInfo, any code other than 2 is shown here as 女, including
                        // 0.
                        tv_sex.setText(sex == 2 ? "男" : "女");
                    }
                });
    }

    private void chooseAvatar() {
        //开启上传头像弹窗
        fragmentHelper.openAvatarUpload(this, android.R.id.content, new UploadAvatarFragment.PickerAction() {

            @Override
            public void onPicked() {
                refreshUserInfo();
            }
        });
    }

    @Override
    public void initComponent() {
        getSdkComponent().inject(this);
    }

    @Override
    public void setInfoField(int infoField, String key) {
        // Both arguments are ignored; when the screen is still alive, this opens the reset dialog
        // with true, where showSaving passes false.
        if(!isFinishing()) {
            rl_resetXCoinPwd.setEnabled(true);
            dismissProgressDialog();
            fragmentHelper.openResetXCoinPwd(this, true);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    /**
     * 用户信息 数据展示
     */
    @Override
    public void showUserInfo(UserInfoBean userInfoBean) {
        // A null bean is ignored and leaves the earlier display unchanged.
        if (ConnectivityUtils.isNull(userInfoBean)) {
            return;
        }

        this.userInfo = userInfoBean;

        String nickName = userInfo.getUsername();
        String headUrl = userInfo.getAvatar();
        String phoneNum = userInfo.getPhoneNum();
        Integer sex = userInfo.getSex();
        Integer geocode = userInfo.getGeocode();

        //头像
        if (!TextUtils.isEmpty(headUrl)) {
            ImageLoader2.loadImage(img_head, headUrl, new ResizeOptions(ScreenUtil2.dip2px(this, 32.0F), ScreenUtil2.dip2px(this, 32.0F)));
        }//昵称
        tv_nickname.setText(nickName);
        //性别
        if (!ConnectivityUtils.isNull(sex)) {
            if (sex == 2) {
                tv_sex.setText("男");
            } else if (sex == 1) {
                tv_sex.setText("女");
            } else {
                tv_sex.setText("");
            }
        }

        //手机号
        if (TextUtils.isEmpty(phoneNum)) {
            tv_mobile.setText("未绑定手机号");
        } else {
            rl_mobile.setClickable(false);
            tv_mobile.setText(NumberUtil.maskPhoneNumber(phoneNum));
            img_age_right.setVisibility(View.INVISIBLE);
        }
        //所在地
        if (!ConnectivityUtils.isNull(geocode)) {
            // The area code is resolved to a name by the presenter rather than shown directly.
            presenter5.showAreaName(geocode);
        }
    }

    @Override
    public void setNickname(String area) {
        // Writes the given text into the area row.
        tv_area.setText(area);
    }

    @Override
    protected void initView() {
        setContentView(com.selterel.tga.R.layout.activity_edit_userinfo);
        resources = getApplicationContext().getResources();
        super.initView();
    }

    public EditUserInfoPresenter getPresenter() {
        return presenter5;
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Only REQUEST_CODE with RESULT_OK is handled. A bean in the "userinfo" extra is shown at
        // once without reloading, while a missing extra or bean triggers a fresh load. A cancelled
        // editor changes nothing.
        if (requestCode == REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                UserInfoBean userInfo;
                if (data != null) {
                    userInfo = (UserInfoBean) data.getSerializableExtra("userinfo");
                    if (userInfo != null) {
                        showUserInfo(userInfo);
                        return;
                    }
                }
                presenter5.loadUserInfo();
            }
        }
    }

    @OnClick({com.selterel.tga.R.id.rl_head, com.selterel.tga.R.id.rl_sex, com.selterel.tga.R.id.rl_nickName,
            com.selterel.tga.R.id.rl_mobile, com.selterel.tga.R.id.rl_area, com.selterel.tga.R.id.rl_resetXCoinPwd})
    public void onClick(View view) {
        // This second throttle sits on top of the binding's debouncing and drops rapid repeat taps
        // on any row.
        if (ClickThrottle.isFastClick()) {
            return;
        }

        //更换头像
        if (view.getId() == com.selterel.tga.R.id.rl_head) {
            chooseAvatar();

        //昵称
        } else if (view.getId() == com.selterel.tga.R.id.rl_nickName) {
            EditNickNameData data = new EditNickNameData();
            // The nickname editor is prefilled with the trimmed text currently on screen.
            data.setNickname(tv_nickname.getText().toString().trim());
            QtEditNickNameActivity.newBuilder()
                    .setData(data)
                    .setRequestCode(REQUEST_CODE)
                    .startFromActivity(this);

        //手机号
        } else if (view.getId() == com.selterel.tga.R.id.rl_mobile) {
                // Reachable only while no phone is shown, since showUserInfo makes the row
                // unclickable once a number is bound.
                AuthComponent.goBindPhone(this);

        //性别
        } else if (view.getId() == com.selterel.tga.R.id.rl_sex) {
            chooseSex();

        //所在地
        } else if (view.getId() == com.selterel.tga.R.id.rl_area) {
            QtChooseAreaActivity.getInstance().setRequestCode(REQUEST_CODE).start(this);

        }else if (view.getId() == com.selterel.tga.R.id.rl_resetXCoinPwd) {
            EventTracker.logEvent(EventTracker.ClickActions.clickActions, "{\"label\":\"bean_pwd_reset\"}");
            // Without a bound phone, only a centered custom toast asking to bind one is shown, and
            // no check is made.
            if(TextUtils.isEmpty(presenter5.getUserInfoBean().getPhoneNum())) {
                Toast toast = new Toast(this);
                TextView tv = new TextView(this);
                // Padding is 24dp left and right and 32dp top and bottom, converted to pixels for
                // the current screen.
                int horizontalPadding = ViewUtils2.dp2px(this, 24F);
                int verticalPadding = ViewUtils2.dp2px(this, 32F);
                tv.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
                tv.setBackgroundResource(com.selterel.tga.R.drawable.shape_toast_corner_bg);
                tv.setTextColor(Color.WHITE);
                tv.setTextSize(16);
                tv.setText(getString(com.selterel.tga.R.string.bind_phone_tip));
                toast.setView(tv);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            } else {
                // The row stays disabled until setInfoField, showSaving or hideSaving re-enables
                // it, which blocks repeated checks while one is pending.
                rl_resetXCoinPwd.setEnabled(false);
                showProgressDialog();
                String Uid = userInfo.getUid();
                // A uid that is null or not numeric makes parseInt throw; the exception is
                // swallowed, so the check runs with 0, for example "abc" becomes 0.
                int uid = 0;
                try {
                    uid = Integer.parseInt(Uid);
                } catch (Exception e) {
                }
                presenter5.checkPasswordStatus(uid);
            }
        }
    }



    /**
     * 设置地点
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetAreaSuccess(TitleSubtitleEvent event) {
        if (ConnectivityUtils.isNull(event)) {
            return;
        }
        // The subtitle comes first, so subtitle "A" and title "B" display as "A B".
        String area = event.getSubtitle() + " " + event.getTitle();
        if(!ConnectivityUtils.isNull(tv_area)) {
            tv_area.setText(area);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume also picks up changes from screens not started for result,
        // such as phone binding.
        refreshUserInfo();
    }


    @Override
    public PresenterLifecycle createPresenter() {
        // Hands the injected presenter to the base class's lifecycle handling.
        return getPresenter();
    }

    @Override
    public void showSaving() {
        if(!isFinishing()) {
            rl_resetXCoinPwd.setEnabled(true);
            dismissProgressDialog();
            //金币
            fragmentHelper.openResetXCoinPwd(this, false);
        }
    }

    @Override
    public void hideSaving() {
        // Check failure: the row is re-enabled and a short failure toast is shown instead of the
        // reset dialog.
        if(!isFinishing()) {
            rl_resetXCoinPwd.setEnabled(true);
            dismissProgressDialog();
            DialogHelper.showShortToast(this,getString(com.selterel.tga.R.string.check_pwd_failed));
        }
    }
}
