/*
 * Shows one activity gift with its price and a combo send button, picked from a list of
 * time-windowed strategy records. updateActGift picks a record and wraps it in an ActGiftRecord
 * that looks the gift up in ConfigModel. updateView then fills the name, price and ComboView and
 * schedules a timer task that clears the gift and hides the view. Send, custom-amount and charge
 * events from the ComboView go to the listeners that are set, and are dropped when none is. All
 * showing and hiding goes through setVisibility, which setCanVisibile can force to hidden.
 */
package com.selviren.liveroom.module.live.common.giftlayer;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.selterel.tga.R;
import com.selviren.liveroom.base.record.BaseRecord;
import com.selviren.liveroom.base.timer.BaseTimerTask;
import com.selviren.liveroom.base.timer.TimerManage;
import com.selviren.liveroom.base.utils.TimeUtil;
import com.selviren.liveroom.model.ConfigModel;
import com.selviren.liveroom.record.GiftConfigRecord;
import com.selviren.liveroom.record.GiftStrategyRecord;
import com.selviren.liveroom.view.comboview.ComboView;

import java.util.List;

public class ActGiftView {
    private ComboView comboView;
    private TextView nameTxt, priceTxt;
    private Context mContext;
    private View mView;

    private ActGiftRecord mCurGift;
    private OnSendGift mSendGiftListener;
    private ComboView.OnChargeGiftClickListener mOnChargeGiftListener;

    private boolean isCanVisibile = true;

    public ActGiftView(Context context, View view) {
        mContext = context;
        mView = view;
        comboView = (ComboView) view.findViewById(R.id.act_gift);
        nameTxt = (TextView) view.findViewById(R.id.act_gift_name);
        priceTxt = (TextView) view.findViewById(R.id.act_gift_price);
        comboView.setOnComboListener(new ComboView.ComboListener() {
            @Override
            public void sendGift(int count, boolean isCombo) {
                if (mSendGiftListener != null && null != mCurGift) {
                    mSendGiftListener.onSendGift(mCurGift.gift, count, isCombo);
                }
            }
        });
        comboView.setOnChargeGiftClickListener(new ComboView.OnChargeGiftClickListener() {
            @Override
            public boolean onChargeGiftClick(View view) {
                if (mOnChargeGiftListener != null) {
                    return mOnChargeGiftListener.onChargeGiftClick(view);
                }
                // With no charge listener the click is reported as not handled.
                return false;
            }

            @Override
            public void onChargeGiftStatus(boolean canSend) {
                if (mOnChargeGiftListener != null) {
                    mOnChargeGiftListener.onChargeGiftStatus(canSend);
                }
            }
        });

        comboView.setCustomClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mSendGiftListener != null && mCurGift != null) {
                    mSendGiftListener.onShowCustomGiftDialog(mCurGift.gift);
                }
            }
        });

    }

    private void updateView() {
        // A record whose gift id was empty or not found in the config has a null gift and is
        // hidden as if there were no record.
        if (mCurGift == null || mCurGift.gift == null) {
            setVisibility(View.GONE);
            return;
        }

        setVisibility(View.VISIBLE);
        comboView.setData(mCurGift.gift);
        nameTxt.setText(mCurGift.gift.getTitle());
        if (mCurGift.gift.getCostType() == 1) {// 龙币
            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.ic_user_longbi_small);
            priceTxt.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            // Cost type 1 shows the cost value times 100 rounded to a whole number; for example
            // 0.5 shows as 50.
            priceTxt.setText("" + Math.round(mCurGift.gift.getCostValue() * 100.0));
        } else if (mCurGift.gift.getCostType() == 2) {// 龙豆
            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.ic_user_longdou);
            priceTxt.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            // Cost type 2 drops the fraction, so 12.9 shows as 12.
            priceTxt.setText("" + (int) (mCurGift.gift.getCostValue()));
        } else {
            // Any other cost type shows the free label with no currency icon.
            priceTxt.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            priceTxt.setText("免费");
        }

        // The task is scheduled with the time left from now until the record's end.
        long time = Math.max(0, mCurGift.endTime - TimeUtil.getCurrTimeMs());

        TimerManage.getInstance().addTask("room_act_gift",
                new BaseTimerTask() {
                    @Override
                    protected void run() {
                        // When the task runs it marks itself finished, drops the current gift and
                        // hides the view, so another updateActGift is needed to show a gift again.
                        setFinish(true);
                        mCurGift = null;
                        setVisibility(View.GONE);
                    }
                }, time, 2000);
    }


    public void sendGiftOK() {
        comboView.updateGiftTipStatus();
    }


    /**
     * Re-applies visibility at once: the view shows only if a gift is current and the flag allows
     * it.
     */
    public void setCanVisibile(boolean canVisibile) {
        isCanVisibile = canVisibile;
        setVisibility(mCurGift != null ? View.VISIBLE : View.GONE);
    }

    public void setOnChargeGiftListener(ComboView.OnChargeGiftClickListener listener) {
        mOnChargeGiftListener = listener;
    }

    public void setOnSendGiftListener(OnSendGift listener) {
        mSendGiftListener = listener;
    }

    public void setVisibility(int visibility) {
        // While isCanVisibile is false, every request, VISIBLE included, hides the view.
        if (isCanVisibile) {
            mView.setVisibility(visibility);
        } else {
            mView.setVisibility(View.GONE);
        }
    }

    public void updateActGift(List<GiftStrategyRecord> strategyRecords) {
        // A null list leaves the current gift and view unchanged, while an empty list clears and
        // hides them.
        if (strategyRecords == null) {
            return;
        }
        mCurGift = null;
        long currTime = TimeUtil.getCurrTimeMs();
        ActGiftRecord giftItem = null;

        for (int i = 0; i < strategyRecords.size(); i++) {
            GiftStrategyRecord record = strategyRecords.get(i);
            long start = 0;
            long end = 0;
            // A time that fails to parse leaves start and end at 0, so that record's window never
            // contains the current time.
            try {
                start = Long.parseLong(TimeUtil.spliteTime(record.getStartTime()));
                end = Long.parseLong(TimeUtil.spliteTime(record.getEndTime()));
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The first record is only a fallback and is used whatever its window or validity;
            // later records are checked in order, and the first one that is current and valid
            // wins.
            if (i == 0) {
                if (record.getActivityItems() != null && record.getActivityItems().size() > 0) {
                    giftItem = new ActGiftRecord(record.getActivityItems().get(0), start, end);
                }
            } else {
                // 判断礼物是否过期、是否可用
                if (start <= currTime && currTime < end && record.isValid()) {
                    if (record.getActivityItems() != null && record.getActivityItems().size() > 0) {
                        mCurGift = new ActGiftRecord(record.getActivityItems().get(0), start, end);
                    }
                    // The loop stops at the first matching record even when it has no activity
                    // items, and in that case the first record is used instead.
                    break;
                }
            }
        }

        // For records A, B and C, where B has ended and C is current and valid, C is shown; if no
        // record after A qualifies, A is shown.
        if (mCurGift == null && giftItem != null) {
            mCurGift = giftItem;
        }
        //update
        updateView();
    }

    /**
     * Holds the gift config for the chosen activity item and the window's start and end, in the
     * same unit as TimeUtil.getCurrTimeMs.
     */
    public class ActGiftRecord extends BaseRecord {
        private GiftConfigRecord gift;
        private long startTime, endTime;

        public ActGiftRecord(String id, long start, long end) {
            this.startTime = start;
            this.endTime = end;
            if (!TextUtils.isEmpty(id)) {
                this.gift = ConfigModel.getInstance().getGiftConfig(id);
            }
        }
    }

    /**
     * onSendGift gets the count and combo flag from the ComboView; onShowCustomGiftDialog comes
     * from its custom click.
     */
    public interface OnSendGift {
        void onShowCustomGiftDialog(GiftConfigRecord record);
        void onSendGift(GiftConfigRecord record, int num, boolean isCombo);
    }
}
