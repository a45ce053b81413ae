/*
 * Shows one room advert image in a SimpleDraweeView and steps through a list of timed advert
 * records. loadAdvertData looks at the head of the list and passes it to setAdvert to show or hide
 * it. It then either drops that record and recurses, or schedules the shared "room_advert_delay"
 * timer task to check the list again at the record's start or end. setAdvert loads the icon
 * through Fresco, reports the first display of each id and wires the click, which appends the room
 * id to the target before calling the listener. isCanVisibile gates every visibility change, and
 * mRecord remembers what should reappear when the gate is lifted.
 */
package com.selviren.liveroom.module.live.common.giftlayer;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selviren.liveroom.YoyoExt;
import com.selviren.liveroom.base.timer.BaseTimerTask;
import com.selviren.liveroom.base.timer.TimerManage;
import com.selviren.liveroom.base.utils.TimeUtil;
import com.selviren.liveroom.base.utils.Util;
import com.selviren.liveroom.model.RoomModel;
import com.selviren.liveroom.record.RoomAdvertRecord;
import com.selviren.liveroom.report.YoyoReport;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告位管理
 *
 */
public class RoomAdvertView {

    private Context mContext = null;
    private SimpleDraweeView mView = null;

    /**
     * Record that should be visible when allowed. setAdvert sets it only for a shown record with a
     * non-empty icon and leaves it null otherwise.
     */
    private RoomAdvertRecord mRecord = null;
    /**
     * Ids already reported with ad_show, held per instance, so each id is reported once for the
     * life of this object even if it is shown again later.
     */
    private List<String> adList = new ArrayList<String>();

    private OnClickAdvert mListener = null;
    /**
     * When false, setVisibility forces the view to GONE whatever is requested. reset turns it back
     * on.
     */
    private boolean isCanVisibile = true;

    public RoomAdvertView(Context context, SimpleDraweeView view) {
        this.mContext = context;
        this.mView = view;
    }

    /**
     * Casts the layout params to FrameLayout.LayoutParams, so the view must sit in a FrameLayout.
     * Full mode places it 45dp from the top and 40dp from the right. Otherwise it sits 54dp below
     * the default video height with a 7dp right margin.
     */
    public void adjustViewPos(boolean full) {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mView.getLayoutParams();
        if (full) {
            lp.topMargin = Util.dp2px(mContext, 45);
            lp.rightMargin = Util.dp2px(mContext, 40);
        } else {
            lp.topMargin = Util.dp2px(mContext, 54) + YoyoExt.getInstance().getVideoDefaultHeight();
            lp.rightMargin = Util.dp2px(mContext, 7);
        }
        mView.setLayoutParams(lp);
    }

    /**
     * Consumes the caller's list from its head. Records not to be shown, or already expired, are
     * applied (which hides the view) and removed. The first live record is either shown and timed
     * to its end, or timed to its start. A null or empty list hides the view through a placeholder
     * record.
     */
    public void loadAdvertData(final List<RoomAdvertRecord> advertList) {
        if (advertList != null && advertList.size() > 0) {
            RoomAdvertRecord record = advertList.get(0);
            if (!record.isShow()) {
                advertList.remove(0);
                setAdvert(record);
                loadAdvertData(advertList);
            } else {
                // Example: with start 130, end 190 and current time 100, time is 30 and the timer
                // delay is 30000. At current time 150 the record is shown now and time becomes 40.
                long currTime = TimeUtil.getCurrTime();
                //倒计时
                long time = 0;
                if (currTime < record.getStartTime()) {
                    time = record.getStartTime() - currTime;
                } else if (currTime >= record.getStartTime() && currTime < record.getEndTime()) {
                    time = record.getEndTime() - currTime;
                    setAdvert(record);
                } else {
                    // The record is past its end, so it is marked not shown, letting setAdvert
                    // hide it. It is then removed so the recursion moves on to the next record
                    // without starting a timer.
                    record.setIsShow(false);
                    setAdvert(record);
                    advertList.remove(0);
                    loadAdvertData(advertList);
                    return;
                }
                // The record stays at the head of the list, so when the task fires the same record
                // is checked again and falls into the showing or expired branch. The key is the
                // same string RoomTopicView uses for its delay task.
                TimerManage.getInstance().addTask("room_advert_delay", new BaseTimerTask() {
                    @Override
                    protected void run() {
                        // The task is marked finished before the reload is posted. The post moves
                        // loadAdvertData onto the view's message queue instead of running it in
                        // the timer callback.
                        setFinish(true);
                        if (mView != null) {
                            mView.post(new Runnable() {
                                @Override
                                public void run() {
                                    loadAdvertData(advertList);
                                }
                            });
                        }
                    }
                }, time * 1000L, 1000L);
            }
        } else {
            // A fresh record with isShow false clears mRecord and hides the view.
            RoomAdvertRecord record = new RoomAdvertRecord();
            record.setIsShow(false);
            setAdvert(record);
        }
    }

    /**
     * Only cancels the pending delay task. Unlike reset, it leaves the visibility and the
     * visibility flag unchanged.
     */
    public void release() {
        TimerManage.getInstance().removeTask("room_advert_delay");
    }

    public void reset() {
        isCanVisibile = true;
        mView.setVisibility(View.GONE);
        TimerManage.getInstance().removeTask("room_advert_delay");
    }

    public void setAdvert(final RoomAdvertRecord advert) {
        // Cleared first so that only a shown record with an icon counts as current. setCanVisibile
        // relies on mRecord to decide whether to show the view.
        mRecord = null;
        setVisibility(advert.isShow() ? View.VISIBLE : View.GONE);
        if (TextUtils.isEmpty(advert.getAdvertIcon())) {
            setVisibility(View.GONE);
        } else {
            mRecord = advert.isShow() ? advert : null;
            // Ids are compared as strings, so two records with the same id are reported once.
            if (adList != null && !adList.contains("" + advert.getId())) {
                adList.add("" + advert.getId());
                YoyoReport.report(YoyoReport.YoyoSuipaiEvent.ad_show, "{\"adid\":\"" + advert.getId() + "\",\"target\":\"" + advert.getTargetUrl() + "\"}");
            }

            // Fresco loads the icon URI and plays it if it is animated.
            AbstractDraweeController mDraweeController = Fresco.newDraweeControllerBuilder()
                    .setUri(Uri.parse(advert.getAdvertIcon()))
                    .setAutoPlayAnimations(true).build();
            mView.setController(mDraweeController);
            mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicking an advert without a target does nothing and is not reported.
                    String targetUrl = advert.getTargetUrl();
                    if (TextUtils.isEmpty(targetUrl)) {
                        return;
                    }
                    YoyoReport.report(YoyoReport.YoyoSuipaiEvent.adid, "{\"adid\":\"" + advert.getId() + "\",\"target\":\"" + targetUrl + "\"}");
                    if (!TextUtils.isEmpty(targetUrl)) {
                        String param = "roomId=" + RoomModel.getInstance().getRoomId();
                        // A target that has a query gets &roomId=<id>, or just roomId=<id> if it
                        // already ends with &. Example: page?a=1 becomes page?a=1&roomId=7, and
                        // page becomes page?roomId=7.
                        if (targetUrl.contains("?")) {
                            if (targetUrl.endsWith("&")) {
                                targetUrl = targetUrl + param;
                            } else {
                                targetUrl = targetUrl + "&" + param;
                            }
                        } else {
                            if (targetUrl.endsWith("?")) {
                                targetUrl = targetUrl + param;
                            } else {
                                targetUrl = targetUrl + "?" + param;
                            }
                        }
                    }
                    if (mListener != null) {
                        mListener.onClickAdvert(advert.getName(), targetUrl);
                    }
                }
            });
        }
    }

    /**
     * Recomputes visibility from mRecord, so lifting the gate brings back the last shown advert
     * and setting it hides the view.
     */
    public void setCanVisibile(boolean value) {
        isCanVisibile = value;
        setVisibility(mRecord != null ? View.VISIBLE : View.GONE);
    }

    public void setListener(OnClickAdvert listener) {
        this.mListener = listener;
    }

    /**
     * setAdvert and setCanVisibile route through here, so while the flag is false the image stays
     * GONE.
     */
    public void setVisibility(int visibility) {
        if (isCanVisibile) {
            mView.setVisibility(visibility);
        } else {
            mView.setVisibility(View.GONE);
        }
    }

    public interface OnClickAdvert {

        void onClickAdvert(String name, String url);
    }

}
