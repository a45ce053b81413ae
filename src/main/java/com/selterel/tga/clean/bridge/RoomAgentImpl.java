/*
 * Implements the live room's YoyoAgent callbacks by routing each request into the host app.
 * Preference reads and writes go to PrefsStore. Page jumps go through an AppNavigator, through the
 * SDK's API object, or as ActionRequest routes sent via EventReporter. Sharing goes to a
 * ShareCallback created by reflection from a class the SDK supplies. The state kept is the lazily
 * created callback, the last shared room id, the navigator and a field-injected ServerTime used
 * for the server clock offset. That ServerTime stays null until injection runs.
 */
package com.selterel.tga.clean.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.CloseableImage;
import com.selterel.basedata.cache.PrefsStore;
import com.selterel.basedomain.config.AppConfig;
import com.selterel.basedomain.entity.UserTaskDataList;
import com.selterel.basedomain.time.ServerTime;
import com.selterel.tga.R;
import com.selterel.tga.clean.a.imageload.ImageLoadHelper;
import com.selterel.tga.clean.challenges.QtChallengeMissionActivity;
import com.selterel.tga.clean.data.AppNavigator;
import com.selterel.tga.clean.personal.activitcenter.QtActivityCenterDialog;
import com.selterel.tga.clean.react.GuardRoomInfo;
import com.selterel.tga.clean.userspace.QtUserSpaceActivity;
import com.selterel.tga.clean.view.lwfview.NumberBitmapBuilder;
import com.selterel.tga.clean.view.share.PShareParams;
import com.selterel.tga.core.EventReporter;
import com.selterel.tga.core.execution.ActionRequest;
import com.selterel.tga.sdk.SelteRelSdk;
import com.selterel.tga.sdk.callback.ShareCallback;
import com.selterel.util.image.ImageLoader2;
import com.selterel.utils.common.NumberUtil;
import com.selviren.liveroom.YoyoExt;
import com.selviren.liveroom.base.event.Event;
import com.selviren.liveroom.model.RoomModel;
import com.selviren.liveroom.protocol.YoyoAgent;
import com.selviren.liveroom.record.RoomInfoRecord;
import com.selviren.liveroom.report.YoyoReport;

import java.util.Random;

import javax.inject.Inject;

public class RoomAgentImpl implements YoyoAgent {


    @Inject
    protected ServerTime timeSource;

    /**
     * Handles every AppNavigator jump in this class: login, recharge, report, store, rank and
     * phone binding.
     */
    private AppNavigator carMallNavigator = new AppNavigator();
    private ShareCallback shareCallback;
    /**
     * Package-private. showShare sets it to the shared record's room id, and it keeps that value
     * after the call.
     */
    int roomId;

    private GuardRoomInfo toGuardRoomInfo(RoomInfoRecord recordBean) {
        // Copies the user id, room id and logo into the GuardRoomInfo that the SDK's gotoGuard
        // takes. A null record maps to null.
        return recordBean == null ? null : new GuardRoomInfo(recordBean.getUserId(), recordBean.getRoomId(), recordBean.getLogo());
    }

    /**
     * On first use, creates the callback from the class the SDK registers, via its no-argument
     * constructor, and caches it. If no class is registered or newInstance throws, the stack trace
     * is printed and null is returned. The field is still null afterwards, so the next call tries
     * again.
     */
    private ShareCallback getShareCallback() {
        if (shareCallback == null) {
            Class clazz = SelteRelSdk.getInstance().getShareCallBackClass();
            if (clazz != null) {
                try {
                    shareCallback = (ShareCallback) clazz.newInstance();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return shareCallback;
    }

    @Override
    public boolean getActivityCenterState(Context context) {
        // Defaults to true, so the activity-center flag reads as set until showActivityCenterView
        // writes false.
        return PrefsStore.getBoolean(context, AppConfig.AppInfo2.liveActivityKey, true);
    }

    @Override
    public boolean getBooleanSP(Context context, String s, boolean b) {
        return PrefsStore.getBoolean(context, s, b);
    }

    @Override
    public boolean getHasFinishedTask() {
        return UserTaskDataList.isHaveFinishedTask();
    }

    @Override
    public void getLoadBitmapFromResl(int url, final int reqIndex, int width, int height, final Bitmap[] results) {
        ImageLoader2 imageLoader2 = new ImageLoader2();
        imageLoader2.fetchBitmap("res:///" + url, new ResizeOptions(width, height),
                new ImageLoader2.BitmapCallback(2, String.valueOf("loading" + reqIndex)) {
                    @Override
                    protected void onSafeResultImpl(Bitmap data) {
                        // The bitmap lands in the caller's array at index reqIndex after this
                        // method has already returned. On failure, that slot keeps whatever it
                        // held before.
                        results[reqIndex] = data;
                    }

                    @Override
                    protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                    }
                });
    }

    @Override
    public Bitmap getNumBitmap(Context context, int width, int height, int num) {
        // A null context gives null instead of a number bitmap.
        return context != null ? NumberBitmapBuilder.getInstance().buildNumberBitmap(context, width, height, num) : null;
    }

    @Override
    public String getStringSP(Context context, String s, String s1) {
        return PrefsStore.getString(context, s, s1);
    }

    @Override
    public long getTimeDiff() {
        // Returns 0, meaning no offset, while the ServerTime field has not been injected.
        return timeSource != null ? timeSource.getServTimeDiff() : 0;
    }

    @Override
    public boolean getUserTaskNewState(Context context) {
        // Defaults to true. saveUserTaskNewState sets it to false, but only for logged-in users.
        return PrefsStore.getBoolean(context, AppConfig.AppInfo2.userTaskKey, true);
    }

    @Override
    public void goToBindMobileActivity(Context context) {
        if (context != null) {
            // The context is only checked, not passed on. The bind-phone screen opens through
            // ImageLoadHelper with false as its flag.
            ImageLoadHelper.openBindPhone(false);
        }
    }

    @Override
    public void gotoBindPhone(Context context, boolean b) {
        carMallNavigator.promptBindPhone(context, b);
    }

    @Override
    public void gotoCarMall(Context context) {
        if (carMallNavigator != null) {
            carMallNavigator.openStoreDefault(context);
        }
    }


    @Override
    public void gotoGuard(Context context, RoomInfoRecord recordBean) {
        if (recordBean != null) {
            GuardRoomInfo guardRoomInfo = this.toGuardRoomInfo(recordBean);
            if (guardRoomInfo != null) {
                SelteRelSdk.getInstance().getApi().gotoGuard(context, guardRoomInfo);
            }
        }
    }

    @Override
    public void gotoHostTaskActivity(Context context, int anchorId) {
        if (context != null) {
            // Uses the challenge-mission activity's builder singleton: set the anchor id first,
            // then start from the given context.
            QtChallengeMissionActivity.getInstance().setUserId(anchorId).startActivity(context);
        }
    }

    @Override
    public void gotoLogin(Context context) {
        carMallNavigator.gotoLogin(context, false);
    }

    @Override
    public void gotoRecharge(Context context) {
        carMallNavigator.openRecharge(context, "");
    }

    @Override
    public void gotoReport(Activity activity, int userId) {
        carMallNavigator.openReport(activity, userId);
    }

    /**
     * 跳转房间
     */
    @Override
    public void gotoRoom(Context context, String roomId, String name, String source) {
        // A null or empty room id sends no request. The name and source headers are added only
        // when they are non-empty.
        if (!TextUtils.isEmpty(roomId)) {
            // The room opens through the navigate provider's gotoRoomAction, which reads the "roomId" header.
            ActionRequest.Builder builder = new ActionRequest.Builder().setTag("navigate_provider")
                    .setName("gotoRoomAction").putHeader("roomId", String.valueOf(roomId));
            if (!TextUtils.isEmpty(name)) {
                builder.putHeader("name", name);
            }
            if (!TextUtils.isEmpty(source)) {
                builder.putHeader("source", source);
            }
            EventReporter.getInstance().route(context, builder.build());
        }
    }

    @Override
    public void gotoTotalRank(Context context, int type) {
        if (carMallNavigator != null) {
            carMallNavigator.openRankPage(context, type);
        }
    }

    @Override
    public void gotoUserSpace(String uid, Context context) {
        // The uid string goes through NumberUtil.parseInt before the user-space screen opens from
        // the given context.
        QtUserSpaceActivity.getInstance().setUserId(NumberUtil.parseInt(uid)).startFromContext(context);
    }

    @Override
    public void gotoUsercenter(Context context) {
        if (context != null) {
            SelteRelSdk.getInstance().getApi().gotoPersonalCenter(context);
        }
    }

    @Override
    public void gotoVip(Context context, int vipLevel) {
        // VIP level 2 opens the store with 0. Every other level, including unknown ones, opens it
        // with 1.
        switch (vipLevel) {
            case 2:
                carMallNavigator.openStore(context, 0);
                break;
            default:
                carMallNavigator.openStore(context, 1);
                break;
        }
    }

    @Override
    public void saveBooleanSP(Context context, String s, boolean b) {
        PrefsStore.putBoolean(context, s, b);
    }

    @Override
    public void saveStringSP(Context context, String s, String s1) {
        PrefsStore.putString(context, s, s1);
    }

    @Override
    public void saveUserTaskNewState(Context context) {
        // Login state is read through YoyoExt's user model. While logged out, the flag keeps its
        // previous value.
        if (YoyoExt.getInstance().getUserModel().isLogin())
            PrefsStore.putBoolean(context, AppConfig.AppInfo2.userTaskKey, false);
    }

    @Override
    public void setRoomDomain(String s) {
        // Writes a static AppConfig field, so the domain is shared across the whole process rather
        // than held per agent.
        AppConfig.Tokens.emptyText = s;
    }

    @Override
    public void shareCallback(int requestCode, int resultCode, Intent data) {
        // Activity results are forwarded only if a share callback could be created.
        ShareCallback callback = getShareCallback();
        if (callback != null) {
            callback.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void showActivityCenterView(Context context, FragmentManager fm, int roomId, boolean isPushStream) {
        // Shows the dialog, then marks the activity center as seen so getActivityCenterState
        // returns false. It then refreshes the room's red point if a helper exists and dispatches
        // the refresh_more_redpoint custom event.
        QtActivityCenterDialog.getInstance()
                .withRoomId(roomId)
                .withGameId(-10010)
                .withIsPushStream(isPushStream)
                .build().show(fm, "showActivityCenterDialog");
        PrefsStore.putBoolean(context, AppConfig.AppInfo2.liveActivityKey, false);
        if (RoomModel.getInstance().getRedPointHelper() != null)
            RoomModel.getInstance().getRedPointHelper().refreshRedPoint();
        Event.dispatchCustomEvent("refresh_more_redpoint");
    }

    @Override
    public void showShare(Context context, RoomInfoRecord record, String logo) {
        if (record != null) {
            // The room id is recorded even when no share callback exists and nothing is shared.
            roomId = record.getRoomId();
        }
        ShareCallback callback = getShareCallback();
        if (callback != null && record != null) {
            PShareParams params = new PShareParams();
            params.setRoomId(record.getRoomId());
            params.setUserId(record.getUserId() + "");
            // Picks one share_content template at random. The array must be non-empty, because
            // Random.nextInt(0) throws IllegalArgumentException.
            String[] templates = context.getResources().getStringArray(R.array.share_content);
            String template = templates[new Random().nextInt(templates.length)];
            String userName = record.getUserName();
            // Names longer than 10 characters go through NumberUtil.truncate with a limit of 10.
            // Shorter names pass through unchanged.
            if (userName.length() > 10) {
                userName = NumberUtil.truncate(userName, 10);
            }
            // Appending "" turns a null title into the text "null" instead of passing null on.
            params.setTitle(record.getTitle() + "");
            // The template is a format string, and its argument is the user name, shortened if
            // needed.
            params.setRandomTitle(String.format(template, userName));
            params.setAvatar(record.getLogo());
            params.setUserName(record.getName());
            params.setDescription(record.getDesc());
            params.setGameName("\u968f\u62cd");
            params.setDomain(record.getDomain());
            params.setOnlineCount(record.getOnlineCount());
            callback.onShareContent(context, params);
            // The share report is sent only after the content has been handed to the callback.
            YoyoReport.report(YoyoReport.YoyoSuipaiEvent.sahre_button, "{\"label\":\"share\"}");
        }
    }

    @Override
    public void showWebActivity(Context context, String title, String url) {
        // Opens a web page through the page_webview route. The url and activityTitle go as params,
        // not as headers as in gotoRoom.
        EventReporter.getInstance().route(context, new ActionRequest.Builder()
                .setTag("navigate_provider").setName("page_webview")
                .putParam("url", url)
                .putParam("activityTitle", title)
                .build());
    }
}
