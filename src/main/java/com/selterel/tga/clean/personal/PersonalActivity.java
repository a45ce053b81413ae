/*
 * Runs the signed-in user's personal page. The presenter is injected in initComponent and reports
 * back through showUserInfo, showStealthly, showRelations, showMessages and showMissions, which
 * bind the profile, balances, stealth mode, followed live rooms, game-center tip and newbie task
 * badges onto Butter Knife views. The single click handler, jump, throttles taps and sends the
 * user to login when the SDK reports no login; otherwise it opens a web page, activity, SDK screen
 * or navigator target for the tapped entry, mostly with an analytics report. Flags in
 * SharedPreferences and PrefsStore remember whether the guide arrow, the activity-center mark and
 * the newbie "new" badge were already dismissed. onResume reloads personal data, login events
 * trigger further loads, and onDestroy stops the user info sync that initData starts.
 */
package com.selterel.tga.clean.personal;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.CloseableImage;
import com.selterel.basedata.cache.PrefsStore;
import com.selterel.basedomain.config.AppConfig;
import com.selterel.basedomain.entity.UserTaskBean;
import com.selterel.basedomain.entity.clean.RelationBean;
import com.selterel.basedomain.entity.clean.UserMsg;
import com.selterel.basedomain.event.LoginEvent;
import com.selterel.coreviews.dialog.DialogHelper;
import com.selterel.livecore.domain.error.BadgeResources;
import com.selterel.report.JsonParams;
import com.selterel.tga.account.AccountFacade;
import com.selterel.tga.activity.WebViewActivity;
import com.selterel.tga.clean.base.activity.MvpActivity;
import com.selterel.tga.clean.base.presenter.PresenterLifecycle;
import com.selterel.tga.clean.clockin.ToastUtil2;
import com.selterel.tga.clean.a.imageload.ImageLoadHelper;
import com.selterel.tga.clean.data.AppNavigator;
import com.selterel.tga.clean.personal.edit.EditUserInfoJumper;
import com.selterel.tga.clean.personal.edit.avatar.UploadAvatarFragment;
import com.selterel.tga.clean.personal.mypackage.MyPackageActivity;
import com.selterel.tga.clean.report.EventReporter;
import com.selterel.tga.clean.userspace.QtUserSpaceActivity;
import com.selterel.tga.clean.usertask.newhandtask.NewbieTaskActivity;
import com.selterel.tga.core.ActionRouter;
import com.selterel.tga.core.execution.ActionRequest;
import com.selterel.tga.data.cache.AccountCache;
import com.selterel.tga.data.entity.UserInfoBean;
import com.selterel.tga.data.entity.UserInfoProfilesBean;
import com.selterel.tga.data.entity.UserStealthly;
import com.selterel.tga.player.PlayerDefaults;
import com.selterel.tga.sdk.SelteRelSdk;
import com.selterel.util.image.ImageLoader2;
import com.selterel.util.format.MoneyFormatter;
import com.selterel.utils.common.ConnectivityUtils;
import com.selterel.utils.log.Logger2;
import com.selterel.utils.common.NumberUtil;
import com.selterel.utils.common.ScreenUtil2;
import com.selterel.util.misc.ClickThrottle;
import com.selterel.views.CircleImageView;
import com.selterel.views.level.LevelView;
import com.selterel.views.recyclerviewpager.DensityUtils;
import com.mivaro.data.R;

import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements PersonalView so the presenter can push results here. createPresenter returns the
 * injected field, so it yields null if it is called before initComponent has run the injection.
 */
public class PersonalActivity extends MvpActivity implements PersonalView {
    /**
     * Filled by getSdkComponent().inject(this) in initComponent and null until then, which is why
     * several methods null-check it.
     */
    @Inject
    PersonalPresenter personalPresenter;
    @Inject
    AccountCache accountCache;
    @Inject
    AppNavigator pageRouter;

    @BindView(com.selterel.tga.R.id.ll_personal_info)
    LinearLayout ll_personal_info;
    @BindView(com.selterel.tga.R.id.llUserStealthly)
    LinearLayout llUserStealthly;
    @BindView(com.selterel.tga.R.id.tv_uid)
    TextView tv_uid;
    @BindView(com.selterel.tga.R.id.lv_anchor_level)
    LevelView lv_anchor_level;
    @BindView(com.selterel.tga.R.id.lv_user_level)
    LevelView lv_user_level;
    @BindView(com.selterel.tga.R.id.level_group_layout)
    LinearLayout levelGroupLayout;
    @BindView(com.selterel.tga.R.id.tvUserStealthly)
    TextView tvUserStealthly;
    @BindView(com.selterel.tga.R.id.tvUserStealthlyVisible)
    TextView tvUserStealthlyVisible;
    @BindView(com.selterel.tga.R.id.sdvStealthly)
    SimpleDraweeView sdvStealthly;
    @BindView(com.selterel.tga.R.id.iv_certification)
    ImageView iv_certification;

    @BindView(com.selterel.tga.R.id.iv_user_gender)
    ImageView iv_user_gender;

    @BindView(com.selterel.tga.R.id.tv_user_nickName)
    TextView tv_user_nickName;

    @BindView(com.selterel.tga.R.id.tv_my_subscribe_anchor)
    TextView tvMySubscribeAnchor;

    @BindView(com.selterel.tga.R.id.rl_sub_no_live)
    RelativeLayout rl_sub_no_live;
    @BindView(com.selterel.tga.R.id.rl_subscribe_more)
    RelativeLayout rl_subscribe_more;

    @BindView(com.selterel.tga.R.id.ll_subscription_item)
    LinearLayout ll_subscription_item;
    /**
     * Set to the formatted userbalance in bindUserInfo, once in the profiles block and again at
     * the end of that method.
     */
    @BindView(com.selterel.tga.R.id.tv_longbi)
    TextView tv_longbi;

    @BindView(com.selterel.tga.R.id.tvGameCenterTip)
    TextView tvGameCenterTip;
    @BindView(com.selterel.tga.R.id.spaceAvatarIv)
    CircleImageView spaceAvatarIv;
    /**
     * Shows the profile's xcoin value, narrowed to int before it is turned into text.
     */
    @BindView(com.selterel.tga.R.id.btn_xiandou)
    TextView btn_xiandou;
    //龙豆
    @BindView(com.selterel.tga.R.id.btn_longdou)
    TextView btn_longdou;

    @BindView(com.selterel.tga.R.id.userHeaderLayout)
    RelativeLayout userHeaderLayout;

    //观看历史
    @BindView(com.selterel.tga.R.id.rl_watch_record)
    RelativeLayout rlWatchRecord;
    @BindView(com.selterel.tga.R.id.tv_watch_record)
    TextView tvWatchRecord;
    //礼包码
    @BindView(com.selterel.tga.R.id.rl_giftExchange)
    View rl_giftExchange;
    @BindView(com.selterel.tga.R.id.line_gift_exchange)
    View line_gift_exchange;

    //点击签到
    @BindView(com.selterel.tga.R.id.ll_sign_up)
    LinearLayout ll_sign_up;

    @BindView(com.selterel.tga.R.id.ll_my_grade)
    LinearLayout ll_my_grade;

    @BindView(com.selterel.tga.R.id.llsub)
    LinearLayout llSub;

    @BindView(com.selterel.tga.R.id.rl_my_package)
    RelativeLayout rlMyPackage;

    @BindView(com.selterel.tga.R.id.ll_gold_recharge)
    LinearLayout llGoldRecharge;

    @BindView(com.selterel.tga.R.id.tv_my_package)
    TextView tvMyPackage;

    /**
     * Bound to the tvActivityCenterTip id but typed as ImageView. It is the activity-center mark
     * driven by the "is_show_activity_new" PrefsStore flag.
     */
    @BindView(com.selterel.tga.R.id.tvActivityCenterTip)
    ImageView imgActivityNew;

    @BindView(com.selterel.tga.R.id.siv_vip)
    SimpleDraweeView siv_vip;

    @BindView(com.selterel.tga.R.id.rl_header_view)
    RelativeLayout rl_header_view;

    @BindView(com.selterel.tga.R.id.ivMoreFollow)
    ImageView ivMoreFollow;
    /**
     * Image level 1 is set while the "FIRST_USER_SPACE_ARROW" flag is still true; opening the user
     * space resets it to level 0.
     */
    @BindView(com.selterel.tga.R.id.arrowRightIv)
    ImageView mArrowRightIv;
    /**
     * Checked means the user is visible: bindStealthly sets it to the inverse of isIsHide.
     */
    @BindView(com.selterel.tga.R.id.rbSwitch)
    RadioButton rbSwitch;

    @BindView(com.selterel.tga.R.id.rl_has_login)
    RelativeLayout rlHasLogin;

    //---新人任务----
    @BindView(com.selterel.tga.R.id.rl_newbie_task)
    RelativeLayout rlNewbieTask;

    @BindView(com.selterel.tga.R.id.iv_newbie_task_new)
    ImageView ivNewbieTaskNew;

    @BindView(com.selterel.tga.R.id.iv_newbie_task_red_point)
    ImageView ivNewbieTaskRedPoint;
    /**
     * In-memory copy of the PrefsStore newbieTaskKey flag, defaulting to true until initData reads
     * it. While true, showMissions leaves the red point alone so the "new" badge and the red point
     * are not both driven at once; tapping the newbie task row sets it to false for good.
     */
    private boolean showNewbieTaskNew = true;

    //---新人任务----

    private boolean hasBoundPhone;

    /**
     * Skips a null view. A false value uses GONE, so the hidden view takes no layout space.
     */
    private void setViewVisibility(View view, boolean isVisible) {
        if (view != null) {
            view.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Decodes the avatar at 148dp square, e.g. 444 by 444 pixels on a density-3 screen. A failed
     * load leaves whatever image spaceAvatarIv already shows.
     */
    private void loadSpaceAvatar(String avatar) {
        ImageLoader2.fetchBitmap(avatar, new ResizeOptions(
                        DensityUtils.dp2px(this, 148.0F), DensityUtils.dp2px(this, 148.0F))
                , new ImageLoader2.BitmapCallback(-1, avatar) {
                    @Override
                    protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {

                    }

                    @Override
                    protected void onSafeResultImpl(Bitmap result) {
                        if (result != null && spaceAvatarIv != null) {
                            final Bitmap bitmap = result;
                            // Posts to the view so setImageBitmap runs on the UI thread, whatever
                            // thread delivers the decoded bitmap.
                            spaceAvatarIv.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Re-checks both values because the runnable runs later than
                                    // the check above.
                                    if (bitmap != null && spaceAvatarIv != null) {
                                        spaceAvatarIv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                        spaceAvatarIv.setImageBitmap(bitmap);
                                    }
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Opens a web page through the core EventReporter's route call with the "navigate_provider"
     * tag and "page_webview" name, passing the url and the title as activityTitle.
     */
    private void goToWebView(String title, String url) {
        Logger2.debug("goWebView: " + title);
        com.selterel.tga.core.EventReporter.getInstance().route(this, new ActionRequest.Builder()
                .setTag("navigate_provider")
                .setName("page_webview")
                .putParam("url", url)
                .putParam("activityTitle", title)
                .build());
    }

    @Override
    public void initComponent() {
        // Populates personalPresenter, accountCache and pageRouter; every later use of these
        // fields depends on this call.
        getSdkComponent().inject(this);
    }

    /**
     * Only moves the red point between VISIBLE and GONE; any other value, such as INVISIBLE,
     * changes nothing. While the newbie task row exists and is GONE, the call returns early and
     * the point keeps its state.
     */
    private void updateNewbieTaskRedPoint(int visibility) {
        if (ivNewbieTaskRedPoint == null) {
            return;
        }
        if (rlNewbieTask != null && rlNewbieTask.getVisibility() == View.GONE) {
            return;
        }
        if (visibility == View.VISIBLE) {
            if (ivNewbieTaskRedPoint.getVisibility() == View.GONE) {
                ivNewbieTaskRedPoint.setVisibility(View.VISIBLE);
            }
        } else if (visibility == View.GONE) {
            if (ivNewbieTaskRedPoint.getVisibility() == View.VISIBLE) {
                ivNewbieTaskRedPoint.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Runs its steps in order: hide the sections that need RN views, restore the activity-center
     * mark, start the SDK info sync and merge dialog, set the guide arrow, then handle the newbie
     * task state.
     */
    @Override
    protected void initData(Bundle saveInstance) {
        setTitle("我的直播");
        hideRnUnsupportedViews();
        refreshActivityNew();

        SelteRelSdk.getInstance().getApi().autoSyncInfo(this);
        SelteRelSdk.getInstance().getApi().showMergeDialog(this);

        //显示引导
        SharedPreferences sp = getSharedPreferences("USER_CONFIG", Context.MODE_PRIVATE);
        // Defaults to true, so the arrow shows level 1 until the user space is opened once and the
        // flag is written as false.
        boolean isShow = sp.getBoolean("FIRST_USER_SPACE_ARROW", true);
        if (isShow == true) {
            mArrowRightIv.setImageLevel(1);
        }

        // A logged-out user gets no newbie task request and the red point is hidden straight away.
        if (AccountFacade.isLoggedIn() && personalPresenter != null) {
            personalPresenter.loadNewbieTask();
        } else {
            updateNewbieTaskRedPoint(View.GONE);
        }

        showNewbieTaskNew = PrefsStore.getBoolean(this, AppConfig.AppInfo2.newbieTaskKey, true);
        // The "new" badge is only adjusted while the newbie task row is visible, and only by
        // switching between VISIBLE and GONE.
        if (ivNewbieTaskNew != null && rlNewbieTask != null && rlNewbieTask.getVisibility() == View.VISIBLE) {
            if (showNewbieTaskNew) {
                if (ivNewbieTaskNew.getVisibility() == View.GONE) {
                    ivNewbieTaskNew.setVisibility(View.VISIBLE);
                }
            } else {
                if (ivNewbieTaskNew.getVisibility() == View.VISIBLE) {
                    ivNewbieTaskNew.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void showUserInfo(UserInfoBean userInfoBean) {
        bindUserInfo(userInfoBean);
    }

    @Override
    public void showStealthly(UserStealthly userStealthly) {
        if (TextUtils.isEmpty(userStealthly.getMsg())) {
            JSONObject param = new JSONObject();
            JsonParams.putString(param, "label", "visi_switch");
            JsonParams.putString(param, "status", userStealthly.isIsHide() ? "1" : "0");
            EventReporter.report(EventReporter.EventKeys.STEALTH_SWITCH, param.toString());

            bindStealthly(userStealthly);
        } else {
            DialogHelper.showToastMessage(this, userStealthly.getMsg());
        }
    }

    @Override
    public void showRelations(List<RelationBean> relationBeens) {
        bindSubscriptions(relationBeens);
    }

    @Override
    public void showMessages(Map<Integer, List<UserMsg>> userMsgMap) {
        if (userMsgMap != null) {
            List<UserMsg> userMsgList = userMsgMap.get(9);
            if (userMsgList != null && userMsgList.size() > 0 && tvGameCenterTip.getVisibility() != View.VISIBLE) {
                tvGameCenterTip.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void showMissions(boolean isSuccess, List<UserTaskBean.MissionViewModelListBean> dailyTasks, List<UserTaskBean.MissionViewModelListBean> newbieTasks) {
        if (isSuccess) {
            if (rlNewbieTask != null) {
                if (!newbieTasks.isEmpty()) {
                    if (rlNewbieTask.getVisibility() == View.GONE) {
                        rlNewbieTask.setVisibility(View.VISIBLE);
                    }
                } else {
                    rlNewbieTask.setVisibility(View.GONE);
                }
            }

            if (!showNewbieTaskNew) {
                if (dailyTasks.isEmpty()) {
                    updateNewbieTaskRedPoint(View.GONE);
                } else {
                    updateNewbieTaskRedPoint(View.VISIBLE);
                }
            }
        } else {
            if (rlNewbieTask != null && rlNewbieTask.getVisibility() == View.VISIBLE) {
                rlNewbieTask.setVisibility(View.GONE);
            }

            updateNewbieTaskRedPoint(View.GONE);
        }
    }

    @Override
    protected void initView() {
        setContentView(com.selterel.tga.R.layout.activity_personal);
    }

    public PersonalPresenter getPresenter() {
        return personalPresenter;
    }

    @Override
    public void showEmpty() {
        bindStealthly(null);
    }

    @Override
    public String getPageName() {
        if (pageName == null) {
            pageName = "uc";
        }
        return pageName;
    }

    @OnClick({com.selterel.tga.R.id.ll_personal_info, com.selterel.tga.R.id.ll_sign_up, com.selterel.tga.R.id.ll_my_grade,
            com.selterel.tga.R.id.ll_gold_recharge, com.selterel.tga.R.id.ivMoreFollow, com.selterel.tga.R.id.rl_sub_no_live,
            com.selterel.tga.R.id.rl_watch_record, com.selterel.tga.R.id.rl_giftExchange, com.selterel.tga.R.id.rl_header_view, com.selterel.tga.R.id.userHeaderLayout, com.selterel.tga.R.id.rl_my_package, com.selterel.tga.R.id.rl_newbie_task, com.selterel.tga.R.id.rl_activity_center,
            com.selterel.tga.R.id.rl_vip, com.selterel.tga.R.id.rl_game_center})
    public void jump(View view) {
        if (ClickThrottle.isFastClick()) {
            return;
        }

        // A missing SDK instance or API is treated like a logged-out user, so the tap opens login
        // instead of the entry.
        if (SelteRelSdk.getInstance() == null || SelteRelSdk.getInstance().getApi() == null ||
                !SelteRelSdk.getInstance().getApi().isLogin()) {
            pageRouter.gotoLogin(this, true);
            return;
        }

        // Tapping the newbie task row dismisses the "new" badge for good by persisting false and
        // clearing the field. After that, showMissions manages the red point. The tap still falls
        // through to the final branch, which starts NewbieTaskActivity.
        if (view.getId() == com.selterel.tga.R.id.rl_newbie_task && showNewbieTaskNew && ivNewbieTaskNew != null) {
            PrefsStore.putBoolean(this, AppConfig.AppInfo2.newbieTaskKey, false);
            ivNewbieTaskNew.setVisibility(View.GONE);
            showNewbieTaskNew = false;
        }
        int viewId = view.getId();
        if (viewId == com.selterel.tga.R.id.ll_personal_info) {
            EventReporter.report(EventReporter.EventKeys.PERSONAL_INFO, "");
            EditUserInfoJumper.getInstance().start(this);

        } else if (viewId == com.selterel.tga.R.id.ll_sign_up) {
            EventReporter.report(EventReporter.EventKeys.SIGN_IN, "");
            onSignInClick();
        } else if (viewId == com.selterel.tga.R.id.ll_my_grade) {
            EventReporter.report(EventReporter.EventKeys.MY_GRADE, "");
            goToWebView("我的等级", "http://m.live.example/i/topic/grade");
        } else if (viewId == com.selterel.tga.R.id.ll_gold_recharge) {
            // A JSONException here is only printed, and the click event is still reported with
            // whatever the object holds.
            JSONObject obj = new JSONObject();
            try {
                obj.put("label", "recharge_button");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            EventReporter.report(EventReporter.EventKeys.CLICK, obj.toString());//充值入口
            SelteRelSdk.getInstance().getApi().gotoRechargeActivity(this);
        } else if (viewId == com.selterel.tga.R.id.ivMoreFollow
                || viewId == com.selterel.tga.R.id.rl_sub_no_live) {

            //点击关注更多 或者去看看,跳转到关注列表。
            if (!SelteRelSdk.getInstance().canShowRNView()) {
                Toast toast = Toast.makeText(getApplicationContext(), "系统版本不支持", Toast.LENGTH_LONG);
                toast.show();
            } else {
                //统计。
                EventReporter.report(EventReporter.EventKeys.SUBSCRIBE_LIST, "");//关注列表
                SelteRelSdk.getInstance().getApi().gotoMySubList(this);
            }

        } else if (viewId == com.selterel.tga.R.id.rl_watch_record) {
            if (!SelteRelSdk.getInstance().canShowRNView()) {
                Toast toast = Toast.makeText(getApplicationContext(), "系统版本不支持", Toast.LENGTH_LONG);
                toast.show();
            } else {
                SelteRelSdk.getInstance().getApi().gotoHistory(this);
                EventReporter.report(EventReporter.EventKeys.WATCH_HISTORY, "");//观看历史
            }

        } else if (viewId == com.selterel.tga.R.id.rl_my_package) {
            EventReporter.report(EventReporter.EventKeys.MY_PACKAGE, "");//我的背包
            startActivity(new Intent(this, MyPackageActivity.class));
        } else if (viewId == com.selterel.tga.R.id.rl_header_view) {
            //修改头像
            showAvatarUpload();

        } else if (viewId == com.selterel.tga.R.id.rl_activity_center) {
            JSONObject obj = new JSONObject();
            try {
                obj.put("label", "event_center");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            EventReporter.report(EventReporter.EventKeys.CLICK, obj.toString());//活动中心
            pageRouter.openActivityCenter(this);
            // Writing false keeps the mark hidden on later onResume and refreshActivityNew calls,
            // which both default the flag to true.
            imgActivityNew.setVisibility(View.GONE);
            PrefsStore.putBoolean(this, "is_show_activity_new", false);
        } else if (viewId == com.selterel.tga.R.id.rl_giftExchange) {
            if (!SelteRelSdk.getInstance().canShowRNView()) {
                Toast toast = Toast.makeText(getApplicationContext(), "系统版本不支持", Toast.LENGTH_LONG);
                toast.show();
            } else {
                pageRouter.openGiftCoupon(activity);
                EventReporter.reportGiftEntry();
            }

        } else if (viewId == com.selterel.tga.R.id.rl_vip) {
            //vip商城
            if(!SelteRelSdk.getInstance().canShowRNView()) {
                Toast toast = Toast.makeText(getApplicationContext(), "系统版本不支持", Toast.LENGTH_LONG);
                toast.show();
            } else {
                pageRouter.openStore(activity, 0);
                EventReporter.report(EventReporter.VipKeys.VIP_CENTER, "");//VIP中心
            }
        } else if(viewId == com.selterel.tga.R.id.rl_game_center) {
            EventReporter.report(EventReporter.EventKeys.GAME_CENTER, "");//游戏中心
            // The tip is hidden at once, and the message refresh may show it again through
            // showMessages if key 9 still has entries.
            tvGameCenterTip.setVisibility(View.GONE);
            personalPresenter.refreshUserMsg();
            WebViewActivity.open(activity, "游戏中心", "http://h5.live.example/topic/a2016gamecenter", "gamecenter");
        } else if (view.getId() == com.selterel.tga.R.id.userHeaderLayout) {
            //个人空间
            mArrowRightIv.setImageLevel(0);
            // NumberUtil turns the uid string into an int for the user space page and the report
            // label. This needs personalPresenter's user info to already be loaded.
            int ud = NumberUtil.parseInt(personalPresenter.getUserInfoBean().getUid());
            QtUserSpaceActivity.getInstance().setUserId(ud).startFromActivity(this);
            SharedPreferences sp = getSharedPreferences("USER_CONFIG", Context.MODE_PRIVATE);
            // Clearing this flag stops initData from showing the guide arrow level on later
            // launches.
            sp.edit().putBoolean("FIRST_USER_SPACE_ARROW", false).apply();
            JSONObject obj = new JSONObject();
            try {
                // The label appends the parsed uid, e.g. uid "1234" gives "uz_zone_#1234".
                obj.put("label", "uz_zone_#" + ud);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            EventReporter.report(EventReporter.EventKeys.CLICK, obj.toString());//个人空间
        } else if (view.getId() == com.selterel.tga.R.id.rl_newbie_task) {
            startActivity(new Intent(this, NewbieTaskActivity.class));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stops the user info sync that initData starts through autoSyncInfo.
        SelteRelSdk.getInstance().getApi().stopSyncUserInfo();
    }

    //---------------用户信息绑定---------------------//

    private void bindUserInfo(UserInfoBean userInfoBean) {
        // A null bean returns at once and leaves every view as it was.
        if (userInfoBean == null) {
            return;
        }

        loadSpaceAvatar(userInfoBean.getAvatar());

        String name = userInfoBean.getUsername();
        // The name is only replaced when non-empty and is parsed as HTML, so markup in a name
        // renders rather than showing as text.
        if (!ConnectivityUtils.isEmpty(name)) {
            tv_user_nickName.setText(Html.fromHtml(name));
        }

        Integer sex = userInfoBean.getSex();
        // A null sex leaves the gender icon unchanged. Codes 1 and 2 pick their own drawables, and
        // any other code makes the icon INVISIBLE so it keeps its space.
        if (sex != null) {
            if (sex == 1) {//女
                iv_user_gender.setVisibility(View.VISIBLE);
                iv_user_gender.setImageResource(com.selterel.tga.R.drawable.ic_user_xingbie_nv);
            } else if (sex == 2) {//男
                iv_user_gender.setVisibility(View.VISIBLE);
                iv_user_gender.setImageResource(com.selterel.tga.R.drawable.ic_user_xingbie_nan);
            } else {//nodata
                iv_user_gender.setVisibility(View.INVISIBLE);
            }
        }

        // ID
        tv_uid.setText(String.format(getString(com.selterel.tga.R.string.user_uid), userInfoBean.getUid()));

        if (userInfoBean.getProfiles() != null) {
            // The anchor level is only shown when roomgrade is above 0. This method never hides
            // it, so a level from an earlier bind stays visible.
            if (userInfoBean.getProfiles().getRoomgrade() > 0) {
                lv_anchor_level.setVisibility(View.VISIBLE);
                lv_anchor_level.setLevel("anchor", userInfoBean.getProfiles().getRoomgrade());
            }

            //根据认证类型判断是否要显示认证的图标
            if (userInfoBean.getProfiles().getCertification() == 9004) {
                iv_certification.setVisibility(View.VISIBLE);
            }


            //处理隐身
            if (userInfoBean.getProfiles().getViptype() == 2) {
                bindStealthly(userInfoBean.getStealthy());
            } else {
                bindStealthly(null);
            }
        }

        // The user level is set even when profiles is null.
        lv_user_level.setLevel("user", userInfoBean.getNewGrade());

        if (userInfoBean.getProfiles() != null) {
            tv_longbi.setText(MoneyFormatter.format(userInfoBean.getProfiles().getUserbalance(), false));
            // A non-empty phone counts as bound, which decides whether onSignInClick opens the
            // sign-in page or the bind-phone prompt.
            hasBoundPhone = !TextUtils.isEmpty(userInfoBean.getProfiles().getPhone());

            //根据认证类型判断是否要显示认证的图标
            if (userInfoBean.getProfiles().getCertification() == 9004) {
                setViewVisibility(iv_certification, true);
            }
        } else {
            hasBoundPhone = false;
        }


        // Runs after the earlier stealth binding, so with profiles present the final state comes
        // from getUserStealthly (or hidden when viptype is not 2).
        if (userInfoBean.getProfiles() != null) {
            if (userInfoBean.getProfiles().getViptype() == 2) {
                bindStealthly(userInfoBean.getUserStealthly());
            } else {
                bindStealthly(null);
            }

        }


        // vipexpire is multiplied by 1000 before it is compared with the millisecond clock, e.g.
        // an expiry of 100 becomes 100000 ms. A missing profile gives 0 for both values, which
        // fails the test.
        int vipType = userInfoBean.getProfiles() != null ? userInfoBean.getProfiles().getViptype() : 0;
        long vipExpire = userInfoBean.getProfiles() != null ? userInfoBean.getProfiles().getVipexpire() : 0L;
        long now = new Date().getTime();

        boolean showSiv_vip;
        if (vipType > 0 && vipExpire > 0 && vipExpire * 1000 > now) {
            showSiv_vip = true;
        } else {
            showSiv_vip = false;
        }

        // The badge is visible in both branches. An active VIP gets the diamond icon for its
        // vipType, and everyone else gets the icon for 0, both loaded at 40 by 32.
        if (showSiv_vip) {
            siv_vip.setVisibility(View.VISIBLE);
            ImageLoadHelper.loadImage(siv_vip, 40, 32, BadgeResources.Helper.getDiamondIcon(vipType));
        } else {
            siv_vip.setVisibility(View.VISIBLE);
            ImageLoadHelper.loadImage(siv_vip, 40, 32, BadgeResources.Helper.getDiamondIcon(0));
        }

        UserInfoProfilesBean profiles = userInfoBean.getProfiles();
        if (profiles != null) {
            // Writes the balance a second time and fills in the two other currency counts. These
            // views keep their old text when profiles is null.
            tv_longbi.setText(MoneyFormatter.format(profiles.getUserbalance(), false));
            btn_xiandou.setText((int) profiles.getXcoin() + "");
            btn_longdou.setText(profiles.getUserbean() + "");
        }
    }

    private void bindStealthly(UserStealthly userStealthly) {
        // A null value hides the whole block with INVISIBLE. When hidden, the stealth avatar and
        // the prefixed stealth nickname are shown; when visible, only the visible label is shown.
        if (userStealthly != null) {
            llUserStealthly.setVisibility(View.VISIBLE);
            rbSwitch.setChecked(!userStealthly.isIsHide());
            if (userStealthly.isIsHide()) {
                tvUserStealthlyVisible.setVisibility(View.GONE);
                sdvStealthly.setVisibility(View.VISIBLE);
                tvUserStealthly.setVisibility(View.VISIBLE);
                ImageLoader2.loadImage(sdvStealthly, userStealthly.getAvatar());
                tvUserStealthly.setText(String.valueOf("神秘人昵称:" + userStealthly.getNickname()));
            } else {
                sdvStealthly.setVisibility(View.GONE);
                tvUserStealthly.setVisibility(View.GONE);
                tvUserStealthlyVisible.setVisibility(View.VISIBLE);
            }
        } else {
            llUserStealthly.setVisibility(View.INVISIBLE);
        }
    }

    private void bindSubscriptions(List<RelationBean> relationList) {
        // Expects a non-null list. A first pass checks whether any relation is live; an empty list
        // or one with no live rooms shows the no-live placeholder and leaves the item container as
        // it was.
        Logger2.info("1111");
        boolean isHasStartLiving = false;
        for (RelationBean relation : relationList) {
            if (relation.isLive) {
                isHasStartLiving = true;
            }
        }

        Logger2.info("2222");
        if (!relationList.isEmpty() && isHasStartLiving) {
            Logger2.info("3333");
            rl_sub_no_live.setVisibility(View.GONE);
            rl_subscribe_more.setVisibility(View.VISIBLE);

            // Clears items from earlier loads so repeated calls do not stack duplicates.
            ll_subscription_item.removeAllViews();

            for (final RelationBean relation : relationList) {
                Logger2.info("4444000");
                if (relation.isLive) {
                    Logger2.info("4444");
                    // Inflating with a null parent means the item root's layout_* attributes are
                    // not applied when the view is added.
                    View itemView = LayoutInflater.from(this).inflate(com.selterel.tga.R.layout.item_personal_subscribe, null);
                    SimpleDraweeView iv_avatar = (SimpleDraweeView) itemView.findViewById(com.selterel.tga.R.id.iv_avatar);
                    TextView tv_userName = (TextView) itemView.findViewById(com.selterel.tga.R.id.tv_userName);
                    // Avatars are decoded at 80dp square, e.g. 240 by 240 pixels at density 3.
                    ImageLoader2.loadImage(iv_avatar, relation.avatar, new ResizeOptions(
                            ScreenUtil2.dip2px(this, 80.0F), ScreenUtil2.dip2px(this, 80.0F)
                    ));
                    if (!TextUtils.isEmpty(relation.nickname)) {
                        tv_userName.setText(Html.fromHtml(relation.nickname));
                    }


                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Checks the captured relation's isLive at tap time, so a room no
                            // longer flagged live gets a toast instead of being opened.
                            if (!ConnectivityUtils.isEmpty(relation) && relation.isLive) {
                                SelteRelSdk.getInstance().gotoGameRoom(activity, relation.roomID);
                            } else {
                                ToastUtil2.showToast("主播现在不在，看下其他主播和视频吧！");
                            }
                        }
                    });
                    ll_subscription_item.addView(itemView);
                }
            }
        } else {
            rl_sub_no_live.setVisibility(View.VISIBLE);
            rl_subscribe_more.setVisibility(View.GONE);
        }
    }

    private void refreshActivityNew() {
        if (imgActivityNew != null) {
            // Defaults to true, so the mark shows until the activity center entry is tapped once.
            if (PrefsStore.getBoolean(this, "is_show_activity_new", true)) {
                imgActivityNew.setVisibility(View.VISIBLE);
            } else {
                imgActivityNew.setVisibility(View.GONE);
            }
        }
    }

    private void hideRnUnsupportedViews() {
        // Hides the watch history row and the subscription section when RN views are unavailable;
        // jump also guards taps on the related entries.
        if (!SelteRelSdk.getInstance().canShowRNView()) {
            rlWatchRecord.setVisibility(View.GONE);
            llSub.setVisibility(View.GONE);
        }
    }


    //点击签到
    private void onSignInClick() {
        //签到
        if (hasBoundPhone) {

            Logger2.debug("hasBoundPhone: " + "");
            String url = "";
            // signType chooses one of three sign-in pages: 2 and 1 each select their own page, and
            // any other value selects the default one.
            int signType = PlayerDefaults.signType;
            if (signType == 2) {
                url = "http://m.live.example/i/topic/signinweekh5";
            } else if (signType == 1) {
                url = "http://m.live.example/i/topic/signinmonthh5";
            } else {
                url = "http://m.live.example/i/topic/signinh5";
            }
            goToWebView("签到", url);
        } else {
            Logger2.debug("NoBoundPhone: " + "");
            // Without a bound phone, the user is prompted to bind one instead of opening the
            // sign-in page.
            pageRouter.promptBindPhone(this, true);
        }


    }

    private void showAvatarUpload() {
        if (pageRouter != null) {
            // Adds the picker into android.R.id.content. When a picture is picked, the presenter
            // is asked to refresh user info so the page can pick up the new avatar.
            pageRouter.openAvatarUpload(this, android.R.id.content, new UploadAvatarFragment.PickerAction() {
                @Override
                public void onPicked() {
                    if (personalPresenter != null) {
                        personalPresenter.refreshUserInfo();
                    }
                }
            });
        }
    }

    @Override
    public void onResume() {
        // Hides the certification icon before each load so bindUserInfo can decide it again. The
        // gift exchange row and its divider show only while AppConfig.AppState.firstRun is true.
        // Nothing here runs while the presenter is null.
        super.onResume();
        if (personalPresenter != null) {
            personalPresenter.loadPersonalData();
            setViewVisibility(iv_certification, false);
            if (PrefsStore.getBoolean(this, "is_show_activity_new", true)) {
                imgActivityNew.setVisibility(View.VISIBLE);
            } else {
                imgActivityNew.setVisibility(View.GONE);
            }
            if (AppConfig.AppState.firstRun) {
                rl_giftExchange.setVisibility(View.VISIBLE);
                line_gift_exchange.setVisibility(View.VISIBLE);
            } else {
                rl_giftExchange.setVisibility(View.GONE);
                line_gift_exchange.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public PresenterLifecycle createPresenter() {
        return getPresenter();
    }

    @OnClick({com.selterel.tga.R.id.radio_btn_off, com.selterel.tga.R.id.rbSwitch})
    public void switchUser(View view) {
        if (ClickThrottle.isFastClick()) {
            return;
        }

        if (view.getId() == com.selterel.tga.R.id.rbSwitch) {

            if (accountCache.getUserAccount().getUserStealthly() != null) {
                // The radio button toggles itself on tap. Resetting it from the cached account
                // state undoes that local toggle until loadStealthly's result is bound through
                // showStealthly.
                rbSwitch.setChecked(!accountCache.getUserAccount().getUserStealthly().isIsHide());
            }

            personalPresenter.loadStealthly();

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginEvent event) {
        if (ConnectivityUtils.isEmpty(personalPresenter, event)) {
            return;
        }

        if (event.getType() == 1) {
            // Type 1 reloads personal data and forces a GONE newbie task row back to visible, with
            // the "new" badge following the showNewbieTaskNew flag.
            personalPresenter.loadPersonalData();
            if (rlNewbieTask != null) {
                if (rlNewbieTask.getVisibility() == View.GONE) {
                    rlNewbieTask.setVisibility(View.VISIBLE);
                    if (showNewbieTaskNew) {
                        // ivNewbieTaskNew is not null-checked here, unlike in initData.
                        if (ivNewbieTaskNew.getVisibility() == View.GONE) {
                            ivNewbieTaskNew.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (ivNewbieTaskNew.getVisibility() == View.VISIBLE) {
                            ivNewbieTaskNew.setVisibility(View.GONE);
                        }
                    }
                }
                // With the row known to be visible at this point, this call hides the red point
                // until showMissions decides it again.
                updateNewbieTaskRedPoint(View.GONE);
            }
        } else if (event.getType() == 0) {
            if (personalPresenter != null) {
                // Type 0 only reloads the newbie task state, which comes back through
                // showMissions.
                personalPresenter.loadNewbieTask();
            }
        }


    }

}
