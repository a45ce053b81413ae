/*
 * Carries out one jump described by a JumpService. jumpToResource matches the style string against
 * JumpStyle names. It then does one of three things: asks the user to confirm entering another
 * live room, opens a room directly and closes the current activity, or opens the VIP or car pages
 * through the registered YoyoAgent. onDestory drops the service once a jump is handled, so later
 * calls return at once.
 */
package com.selviren.liveroom.operation;

import com.selviren.liveroom.YoyoExt;
import com.selviren.liveroom.model.RoomModel;
import com.selviren.liveroom.report.YoyoReport;
import com.selviren.liveroom.serverapi.LiveApiServer;
import com.selviren.liveroom.utils.ViewUtil;

public final class JumpModel {
    private JumpService conExecutor;

    public JumpModel(JumpService conExecutor) {
        this.conExecutor = conExecutor;
    }

    /**
     * Skips the dialog when RoomModel reports isPush() or the target is the current room, e.g.
     * roomId "1024" while getRoomId() is 1024.
     */
    private void goRoomActivity(String roomName, final String roomId) {
        if (RoomModel.getInstance().isPush() || (roomId != null && roomId.equals(String.valueOf(RoomModel.getInstance().getRoomId())))) {
            return;
        }
        if (conExecutor.getCurrentActivity() != null) {
            // Kept in a final local because jumpToResource clears conExecutor as soon as this
            // method returns.
            final String jumStyle = conExecutor.getJumpStyle();
            ViewUtil.showAlertDialog(conExecutor.getCurrentActivity(), "提示", "确定要跳转到" + roomName + "的直播间吗?", "确定", "取消", new ViewUtil.CommonTipPopupCallback() {
                @Override
                public void onLeftCallback() {
                }

                @Override
                public void onRightCallback() {
                    //获取房间状态后，直接执行进入房间
                    if (roomId == null || !roomId.matches("\\d+")) {
                        // Only ASCII digits pass, so "" or "12a" stop here; "3000000000" passes,
                        // yet Integer.valueOf throws on it.
                        return;
                    }
                    // GOROOM_SHIJIEFEIPING sends no report before the status request.
                    if (JumpStyle.GOROOM_HEADLINE.toString().equals(jumStyle)) {
                        YoyoReport.report(YoyoReport.YoyoSuipaiEvent.room_notice, "{\"label\":\"room_notice\",\"toroomid\":\"" + roomId + "\"}");
                    } else if (JumpStyle.GOROOM_TASK.toString().equals(jumStyle)) {
                        YoyoReport.report(YoyoReport.YoyoSuipaiEvent.task_btn, "{\"label\":\"task\"}");
                    }
                    LiveApiServer.getLiveStreamStatus(Integer.valueOf(roomId));
                }
            });
        }
    }

    /**
     * 跳转
     */
    public void jumpToResource() {
        if (conExecutor == null) {
            return;
        }
        String jumpStyle = conExecutor.getJumpStyle();
        // Returns without calling onDestory, so the service is kept.
        if (jumpStyle == null) {
            return;
        }
        // These three styles share the confirm path, reading "roomName" and "roomId" from the
        // params map.
        if (JumpStyle.GOROOM_HEADLINE.toString().equals(jumpStyle) ||
                JumpStyle.GOROOM_TASK.toString().equals(jumpStyle) ||
                JumpStyle.GOROOM_SHIJIEFEIPING.toString().equals(jumpStyle)) {
            if (conExecutor.getJumpParams() != null) {
                //进入直播间
                goRoomActivity(conExecutor.getJumpParams().get("roomName"), conExecutor.getJumpParams().get("roomId"));
            }
        } else if (JumpStyle.GOROOM_DRAGON.toString().equals(jumpStyle)) {
            //进入直播间 要finish()黑板所在Activity
            if (conExecutor.getJumpParams() != null
                    && YoyoExt.getInstance().getYoyoAgent() != null && conExecutor.getCurrentActivity() != null) {
                // Appending "" turns a missing key into the text "null", and uid is passed empty.
                // The activity is finished after gotoRoom, and the report is sent last.
                YoyoExt.getInstance().getYoyoAgent().gotoRoom(conExecutor.getCurrentActivity(), conExecutor.getJumpParams().get("roomId") + "", "", conExecutor.getJumpParams().get("hrefType") + "");
                conExecutor.getCurrentActivity().finish();
                YoyoReport.report(YoyoReport.YoyoSuipaiEvent.room_notice, "{\"label\":\"room_notice\",\"toroomid\":\"" + conExecutor.getJumpParams().get("roomId") + "\"}");
            }
        } else if (JumpStyle.GOVIP.toString().equals(jumpStyle)) {
            // Unlike the room branches, the agent and the activity are not checked for null here.
            String roomVip = conExecutor.getJumpParams() != null ? conExecutor.getJumpParams().get("roomVip") : null;
            //进入vip中心页
            if (roomVip != null && roomVip.matches("\\d")) {
                // The single-digit check keeps Integer.valueOf from throwing; "12" is ignored.
                YoyoExt.getInstance().getYoyoAgent().gotoVip(conExecutor.getCurrentActivity(), Integer.valueOf(roomVip));
            }
        } else if (JumpStyle.GOCAR.toString().equals(jumpStyle)) {
            //进入座驾商城页
            if (!ViewUtil.isLogin(conExecutor.getCurrentActivity(), "", "请先登录")) {
                // Returns before onDestory, so this JumpModel can be called again.
                return;
            }
            YoyoExt.getInstance().getYoyoAgent().gotoCarMall(conExecutor.getCurrentActivity());
        }
        // Also reached for a style that matches no branch.
        onDestory();
    }

    private void onDestory() {
        conExecutor = null;
    }

    public enum JumpStyle {
        GOROOM_HEADLINE, //进别的直播间,需要弹Alert
        GOROOM_TASK, //进别的直播间,需要弹Alert
        GOVIP,//进V icon所在房间的VIP中心
        GOROOM_DRAGON, //进入房间
        GOROOM_SHIJIEFEIPING, //进别的直播间,需要弹Alert
        GOCAR;//进入座驾商城

        /**
         * Returns name(), so jumpToResource compares against exact constant names such as "GOVIP".
         */
        @Override
        public String toString() {
            return this.name();
        }
    }
}
