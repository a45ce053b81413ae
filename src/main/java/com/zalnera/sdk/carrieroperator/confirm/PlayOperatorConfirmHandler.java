/*
 * Limits carrier confirmation to playback. checkStatus lets play and sports_play through to the
 * parent's sourceStatus and passes null for every other source type. Each carrier play check
 * starts from the parent's sports-play result and builds its own prompt only when that is null.
 * The sports-play overrides call back into the play checks, so both source types get the same
 * dialog. Each prompt has a start button that reports a ConfirmContinueStatus through the params'
 * StatusCallback. When a per-carrier check allows it, the prompt also has an order button that
 * opens the user center.
 */
package com.zalnera.sdk.carrieroperator.confirm;

import android.view.View;

import com.zalnera.sdk.carrieroperator.CarrierLog;
import com.zalnera.sdk.carrieroperator.CarrierSDK;
import com.zalnera.sdk.carrieroperator.CmccApiClient;
import com.zalnera.sdk.carrieroperator.R;
import com.zalnera.sdk.carrieroperator.SourceType;
import com.zalnera.sdk.carrieroperator.StatusCallback;
import com.zalnera.sdk.carrieroperator.UnicomService;
import com.zalnera.sdk.carrieroperator.model.CarrierParams;
import com.zalnera.sdk.carrieroperator.status.ConfirmChoiceStatus;
import com.zalnera.sdk.carrieroperator.status.ConfirmChoiceStatus.ConfirmChoice;
import com.zalnera.sdk.carrieroperator.status.ConfirmContinueStatus;
import com.zalnera.sdk.carrieroperator.status.ConfirmStatus;
import com.zalnera.sdk.carrieroperator.utils.CmccPreferences;
import com.zalnera.sdk.carrieroperator.utils.TelecomUtils;
import com.zalnera.sdk.carrieroperator.utils.UnicomUtils;

public class PlayOperatorConfirmHandler extends CarrierOperatorStrategy {

    /**
     * Unlike the general handler, only play and sports_play reach the parent with their own type.
     */
    @Override
    public ConfirmStatus checkStatus(CarrierParams params) {
        ConfirmStatus status = null;
        SourceType sourceType = params.getSourceType();
        switch (sourceType) {
        case play:
        case sports_play:
            break;
        default:
            // Download, external-resource, persistent-connection, video-clip and any other type
            // are replaced by null, so the parent gets no type for them.
            sourceType = null;
            break;
        }
        // A single call after the switch, so both kept types and nulled ones go through
        // sourceStatus with whatever value the switch left.
        status = super.sourceStatus(params, sourceType);
        return status;
    }

    @Override
    public ConfirmStatus checkPlayTelecom(final CarrierParams params) {
        // The parent's sports-play check is used here, and it must be a super call. This class's
        // checkSportsPlayTelecom calls back into checkPlayTelecom, so calling it through this
        // would recurse until the stack overflows.
        ConfirmStatus status = super.checkSportsPlayTelecom(params);
        if (status == null) {
            // Captured for the click listeners below, which build their continue status from these
            // values long after this method returns.
            final int bitStreamType = params.getBitStreamType();
            final StatusCallback callback = params.getStatusCallback();
            // The CMCC preference decides the layout: true gives start plus order buttons, false
            // gives start only. The two start buttons also differ in toast text: the sports toast
            // with the order button, the general toast without it.
            if (CmccPreferences.isSportBtnShow(params.getCtx())) {
                ConfirmChoice ok = new ConfirmChoice(params.getCtx().getString(R.string.unicom_play_start),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View arg0) {
                            	// Logs event 20000150 first; the continue status goes to the
                            	// callback only when one was supplied.
                            	CarrierLog.reportButtonEvent(params.getCtx(),20000150);
                                if (callback != null) {
                                    ConfirmContinueStatus continueStatus = new ConfirmContinueStatus(params.getCtx()
                                            .getString(R.string.sport_cm_play_start_toast));
                                    continueStatus.carrierIcon = 0;
                                    continueStatus.bitStream = bitStreamType;
                                    continueStatus.carrierType = params.getCtx().getString(R.string.china_mobile_user);
                                    continueStatus.toastIcon = R.drawable.carrier_player_cmcc_big_translucent;
                                    callback.onStatusChanged(true, continueStatus);
                                }
                            }
                        });
                // Here the order button logs event 20000151 and always opens the user center;
                // there is no channel-based routing in this handler.
                ConfirmChoice order = new ConfirmChoice(params.getCtx().getString(R.string.unicom_play_go_order),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View arg0) {
                            	CarrierLog.reportButtonEvent(params.getCtx(),20000151);
                                CarrierSDK.enterUserCenter(params.getCtx());
                            }
                        });
                ConfirmChoice[] onClickListeners = new ConfirmChoice[] { ok, order };
                // The CMCC icon, mobile user type and CmccApiClient cache flag are the same in
                // both branches, so only the button set changes.
                status = new ConfirmChoiceStatus(params.getCtx(), params.getCtx()
                        .getString(R.string.not_unicom_player_tips), onClickListeners,
                        R.drawable.carrier_player_cmcc_translucent,
                        params.getCtx().getString(R.string.china_mobile_user), CmccApiClient.useLocalCache);
            } else {
                // 只显示开始播放按钮
                ConfirmChoice[] onClickListeners = new ConfirmChoice[] {
                        new ConfirmChoice(params.getCtx().getString(R.string.unicom_play_start),
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View arg0) {
                                    	CarrierLog.reportButtonEvent(params.getCtx(),20000150);
                                        if (callback != null) {
                                            ConfirmContinueStatus continueStatus = new ConfirmContinueStatus(params.getCtx()
                                                    .getString(R.string.not_unicom_player_toast));
                                            continueStatus.carrierIcon = 0;
                                            continueStatus.bitStream = bitStreamType;
                                            continueStatus.carrierType = params.getCtx().getString(R.string.china_mobile_user);
                                            continueStatus.toastIcon = R.drawable.carrier_player_cmcc_big_translucent;
                                            callback.onStatusChanged(true, continueStatus);
                                        }
                                    }
                                }) };
                status = new ConfirmChoiceStatus(params.getCtx(), params.getCtx().getString(R.string.not_unicom_player_tips),
                        onClickListeners, R.drawable.carrier_player_cmcc_translucent,
                        params.getCtx().getString(R.string.china_mobile_user), CmccApiClient.useLocalCache);
            }
        }
        return status;
    }

    @Override
    public ConfirmStatus checkPlayUnicom(final CarrierParams params) {
        // Same pattern for Unicom: the parent's sports-play result first, which must be reached
        // through super for the same recursion reason as in checkPlayTelecom.
        ConfirmStatus status = super.checkSportsPlayUnicom(params);
        if (status == null) {
            final int type = params.getBitStreamType();
            final StatusCallback callback = params.getStatusCallback();
            // UnicomUtils decides whether the order button is added. Both branches use the same
            // start toast, the Unicom icons and the UnicomService cache flag.
            if (UnicomUtils.isSportBtnShow(params.getCtx())) {
                // 显示开始播放和订购按钮
                ConfirmChoice[] onClickListeners = new ConfirmChoice[] {
                        new ConfirmChoice(params.getCtx().getString(R.string.unicom_play_start),
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View arg0) {
                                        // Logs event 20000150 whether or not a callback exists;
                                        // the callback gets the continue status with the captured
                                        // bit stream.
                                        CarrierLog.reportButtonEvent(params.getCtx(),20000150);
                                        if (callback != null) {
                                            ConfirmContinueStatus continueStatus = new ConfirmContinueStatus(params
                                                    .getCtx().getString(R.string.not_unicom_player_toast));
                                            continueStatus.carrierIcon = 0;
                                            continueStatus.bitStream = type;
                                            continueStatus
                                                    .carrierType = params.getCtx().getString(R.string.china_unicom_user);
                                            continueStatus.toastIcon = R.drawable.carrier_player_unicom_big_translucent;
                                            callback.onStatusChanged(true, continueStatus);
                                        }
                                    }
                                }),
                        new ConfirmChoice(params.getCtx().getString(R.string.unicom_play_go_order),
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View arg0) {
                                    	// Logs event 20000151 and opens the user center, the same
                                    	// target as the other carriers' order buttons in this
                                    	// handler.
                                    	CarrierLog.reportButtonEvent(params.getCtx(),20000151);
                                        CarrierSDK.enterUserCenter(params.getCtx());
                                    }
                                }) };
                status = new ConfirmChoiceStatus(params.getCtx(), params.getCtx().getString(R.string.not_unicom_player_tips),
                        onClickListeners, R.drawable.carrier_player_unicom_translucent, params.getCtx().getString(R.string.china_unicom_user),
                        UnicomService.useLocalCache);
            } else {
                // 显示点击开始播放按钮
                ConfirmChoice[] onClickListeners = new ConfirmChoice[] {
                        new ConfirmChoice(params.getCtx().getString(R.string.unicom_play_start),
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View arg0) {
                                    	CarrierLog.reportButtonEvent(params.getCtx(),20000150);
                                        if (callback != null) {
                                            ConfirmContinueStatus continueStatus = new ConfirmContinueStatus(params
                                                    .getCtx().getString(R.string.not_unicom_player_toast));
                                            continueStatus.carrierIcon = 0;
                                            continueStatus.bitStream = type;
                                            continueStatus
                                                    .carrierType = params.getCtx().getString(R.string.china_unicom_user);
                                            continueStatus.toastIcon = R.drawable.carrier_player_unicom_big_translucent;
                                            callback.onStatusChanged(true, continueStatus);
                                        }
                                    }
                                }) };
                status = new ConfirmChoiceStatus(params.getCtx(), params.getCtx().getString(R.string.not_unicom_player_tips),
                        onClickListeners, R.drawable.carrier_player_unicom_translucent,
                        params.getCtx().getString(R.string.china_unicom_user), UnicomService.useLocalCache);
            }
        }
        return status;
    }

    @Override
    public ConfirmStatus checkPlayMobile(final CarrierParams params) {
        // Mobile play takes the parent's mobile sports-play result first, again through super so
        // the override below does not loop back here.
        ConfirmStatus status = super.checkSportsPlayMobile(params);
        if (status == null) {
            final int type = params.getBitStreamType();
            final StatusCallback callback = params.getStatusCallback();
            // The telecom ordered state decides whether the order button appears. Both branches
            // use the telecom label, icons and user type, with the cache flag fixed to false.
            if (TelecomUtils.isTelecomOrdered(params.getCtx())) {
                ConfirmChoice[] listener = new ConfirmChoice[] {
                        new ConfirmChoice(params.getCtx().getString(R.string.unicom_play_start),
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View arg0) {
                                    	CarrierLog.reportButtonEvent(params.getCtx(),20000150);
                                        if (callback != null) {
                                            ConfirmContinueStatus continueStatus = new ConfirmContinueStatus(params
                                                    .getCtx().getString(R.string.not_unicom_player_toast));
                                            continueStatus.carrierIcon = 0;
                                            continueStatus.bitStream = type;
                                            continueStatus
                                                    .carrierType = params.getCtx().getString(R.string.china_telecom_user);
                                            continueStatus.toastIcon = R.drawable.carrier_player_telecom_big_translucent;
                                            callback.onStatusChanged(true, continueStatus);
                                        }
                                    }
                                }),
                        new ConfirmChoice(params.getCtx().getString(R.string.telecom_to_order_btn2),
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View arg0) {
                                    	// The telecom-labelled order button logs event 20000151
                                    	// and opens the user center, not a telecom page.
                                    	CarrierLog.reportButtonEvent(params.getCtx(),20000151);
                                        CarrierSDK.enterUserCenter(params.getCtx());
                                    }
                                }) };
                status = new ConfirmChoiceStatus(params.getCtx(), params.getCtx()
                        .getString(R.string.not_unicom_player_tips), listener,
                        R.drawable.carrier_player_telecom_translucent,
                        params.getCtx().getString(R.string.china_telecom_user), false);
            } else {
                // 显示点击开始播放按钮
                ConfirmChoice[] onClickListeners = new ConfirmChoice[] {
                        new ConfirmChoice(params.getCtx().getString(R.string.unicom_play_start),
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View arg0) {
                                    	// Same start behaviour as the two-button branch: log the
                                    	// event, then report the continue status only if a
                                    	// callback was supplied.
                                    	CarrierLog.reportButtonEvent(params.getCtx(),20000150);
                                        if (callback != null) {
                                            ConfirmContinueStatus continueStatus = new ConfirmContinueStatus(params
                                                    .getCtx().getString(R.string.not_unicom_player_toast));
                                            continueStatus.carrierIcon = 0;
                                            continueStatus.bitStream = type;
                                            continueStatus
                                                    .carrierType = params.getCtx().getString(R.string.china_telecom_user);
                                            continueStatus.toastIcon = R.drawable.carrier_player_telecom_big_translucent;
                                            callback.onStatusChanged(true, continueStatus);
                                        }
                                    }
                                }) };
                status = new ConfirmChoiceStatus(params.getCtx(), params.getCtx().getString(R.string.not_unicom_player_tips),
                        onClickListeners, R.drawable.carrier_player_telecom_translucent,
                        params.getCtx().getString(R.string.china_telecom_user), false);
            }
        }
        return status;
    }

    @Override
    public ConfirmStatus checkPlayDefault(final CarrierParams params) {
        // The default carrier case returns the parent's sports-play default, so play and sports
        // play agree there too.
        return super.checkSportsPlayDefault(params);
    }

    /**
     * Sports play is redirected to the play check, so both source types produce the same Telecom
     * prompt. The same holds for the Unicom, Mobile and default overrides below.
     */
    @Override
    public ConfirmStatus checkSportsPlayTelecom(final CarrierParams params) {
        return this.checkPlayTelecom(params);
    }

    @Override
    public ConfirmStatus checkSportsPlayUnicom(final CarrierParams params) {
        return this.checkPlayUnicom(params);
    }

    @Override
    public ConfirmStatus checkSportsPlayMobile(final CarrierParams params) {
        return this.checkPlayMobile(params);
    }

    @Override
    public ConfirmStatus checkSportsPlayDefault(final CarrierParams params) {
        return this.checkPlayDefault(params);
    }

}
