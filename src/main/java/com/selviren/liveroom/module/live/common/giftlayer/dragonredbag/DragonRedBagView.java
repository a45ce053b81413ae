/*
 * Drives a floating red packet button backed by a queue of pending packets, where index 0 is the
 * packet shown and acted on. onNewRedpacket appends a packet and refreshes the count badge and the
 * countdown to the head packet's open time. A click compares the current time with that open time.
 * Before it, the click restarts the countdown and reports the packet as not clickable. After it,
 * the click removes the head packet if the user is logged in and has a phone number, then shows
 * the next packet or hides the button. Either way the head record, marked clickable or not, goes
 * to the listener.
 */
package com.selviren.liveroom.module.live.common.giftlayer.dragonredbag;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selterel.tga.R;
import com.selviren.liveroom.YoyoExt;
import com.selviren.liveroom.base.utils.TimeUtil;
import com.selviren.liveroom.record.RedpacketRecord;
import com.selviren.liveroom.utils.TimeCountUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 龙珠红包界面 悬浮球
 */
public class DragonRedBagView {

    private RelativeLayout mView;
    private ImageView mRedpacket;
    private TextView mRedPacketNum;
    private TextView mTimeDown;
    private TimeCountUtils utils;
    private List<RedpacketRecord> mList;
    private OnClickDragonRedpacket clickListener;
    private Context context;
    private boolean isCanVisibile = true;
    /**
     * When true, showRedpacket may start the countdown for the current head. It is cleared once
     * the countdown starts and set again when the head changes or on reset.
     */
    private boolean isFirst = true;

    public DragonRedBagView(Context context, RelativeLayout view) {
        this.context = context;
        mView = view;
        mList = new ArrayList<>();
        initView(view);
    }

    private void initView(View view) {
        mRedpacket = (ImageView) view.findViewById(R.id.img_red_packet);
        mTimeDown = (TextView) view.findViewById(R.id.tv_time_down);
        mRedPacketNum = (TextView) view.findViewById(R.id.tv_red_packet_num);
        mRedPacketNum.setVisibility(View.GONE);
        setVisibility(View.GONE);
        mRedpacket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks do nothing without a listener or with an empty queue.
                if (clickListener != null && mList.size() > 0) {
                    RedpacketRecord redpacketRecords = mList.get(0);
                    String maxTime = TimeUtil.spliteTime(redpacketRecords.getOpen());
                    boolean canClick = false;
                    if (!TextUtils.isEmpty(maxTime)) {
                        // The open time must split into a numeric millisecond string. The
                        // difference is now minus open, so a packet opening 10,000 ms from now
                        // gives -10000 and a 10,000 ms countdown.
                        long diffTimes = TimeUtil.getCurrTimeMs() - Long.parseLong(maxTime);
                        if (diffTimes < 0) {
                            startCountDown(Math.abs(diffTimes));
                        } else {
                            canClick = true;
                            String phoneExize = YoyoExt.getInstance().getUserModel().getPhoneNum();
                            // The head packet is removed only for a logged-in user with a phone
                            // number; otherwise it stays at the head of the queue.
                            if (YoyoExt.getInstance().getUserModel().isLogin() && !TextUtils.isEmpty(phoneExize)) {
                                mList.remove(0);
                            }
                            if (mList.size() > 0) {
                                // The flag is reset so that showing the new head can start that
                                // packet's countdown.
                                isFirst = true;
                                showRedpacket(mList.get(0));
                            } else {
                                setVisibility(View.GONE);
                            }
                        }
                    } else {
                        canClick = false;
                    }
                    // The flag is written onto the record before it is handed over, even if the
                    // record was just removed from the queue.
                    redpacketRecords.setMayClick(canClick);
                    clickListener.onClickRedpacket(redpacketRecords);
                }

            }
        });
    }


    private void showRedpacket(RedpacketRecord redpacket) {
        setVisibility(View.VISIBLE);
        // The badge appears only when more than one packet is queued. A count of three or more
        // digits shows "99+", and smaller counts are padded with spaces, so 5 becomes " 5 ".
        mRedPacketNum.setVisibility(mList.size() > 1 ? View.VISIBLE : View.GONE);
        int num = mList.size();
        if ((String.valueOf(num).length()) > 2) {
            mRedPacketNum.setText("99+");
        } else {
            mRedPacketNum.setText(" " + num + " ");
        }
        // Timing always follows the queue head, not the packet just added, so appending a packet
        // never restarts the head's countdown.
        String maxTime = TimeUtil.spliteTime(mList.get(0).getOpen());
        if (!TextUtils.isEmpty(maxTime)) {
            long diffTimes = TimeUtil.getCurrTimeMs() - Long.parseLong(maxTime);
            if (diffTimes < 0 && isFirst) {
                startCountDown(Math.abs(diffTimes));
                isFirst = false;
            }
        }
    }

    private void startCountDown(long timeCounts) {
        // The running countdown is cancelled first, so only one timer updates the label.
        if (utils != null) {
            utils.cancel();
        }
        // The countdown ticks every 1000 ms and writes into the time label.
        utils = new TimeCountUtils(timeCounts, 1000, mTimeDown);
        utils.start();
    }

    public View getView() {
        return mView;
    }

    public void onNewRedpacket(RedpacketRecord redpacket) {
        if (redpacket != null) {
            mList.add(redpacket);
            if (mList.size() > 0) {
                showRedpacket(redpacket);
            }
        }
    }

    public void reset() {
        // Hides the button, empties the queue and stops any countdown, so the next packet starts
        // fresh.
        setVisibility(View.GONE);
        mList.clear();
        // The timer is cancelled and dropped here.
        if (utils != null) {
            utils.cancel();
        }
        utils = null;
        isFirst = true;
    }

    public void setClickListener(OnClickDragonRedpacket clickListener) {
        this.clickListener = clickListener;
    }

    public void setVisibility(int visibility) {
        // When isCanVisibile is false, the view is forced to GONE whatever value is passed in.
        if (isCanVisibile) {
            mView.setVisibility(visibility);
        }else {
            mView.setVisibility(View.GONE);
        }
    }

    public interface OnClickDragonRedpacket {
        void onClickRedpacket(RedpacketRecord redpacket);
    }
}
