/*
 * Handles the live-end screen's clicks and the server replies about following its singer. onCreate
 * maps two events: check_attention sets the follow state from an int payload, and do_attention
 * reacts to the result of the follow request that a follow click sends. Clicks on the singer open
 * that user's space, while moreSinger and close both finish the activity.
 */
package com.selviren.liveroom.module.live.pull.end;

import android.view.View;
import android.widget.Toast;

import com.selterel.tga.R;
import com.selviren.liveroom.YoyoExt;
import com.selviren.liveroom.base.event.Event;
import com.selviren.liveroom.base.event.ServerErrorEvent;
import com.selviren.liveroom.base.ui.mvp.BaseMvpActPresenter;
import com.selviren.liveroom.base.utils.ToastUtil;
import com.selviren.liveroom.record.AttentionRecord;
import com.selviren.liveroom.serverapi.OwnApiServer;
import com.selviren.liveroom.utils.ViewUtil;

public class ViewEndActPresenter extends BaseMvpActPresenter<ViewEndActivity> {
    @Override
    protected void handleServerErrorEvent(ServerErrorEvent event) {
    }

    @Override
    protected void onClick(View v, String action) {
        if ("follow".equals(action)) {
            // A click is ignored when the singer is already followed, and the request is sent only
            // after the login check passes; the outcome comes back later through the do_attention
            // event.
            if (!mActivity.getFollow()) {
                if (ViewUtil.isLogin(getActivity(), "", "请先登录")){
                    OwnApiServer.doAttention(mActivity.getSingerId(), "" + mActivity.getRoomId());
                }
            }
        } else if ("singerSpace".equals(action)) {
            YoyoExt.getInstance().getYoyoAgent().gotoUserSpace("" + mActivity.getSingerId(), mActivity);
        } else if ("moreSinger".equals(action)) {
            // Leaving the end page is all that either of these actions does here.
            mActivity.finish();
        } else if ("close".equals(action)) {
            mActivity.finish();
        }
    }

    @Override
    public void onCreate(ViewEndActivity activity) {
        super.onCreate(activity);
        mapEvent("check_attention", new Event.EventCallback() {
            @Override
            public boolean onEvent(String s, Object o) {
                if (o != null) {
                    // The payload must be an Integer: zero means not followed and every other
                    // value means followed, so 1 marks the singer as followed.
                    int follow = (int) o;
                    if (follow == 0) {
                        mActivity.updateFollow(false);
                    } else {
                        mActivity.updateFollow(true);
                    }
                }
                return true;
            }
        });

        mapEvent("do_attention", new Event.EventCallback() {
            @Override
            public boolean onEvent(String s, Object o) {
                if (o != null) {
                    // Status 10000 marks followed silently, and 102006 marks followed and shows
                    // the already-followed toast. 102007 to 102009 only show their own toasts, and
                    // any other status shows the generic failure toast.
                    AttentionRecord attentionRecord = (AttentionRecord) o;
                    if (attentionRecord.getStatus() == 10000) {
                        mActivity.updateFollow(true);
                    }
                    else if (attentionRecord.getStatus() == 102006) {
                        mActivity.updateFollow(true);
                        ToastUtil.showToast(mActivity, R.string.str_has_attentioned, Toast.LENGTH_SHORT);
                    }
                    else if (attentionRecord.getStatus() == 102007) {//达到关注上限
                        ToastUtil.showToast(mActivity, R.string.str_attention_limited, Toast.LENGTH_SHORT);
                    }
                    else if (attentionRecord.getStatus() == 102008) {//关注自己
                        ToastUtil.showToast(mActivity, R.string.str_attention_yourself, Toast.LENGTH_SHORT);
                    }
                    else if (attentionRecord.getStatus() == 102009) {//关注的杰米不存在
                        ToastUtil.showToast(mActivity, R.string.str_user_empty, Toast.LENGTH_SHORT);
                    } else {
                        ToastUtil.showToast(mActivity, R.string.str_attention_fail, Toast.LENGTH_SHORT);
                    }
                }
                return true;
            }
        });
    }
}
