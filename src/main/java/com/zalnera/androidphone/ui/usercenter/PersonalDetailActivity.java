/*
 * Shows and edits the signed-in account's profile: avatar, nickname, gender, location, birthday,
 * bound email and phone, password reset, VIP entries and a balance. onCreate fills the views from
 * AccountPreferences, and onResume re-fetches account info on a ThreadPool worker. Each edit sends
 * its PassportApi request on a worker, writes the accepted value to AccountPreferences or saves a
 * re-fetched profile, then posts a numeric code to handler4, which updates the matching row or
 * shows a toast on the main thread. Phone binding and password reset first request a trust-login
 * redirect, then open it as a web page or fall back to a native activity.
 */
package com.zalnera.androidphone.ui.usercenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.data.EventTracker;
import com.zalnera.android.data.account.AccountManager2;
import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.data.model.User;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.data.passport.AccountInfoManager;
import com.zalnera.android.data.passport.ApiResponse;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.ConfigUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.SystemBarUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.auth.PPTVAuth;
import com.zalnera.androidphone.emotion.helper.EmotionPanelHelper;
import com.zalnera.androidphone.ui.BasePickViewActivity;
import com.zalnera.androidphone.ui.category.CategoryNavigator;
import com.zalnera.androidphone.ui.login.AuthBaseTask;
import com.zalnera.androidphone.ui.login.BoundPhoneActivity;
import com.zalnera.androidphone.ui.login.PassportApi;
import com.zalnera.androidphone.ui.selterel.util.SelteRelAccountSync;
import com.zalnera.androidphone.ui.usercenter.my_privilege.MyPrivilegeActivity;
import com.zalnera.androidphone.ui.usercenter.revisepwd.ResertPasswordActivity;
import com.zalnera.androidphone.ui.usercenter.vip.UserCenterVipActivity;
import com.zalnera.androidphone.utils.PMoneyLoader;
import com.zalnera.imageloader.AsyncImageView;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

/**
 * Extends BasePickViewActivity for the image pick and crop flow that ends in onImageFileReady, and
 * is the single click listener for every row, so onClick dispatches on the clicked view's id.
 */
public class PersonalDetailActivity extends BasePickViewActivity implements View.OnClickListener {

    private TextView usernameView = null;
    private TextView nicknameView = null;
    private EditText nickNameEdit = null;
    private View nickNameSaveView = null;
    /** 昵称修改输入布局 */
    private View nicknameInputLayout = null;

    private TextView genderView = null;
    private TextView locationView = null;
    private TextView birthdayView = null;
    private TextView emailView = null;
    private TextView phoneView = null;
    private View passwordLayout = null;

    /**
     * Circular avatar image. avatarMaskView sits over it and is shown only while the stored avatar
     * status is 0.
     */
    private AsyncImageView avatarView;
    private TextView avatarMaskView;

    private LinearLayout vipInfoLayout = null;

    private TextView moneyView = null;

    private ViewStub loadingViewStub = null;

    /**
     * Whole-number balance written by the loader callbacks in loadMoney and read when handler4
     * handles code 34952.
     */
    private int money;
    /**
     * Created on the first birthday tap and reused after that, so its listener is attached only
     * once.
     */
    private DatePickerDialog datePickerDialog;

    @SuppressLint("HandlerLeak")
    private Handler handler4 = new Handler() {
        @Override
        @SuppressLint("SetTextI18n")
        public void handleMessage(Message msg) {
            // Every code hides the loading view first, including codes from flows that never
            // showed it. Hiding does nothing if the stub was never inflated.
            showLoading(false, null);
            Context context = PersonalDetailActivity.this;

            switch (msg.what) {
                // Sent by both loader callbacks, so a failed load shows a balance of 0.
                case 34952:

                    moneyView.setText(String.format(getString(R.string.left_p_money), money));

                    break;
                case 39321:
                    // Sent only after the new profile has been saved, so refreshAvatar reads the
                    // new URL and status from preferences.
                    refreshAvatar();
                    ToastUtil.showShortMsg(context, R.string.modify_avatar_successful);
                    break;
                case 39320:
                    // The text is either the server message after URL-decoding or the default
                    // failure string chosen on the worker.
                    ToastUtil.showShortMsg(context, msg.obj.toString());
                    break;
                case 39317:
                    // Sent after the re-fetched profile was saved. refreshNickname then reads the
                    // stored nickname and status, and the editor is closed.
                    AccountPreferences.setShowNickNameFailure(context, true);
                    refreshNickname();
                    hideNicknameInput();
                    SelteRelAccountSync.syncNickName(context);
                    break;
                case 39318:
                    ToastUtil.showShortMsg(context, msg.obj.toString());
                    refreshNickname();
                    break;
                case 39315:
                    // putGender already ran on the worker, so refreshGender reads the new code.
                    ToastUtil.showShortMsg(context, R.string.modify_successful);
                    refreshGender();
                    break;
                case 39316:
                    ToastUtil.showShortMsg(context, msg.obj.toString());
                    break;
                case 39313: {
                    // Both values were stored by the worker before this code was sent. Unlike
                    // initData, this branch does not skip empty parts.
                    String province = AccountPreferences.getProvince(context);
                    String city = AccountPreferences.getCity(context);
                    locationView.setText(province + city);
                    ToastUtil.showShortMsg(context, R.string.modify_successful);
                }
                break;
                case 39314:
                    ToastUtil.showShortMsg(context, msg.obj.toString());
                    break;
                case 39305:
                    // putBirthday already stored the "yyyy-MM-dd" string before this code was
                    // sent.
                    birthdayView.setText(AccountPreferences.getBirthday(context));
                    ToastUtil.showShortMsg(context, R.string.modify_successful);
                    break;
                case 39312:
                    ToastUtil.showShortMsg(context, msg.obj.toString());
                    break;
                case 39319:
                    // Sent from onResume. The fetched info may be null when the request failed,
                    // and then nothing is updated.
                    if (msg.obj == null) {
                        break;
                    }
                    if (!(msg.obj instanceof AccountInfoManager.AccountInfo)) {
                        break;
                    }
                    final AccountInfoManager.AccountInfo accountInfo = (AccountInfoManager.AccountInfo) msg.obj;

                    // If decoding throws, for example on a null mail value, mail stays "" and an
                    // empty address is stored.
                    String mail = "";
                    try {
                        mail = URLDecoder.decode(accountInfo.mail, "UTF-8");
                    } catch (Exception e) {
                    }
                    AccountPreferences.setMail(context, mail);
                    AccountPreferences.setPhone(context, accountInfo.phone);
                    // A flag counts as bound only when its value is exactly "1". Any other value,
                    // including null, stores false.
                    AccountPreferences.setMailBound(context, "1".equals(accountInfo.mailBound));
                    AccountPreferences.setPhoneBound(context, "1".equals(accountInfo.phoneBound));

                    // Reloads the rows from the values just written above.
                    refreshBindingInfo();
                    // 同步龙珠账号信息
                    SelteRelAccountSync.syncAccountInfo(context);
                    break;
            }
        }
    };

    /**
     * Must run before the other setup steps, because they all use the fields assigned here.
     */
    private void initViews() {
        avatarView = (AsyncImageView) findViewById(R.id.avatar_iv);
        avatarMaskView = (TextView) findViewById(R.id.avatar_mask_tv);
        usernameView = (TextView) findViewById(R.id.username_tv);
        nicknameView = (TextView) findViewById(R.id.nickname_tv);
        nickNameEdit = (EditText) findViewById(R.id.nick_name_et);
        nicknameInputLayout = findViewById(R.id.layout_nickname_input);
        nickNameSaveView = findViewById(R.id.nick_name_save);
        genderView = (TextView) findViewById(R.id.gender_tv);
        locationView = (TextView) findViewById(R.id.location_tv);
        // The location row is always hidden. Its text and its click case are still kept up to
        // date.
        findViewById(R.id.layout_location).setVisibility(View.GONE);
        birthdayView = (TextView) findViewById(R.id.birthday_tv);
        emailView = (TextView) findViewById(R.id.email_tv);
        phoneView = (TextView) findViewById(R.id.phone_tv);
        passwordLayout = findViewById(R.id.layout_password);
        vipInfoLayout = (LinearLayout) findViewById(R.id.vip_info_layout);
        moneyView = (TextView) findViewById(R.id.money_tv);

        // Third-party and IMEI logins hide the username, email and password rows.
        // refreshBindingInfo runs later and sets the email row again from the mail-bound flag
        // alone.
        if (AccountPreferences.isThirdPartOrImeiLogin(this)) {
            findViewById(R.id.username_line).setVisibility(View.GONE);
            findViewById(R.id.layout_username).setVisibility(View.GONE);
            findViewById(R.id.email_line).setVisibility(View.GONE);
            findViewById(R.id.layout_email).setVisibility(View.GONE);
            findViewById(R.id.password_line).setVisibility(View.GONE);
            passwordLayout.setVisibility(View.GONE);
        } else {
            findViewById(R.id.username_line).setVisibility(View.VISIBLE);
            findViewById(R.id.layout_username).setVisibility(View.VISIBLE);
            findViewById(R.id.email_line).setVisibility(View.VISIBLE);
            findViewById(R.id.layout_email).setVisibility(View.VISIBLE);
            findViewById(R.id.password_line).setVisibility(View.VISIBLE);
            passwordLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Listeners go on the parent rows of the text views, so the ids of those parents in the layout
     * decide which onClick case runs, for example layout_nickname or layout_money.
     */
    private void bindClickListeners() {
        avatarView.setOnClickListener(this);
        avatarMaskView.setOnClickListener(this);
        ((ViewGroup) usernameView.getParent()).setOnClickListener(this);
        ((ViewGroup) nicknameView.getParent()).setOnClickListener(this);
        ((ViewGroup) genderView.getParent()).setOnClickListener(this);
        ((ViewGroup) locationView.getParent()).setOnClickListener(this);
        ((ViewGroup) birthdayView.getParent()).setOnClickListener(this);
        ((ViewGroup) emailView.getParent()).setOnClickListener(this);
        ((ViewGroup) phoneView.getParent()).setOnClickListener(this);
        passwordLayout.setOnClickListener(this);
        ((ViewGroup) moneyView.getParent()).setOnClickListener(this);
        findViewById(R.id.tv_logout).setOnClickListener(this);
        nickNameSaveView.setOnClickListener(this);
    }

    @SuppressLint("SetTextI18n")
    private void initData() {
        // Each refresh reads only from AccountPreferences. The server copy is refreshed separately
        // in onResume.
        refreshGender();
        refreshAvatar();
        refreshUsername();
        refreshNickname();
        refreshBindingInfo();

        String province = AccountPreferences.getProvince(this);
        String city = AccountPreferences.getCity(this);
        // The location is set only when both parts are non-empty. Otherwise the layout's default
        // text stays.
        if (!TextUtils.isEmpty(province) && !TextUtils.isEmpty(city)) {
            locationView.setText(province + city);
        }

        String birthday = AccountPreferences.getBirthday(this);
        if (!TextUtils.isEmpty(birthday)) {
            birthdayView.setText(birthday);
        }

        // Asynchronous. The balance shows once handler4 handles code 34952.
        loadMoney();

        // Also called from onCreate. removeAllViews at its start keeps a second call from adding
        // duplicate items.
        refreshVipInfo();
    }

    private void refreshUsername() {
        String username = AccountPreferences.getUsername(this);
        // With no username the arrow is shown and the text is left at its layout default. With a
        // username the arrow is hidden.
        if (TextUtils.isEmpty(username)) {
            findViewById(R.id.username_arrow).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.username_arrow).setVisibility(View.INVISIBLE);
            usernameView.setText(username);
        }
    }

    private void refreshNickname() {

        // Status 2 with a non-empty nickname shows that nickname with the checking tip and
        // returns. Status 2 with an empty nickname falls through to the last line and leaves the
        // tip unchanged. Any other status shows the change tip and then the nickname.
        if (AccountPreferences.getNickNameStatus(this) == 2) {
            String nickName = AccountPreferences.getNickName(this);
            if (!TextUtils.isEmpty(nickName)) {
                nicknameView.setText(nickName);
                TextView showNickNameFail = findViewById(R.id.nickname_tips);
                showNickNameFail.setText(R.string.checking);
                return;
            }
        } else {
            TextView showNickNameFail = findViewById(R.id.nickname_tips);
            showNickNameFail.setText(R.string.change_nick_name);
        }
        nicknameView.setText(AccountPreferences.getNickName(this));
    }

    private void refreshAvatar() {
        String url = AccountPreferences.getAvatarURL(this);
        // The local variable holds the avatar status, not the nickname status. A value of 0 shows
        // the mask over the avatar.
        int nickNameStatus = AccountPreferences.getAvatarStatus(this);
        avatarView.setCircleImageUrl(url, R.drawable.avatar_online);
        if (nickNameStatus == 0) {
            avatarMaskView.setVisibility(View.VISIBLE);
        } else {
            avatarMaskView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Retries already made for the current balance load. It is only ever 0 or 1 and goes back to 0
     * after a success or after the single retry fails.
     */
    private int moneyRetryCount = 0;

    /**
     * Each call builds a new PMoneyLoader. Trace: first error with count 0 sets the count to 1 and
     * calls loadMoney again. A second error finds count 1, resets it to 0 and stops, so at most
     * two requests are made per load.
     */
    private void loadMoney() {
        PMoneyLoader pMoneyLoader = new PMoneyLoader(this) {
            @Override
            protected void onPMoneyLoaded(float pMoney) {
                super.onPMoneyLoaded(pMoney);
                money = (int) pMoney;
                handler4.sendEmptyMessage(34952);
                // 成功后回到初始化
                moneyRetryCount = 0;
            }

            @Override
            protected void onPMoneyError(Throwable tr) {
                // The balance is shown as 0 after each failed attempt, even if the retry succeeds
                // later.
                money = 0;
                handler4.sendEmptyMessage(34952);
                LogUtils.error("PMoney request failed!");
                // 遇到的报错自动重试一次
                if (moneyRetryCount < 1) {
                    moneyRetryCount++;
                    loadMoney();
                } else {
                    // 重试一次后仍然失败，回到初始化
                    moneyRetryCount = 0;
                }
            }
        };
        pMoneyLoader.fetchPMoney();
    }

    /**
     * Items are added in the order SVIP, VIP, MVIP, one for each active tier, each with its own
     * valid-date text.
     */
    private void refreshVipInfo() {
        vipInfoLayout.removeAllViews();

        if (AccountPreferences.isSVip(this)) {
            addVipItem("SVIP", AccountPreferences.getSVipValidDate(this));
        }

        if (AccountPreferences.isNormalVip(this)) {
            addVipItem("VIP", AccountPreferences.getVipValidDate(this));
        }

        if (AccountPreferences.isMVip(this)) {
            addVipItem("MVIP", AccountPreferences.getMVipValidDate(this));
        }

        // With no active tier, a single "VIP" item shows the buy prompt, so the list is never
        // empty.
        if (vipInfoLayout.getChildCount() == 0) {
            addVipItem("VIP", getString(R.string.user_info_buy_vip));
        }
    }

    private void addVipItem(String vipName, String vipInfo) {
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated with the parent for its layout params but not attached. It is added below with
        // explicit match-parent width and wrap-content height.
        View view = inflater.inflate(R.layout.personal_info_layout, vipInfoLayout, false);
        TextView vipNameView = (TextView) view.findViewById(R.id.vip_title);
        TextView vipInfoView = (TextView) view.findViewById(R.id.vip_tv);
        vipNameView.setText(vipName);
        vipInfoView.setText(vipInfo);
        // Clicks on an item reach onClick with the id of the inflated root, which must match the
        // layout_vip case.
        view.setOnClickListener(this);

        vipInfoLayout.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void refreshBindingInfo() {
        boolean isMailBound = AccountPreferences.isMailBound(this);
        // Arrows and tips are shown only for items that are not bound yet, inviting the user to
        // bind them.
        int itemTipsVisibility = isMailBound ? View.INVISIBLE : View.VISIBLE;
        findViewById(R.id.email_arrow).setVisibility(itemTipsVisibility);
        findViewById(R.id.email_tips).setVisibility(itemTipsVisibility);

        boolean isPhoneBound = AccountPreferences.isPhoneBound(this);
        findViewById(R.id.phone_arrow).setVisibility(isPhoneBound ? View.INVISIBLE : View.VISIBLE);

        findViewById(R.id.phone_tips).setVisibility(
                isPhoneBound ? View.INVISIBLE : View.VISIBLE);

        // 已经绑定邮箱
        if (isMailBound) {
            findViewById(R.id.layout_email).setVisibility(View.VISIBLE);
            findViewById(R.id.layout_email).setClickable(false);
            findViewById(R.id.email_line).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.layout_email).setVisibility(View.GONE);
            findViewById(R.id.layout_email).setClickable(true);
            findViewById(R.id.email_line).setVisibility(View.GONE);

        }
        // The phone row takes clicks only while the phone is unbound. onClick checks the same flag
        // again.
        findViewById(R.id.layout_phone).setClickable(!isPhoneBound);
        emailView.setText(AccountPreferences.getMail(this));
        // An empty stored phone shows the empty_now string instead of a blank.
        phoneView.setText(
                TextUtils.isEmpty(AccountPreferences.getPhone(this)) ? getResources().getString(R.string.empty_now) : AccountPreferences
                        .getPhone(this));

        // For third-party and IMEI logins, the phone row is hidden only when the phone is unbound
        // and the user is MVIP. Every other case shows it. For other logins this method leaves the
        // row's visibility as the layout set it.
        if(AccountPreferences.isThirdPartOrImeiLogin(this)){
            if(isPhoneBound){
                findViewById(R.id.phone_line).setVisibility(View.VISIBLE);
                findViewById(R.id.layout_phone).setVisibility(View.VISIBLE);
            } else {
               if(AccountPreferences.isMVip(this)){
                   findViewById(R.id.phone_line).setVisibility(View.GONE);
                   findViewById(R.id.layout_phone).setVisibility(View.GONE);
               } else {
                   findViewById(R.id.phone_line).setVisibility(View.VISIBLE);
                   findViewById(R.id.layout_phone).setVisibility(View.VISIBLE);
               }
            }
        }
    }

    private void showBindPhoneVipToast() {
        // Shown only when the remote config flag for getting VIP by binding a phone is on.
        if (!ConfigUtil.getPhoneGetVip(this)) {
            return;
        }

        LayoutInflater inflater = LayoutInflater.from(this);
        // A null parent is used because the view is handed to a toast, not placed in this layout.
        View vipToastView = inflater.inflate(R.layout.bind_phone_get_vip_toast, null);
        ToastUtil.showCustomToast(this, vipToastView);
    }

    /**
     * Reverses the layout_nickname click case: the editor is hidden, the display row is shown
     * again and the keyboard is dismissed.
     */
    private void hideNicknameInput() {
        nicknameInputLayout.setVisibility(View.GONE);
        findViewById(R.id.layout_nickname).setVisibility(View.VISIBLE);
        EmotionPanelHelper.hideSoftInput((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE), nickNameEdit);
    }

    /**
     * onClick already passes trimmed text, so an empty string here returns without any message and
     * leaves the editor open.
     */
    private void updateNickname(final String nickName) {
        if (TextUtils.isEmpty(nickName)) {
            return;
        }
        ThreadPool.add(new Runnable() {
            @Override
            public void run() {

                // Any response other than errorCode "0", or no response at all, counts as failure.
                ApiResponse apiResponse = PassportApi.getPassportByName(getApplicationContext(), nickName);
                if (apiResponse == null || !"0".equals(apiResponse.errorCode)) {
                    try {
                        String errMsg = getString(R.string.modify_nickname_failed);
                        if (apiResponse != null) {
                            errMsg = URLDecoder.decode(apiResponse.message, "UTF-8");
                        }
                        // If decoding the server message throws, the catch only logs, and no
                        // message reaches the user.
                        handler4.sendMessage(handler4.obtainMessage(39318, errMsg));
                    } catch (Exception e) {
                        LogUtils.error("" + e, e);
                    }
                    return;
                }

                // After the server accepts the change, the whole profile is fetched again rather
                // than patching the nickname locally. If that fetch returns null, nothing is saved
                // or sent, and the editor stays open.
                AccountInfoManager.AccountInfo accountInfo = AccountInfoManager.fetchAccountInfo(
                        AccountPreferences.getUsername(getApplicationContext()),
                        AccountPreferences.getLoginToken(getApplicationContext()),
                        null);
                if (accountInfo == null) {
                    return;
                }
                User user = AccountInfoManager.fillUserFromAccountInfo(accountInfo, new User());
                AccountManager2.saveProfile(getApplicationContext(), user);
                handler4.sendEmptyMessage(39317);
            }
        });
    }

    private void showGenderPicker() {
        // A new dialog is built on each tap, so its listener is never reused.
        GenderPickerDialog picker = new GenderPickerDialog(this);
        picker.setGenderSelectListener(new GenderPickerDialog.GenderSelectListener() {
            @Override
            public void onGenderSelected(String genderName, final int genderCode) {
                ThreadPool.add(new Runnable() {
                    @Override
                    public void run() {
                        ApiResponse apiResponse = PassportApi.getPassportByCode(getApplicationContext(), genderCode);
                        if (apiResponse == null || !"0".equals(apiResponse.errorCode)) {
                            try {
                                String errMsg = getString(R.string.modify_gender_failed);
                                if (apiResponse != null) {
                                    errMsg = URLDecoder.decode(apiResponse.message, "UTF-8");
                                }
                                handler4.sendMessage(handler4.obtainMessage(39316, errMsg));
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                            return;
                        }
                        // Stored only after the server accepted the change, so the view never
                        // shows a code the server rejected.
                        AccountPreferences.putGender(getApplicationContext(), genderCode);
                        handler4.sendEmptyMessage(39315);
                    }
                });
            }
        });
        picker.show();
    }

    private void showLocationPicker() {
        LocationPickerDialog picker = new LocationPickerDialog(this);
        picker.setLocationListener(new LocationPickerDialog.OnLocationSelectedListener() {
            @Override
            public void onLocationSelected(final String province, final String city) {

                ThreadPool.add(new Runnable() {
                    @Override
                    public void run() {
                        ApiResponse apiResponse = PassportApi.getPassportByPhone(getApplicationContext(), province, city);
                        if (apiResponse == null || !"0".equals(apiResponse.errorCode)) {
                            try {
                                String errMsg = getString(R.string.modify_location_failed);
                                if (apiResponse != null) {
                                    errMsg = URLDecoder.decode(apiResponse.message, "UTF-8");
                                }
                                handler4.sendMessage(handler4.obtainMessage(39314, errMsg));
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                            return;
                        }

                        // Province is stored, then city, and only then is the success code sent,
                        // because the handler reads both values back.
                        AccountPreferences.putProvince(PersonalDetailActivity.this, province);
                        AccountPreferences.putCity(PersonalDetailActivity.this, city);
                        handler4.sendEmptyMessage(39313);
                    }
                });

            }
        });
        picker.show();
    }

    private void showBirthdayPicker() {
        if (datePickerDialog == null) {
            datePickerDialog = new DatePickerDialog(this);
            datePickerDialog.setDateSelectListener(new DatePickerDialog.DateSelectListener() {
                @Override
                public void onDateSelected(Date date) {
                    // Formats the date with zero-padded fields, for example the fifth of March
                    // 1990 becomes "1990-03-05". The same string is sent and stored.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    final String birthday = simpleDateFormat.format(date);

                    ThreadPool.add(new Runnable() {

                        @Override
                        public void run() {
                            ApiResponse apiResponse = PassportApi.getPassportByEmail(getApplicationContext(), birthday);
                            if (apiResponse == null || !"0".equals(apiResponse.errorCode)) {
                                try {
                                    String errMsg = getString(R.string.modify_birthday_failed);
                                    if (apiResponse != null) {
                                        errMsg = URLDecoder.decode(apiResponse.message, "UTF-8");
                                    }
                                    handler4.sendMessage(handler4.obtainMessage(
                                            39312, errMsg));
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                                return;
                            }
                            AccountPreferences.putBirthday(PersonalDetailActivity.this, birthday);
                            handler4.sendEmptyMessage(39305);

                        }
                    });

                }
            });
        }
        datePickerDialog.show();
    }

    private void chooseAvatar() {
        // Without a network the pick dialog is not opened at all.
        if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            ToastUtil.showShortMsg(this, R.string.network_error);
        } else {
            EventTracker.getInstance(this).reportInstantClick("headpic");
            // Sets a 120 by 120 crop size on the base class before opening its pick dialog.
            setCropWidth(120);
            setCropHeight(120);
            showPickWayDialog();
        }
    }

    private void refreshGender() {
        int gender = AccountPreferences.getGender(this);
        // The text comes from genderNames using the stored code as the key. Only codes 1 and 2 get
        // an icon on the right.
        genderView.setText(GenderPickerDialog.genderNames.get(gender));
        switch (gender) {
            case 0:
                // Code 0 clears the icon. Any code other than 0, 1 or 2 leaves whatever icon was
                // set before.
                genderView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                break;
            case 1:
                genderView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.male, 0);
                break;
            case 2:
                genderView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.female, 0);
                break;
        }
    }

    @Override
    protected void onImageFileReady(final File file) {
        // A null or missing file returns before the loading view is shown.
        if (file == null || !file.exists()) {
            return;
        }
        showLoading(true, getString(R.string.avater_uploading));
        ThreadPool.add(new Runnable() {
            @Override
            public void run() {
                ApiResponse apiResponse = null;
                // Up to three upload attempts, stopping at the first errorCode "0". Trace: fail,
                // fail, success makes three calls and ends in success. Three failures leave the
                // last response for the error branch below.
                for (int i = 0; i < 3; i++) {
                    apiResponse = PassportApi.getPassportFromFile(getApplicationContext(), file);
                    if (apiResponse == null || !"0".equals(apiResponse.errorCode)) {
                        continue;
                    } else {
                        break;
                    }
                }
                if (apiResponse == null || !"0".equals(apiResponse.errorCode)) {
                    try {
                        String errMsg = getString(R.string.modify_headimg_failed);
                        if (apiResponse != null) {
                            errMsg = URLDecoder.decode(apiResponse.message, "UTF-8");
                        }
                        handler4.sendMessage(handler4.obtainMessage(39320, errMsg));
                    } catch (Exception e) {
                        // Only when decoding the message throws is the picked file deleted. No
                        // failure code is sent from this branch.
                        LogUtils.error("jdoe -- >upload img failed => " + e, e);
                        if (file.exists()) {
                            file.delete();
                        }
                    }
                    return;
                }

                AccountInfoManager.AccountInfo accountInfo = AccountInfoManager.fetchAccountInfo(
                        AccountPreferences.getUsername(getApplicationContext()),
                        AccountPreferences.getLoginToken(getApplicationContext()),
                        null);
                // When the profile cannot be re-fetched after a successful upload, only the
                // loading view shown above is hidden.
                if (accountInfo == null) {
                    handler4.post(new Runnable() {
                        @Override
                        public void run() {
                            showLoading(false, null);
                        }
                    });
                    return;
                }
                User user = AccountInfoManager.fillUserFromAccountInfo(accountInfo, new User());
                AccountManager2.saveProfile(getApplicationContext(), user);
                // The success code is sent before the failure-display flag is set, so the handler
                // may run while the flag still holds its old value.
                handler4.sendEmptyMessage(39321);
                AccountPreferences.setShowAvatarFailure(PersonalDetailActivity.this, true);
            }
        });
    }

    /**
     * A false argument only hides the view. A true argument inflates the stub the first time and
     * shows it with the message text.
     */
    private void showLoading(boolean showOrCancel, String msg) {
        if (!showOrCancel) {
            if (loadingViewStub != null)
                loadingViewStub.setVisibility(View.GONE);
            return;
        }

        TextView progressText = null;
        if (loadingViewStub == null) {
            // The stub is inflated on the first show. Later calls keep the stub reference, and
            // ViewStub then passes setVisibility on to the inflated view.
            loadingViewStub = (ViewStub) findViewById(R.id.loading_view);
            View loadingView = loadingViewStub.inflate();
            progressText = (TextView) loadingView.findViewById(R.id.app_progress_text);
            loadingViewStub.setOnClickListener(this);
        } else {
            // After inflation the stub is no longer in the layout, so the text view is looked up
            // from the activity instead.
            progressText = (TextView) findViewById(R.id.app_progress_text);
        }
        loadingViewStub.setVisibility(View.VISIBLE);
        if (progressText != null)
            progressText.setText(msg);
    }

    @Override
    public void finish() {
        // Every exit reports RESULT_OK to the caller, including logout and the back key.
        setResult(RESULT_OK);
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 34948 is the request code the phone row passes to openTrustLoginPage. The password code
        // 34950 has no branch here, so nothing refreshes after a reset.
        if (requestCode == 34951 && resultCode == RESULT_OK) {
            refreshNickname();
        } else if (requestCode == 34948 && resultCode == RESULT_OK) {
            refreshBindingInfo();
            showBindPhoneVipToast();
        }
    }

    @Override
    public void onBackPressed() {
        // While the nickname editor is open, the back key closes it instead of leaving the screen.
        if (nicknameInputLayout.getVisibility() == View.VISIBLE) {
            hideNicknameInput();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tips_close_button:
                findViewById(R.id.tips).setVisibility(View.GONE);
                break;
            case R.id.avatar_iv:
            case R.id.avatar_mask_tv:
                chooseAvatar();
                break;
            case R.id.layout_nickname:
                // The clicked view is the nickname display row. It is swapped for the editor,
                // which is pre-filled with the current nickname.
                view.setVisibility(View.GONE);
                nicknameInputLayout.setVisibility(View.VISIBLE);
                nickNameEdit.setText(nicknameView.getText());
                nickNameEdit.requestFocus();
                // Puts the cursor after the last character when there is text.
                if (!TextUtils.isEmpty(nickNameEdit.getText())) {
                    try {
                        nickNameEdit.setSelection(nickNameEdit.getText().length());
                    } catch (Exception ex) {
                    }
                }
                EmotionPanelHelper.showSoftInput((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE), nickNameEdit);
                break;
            case R.id.nick_name_save:
                // Checks the raw text. Whitespace-only input passes this check and is trimmed
                // below.
                if (TextUtils.isEmpty(nickNameEdit.getText())) {
                    ToastUtil.showShortMsg(this, "昵称不能为空");
                    return;
                }
                // An unchanged nickname, compared after trimming, just closes the editor without a
                // request. Trace: input "   " with current "Tom" trims to "", which does not
                // match, so updateNickname returns at its empty check.
                if (nickNameEdit.getText().toString().trim().equals(nicknameView.getText().toString().trim())) {
                    hideNicknameInput();
                    return;
                }
                updateNickname(nickNameEdit.getText().toString().trim());
                break;
            case R.id.layout_birthday:
                showBirthdayPicker();
                break;
            case R.id.layout_gender:
                showGenderPicker();
                break;
            case R.id.layout_location:
                showLocationPicker();
                break;

            case R.id.layout_phone:
                // 绑定手机
                if (!AccountPreferences.isPhoneBound(this)) {
                    // A bound phone does nothing here. The row is also made non-clickable in
                    // refreshBindingInfo.
                    openTrustLoginPage("https://security.example/asc/wap/mobile/check_app.do",
                            BoundPhoneActivity.class, 34948);
                }
                break;

            case R.id.layout_password:
                // 重置密码
                openTrustLoginPage("https://security.example/asc/wap/password/check_app.do",
                        ResertPasswordActivity.class, 34950);
                break;

            case R.id.layout_money: {
                Intent i = new Intent(PersonalDetailActivity.this, MyPrivilegeActivity.class);
                Bundle bundle = new Bundle();
                // Opens the privilege page with key 1 in its extras.
                bundle.putInt("MyPrivilegeActivity_Intent_Key", 1);
                i.putExtras(bundle);
                startActivity(i);
            }
            break;

            case R.id.tv_logout:
                // Logs out, reports the click, then finish sets RESULT_OK.
                PPTVAuth.logout(this);
                EventTracker.getInstance(this).reportInstantClick("logout");
                finish();
                break;
            case R.id.layout_vip:
                Intent i = new Intent(PersonalDetailActivity.this, UserCenterVipActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("aid", "viptime");
                i.putExtras(bundle);
                startActivity(i);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_detail_activity);
        SystemBarUtils.setAndroidNativeLightStatusBar(getWindow(), true);

        // The tip bar and its close listener are set up only when the extra is a non-empty string.
        String tipsInfo = this.getIntent().getStringExtra("extra_tips_info");
        if (!TextUtils.isEmpty(tipsInfo)) {
            findViewById(R.id.tips).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tips_tv)).setText(tipsInfo);
            findViewById(R.id.tips_close_button).setOnClickListener(this);
        }
        initViews();
        // Also run at the end of initData. The repeat call is harmless because the list is cleared
        // first.
        refreshVipInfo();
        bindClickListeners();
        initData();

        Intent intent = getIntent();
        // A caller can ask for the bind-phone VIP toast on open through a true boolean extra.
        if (intent.hasExtra("from_bind_dialog") && intent.getBooleanExtra("from_bind_dialog", false)) {
            showBindPhoneVipToast();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Username and token are read on the main thread and captured for the worker.
        final String username = AccountPreferences.getUsername(this);
        final String token = AccountPreferences.getLoginToken(this);
        // Runs on every resume, including the return from the binding and reset pages, so the
        // bound flags, email and phone are refreshed each time.
        ThreadPool.add(new Runnable() {
            @Override
            public void run() {
                try {
                    Bundle params = AuthBaseTask.buildCommonParams(PersonalDetailActivity.this);
                    AccountInfoManager.AccountInfo accountInfo = AccountInfoManager.fetchAccountInfo(username, token, params);
                    // The result is sent even when it is null. The handler ignores null, and an
                    // exception sends nothing.
                    handler4.sendMessage(handler4.obtainMessage(39319, accountInfo));
                } catch (Exception e) {
                    LogUtils.error("" + e, e);
                }
            }
        });
    }

    /**
     * 信任登录获取跳转地址并打开目标页面
     * @param targetUrl     目标页面的地址
     * @param activityClass 跳转地址
     * @param requestCode   跳转page的请求码
     **/
    private void openTrustLoginPage(final String targetUrl, final Class<?> activityClass, final int requestCode) {
        // Shows the loading view, then on a worker exchanges the stored credentials for a
        // redirect. The reply is handled on the UI thread.
        final String username = AccountPreferences.getUsername(this);
        final String token = AccountPreferences.getLoginToken(this);
        showLoading(true, getString(R.string.loading));
        ThreadPool.add(new Runnable() {
            @Override
            public void run() {
                Bundle params = new Bundle();
                params.putString("username", username);
                params.putString("type", "suning");
                try {
                    // If decoding the token throws, no token parameter is sent at all.
                    params.putString("token", URLDecoder.decode(token, "UTF-8"));
                } catch (Exception e) {
                    //链接后面出现的异常，不牵扯到流程上来，如无必要不抛出
                }
                params.putString("format", "json");
                // The parameters go in the query string and the POST body is null.
                final BaseLocalModel model = HttpUtils.httpPost(
                        "https://passport.example/trust/login?" + HttpUtils.generateQuery(params), null);
                // A finishing activity skips the UI step entirely.
                if (isFinishing()) {
                    return;
                }
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        showLoading(false, null);
                        // Default text used when there is no reply, no data, or a code other than
                        // 0 or 5 without a message of its own.
                        String errMsg = "请求失败，请重试";
                        if (null != model && !TextUtils.isEmpty(model.getData())) {
                            try {
                                JSONObject obj = new JSONObject(model.getData());
                                // A reply with no errorCode field reads as -1 and ends in the
                                // toast below.
                                int errCode = obj.optInt("errorCode", -1);
                                errMsg = java.net.URLDecoder.decode(obj.optString("message", "请求失败，请重试"));
                                if (errCode == 0) {
                                    obj = obj.optJSONObject("result");
                                    if (obj != null && !TextUtils.isEmpty(obj.optString("redirectUrl"))) {
                                        String redirectUrl = obj.optString("redirectUrl");
                                        redirectUrl = java.net.URLDecoder.decode(redirectUrl);
                                        // Appends the target with the right separator: a redirect
                                        // that already has a query gets "&targetUrl=", one without
                                        // gets "?targetUrl=". The target is URL-encoded first.
                                        if (redirectUrl.contains("?")) {
                                            redirectUrl += "&";
                                        } else {
                                            redirectUrl += "?";
                                        }
                                        redirectUrl += "targetUrl="
                                                + java.net.URLEncoder.encode(targetUrl);
                                        // Opened as an html5 item through CategoryNavigator with
                                        // code 26, not started for a result, so onActivityResult
                                        // is not called for this path.
                                        Module.DlistItem item = new Module.DlistItem();
                                        item.target = "html5";
                                        item.link = redirectUrl;
                                        CategoryNavigator.navigate(PersonalDetailActivity.this, item, 26);
                                        return;
                                    } else {
                                        ToastUtil.showShortMsg(PersonalDetailActivity.this, errMsg);
                                        return;
                                    }
                                } else if (errCode == 5) {
                                    // Code 5 opens the native page for a result, and
                                    // onActivityResult receives the requestCode passed in.
                                    Intent intent = new Intent(PersonalDetailActivity.this, activityClass);
                                    startActivityForResult(intent, requestCode);
                                    return;
                                }
                            } catch (Exception e) {
                                // 解析失败时提示已得到的错误信息
                            }
                            // Reached for other codes and on JSON errors. errMsg holds the decoded
                            // server message if it was read before the failure, otherwise the
                            // default text.
                            ToastUtil.showShortMsg(PersonalDetailActivity.this, errMsg);
                        } else {
                            ToastUtil.showShortMsg(PersonalDetailActivity.this, "请求失败，请重试");
                        }
                    }
                });
            }
        });
    }
}
