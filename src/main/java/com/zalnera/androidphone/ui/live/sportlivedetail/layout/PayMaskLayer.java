/*
 * Pay mask for a live match, built on demand from a ViewStub. Callers set price info and title,
 * then call bindData, which rebuilds the pay button, VIP link, ticket button and outside-link
 * button from the price info and schedule. Purchases, ticket redemption and outside links go
 * through a SportLiveActions created at inflation. Ticket results return through TicketCallback,
 * which posts a ticket-update event and shows a toast on the UI thread. A null price info is
 * treated as a failed price load and turns the pay button into a retry.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.layout;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnera.android.data.event.KeyValuePair;
import com.zalnera.android.data.model.LiveList;
import com.zalnera.android.data.model.dip.DipLiveDetailModelV2;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.ToastUtils;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.live.sportlivedetail.LiveDetailSportsContentFragment;
import com.zalnera.androidphone.ui.live.sportlivedetail.SportLiveActions;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.Commentator;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.MatchSchedule;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

class PayMaskLayer {
    private Context context;
    private ViewStub stub;
    private View rootView;
    private DipLiveDetailModelV2.DipPriceInfo priceInfo;
    /**
     * Created in inflate, so every click handler here depends on inflation having run.
     */
    private SportLiveActions payController;
    private MatchSchedule sportsData;

    private TextView titleView;
    private Button payButton;
    private View buyVipView;
    private View payXyButton;
    private TextView ticketButton;

    private boolean inflated;
    private LiveDetailSportsContentFragment.DipLoader payLoader;

    /**
     * Does nothing when price info is null. A count above 1 is shown in the text, and 1 or less
     * uses the single-ticket text. A click redeems with the ticket count from price info at click
     * time, not the count passed in.
     */
    private void showTicketCount(int count) {
        if (priceInfo != null) {
            ticketButton.setVisibility(View.VISIBLE);
            if (count > 1) {
                ticketButton.setText(context.getString(R.string.use_sports_ticket, "" + count));
            } else {
                ticketButton.setText(R.string.use_one_sports_ticket);
            }
            ticketButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    payController.redeemSportsTicketAlt(priceInfo.containeSportsTickets(),
                            "" + priceInfo.getSectionID(),
                            new TicketCallback(PayMaskLayer.this));
                }
            });
        }
    }

    /**
     * A click reads the schedule's outside link at click time, so it follows the latest bindData.
     */
    private void showXyButton() {
        payXyButton.setVisibility(View.VISIBLE);
        payXyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payController.confirmOpenOutLink(sportsData.outLink);
            }
        });
    }

    /**
     * Three cases. Bought: a disabled paid button with no VIP or ticket option. Not bought: a
     * price button only when the first price is above 0, the VIP link when VIP can watch, and the
     * ticket button when tickets exist. Price info null: an enabled retry button. Example: price
     * 6.0 shows "¥6.0" followed by the pay label.
     */
    private void updatePayButton() {
        buyVipView.setVisibility(View.GONE);
        // The listener is set on every call, but the view starts hidden and is shown only in the
        // not-bought VIP case.
        buyVipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != priceInfo && null != context) {
                    SportLiveActions.openLiveWithLogin(context, priceInfo.getSectionID(), 0L, -1);
                }
            }
        });

        payButton.setVisibility(View.VISIBLE);

        if (priceInfo != null) {
            if (priceInfo.hasBought()) {
                payButton.setText(context.getString(R.string.live_pay_btn_payed));
                payButton.setEnabled(false);
                buyVipView.setVisibility(View.GONE);
                ticketButton.setVisibility(View.GONE);
            } else {
                double price = priceInfo.getFirstVodPrice();
                if (price > 0) {
                    payButton.setEnabled(true);
                    payButton.setText("¥" + price + context.getString(R.string.live_pay_btn));
                } else {
                    payButton.setVisibility(View.GONE);
                }

                if (priceInfo.isSportsVipWatchable()) {
                    buyVipView.setVisibility(View.VISIBLE);
                } else {
                    buyVipView.setVisibility(View.GONE);
                }

                if (priceInfo.containeSportsTickets() > 0) {
                    showTicketCount(priceInfo.containeSportsTickets());
                } else {
                    ticketButton.setVisibility(View.GONE);
                }
            }
        } else {
            payButton.setEnabled(true);
            payButton.setText(context.getString(R.string.live_pay_btn_retry));
            buyVipView.setVisibility(View.GONE);
            ticketButton.setVisibility(View.GONE);
        }

        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPayClicked();
            }
        });
    }

    /**
     * Retries when price info is missing and a loader is set. Otherwise, including when price info
     * is null but no loader is set, it buys using the first commentator's video id, or 0 when
     * there is none.
     */
    private void onPayClicked() {
        if (priceInfo == null && payLoader != null) {
            payLoader.onDipRetry();
        } else {
            long videoId = 0;
            if (sportsData.commentators != null && sportsData.commentators.size() > 0) {
                Commentator commentator = sportsData.commentators.get(0);
                if (commentator != null) {
                    videoId = commentator.videoId;
                }
            }

            payController.buySingleMovie(priceInfo, new LiveList.LiveVideo(videoId));
        }
    }

    /**
     * Does nothing until setStub has supplied a stub; a ViewStub can be inflated only once.
     */
    public void inflate() {
        if (stub != null) {
            context = stub.getContext();
            rootView = stub.inflate();
            titleView = (TextView) rootView.findViewById(R.id.title);
            payButton = (Button) rootView.findViewById(R.id.pay_btn);
            buyVipView = rootView.findViewById(R.id.buy_vip);
            payXyButton = rootView.findViewById(R.id.pay_xy_btn);
            ticketButton = (TextView) rootView.findViewById(R.id.use_sports_ticket);

            payController = new SportLiveActions(context);
            inflated = true;
        }
    }

    public void setVisibility(int visibility) {
        if (inflated) {
            rootView.setVisibility(visibility);
        }
    }

    public void setStub(ViewStub stub) {
        this.stub = stub;
    }

    public void setPriceInfo(DipLiveDetailModelV2.DipPriceInfo priceInfo) {
        this.priceInfo = priceInfo;
    }

    public void setPayLoader(LiveDetailSportsContentFragment.DipLoader payLoader) {
        this.payLoader = payLoader;
    }

    public void bindData(MatchSchedule data) {
        if (inflated && data != null) {
            sportsData = data;
            // Runs before the outside-link check below, which then decides the extra button.
            updatePayButton();

            // test for checking if the xy button should be shown
            if (data.isPay == 1 && !TextUtils.isEmpty(data.outLink) && (priceInfo == null || !priceInfo.hasBought())) {// show the xy button
                // Shown for paid matches with an outside link that are not bought, including when
                // price info has not loaded yet.
                showXyButton();
            } else {// hide the xy button
                payXyButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A null or empty title keeps the layout's own text. Needs inflation first, since titleView is
     * set only in inflate.
     */
    public void setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
    }

    public boolean isInflated() {
        return inflated;
    }

    /**
     * Holds the layer weakly, and posts each toast through runOnUiThread so it is shown on the UI
     * thread whatever thread reports the result. No toast appears if the layer is gone or its
     * context is not an Activity.
     */
    private static class TicketCallback implements SportLiveActions.ActionCallback {
        WeakReference<PayMaskLayer> layerRef;

        TicketCallback(PayMaskLayer layer) {
            layerRef = new WeakReference<PayMaskLayer>(layer);
        }

        @Override
        public void onSuccess() {
            LogUtils.debug("PayLayerOnMask onSuccess");
            // The update event is posted even when the layer has been collected.
            EventBus.getDefault().post(new KeyValuePair<>("sports_tickets_update"));
            if (layerRef.get() != null && layerRef.get().context instanceof Activity) {
                ((Activity) layerRef.get().context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // show success toast
                        ToastUtils.showToast(layerRef.get().context, R.string.sports_ticket_success, Toast.LENGTH_SHORT);
                    }
                });
            }
        }

        @Override
        public void onError(final int errorCode) {
            LogUtils.debug("PayLayerOnMask onFail");
            if (layerRef.get() != null && layerRef.get().context instanceof Activity) {
                ((Activity) layerRef.get().context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String errorMsg;
                        // Error code 108 picks the first error text; any other code picks the
                        // second.
                        if (errorCode == 108) {
                            errorMsg = layerRef.get().context.getString(R.string.sports_ticket_error1);
                        } else {
                            errorMsg = layerRef.get().context.getString(R.string.sports_ticket_error2);
                        }
                        ToastUtils.showToast(layerRef.get().context, errorMsg, Toast.LENGTH_SHORT);
                    }
                });
            }
        }
    }
}
