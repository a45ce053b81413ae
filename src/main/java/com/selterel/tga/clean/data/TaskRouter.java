package com.selterel.tga.clean.data;

import android.content.Context;
import android.text.TextUtils;

import com.selterel.coreviews.dialog.DialogHelper;
import com.selterel.tga.R;
import com.selterel.tga.account.AccountFacade;
import com.selterel.tga.clean.a.imageload.ImageLoadHelper;
import com.selterel.tga.clean.personal.edit.nickname.EditNickNameData;
import com.selterel.tga.event.IntValueEvent;
import com.selterel.utils.log.Logger2;
import com.selviren.liveroom.utils.TaskRouterUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * describe: 任务页路由跳转.
 */

public class TaskRouter {

    public final static String TAG = TaskRouter.class.getSimpleName();
    private static TaskRouter instance = new TaskRouter();
    private static AppNavigator navigator = new AppNavigator();

    public static TaskRouter getInstance() {
        return instance;
    }

    /**
     * When isFrom is true, the in-room actions only show a hint toast. Otherwise each posts its
     * own IntValueEvent (2 for share, 3 for gift, 4 for barrage) before calling TaskRouterUtil. A
     * URL that matches no prefix does nothing beyond the first event.
     */
    public void route(Context context, String url, boolean isFrom, boolean isfullScreen) {

        if (context == null) {
            Logger2.error(TAG + ", RoomTaskRouter jump (must have context)");
            return;
        }
        // Posted before the empty check, so listeners receive value 1 even when url is null or
        // empty.
        EventBus.getDefault().post(new IntValueEvent(1));

        if (TextUtils.isEmpty(url)) return;

        if (url.startsWith("action/openShare")) {
            if (isFrom) {
                DialogHelper.showShortToast(context, context.getString(R.string.task_jump_tip_share));
            } else {
                EventBus.getDefault().post(new IntValueEvent(2));
                TaskRouterUtil.handleShare();
            }

        } else if (url.startsWith("action/sendGift")) {
            if (isFrom) {
                DialogHelper.showShortToast(context, context.getString(R.string.task_jump_tip_gift));
            } else {
                // In full-screen mode, gift sending only shows a toast and posts no event.
                if (isfullScreen) {
                    DialogHelper.showShortToast(context, context.getString(R.string.task_jump_tip_gift_sport));
                } else {
                    EventBus.getDefault().post(new IntValueEvent(3));
                    TaskRouterUtil.handleSendGift();
                }
            }

        } else if (url.startsWith("action/sendBarrage")) {
            if (isFrom) {
                DialogHelper.showShortToast(context, context.getString(R.string.task_jump_tip_msg));
            } else {
                EventBus.getDefault().post(new IntValueEvent(4));
                TaskRouterUtil.handleDanmu();
            }

        } else if (url.startsWith("activity://charge")) {
            navigator.openRecharge(context, "");

        } else if (url.startsWith("activity://bindID")) {//绑定
        } else if (url.startsWith("activity://bindPhone")) {//绑定手机
            ImageLoadHelper.openBindPhone(false);
        } else if (url.startsWith("activity://changeNickname")) {
            // The username is copied only when both the user info and its username are non-null.
            // Otherwise the editor opens with whatever nickname EditNickNameData holds by default.
            EditNickNameData data = new EditNickNameData();
            if (AccountFacade.getUserInfo() != null && AccountFacade.getUserInfo().getUsername() != null) {
                data.setNickname(AccountFacade.getUserInfo().getUsername());
            }
            NicknameRouter.openNicknameEdit(context, data.getNickname());
        }
    }

}
