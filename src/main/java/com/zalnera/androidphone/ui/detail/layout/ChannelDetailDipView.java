/*
 * Renders a purchase overlay for paid video: per-episode, whole-drama, VIP, VIP movie-ticket and
 * sports-ticket offers. Which offers appear depends on login state, VIP status, prices, the
 * model's error code and its icon tag. Callers bind a live item through bindLiveVideo or
 * bindLiveVideoWithOptions, or a channel item through bindChannelVideoFull. bindChannelVideoFull
 * either hands off to bindChannelVideo or fills a channel layout that is inflated lazily from a
 * stub. Clicks open the buy or VIP activities or start login. Two static handlers hold weak
 * references so that async ticket results come back on the UI thread and reach the DipViewListener
 * saved by the most recent bind.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.account.AccountManager2;
import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.common.ServerTimeSync;
import com.zalnera.android.data.model.LiveList;
import com.zalnera.android.data.model.Video;
import com.zalnera.android.data.model.dip.DipChannelDetailModelV2;
import com.zalnera.android.data.model.dip.DipLiveDetailModelV2;
import com.zalnera.android.data.model.dip.TicketExchange;
import com.zalnera.android.util.ChannelDetailToastUtil;
import com.zalnera.android.util.ToastUtils;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.auth.PPTVAuth;
import com.zalnera.androidphone.ui.buy.SingleMovieBuyActivity;
import com.zalnera.androidphone.ui.live.sportlivedetail.SportLiveActions;
import com.zalnera.androidphone.ui.usercenter.ticket.MovieTicket;
import com.zalnera.androidphone.ui.usercenter.ticket.TicketApi;
import com.zalnera.androidphone.ui.usercenter.vip.UserCenterVipActivity;
import com.zalnera.androidphone.utils.DateUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class ChannelDetailDipView extends RelativeLayout {

    /**
     * Set by bindLiveVideoWithOptions and bindChannelVideoFull and read later by click handlers
     * and async handlers, so it always reflects the latest bind; it is null before any bind, which
     * the root and back handlers check for.
     */
    private DipViewListener listener;

    private TextView priceVideo;
    private TextView buyVideo;
    private TextView buyVip;
    private View loginBtn;
    private View allDramaLayout;
    private TextView allDramaView;
    private TextView buyAllDrama;
    private View singleDramaLayout;

    private View vipLayout;
    private LinearLayout buyLayout;
    private TextView titleView;
    private LinearLayout vipTicketLayout;
    private View sportsTicketLayout;
    /**
     * Created on the first out-link or sports-ticket click and reused after that.
     */
    private SportLiveActions sportActions;

    /**
     * These channel fields stay null until initChannelLayout inflates the stub; only the
     * channel-only branch of bindChannelVideoFull and the replay ticket handler use them.
     */
    private View channelLayout;
    private TextView channelTitleView;
    private TextView channelTipView;
    private TextView channelButton1;
    private TextView channelButton2;
    private TextView channelBuyView;

    /**
     * Looked up and styled only on the first live bind; channel binds never touch it.
     */
    private TextView payXyBtn;

    public ChannelDetailDipView(Context context) {
        super(context);
        initViews();
    }

    public ChannelDetailDipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {

        // Inflates into this view itself, so each findViewById below searches the inflated
        // children; every field lookup must come after this call.
        inflate(getContext(), R.layout.channel_detail_dip_layout, this);
        setBackgroundResource(R.color.transparent_gray2);

        // The back button forwards to onClose; the null check covers taps that happen before any
        // bind has stored a listener.
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClose();
                }
            }
        });
        // Taps on the overlay that no button consumes land on the root and report onRootTap.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRootTap();
                }
            }
        });

        priceVideo = (TextView) findViewById(R.id.price_video);
        buyVideo = (TextView) findViewById(R.id.buy_video);
        buyVip = (TextView) findViewById(R.id.buy_vip);
        loginBtn = findViewById(R.id.login_btn);
        allDramaLayout = findViewById(R.id.all_drama_layout);
        allDramaView = (TextView) findViewById(R.id.all_drama);
        buyAllDrama = (TextView) findViewById(R.id.buy_all_drama);
        singleDramaLayout = findViewById(R.id.single_drama_layout);
        vipLayout = findViewById(R.id.vip_layout);
        buyLayout = (LinearLayout) findViewById(R.id.buy_layout);
        // The width is fixed in pixels before the first layout pass, from the shorter screen side,
        // so the buy panel keeps the same size in portrait and landscape.
        buyLayout.getLayoutParams().width = getBuyLayoutWidth();
        titleView = (TextView) findViewById(R.id.title);
        vipTicketLayout = (LinearLayout) findViewById(R.id.vip_ticket_layout);
        sportsTicketLayout = findViewById(R.id.sports_ticket_layout);
    }

    /**
     * Takes 6/7 of the shorter screen side, multiplying before dividing to limit integer
     * truncation: a 1080x1920 display gives 1080 * 6 / 7 = 925 pixels.
     */
    private int getBuyLayoutWidth() {
        int w = getResources().getDisplayMetrics().widthPixels;
        int h = getResources().getDisplayMetrics().heightPixels;
        return (w > h ? h : w) * 6 / 7;
    }

    /**
     * Only stops the root click listener from firing; onTouchEvent still claims ACTION_DOWN, so
     * the overlay keeps swallowing the gesture.
     */
    public void disableClick() {
        setClickable(false);
    }

    /**
     * When logged in, starts the VIP activity with the id as "fromvid" and a fixed "aid" extra;
     * otherwise starts login with request value 10035 and opens nothing.
     */
    public void openVipCenter(long vid) {
        if (AccountPreferences.getLogin(getContext())) {
            Intent intent = new Intent(getContext(), UserCenterVipActivity.class);
            Bundle bundle = new Bundle();
            bundle.putLong("fromvid", vid);
            bundle.putString("aid", "neirong");
            intent.putExtras(bundle);
            getContext().startActivity(intent);
        } else {
            PPTVAuth.login(getContext(), 10035);
        }
    }

    /**
     * Same as bindLiveVideoWithOptions with the back button and title kept visible.
     */
    public void bindLiveVideo(LiveList.LiveVideo liveVideo,
                              DipLiveDetailModelV2.DipPriceInfo model, DipViewListener listener) {
        bindLiveVideoWithOptions(liveVideo, model, false, listener);
    }

    /**
     * A null item or null price model stores the listener and switches to the error state; nothing
     * else is changed.
     */
    public void bindLiveVideoWithOptions(final LiveList.LiveVideo liveVideo,
                                         final DipLiveDetailModelV2.DipPriceInfo model, boolean hideBackView,
                                         DipViewListener listener) {
        this.listener = listener;

        if (liveVideo == null || model == null) {
            showLoadError(listener);
            return;
        }

        // The first live bind sets up the out-link button. setCompoundDrawables draws with the
        // drawable's own bounds, so setBounds must come first; at density 3.0 the arrow is 36x36
        // pixels.
        if (payXyBtn == null) {
            payXyBtn = (TextView) findViewById(R.id.pay_xy_btn);
            payXyBtn.setTextColor(Color.WHITE);
            Drawable arrow = getResources().getDrawable(R.drawable.icon_pay_xy_white);
            float density = getResources().getDisplayMetrics().density;
            arrow.setBounds(0, 0, (int)(12 * density), (int)(12 * density));
            payXyBtn.setCompoundDrawables(null, null, arrow, null);
        }

        // Visibility is set in both branches because a rebind may flip hideBackView.
        if (hideBackView) {
            findViewById(R.id.back).setVisibility(GONE);
            titleView.setVisibility(GONE);
        } else {
            findViewById(R.id.back).setVisibility(VISIBLE);
            titleView.setVisibility(VISIBLE);
        }

        // The login button appears only for a logged-out user when the item can be watched with
        // VIP.
        if (!AccountPreferences.getLogin(getContext()) && model.isVIPWatchable()) {
            loginBtn.setVisibility(VISIBLE);
            loginBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    PPTVAuth.login(getContext(), null);
                }
            });
        } else {
            loginBtn.setVisibility(GONE);
        }

        // The live path never shows the VIP movie-ticket row or the whole-drama row; they are reset
        // here because the view can be rebound.
        vipTicketLayout.setVisibility(GONE);
        allDramaLayout.setVisibility(GONE);
        // Shows or hides the sports-ticket row from the model's ticket count and wires its redeem
        // button when the count is positive.
        setupSportsTicketBuy(model.containeSportsTickets(), model);

        findViewById(R.id.error_layout).setVisibility(INVISIBLE);
        findViewById(R.id.buy_viplayout).setVisibility(View.GONE);
        // Once the server clock passes the end of the sale, only the over-time notice shows; the
        // title, prices and click listeners below are not refreshed in that case.
        if (model.getEndBuyTime() < ServerTimeSync.getServerTimeSeconds()) {
            findViewById(R.id.over_buy_time).setVisibility(VISIBLE);
            buyLayout.setVisibility(INVISIBLE);
        } else {
            findViewById(R.id.over_buy_time).setVisibility(INVISIBLE);
            buyLayout.setVisibility(VISIBLE);
            // An empty section title falls back to the item's own title.
            titleView.setText(TextUtils.isEmpty(liveVideo.sectionTitle)
                    ? liveVideo.getTitle() : liveVideo.sectionTitle);
            // A price of 0 or less hides the single-purchase row; a price of 12.0 is formatted
            // through string concatenation as "12.0".
            double price = model.getFirstVodPrice();
            if (price > 0) {
                singleDramaLayout.setVisibility(VISIBLE);
                priceVideo.setText(R.string.buy_live);
                buyVideo.setText(getContext().getString(R.string.buy_single_drama, price + ""));
            } else {
                singleDramaLayout.setVisibility(GONE);
            }

            // The VIP upsell shows only for a non-VIP user, on a VIP-watchable item that also has
            // a positive price.
            if (AccountManager2.isVip(getContext()) || !model.isVIPWatchable()) {
                vipLayout.setVisibility(GONE);
            } else {
                if (price > 0) {
                    vipLayout.setVisibility(VISIBLE);
                } else {
                    vipLayout.setVisibility(GONE);
                }
            }

            // Live binds pass the section id and 0 as the channel id; channel binds do the
            // reverse.
            if (model.isSportsVipWatchable()) {
                showSportsVip(model.getSectionID(), 0);
            } else {
                hideSportsVip();
            }

            // The out-link button shows only when the item carries a non-empty out link, and asks
            // for confirmation before opening it.
            if (TextUtils.isEmpty(liveVideo.getOutLink())) {
                payXyBtn.setVisibility(GONE);
            } else {
                payXyBtn.setVisibility(VISIBLE);
                payXyBtn.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (sportActions == null) {
                            sportActions = new SportLiveActions(getContext());
                        }
                        sportActions.confirmOpenOutLink(liveVideo.getOutLink());
                    }
                });
            }
            // openLiveMovieBuy checks the end of the sale again, because it can pass while the
            // overlay is still open.
            buyVideo.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    openLiveMovieBuy(model, liveVideo);
                }
            });
            buyVip.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    openVipCenter(model.getSectionID());
                }
            });
        }
    }

    /**
     * Channel bind for items that have a whole-drama offer or for the threePartsHasTwo case. It
     * does not store a listener; when reached from bindChannelVideoFull, that method has already
     * stored one.
     */
    void bindChannelVideo(final Video video, final DipChannelDetailModelV2.DipPriceInfo model,
                          final DipChannelDetailModelV2.DipPriceInfo allDramaModel, final String actualTitle) {
        setupSportsTicketBuy(model.containeSportsTickets(), model);

        // Logged-out users never see the VIP movie-ticket row; the login button shows only for
        // VIP-watchable items.
        if (!AccountPreferences.getLogin(getContext())) {
            vipTicketLayout.setVisibility(GONE);
            if (model.isVIPWatchable()) {
                loginBtn.setVisibility(VISIBLE);
                loginBtn.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        PPTVAuth.login(getContext(), null);
                    }
                });
            } else {
                loginBtn.setVisibility(GONE);
            }

        } else {
            // For logged-in users the ticket row depends on AccountPreferences.isVip, while the
            // async ticket query below depends on AccountManager2.isVip.
            vipTicketLayout.setVisibility((AccountPreferences.isVip(getContext())
                    && model.isTicketEnable()) ? VISIBLE : GONE);
            loginBtn.setVisibility(GONE);
        }

        findViewById(R.id.error_layout).setVisibility(View.INVISIBLE);
        findViewById(R.id.over_buy_time).setVisibility(INVISIBLE);
        buyLayout.setVisibility(View.VISIBLE);

        findViewById(R.id.buy_viplayout).setVisibility(View.GONE);

        // Missing titles become "" so the string formats never get null; an empty actualTitle
        // means these model titles are used instead, while a null actualTitle is passed through as
        // null.
        final String allDramaTitle = allDramaModel != null
                && allDramaModel.getTitle() != null ? allDramaModel.getTitle() : "";
        String singleTitle = model.getTitle() != null ? model.getTitle() : "";

        double price = model.getFirstVodPrice();
        // With no whole-drama model the whole-drama price counts as 0, which hides that row.
        double allPrice = allDramaModel != null ? allDramaModel.getFirstVodPrice() : 0;
        // allDramaLayout is shown only when a whole-drama price is present, and hidden otherwise
        // so a rebind does not keep an earlier offer.
        if (allPrice > 0) {
            allDramaLayout.setVisibility(VISIBLE);
            allDramaView.setText(getContext().getString(R.string.buy_all_drama,
                    "".equals(actualTitle) ? allDramaTitle : actualTitle));
            buyAllDrama.setText(getContext().getString(R.string.buy_drama, allPrice + ""));
        } else {
            allDramaLayout.setVisibility(GONE);
        }
        // The single-purchase label uses buy_single1 when a whole-drama offer sits beside it and
        // buy_single2 when it stands alone.
        if (price > 0) {
            singleDramaLayout.setVisibility(VISIBLE);
            if (allPrice > 0) {
                priceVideo.setText(getContext().getString(R.string.buy_single1,
                        "".equals(actualTitle) ? singleTitle : actualTitle));
            } else {
                priceVideo.setText(getContext().getString(R.string.buy_single2,
                        "".equals(actualTitle) ? singleTitle : actualTitle));
            }
            buyVideo.setText(getContext().getString(R.string.buy_single_drama, price + ""));
        } else {
            singleDramaLayout.setVisibility(GONE);
        }

        // For VIP users the upsell is hidden. If single purchase is priced and tickets are
        // enabled, the ticket count is loaded asynchronously; TicketExchangeHandler then fills
        // vipTicketLayout with either a use-ticket or a buy-VIP action.
        if (AccountManager2.isVip(getContext())) {
            vipLayout.setVisibility(GONE);
            if (price > 0 && model.isTicketEnable()) {
                TicketApi ticketApi = new TicketApi(getContext(), new TicketExchangeHandler(this, video.vid));
                ticketApi.loadTicketCountAsync();
            }
        } else if (!model.isVIPWatchable()) {
            vipLayout.setVisibility(GONE);
        } else {
            vipLayout.setVisibility(VISIBLE);
        }

        // Each click builds a fresh Video that carries only the display title; the price model
        // passed alongside holds the purchase data.
        buyVideo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Video video = new Video();
                video.setTitle("".equals(actualTitle) ? singleTitle : actualTitle);
                openSingleMovieBuy(model, video, false);
            }
        });

        if (model.isSportsVipWatchable()) {
            showSportsVip(0, model.getChannelID());
        } else {
            hideSportsVip();
        }

        buyVip.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openVipCenter(video.vid);
            }
        });

        // Guards the case where threePartsHasTwo led here without a whole-drama model; the button
        // then does nothing.
        buyAllDrama.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (allDramaModel != null) {
                    Video video = new Video();
                    video.setTitle("".equals(actualTitle) ? allDramaTitle : actualTitle);
                    openSingleMovieBuy(allDramaModel, video, true);
                }
            }
        });
    }

    /**
     * Main channel entry point. Error codes other than 0 and 104, or null inputs, show the error
     * state; 104 shows only the VIP-only panel; whole-drama or threePartsHasTwo cases go to
     * bindChannelVideo; everything else fills the channel layout according to model.icon.
     */
    public void bindChannelVideoFull(final Video video,
                                     final DipChannelDetailModelV2.DipPriceInfo model,
                                     final DipChannelDetailModelV2.DipPriceInfo allDramaModel,
                                     final String actualTitle,
                                     final DipViewListener listener,
                                     boolean threePartsHasTwo, final boolean showReplayButton) {
        this.listener = listener;

        // For example, an error code of 0 continues, 104 goes to the VIP-only branch, and any
        // other value such as 5 shows the retry state.
        if (video == null || model == null || (model.getErrorCode() != 0
                && model.getErrorCode() != 104)) {
            showLoadError(listener);
            return;
        }

        // error code 104: only the VIP purchase layout is shown
        if (model.getErrorCode() == 104) {
            findViewById(R.id.over_buy_time).setVisibility(INVISIBLE);
            buyLayout.setVisibility(INVISIBLE);
            findViewById(R.id.error_layout).setVisibility(INVISIBLE);
            View vipLayout = findViewById(R.id.buy_viplayout);
            vipLayout.setVisibility(View.VISIBLE);
            // Only the VIP-only button gets a handler here; it sends the video's vid to
            // openVipCenter.
            vipLayout.findViewById(R.id.buy_vip_only).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    openVipCenter(video.vid);
                }
            });
            return;
        }

        // Returns right away so that the channel layout below is never inflated for these cases.
        if (threePartsHasTwo || allDramaModel != null) {
            bindChannelVideo(video, model, allDramaModel, actualTitle);
            return;
        }

        // In this branch the channel layout replaces the regular buy panel, so the buy panel,
        // error panel, over-time panel and VIP-only panel are all hidden first.
        buyLayout.setVisibility(GONE);
        findViewById(R.id.error_layout).setVisibility(INVISIBLE);
        findViewById(R.id.over_buy_time).setVisibility(INVISIBLE);
        findViewById(R.id.buy_viplayout).setVisibility(View.GONE);
        initChannelLayout();
        // channelButton1 either asks the listener to reload through onRetry, in replay mode, or
        // forwards a root tap; its label is chosen to match.
        if (showReplayButton) {
            channelButton1.setText(R.string.dip_replay);
        } else {
            channelButton1.setText(R.string.dip_continue);
        }
        channelButton1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (showReplayButton) {
                    listener.onRetry();
                } else {
                    listener.onRootTap();
                }
            }
        });

        // The model's title, with null turned into "", is used in the headings and as the fallback
        // buy title whenever actualTitle is "".
        final String actualTitle0 = model.getTitle() != null ? model.getTitle() : "";
        loginBtn.setVisibility(GONE);

        double price = model.getFirstVodPrice();
        // Only tags 6, 7 and 8 are handled; any other tag leaves the channel texts and
        // channelButton2 as the stub or an earlier bind left them.
        int tag = model.icon;

        // Logged-out users get the login button, when the item is VIP-watchable, plus a
        // tag-specific heading, tip, VIP button and optional buy button.
        if (!AccountPreferences.getLogin(getContext())) {
            showVipLogin(model);
            switch (tag) {
                case 6:
                    showBuyDramaOptions(video, model, actualTitle, actualTitle0, price,
                            R.string.dip_continue_vip_ticket, R.string.detail_dip_buy_drama, R.string.detail_dip_tips7);
                    break;
                case 7:
                    showBuyDramaOptions(video, model, actualTitle, actualTitle0, price,
                            R.string.dip_continue_vip_discount, R.string.detail_dip_buy_drama, R.string.detail_dip_tips6);
                    break;
                case 8:
                    showBuyDramaOptions(video, model, actualTitle, actualTitle0, price,
                            R.string.dip_continue_vip, R.string.detail_dip_buy_vip, R.string.detail_dip_tips2);
                    break;
            }

        } else {
            // For logged-in users, tag 6 goes through the ticket options, and tag 7 offers a VIP
            // only single purchase with no separate buy view.
            switch (tag) {
                case 6:
                    showChannelTicketOptions(model, video, actualTitle, actualTitle0, price);
                    break;
                case 7:
                    if (AccountManager2.isVip(getContext())) {
                        channelTitleView.setText(getContext().getString(R.string.detail_dip_buy_drama, actualTitle0));
                        channelTipView.setText(R.string.detail_dip_tips3);
                        channelButton2.setText(Html.fromHtml(getContext().getString(R.string.buy_single_drama2, price + "")));
                        channelButton2.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Video video = new Video();
                                video.setTitle("".equals(actualTitle) ? actualTitle0 : actualTitle);
                                openSingleMovieBuy(model, video, false);
                            }
                        });
                        channelBuyView.setVisibility(GONE);
                    } else {
                        showBuyDramaOptions(video, model, actualTitle, actualTitle0, price,
                                R.string.dip_continue_vip_discount, R.string.detail_dip_buy_drama, R.string.detail_dip_tips6);
                    }
                    break;
                case 8:
                    showBuyDramaOptions(video, model, actualTitle, actualTitle0, price,
                            R.string.dip_continue_vip, R.string.detail_dip_buy_vip, R.string.detail_dip_tips2);
                    break;
            }
        }
    }

    /**
     * Fills the channel heading and tip, points channelButton2 at the VIP center with the given
     * label, and shows the buy view only when the price is positive.
     */
    private void showBuyDramaOptions(final Video video, final DipChannelDetailModelV2.DipPriceInfo model,
                                     final String actualTitle, final String actualTitle0, final double price,
                                     @StringRes int ticketBtn, @StringRes int titleText, @StringRes int tipText) {
        channelTitleView.setText(getContext().getString(titleText, actualTitle0));
        channelTipView.setText(tipText);
        setupTicketButton(video, ticketBtn);
        if (price > 0) {
            channelBuyView.setText(Html.fromHtml(getContext().getString(R.string.dip_buy_drama, price + "")));
            showBuyVideoOption(model, actualTitle, actualTitle0);
        } else {
            channelBuyView.setVisibility(GONE);
        }
    }

    /**
     * Only ever turns the login button on; the caller has already hidden it so that a rebind
     * starts from a clean state.
     */
    private void showVipLogin(DipChannelDetailModelV2.DipPriceInfo model) {
        if (model.isVIPWatchable()) {
            loginBtn.setVisibility(VISIBLE);
            loginBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    PPTVAuth.login(getContext(), null);
                }
            });
        }
    }

    /**
     * With tickets enabled, channelButton2 exchanges a ticket directly in replay mode; without
     * them it falls back to a VIP-center button.
     */
    private void showChannelTicketOptions(final DipChannelDetailModelV2.DipPriceInfo model, final Video video,
                                          final String actualTitle, final String actualTitle0, final double price) {
        channelTitleView.setText(getContext().getString(R.string.detail_dip_buy_drama, actualTitle0));
        channelTipView.setText(R.string.detail_dip_tips7);

        if (price > 0) {
            channelBuyView.setText(Html.fromHtml(getContext().getString(R.string.dip_buy_drama, price + "")));
            showBuyVideoOption(model, actualTitle, actualTitle0);
        } else {
            channelBuyView.setVisibility(GONE);
        }

        if (model.isTicketEnable()) {
            channelButton2.setText(R.string.dip_ticket);
            channelButton2.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Replay mode makes a successful exchange call the listener's onRetry, and it
                    // affects only the channel layout, not vipTicketLayout.
                    new TicketExchangeHandler(ChannelDetailDipView.this, video.vid, true).exchangeTicket();
                }
            });

        } else {
            setupTicketButton(video, R.string.dip_continue_vip_ticket);
        }
    }

    private void setupTicketButton(final Video video, @StringRes int ticketTxt) {
        channelButton2.setText(ticketTxt);
        channelButton2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openVipCenter(video.vid);
            }
        });
    }

    /**
     * Makes the channel buy view visible and sends a purchase of the single item, titled as in the
     * other buy handlers, to openSingleMovieBuy.
     */
    private void showBuyVideoOption(final DipChannelDetailModelV2.DipPriceInfo model,
                                    final String actualTitle, final String actualTitle0) {
        channelBuyView.setVisibility(VISIBLE);
        channelBuyView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Video video = new Video();
                video.setTitle("".equals(actualTitle) ? actualTitle0 : actualTitle);
                openSingleMovieBuy(model, video, false);
            }
        });
    }

    /**
     * A ViewStub can be inflated only once, so the null check on channelLayout keeps later calls
     * from inflating it again and just reuses the cached child views.
     */
    private void initChannelLayout() {
        if (channelLayout == null) {
            ViewStub viewStub = (ViewStub) findViewById(R.id.channelLayoutStub);
            channelLayout = viewStub.inflate();
            channelTitleView = (TextView) findViewById(R.id.channelTitle);
            channelTipView = (TextView) findViewById(R.id.channelTip);
            channelButton1 = (TextView) findViewById(R.id.channelButton1);
            channelButton2 = (TextView) findViewById(R.id.channelButton2);
            channelBuyView = (TextView) findViewById(R.id.channelBuy);
        }
    }

    /**
     * Makes the sports VIP row visible and wires its button to open the live item with login,
     * passing both ids as given and -1 as the last argument.
     */
    private void showSportsVip(final long sectionId, final long channelId) {
        View layout = findViewById(R.id.sports_vip_layout);
        layout.setVisibility(VISIBLE);
        findViewById(R.id.buy_sports_vip).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                SportLiveActions.openLiveWithLogin(getContext(),
                        sectionId, channelId, -1);
            }
        });
    }

    private void hideSportsVip() {
        findViewById(R.id.sports_vip_layout).setVisibility(GONE);
    }

    /**
     * Channel variant: the redeem click does nothing unless the model has a positive channel id,
     * and the ticket count captured at bind time is the one sent.
     */
    private void setupSportsTicketBuy(int sportsTickets,
                                      final DipChannelDetailModelV2.DipPriceInfo model) {
        showSportsTicket(sportsTickets);
        if(sportsTickets > 0) {
            sportsTicketLayout.findViewById(R.id.buy_sports_ticket).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (model == null || model.getChannelID() <= 0) {
                        return;
                    }
                    if (sportActions == null) {
                        sportActions = new SportLiveActions(getContext());
                    }
                    sportActions.redeemSportsTicket(
                            sportsTickets, model.getChannelID() + "", new SportsTicketHandler(ChannelDetailDipView.this));
                }
            });
        }
    }

    /**
     * Live variant: keyed on the section id and calls redeemSportsTicketAlt; otherwise it matches
     * the channel variant.
     */
    private void setupSportsTicketBuy(int sportsTickets,
                                      final DipLiveDetailModelV2.DipPriceInfo model) {
        showSportsTicket(sportsTickets);
        if(sportsTickets > 0) {
            sportsTicketLayout.findViewById(R.id.buy_sports_ticket).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (model == null || model.getSectionID() <= 0) {
                        return;
                    }
                    if (sportActions == null) {
                        sportActions = new SportLiveActions(getContext());
                    }
                    sportActions.redeemSportsTicketAlt(
                            sportsTickets, model.getSectionID() + "", new SportsTicketHandler(ChannelDetailDipView.this));
                }
            });
        }
    }

    /**
     * A count of 1 uses the singular string; a count of 3 formats use_sports_ticket with "3"; 0 or
     * less hides the row.
     */
    private void showSportsTicket(int sportsTickets) {
        if (sportsTickets > 0) {
            sportsTicketLayout.setVisibility(VISIBLE);
            String text = sportsTickets == 1 ? getContext().getString(R.string.use_one_sports_ticket)
                    : getContext().getString(R.string.use_sports_ticket, "" + sportsTickets);
            ((TextView) sportsTicketLayout.findViewById(R.id.price_sports_ticket)).setText(text);
        } else {
            sportsTicketLayout.setVisibility(GONE);
        }
    }

    /**
     * Keeps only a weak reference, so a pending redemption does not keep a detached overlay alive.
     */
    private static class SportsTicketHandler implements SportLiveActions.ActionCallback {
        WeakReference<ChannelDetailDipView> viewRef;

        SportsTicketHandler(ChannelDetailDipView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void onSuccess() {
            // The view is checked before posting and again inside the runnable, because it can be
            // collected in between; success triggers onRetry and a success toast.
            if (viewRef.get() != null && viewRef.get().listener != null &&
                    viewRef.get().getContext() instanceof Activity) {
                ((Activity) viewRef.get().getContext()).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (viewRef.get() != null && viewRef.get().listener != null) {
                            viewRef.get().listener.onRetry();
                            ToastUtils.showToast(viewRef.get().getContext(), R.string.sports_ticket_success, 0);
                        }
                    }
                });
            }
        }

        @Override
        public void onError(final int errorCode) {
            // Error code 108 selects the first error message; every other code shows the second.
            if (viewRef.get() != null && viewRef.get().getContext() instanceof Activity) {
                ((Activity) viewRef.get().getContext()).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String text = errorCode == 108
                                ? viewRef.get().getContext().getString(R.string.sports_ticket_error1)
                                : viewRef.get().getContext().getString(R.string.sports_ticket_error2);
                        ToastUtils.showToast(viewRef.get().getContext(), text, 0);
                    }
                });
            }
        }
    }

    /**
     * When logged in, starts the purchase activity with the price model and a title-only Video,
     * marked as not live; otherwise it only starts login. needBackToChannel is not read here.
     */
    public void openSingleMovieBuy(DipChannelDetailModelV2.DipPriceInfo model, Video video, boolean needBackToChannel) {
        if (AccountPreferences.getLogin(getContext())) {
            Intent intent = new Intent(getContext(), SingleMovieBuyActivity.class);
            Bundle bundle = new Bundle();
            bundle.putBoolean("extra_is_live_movie", false);
            bundle.putSerializable("extra_model", model);
            bundle.putSerializable("extra_movie", video);
            intent.putExtras(bundle);
            getContext().startActivity(intent);
        } else {
            PPTVAuth.login(getContext(), 0);
        }
    }

    /**
     * The sale-end check comes before the login check, so an expired sale shows the toast even to
     * logged-out users.
     */
    public void openLiveMovieBuy(DipLiveDetailModelV2.DipPriceInfo model, LiveList.LiveVideo liveVideo) {
        if (model.getEndBuyTime() < ServerTimeSync.getServerTimeSeconds()) {
            ToastUtils.showToast(getContext(), R.string.dip_over_buy_time, Toast.LENGTH_SHORT);
            return;
        }
        if (AccountPreferences.getLogin(getContext())) {
            Intent intent = new Intent(getContext(), SingleMovieBuyActivity.class);
            Bundle bundle = new Bundle();
            bundle.putBoolean("extra_is_live_movie", true);
            bundle.putSerializable("extra_model", model);
            bundle.putSerializable("extra_movie", liveVideo);
            intent.putExtras(bundle);
            getContext().startActivity(intent);
        } else {
            PPTVAuth.login(getContext(), 0);
        }
    }

    /**
     * The retry text calls onRetry on the listener passed here, not the stored field; callers pass
     * the same listener they are binding with.
     */
    public void showLoadError(final DipViewListener listener) {
        findViewById(R.id.over_buy_time).setVisibility(INVISIBLE);
        buyLayout.setVisibility(INVISIBLE);
        findViewById(R.id.error_layout).setVisibility(VISIBLE);
        findViewById(R.id.buy_viplayout).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.try_again_text)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onRetry();
            }
        });
    }

    /**
     * Lets a caller replace the title after a bind; the live bind overwrites it again whenever the
     * sale is still open.
     */
    public void setTitleText(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /**
     * Returning true on ACTION_DOWN claims the whole gesture, even when disableClick has made the
     * view non-clickable, so touches never reach the views under the overlay; super still runs so
     * click handling sees the down event.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                super.onTouchEvent(ev);
                return true;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Handles both the ticket-count query and ticket exchange. The channelId passed at every call
     * site here is the video's vid; it is used as the exchange target and for the VIP-center
     * fallback.
     */
    private static class TicketExchangeHandler implements TicketApi.TicketListener {
        private WeakReference<ChannelDetailDipView> viewRef;
        private long channelId;
        private boolean replay;


        TicketExchangeHandler(ChannelDetailDipView view, long channelId) {
            this(view, channelId, false);
        }

        /**
         * replayDip selects applyTicketState's channel-layout update instead of filling
         * vipTicketLayout.
         */
        TicketExchangeHandler(ChannelDetailDipView view, long channelId, boolean replayDip) {
            viewRef = new WeakReference<ChannelDetailDipView>(view);
            this.channelId = channelId;
            replay = replayDip;
        }

        @Override
        public void onTicketCount(boolean success, final int count) {
            // A failed count query leaves the ticket row exactly as the bind set it.
            if (viewRef == null || viewRef.get() == null || !success) {
                return;
            }
            viewRef.get().post(new Runnable() {
                @Override
                public void run() {
                    ChannelDetailDipView view0 = viewRef.get();
                    // Replay handlers update the channel layout and return true; otherwise
                    // vipTicketLayout is made visible and filled here.
                    if (view0 != null && !applyTicketState(view0, count)) {
                        view0.vipTicketLayout.setVisibility(VISIBLE);

                        String title;
                        String buttonText;
                        // A positive count offers a ticket exchange; zero or less offers buying
                        // VIP to get tickets, and the click handler repeats the same choice.
                        if (count > 0) {
                            title = view0.getResources().getString(R.string.use_one_ticket);
                            buttonText = view0.getResources().getString(R.string.use_ticket);
                        } else {
                            title = view0.getResources().getString(R.string.buy_vip_for_ticket_tips);
                            buttonText = view0.getResources().getString(R.string.buy_vip_for_ticket);
                        }

                        ((TextView) view0.vipTicketLayout.findViewById(R.id.price_vip_ticket)).setText(title);
                        TextView buyTicketView = (TextView) view0.vipTicketLayout.findViewById(R.id.buy_vip_ticket);
                        buyTicketView.setText(buttonText);
                        buyTicketView.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (count <= 0) {
                                    viewRef.get().openVipCenter(channelId);
                                } else {
                                    exchangeTicket();
                                }
                            }
                        });
                    }
                }
            });
        }

        /**
         * Returns true when the replay channel layout was updated, which tells the caller to skip
         * vipTicketLayout. For example, a count of 0 changes the tip to detail_dip_tips4 and
         * points channelButton2 at the VIP center.
         */
        private boolean applyTicketState(final ChannelDetailDipView view, int count) {
            boolean applied = true;
            if (replay) {
                view.initChannelLayout();

                if (count > 0) {
                    view.channelButton2.setText(R.string.dip_ticket);
                    view.channelButton2.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            exchangeTicket();
                        }
                    });
                } else {
                    view.channelTipView.setText(view.getContext().getString(R.string.detail_dip_tips4));
                    view.channelButton2.setText(R.string.dip_continue_ticket);
                    view.channelButton2.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            view.openVipCenter(channelId);
                        }
                    });
                }
            } else {
                applied = false;
            }
            return applied;
        }

        @Override
        public void onTicketsLoaded(boolean success, ArrayList<MovieTicket> movieTickets) {

        }

        /**
         * The exchange request runs on a new background thread, and its result is posted back to
         * the view's UI thread for the toasts and the listener call.
         */
        private void exchangeTicket() {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (viewRef == null || viewRef.get() == null) {
                        return;
                    }
                    final ChannelDetailDipView view = viewRef.get();
                    // The id goes in as a string alongside fixed arguments; a null result is
                    // treated as failure.
                    final TicketExchange model = DataService.get(view.getContext())
                            .ticketExchange("0", channelId + "", "", 1, false);
                    viewRef.get().post(new Runnable() {
                        @Override
                        public void run() {
                            // A null result shows a fixed fallback message; a non-zero error code
                            // shows the server's own message.
                            if (model == null || model.errorCode != 0) {
                                String message = model == null ? "使用失败，请重试" : model.message;
                                ChannelDetailToastUtil.showCustomToast(view.getContext(), message,
                                        Toast.LENGTH_LONG, true);
                            } else {
                                String validTime = model.validTime;
                                // The server's validTime string is shown unless validateTime is
                                // positive, in which case that timestamp is formatted as
                                // "yyyy-MM-dd HH:mm".
                                if (model.validateTime > 0) {
                                    validTime = DateUtil.formatTime(
                                            model.validateTime, "yyyy-MM-dd HH:mm");
                                }
                                String msg = view.getResources().getString(R.string.use_ticket_success, validTime);
                                ChannelDetailToastUtil.showCustomToast(view.getContext(), msg, Toast.LENGTH_LONG, true);
                                // A successful exchange asks the listener to reload so that the
                                // now-unlocked content replaces the overlay.
                                if (viewRef.get().listener != null) {
                                    viewRef.get().listener.onRetry();
                                }
                            }
                        }
                    });
                }
            }).start();
        }

    }

    /**
     * onClose comes from the back button; onRetry comes from retry, replay and successful ticket
     * or sports-ticket redemption; onRootTap comes from overlay taps and the continue button.
     */
    public interface DipViewListener {
        void onClose();
        void onRetry();
        void onRootTap();
    }
}
