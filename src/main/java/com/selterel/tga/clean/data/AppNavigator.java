/*
 * Starts the app's screens from a Context: each method builds an Intent, a fragment transaction, a
 * dialog or a React page builder and launches it. Video playback and avatar upload are static
 * methods, and the recharge, store, rank, report, login and phone-binding screens are instance
 * methods. The avatar upload and sex choice screens are fragments added on top of the current
 * activity's back stack. Each is removed by popBackStack from its own listener callback, so the
 * context given to them must be a FragmentActivity. The static navigating flag is the only shared
 * state, and it follows the avatar upload fragment.
 */
package com.selterel.tga.clean.data;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.Log;

import com.selterel.basedomain.entity.clean.task.RewardsBean;
import com.selterel.tga.R;
import com.selterel.tga.activity.ReportActivity;
import com.selterel.tga.bundle.ActivityStack;
import com.selterel.tga.clean.comvideo.ComVideoActivity;
import com.selterel.tga.clean.liveroom.dialog.QtBlockDialog;
import com.selterel.tga.clean.personal.activitcenter.ActivityCenterJumper;
import com.selterel.tga.clean.personal.edit.avatar.UploadAvatarFragment;
import com.selterel.tga.clean.personal.edit.sex.ChooseSexFragment;
import com.selterel.tga.clean.react.GuardRoomInfo;
import com.selterel.tga.clean.react.QtReactNativeActivity;
import com.selterel.tga.clean.react.ReactBundleLoader;
import com.selterel.tga.clean.react.ReactNativeActivity;
import com.selterel.tga.clean.view.roomtast.result.RoomRewardResultFragment;
import com.selterel.tga.util.ClipboardUtil;
import com.selterel.tga.net.ApiParamKeys;
import com.selterel.tga.recharge.QtResetExchangeXCoinPwdActivity;
import com.selterel.tga.recharge.RechargeExchangeActivity;
import com.selterel.tga.sdk.AuthComponent;
import com.selterel.tga.sdk.LoginSuccessAction;
import com.selterel.tga.sdk.SelteRelSdk;
import com.selterel.tga.sdk.callback.CheckLoginCallBack;
import com.selterel.tga.view.MyDialog;
import com.selterel.utils.common.ConnectivityUtils;
import com.selterel.utils.log.Logger2;
import com.selviren.liveroom.report.YoyoReport;

import java.util.List;

public class AppNavigator {
    // true while the avatar upload fragment is shown
    static boolean navigating;

    /**
     * Packs the video id, page size, page index and anchor flag into extras tagged with provider
     * value navigate_from_native, which sets this launch apart from the JSON-based one in
     * openVideoFromHtml.
     */
    public static void openVideoFromNative(final Context context, int videoId, int index, int size, boolean isAnchor) {
        Bundle bundle = new Bundle();
        Log.d("gotoVideoFromNative: ", videoId + "=====" + index + "=====" + size + "=======" + isAnchor);
        try {
            bundle.putString("common_video_provider", "navigate_from_native");
            bundle.putInt("video_id", videoId);
            bundle.putInt("page_size", size);
            bundle.putInt("page_index", index);
            bundle.putBoolean("is_anchor", isAnchor);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(context, ComVideoActivity.class);
        intent.putExtras(bundle);
        // A context with no task of its own, such as the application context, needs
        // FLAG_ACTIVITY_NEW_TASK to start an activity. Because the check is against
        // FragmentActivity, a plain Activity also gets the flag.
        if (!(context instanceof FragmentActivity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Casts the context to FragmentActivity, so any other context throws ClassCastException. It
     * adds an UploadAvatarFragment into containerId with a back stack entry. Each of the three
     * listener callbacks pops that entry and clears navigating. Only onSuccess goes on to call
     * action.onPicked, and only when ConnectivityUtils.isNull reports the action as present.
     */
    public static void openAvatarUpload(final Context context, final int containerId, final UploadAvatarFragment.PickerAction action) {
        final FragmentManager manager = ((FragmentActivity) context).getSupportFragmentManager();
        UploadAvatarFragment fragment = new UploadAvatarFragment();
        fragment.setListener(new UploadAvatarFragment.Listener() {
            @Override
            public void onSuccess() {
                manager.popBackStack();
                navigating = false;
                if (!ConnectivityUtils.isNull(action))
                    action.onPicked();
            }

            @Override
            public void onFailure() {
                manager.popBackStack();
                navigating = false;
            }

            @Override
            public void onCancel() {
                manager.popBackStack();
                navigating = false;
            }
        });
        // commitAllowingStateLoss lets the transaction run even after the activity has saved its
        // state, where commit would throw. The cost is that the fragment can be missing after a
        // state restore.
        manager.beginTransaction()
                .add(containerId, fragment)
                .addToBackStack(null)
                .commitAllowingStateLoss();
        // The flag is set only after the transaction is queued, and each listener callback resets
        // it to false.
        navigating = true;
    }

    /**
     * The JSON string is passed on unparsed under video_info_json, with provider value
     * navigate_from_html. The new-task rule is the same as in openVideoFromNative.
     */
    public static void openVideoFromHtml(Context context, String videoInfoJson) {
        Bundle bundle = new Bundle();
        bundle.putString("common_video_provider", "navigate_from_html");
        bundle.putString("video_info_json", videoInfoJson);
        Logger2.info("jumpjson=" + videoInfoJson);
        Intent intent = new Intent(context, ComVideoActivity.class);
        intent.putExtras(bundle);
        if (!(context instanceof FragmentActivity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void openGiftCoupon(Context context) {
        QtReactNativeActivity.builder()
                .withReactTitle("\u6211\u7684\u793c\u5238")
                .withPageNo(15)
                .start(context);
    }

    /**
     * Passes the room id under the ApiParamKeys.roomId key and starts ReportActivity directly from
     * the given context.
     */
    public void openReport(Context context, int roomId) {
        Intent intent = new Intent();
        intent.setClass(context, ReportActivity.class);
        intent.putExtra(ApiParamKeys.roomId, roomId);
        context.startActivity(intent);
    }

    /**
     * Does nothing for a null context or one that is not a FragmentActivity, because the dialog is
     * shown through a support FragmentManager under the tag "dialog".
     */
    public void showBlockDialog(Context context, long endTime, GuardRoomInfo guardRoomInfo) {
        if (context == null) return;
        if (context instanceof FragmentActivity) {
            FragmentActivity activity = (FragmentActivity) context;
            QtBlockDialog.builder().time(endTime).guardRoomInfo(guardRoomInfo).build().show(activity.getSupportFragmentManager(), "dialog");
        }
    }

    /**
     * Adds the fragment to android.R.id.content, the activity's root content view. The wrapper
     * listener first pops the fragment off the back stack and then forwards revertSelection or
     * applySex to the caller's listener, if one was given.
     */
    public void openChooseSex(final Context context, final ChooseSexFragment.SexSelectionListener listener) {
        final FragmentManager manager = ((FragmentActivity) context).getSupportFragmentManager();
        ChooseSexFragment fragment = new ChooseSexFragment();
        fragment.setListener(new ChooseSexFragment.SexSelectionListener() {
            @Override
            public void revertSelection() {
                manager.popBackStack();
                if (listener != null) listener.revertSelection();
            }

            @Override
            public void applySex(int sex) {
                manager.popBackStack();
                if (listener != null) listener.applySex(sex);
            }
        });
        manager.beginTransaction()
                .add(android.R.id.content, fragment)
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }

    public void openBuyGuardRoom(Context context, GuardRoomInfo info) {
        QtReactNativeActivity.builder()
                .withReactTitle(context.getResources().getString(R.string.buy_guard_room))
                .withPageNo(6)
                .withRoomInfo(info)
                .withItemPage(0)
                .start(context);
    }

    /**
     * Shows a confirm/cancel dialog with the recharge info text. Only BUTTON_POSITIVE goes on to
     * openRecharge with value, and either button dismisses the dialog.
     */
    public void confirmRecharge(final Context context, final String value) {
        ClipboardUtil.showConfirmDialog(context, context.getResources()
                        .getString(R.string.recharge_info),
                context.getResources().getString(R.string.confirm),
                context.getResources()
                        .getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:// 确定
                                openRecharge(context, value);
                                break;
                        }
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Same as gotoLoginWithAction, with a default SampleAction bound to the same context.
     */
    public void gotoLogin(Context context, boolean shouldShowLogin) {
        Logger2.info("gotoLogin");
        gotoLoginWithAction(context, shouldShowLogin, new LoginSuccessAction.SampleAction(context));
    }

    /**
     * Wraps the context, action and shouldShowLogin in a CheckLoginCallBack and hands it to the
     * SDK's auto-login check. What happens after the check is decided inside that callback.
     */
    public void gotoLoginWithAction(Context context, boolean shouldShowLogin, LoginSuccessAction.SampleAction action) {
        Logger2.info("gotoLogin");
        CheckLoginCallBack callBack = new CheckLoginCallBack(context, action, shouldShowLogin);
        SelteRelSdk.getInstance().goToCheckAutoLogin(callBack);
    }

    /**
     * Traces isRemoving, isAdded, isVisible, isDetached and isResumed in that order, joined by
     * separators; a null fragment logs nothing.
     */
    public void logFragmentState(Fragment fragment) {
        if (fragment != null) {
            Logger2.trace("0000" + fragment.isRemoving() + "===" + fragment.isAdded() + "===" + fragment.isVisible() + "====" + fragment.isDetached() + "====" + fragment.isResumed(), Logger2.stackDepth + 1);
        }
    }

    /**
     * Returns true only when the manager exists and no visible fragment carries
     * RoomRewardResultFragment's simple name as its tag. For example, a null manager gives false,
     * a tagged fragment that is added but hidden gives true, and a visible one gives false. The
     * method is synchronized on this navigator, so calls on the same instance run one at a time.
     */
    public synchronized boolean checkRewardResultVisible(FragmentManager fragmentManager, List<RewardsBean> rewards) {
        boolean shouldShowResult = false;
        if (fragmentManager == null) {
            Logger2.trace("fragmentManager is null");
        } else {
            Fragment fragment = fragmentManager
                    .findFragmentByTag(RoomRewardResultFragment.class.getSimpleName());
            logFragmentState(fragment);

            if (fragment != null && fragment.isVisible()) {
                Logger2.trace("already show RoomRewardResultFragment,return");
            } else {
                shouldShowResult = true;
            }
        }
        return shouldShowResult;
    }

    /**
     * Like openTicketExchange, openSubscription, openWatchRecord and openRankPageNoRecord, this
     * hands a title string resource, a page number, 0 and a boolean to
     * ReactBundleLoader.startReactActivity. Only those arguments differ between them.
     */
    public void openRechargeDetail(Context context) {
        ReactBundleLoader.startReactActivity(context,
                R.string.user_my_account_recharge_detail,
                3,
                0, true);
    }

    /**
     * Opens the store page at the tab given by itemPage with the title bar removed.
     * openStoreDefault builds the same page but sets withChildPage(1) instead of an item page.
     */
    public void openStore(Context context, int itemPage) {
        QtReactNativeActivity.builder()
                .withPageNo(4)
                .withReactTitle("\u76f4\u64ad\u5546\u57ce")
                .withItemPage(itemPage)
                .withRemoveTitleBar(true)
                .start(context);
    }

    /**
     * Sets FLAG_ACTIVITY_NEW_TASK only for contexts that are not an Activity; setFlags replaces
     * any flags already on the intent. After starting RechargeExchangeActivity it reports a
     * recharge event.
     */
    public void openRecharge(Context context, String xcoinPrompt) {
        Intent intent = new Intent(context, RechargeExchangeActivity.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        // Formats the fixed payload {"label":"recharge"} sent with the report.
        String data = String.format("{\"label\":\"%s\"}", "recharge");
        YoyoReport.report(YoyoReport.YoyoSuipaiEvent.recharge, data);
    }

    /**
     * With showDialog true it shows a dialog whose bind button calls AuthComponent.goBindPhone and
     * then dismisses, while the cancel button only dismisses. With showDialog false it goes
     * straight to goBindPhone.
     */
    public void promptBindPhone(final Context context, boolean showDialog) {
        if (showDialog) {
            MyDialog.Builder builder = new MyDialog.Builder(context);
            builder.setMessage(context.getString(R.string.bind_phone_text));
            builder.setPositiveButton(context.getString(R.string.bind_phone), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    AuthComponent.goBindPhone(context);
                    dialog.dismiss();
                }
            });

            builder.setNegativeButton(context.getString(R.string.login_cancel),
                    new android.content.DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

            builder.create().show();
        } else {
            AuthComponent.goBindPhone(context);
        }
    }

    public void openStoreDefault(Context context) {
        QtReactNativeActivity.builder()
                .withPageNo(4)
                .withReactTitle("\u76f4\u64ad\u5546\u57ce")
                .withChildPage(1)
                .withRemoveTitleBar(true)
                .start(context);
    }

    /**
     * First has ActivityStack finish ReactNativeActivity, then builds the rank page intent for the
     * given item page and starts it from the context.
     */
    public void openRankPage(Context context, int itemPage) {
        ActivityStack.finishActivity(ReactNativeActivity.class);
        context.startActivity(QtReactNativeActivity.builder()
                .withReactTitle(context.getString(R.string.rankPage_title))
                .withItemPage(itemPage)
                .withPageNo(14)
                .buildIntent(context));
    }

    /**
     * The boolean travels as the string "true" or "false", produced by concatenating it with an
     * empty string.
     */
    public void openResetXCoinPwd(Context context, boolean isFirstSetPwd) {
        QtResetExchangeXCoinPwdActivity.builder().withIsFirstSetPwdStr("" + isFirstSetPwd).startActivity(context);
    }

    public void openTicketExchange(Context context) {
        ReactBundleLoader.startReactActivity(context,
                R.string.ticket_exchange,
                15,
                0,
                true);
    }

    public void openSubscription(Context context) {
        ReactBundleLoader.startReactActivity(context,
                R.string.user_my_subscription,
                1,
                0,
                false);
    }

    public void openWatchRecord(Context context) {
        ReactBundleLoader.startReactActivity(context,
                R.string.user_my_watch_record,
                2,
                0,
                false);
    }

    /**
     * The game's page: the rooms that the search finds under the game's name.
     */
    public void openGamePage(Context context, String gameName) {
        context.startActivity(com.selterel.tga.clean.search.searchresult.QtSearchResultActivity.builder()
                .keyword(gameName)
                .createIntent(context));
    }

    public void openRankPageNoRecord(Context context) {
        ReactBundleLoader.startReactActivity(context,
                R.string.rankPage_title,
                14,
                0,
                false);
    }

    public void openActivityCenter(final Context context) {
        ActivityCenterJumper.getInstance().start(context);
    }

}
