/*
 * Picks the confirmation a carrier-network check returns for each source type, and builds the
 * sports-play prompts itself while the other per-carrier checks return the parent strategy's
 * result. checkStatus routes by params.getSourceType() into the parent's sourceStatus, except for
 * an external resource with a bit-stream confirm type, which gets an immediate continue status.
 * The three carrier sports-play overrides first ask the parent; only when it returns null do they
 * build a ConfirmChoiceStatus whose buttons either report a ConfirmContinueStatus through the
 * params' StatusCallback or open an order page. The button listeners capture params and read its
 * context only when clicked.
 */
package com.zalnera.sdk.carrieroperator.confirm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.zalnera.sdk.carrieroperator.CarrierLog;
import com.zalnera.sdk.carrieroperator.CarrierSDK;
import com.zalnera.sdk.carrieroperator.CmccApiClient;
import com.zalnera.sdk.carrieroperator.ConfirmType;
import com.zalnera.sdk.carrieroperator.R;
import com.zalnera.sdk.carrieroperator.SourceType;
import com.zalnera.sdk.carrieroperator.StatusCallback;
import com.zalnera.sdk.carrieroperator.UnicomService;
import com.zalnera.sdk.carrieroperator.model.CarrierParams;
import com.zalnera.sdk.carrieroperator.status.ConfirmChoiceStatus;
import com.zalnera.sdk.carrieroperator.status.ConfirmChoiceStatus.ConfirmChoice;
import com.zalnera.sdk.carrieroperator.status.ConfirmContinueStatus;
import com.zalnera.sdk.carrieroperator.status.ConfirmStatus;
import com.zalnera.sdk.carrieroperator.ui.cmcc.CMChannelActivity;
import com.zalnera.sdk.carrieroperator.ui.cmcc.CMDifferentChannelActivity;
import com.zalnera.sdk.carrieroperator.ui.telecom.TelecomActivity;
import com.zalnera.sdk.carrieroperator.ui.unicom.UnicomChannelActivity;
import com.zalnera.sdk.carrieroperator.utils.CmccPreferences;
import com.zalnera.sdk.carrieroperator.utils.TelecomUtils;
import com.zalnera.sdk.carrieroperator.utils.UnicomUtils;

public class OperatorConfirmHandler extends CarrierOperatorStrategy{
    
    /**
     * Returns the parent's result unchanged, as does every override in this class except
     * checkStatus and the Telecom, Unicom and Mobile sports-play checks.
     */
    @Override
    public ConfirmStatus checkVideoClipsTelecom(CarrierParams params){
        return super.checkVideoClipsTelecom(params);
    }

    @Override
    public ConfirmStatus checkVideoClipsUnicom(CarrierParams params) {
        return super.checkVideoClipsUnicom(params);
    }

    @Override
    public ConfirmStatus checkVideoClipsMobile(CarrierParams params){
        return super.checkVideoClipsMobile(params);
    }
    
    @Override
    public ConfirmStatus checkVideoClipsDefault(CarrierParams params){
        return super.checkVideoClipsDefault(params);
    }
    
    @Override
    public ConfirmStatus checkStatus(CarrierParams params){
        // Starts null, but each switch branch assigns it, so the method returns whatever the
        // chosen branch produced, which may still be null if sourceStatus returns null.
        ConfirmStatus status = null;
        SourceType sourceType = params.getSourceType();
        // Switching on an enum throws NullPointerException when the value is null, so params must
        // carry a source type before this is called.
        switch (sourceType) {
        case play:
        case sports_play:
        case download:
        case download_all:
        case persistent_connection:
        case video_clips:
        	// These six types pass through with their own type, so the parent picks the matching
        	// per-type check.
        	status = super.sourceStatus(params, sourceType);
        	break;
        case external_resource:
			// Only an external resource with the BIT_STREAM confirm type skips the parent: it
			// continues at once with an empty message, the 3G icon and the requested bit stream.
			// Any other confirm type for an external resource goes through the parent like the
			// types above.
			if (params.getConfirmType() == ConfirmType.BIT_STREAM) {
				int type = params.getBitStreamType();
				status = new ConfirmContinueStatus("");
				((ConfirmContinueStatus) status).carrierIcon = R.drawable.carrier_player_3g;
				((ConfirmContinueStatus) status).bitStream = type;
			} else {
				status = super.sourceStatus(params, sourceType);
			}
			break;
        default:
        	// Any source type not listed above is handed to the parent as null instead of its own
        	// value.
        	status = super.sourceStatus(params, null);
        	break;
        }
        return status;
    }
    
    @Override
    public ConfirmStatus checkPlayTelecom(final CarrierParams params) {
        return super.checkPlayTelecom(params);
    }

    @Override
    public ConfirmStatus checkPlayUnicom(final CarrierParams params) {
        return super.checkPlayUnicom(params);
    }

    @Override
    public ConfirmStatus checkPlayMobile(final CarrierParams params) {
        return super.checkPlayMobile(params);
    }

    @Override
    public ConfirmStatus checkPlayDefault(final CarrierParams params) {
        return super.checkPlayDefault(params);
    }

    @Override
    public ConfirmStatus checkSportsPlayTelecom(final CarrierParams params) {
        // The parent's answer wins; a custom prompt is built only when it returns null.
        ConfirmStatus status = super.checkSportsPlayTelecom(params);
        if (status == null) {
            // Bit stream and callback are read once here and captured by the click listener, so a
            // click reports the values from when the prompt was built.
            final int bitStreamType = params.getBitStreamType();
            final StatusCallback callback = params.getStatusCallback();
            // Start button: it logs button event 20000150, then, only if a callback was supplied,
            // reports a continue status carrying the captured bit stream, the sports toast text
            // and the large translucent icon. Without a callback a click only logs.
            ConfirmChoice ok = new ConfirmChoice(params.getCtx().getString(R.string.unicom_play_start),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            CarrierLog.reportButtonEvent(params.getCtx(),20000150);
                            if (callback != null) {
                                ConfirmContinueStatus continueStatus = new ConfirmContinueStatus(params.getCtx()
                                        .getString(R.string.sport_cm_play_start_toast));
                                // Zero clears the small carrier icon on the continue status, and
                                // toastIcon supplies the picture instead.
                                continueStatus.carrierIcon = 0;
                                continueStatus.bitStream = bitStreamType;
                                continueStatus.carrierType = params.getCtx().getString(R.string.china_mobile_user);
                                continueStatus.toastIcon = R.drawable.carrier_player_cmcc_big_translucent;
                                callback.onStatusChanged(true, continueStatus);
                            }
                        }
                    });

            String textString = null;
            String channel = CmccPreferences.getChannel(params.getCtx());
            String orderText = params.getCtx().getString(R.string.unicom_play_go_order);
            // The label of the order button depends on the stored channel: exactly "sdmobile"
            // gives the buy-immediately text, and an empty or any other channel gives the usual
            // order text.
            if (!TextUtils.isEmpty(channel) && channel.equals("sdmobile")) {// 判断是中国移动的包；
                textString = params.getCtx().getString(R.string.buy_immediately);
            } else {
                textString = orderText;
            }
            // Order button: it logs event 20000151, then picks one of three routes at click time.
            // A different channel opens CMDifferentChannelActivity; otherwise a non-empty channel
            // URL opens CMChannelActivity; with no URL the user center opens.
            ConfirmChoice order = new ConfirmChoice(textString, new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    CarrierLog.reportButtonEvent(params.getCtx(),20000151);
                    if (CmccPreferences.isDifferentChannel(params.getCtx())) {
                        // 不同渠道进入CMDifferentChannelActivity页面
                        Intent intent = new Intent(params.getCtx(), CMDifferentChannelActivity.class);
                        // Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is called on
                        // a context that is not an Activity, such as an application context; an
                        // Activity context starts the page in its own task.
                        if (!(params.getCtx() instanceof Activity)) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        params.getCtx().startActivity(intent);
                    } else {
                        if (!TextUtils.isEmpty(CmccPreferences.getChannelUrl(params.getCtx()))) {
                            // 如果是正常渠道进入下面的页面
                            Intent intent = new Intent(params.getCtx(), CMChannelActivity.class);
                            if (!(params.getCtx() instanceof Activity)) {
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            }
                            params.getCtx().startActivity(intent);
                        } else {
                            // 渠道值为空时进入用户中心
                            CarrierSDK.enterUserCenter(params.getCtx());
                        }
                    }
                }
            });
            ConfirmChoice[] onClickListeners;
            // The same channel test as for the label. Both branches offer start then order. The
            // "sdmobile" channel gets the SD tip text followed by the fixed literal, and every
            // other channel gets the general tip. The cache flag is read from CmccApiClient when
            // the status is built.
            if (!TextUtils.isEmpty(channel) && channel.equals("sdmobile")) {// 判断是中国移动的包；
                onClickListeners = new ConfirmChoice[] { ok, order };
                status = new ConfirmChoiceStatus(params.getCtx(), params.getCtx().getString(
                        R.string.not_unicom_player_sd_tips)
                         + "山东移动14元5G流量+7天会员包", onClickListeners, R.drawable.carrier_player_cmcc_translucent,
                        params.getCtx().getString(R.string.china_mobile_user), CmccApiClient.useLocalCache);

            } else {
                // 显示点击开始播放按钮
                onClickListeners = new ConfirmChoice[] { ok, order };
                status = new ConfirmChoiceStatus(params.getCtx(), params.getCtx()
                        .getString(R.string.not_unicom_player_tips), onClickListeners,
                        R.drawable.carrier_player_cmcc_translucent,
                        params.getCtx().getString(R.string.china_mobile_user), CmccApiClient.useLocalCache);
            }
        }
        return status;
    }

    @Override
    public ConfirmStatus checkSportsPlayUnicom(final CarrierParams params) {
        // Unicom sports play likewise defers to the parent and builds its own prompt only on null.
        ConfirmStatus status = super.checkSportsPlayUnicom(params);
        if (status == null) {
            final int type = params.getBitStreamType();
            final StatusCallback callback = params.getStatusCallback();
            // The context is captured once so that the order listener below uses the same object
            // for the intent and for startActivity.
            final Context context = params.getCtx();
            boolean isOpen = UnicomUtils.hasSpecialProduct(context) && UnicomUtils.canOrderUnicom(context);
            if (isOpen) {
                ConfirmChoice[] listener = new ConfirmChoice[] {
                        new ConfirmChoice(context.getString(R.string.unicom_play_start), new View.OnClickListener() {
                            @Override
                            public void onClick(View arg0) {
                                if (callback != null) {
                                    ConfirmContinueStatus continueStatus = new ConfirmContinueStatus(params.getCtx()
                                            .getString(R.string.not_unicom_player_toast));
                                    continueStatus.carrierIcon = 0;
                                    continueStatus.bitStream = type;
                                    continueStatus.carrierType = params.getCtx().getString(R.string.unicom_local_user);
                                    continueStatus.toastIcon = R.drawable.carrier_player_unicom_big_translucent;
                                    callback.onStatusChanged(true, continueStatus);
                                }
                            }
                        })
                        };
                // 此状态不会被返回，始终使用下面的弹窗
                new ConfirmChoiceStatus(params.getCtx(), params.getCtx()
                        .getString(R.string.not_unicom_player_tips), listener,
                        R.drawable.carrier_player_unicom_translucent, params.getCtx()
                                .getString(R.string.unicom_local_user), UnicomService.useLocalCache);
            }
            // 显示点击开始播放按钮
            ConfirmChoice[] onClickListeners = new ConfirmChoice[] {
                    new ConfirmChoice(params.getCtx().getString(R.string.unicom_play_start),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View arg0) {
                                    // Logs event 20000150 on every click, whether or not a
                                    // callback exists; the continue status is only delivered when
                                    // one does.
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
                                	CarrierLog.reportButtonEvent(params.getCtx(),20000151);
                                    // The Unicom channel URL is looked up at click time, not when
                                    // the prompt is built. A non-empty URL is handed to
                                    // UnicomChannelActivity as the "orderUrl" extra; an empty or
                                    // null one opens the user center.
                                    String channelUrl = UnicomUtils.getUnicomChannelUrl(context);
                                    if (!TextUtils.isEmpty(channelUrl)) {
                                        Intent intent = new Intent(context, UnicomChannelActivity.class);
                                        intent.putExtra("orderUrl", channelUrl);
                                        if (!(context instanceof Activity)) {
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        }
                                        context.startActivity(intent);
                                    } else {
                                        // 渠道值为空时进入用户中心
                                        CarrierSDK.enterUserCenter(context);
                                    }
                                }
                            }) };
            // This is the status the method returns whenever the parent gave null: two buttons,
            // start then order, with the Unicom icon, user type and the UnicomService cache flag.
            status = new ConfirmChoiceStatus(params.getCtx(), params.getCtx().getString(R.string.not_unicom_player_tips),
                    onClickListeners, R.drawable.carrier_player_unicom_translucent,
                    params.getCtx().getString(R.string.china_unicom_user), UnicomService.useLocalCache);
        }
        return status;
    }

    @Override
    public ConfirmStatus checkSportsPlayMobile(final CarrierParams params) {
        // Mobile sports play also defers to the parent first. The prompt built here uses the
        // telecom label, icons and user type, with the cache flag set to false in both branches.
        ConfirmStatus status = super.checkSportsPlayMobile(params);
        if (status == null) {
            final int type = params.getBitStreamType();
            final StatusCallback callback = params.getStatusCallback();
            final Context context = params.getCtx();
            // A non-empty number from TelecomUtils decides between two buttons and one. An empty
            // or null number falls to the start-only prompt.
            String telecomNumber = TelecomUtils.getTelecomNumber(context);// 获取本号
            if (!TextUtils.isEmpty(telecomNumber)) {// 本号不为空即为电信用户，显示订购按钮
                ConfirmChoice[] listener = new ConfirmChoice[] {
                        new ConfirmChoice(params.getCtx().getString(R.string.unicom_play_start),
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View arg0) {
                                    	// Logs event 20000150, then delivers the continue status
                                    	// only when a callback was given.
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
                                    	CarrierLog.reportButtonEvent(params.getCtx(),20000151);
                                        // The order button opens TelecomActivity directly, without
                                        // the channel checks used by the other carriers.
                                        Intent intent = new Intent(context, TelecomActivity.class);// 订购按钮直接打开电信的订购页面；
                                        if (!(context instanceof Activity)) {
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        }
                                        context.startActivity(intent);
                                    }
                                }) };
                status = new ConfirmChoiceStatus(params.getCtx(), params.getCtx().getString(R.string.not_unicom_player_tips),
                        listener, R.drawable.carrier_player_telecom_translucent,
                        params.getCtx().getString(R.string.china_telecom_user), false);
            } else {// 获取不到本号时显示普通模式
                ConfirmChoice[] listener = new ConfirmChoice[] {
                        new ConfirmChoice(context.getString(R.string.unicom_play_start), new View.OnClickListener() {
                            @Override
                            public void onClick(View arg0) {
                                // This start-only button reports the continue status without first
                                // calling reportButtonEvent.
                                if (callback != null) {
                                    ConfirmContinueStatus continueStatus = new ConfirmContinueStatus(params.getCtx()
                                            .getString(R.string.not_unicom_player_toast));
                                    continueStatus.carrierIcon = 0;
                                    continueStatus.bitStream = type;
                                    continueStatus.carrierType = params.getCtx().getString(R.string.china_telecom_user);
                                    continueStatus.toastIcon = R.drawable.carrier_player_telecom_big_translucent;
                                    callback.onStatusChanged(true, continueStatus);
                                }
                            }
                        })
                        };
                status = new ConfirmChoiceStatus(params.getCtx(), params.getCtx().getString(R.string.not_unicom_player_tips),
                        listener, R.drawable.carrier_player_telecom_translucent,
                        params.getCtx().getString(R.string.china_telecom_user), false);
            }
        }
        return status;
    }

    @Override
    public ConfirmStatus checkSportsPlayDefault(final CarrierParams params) {
        return super.checkSportsPlayDefault(params);
    }

    @Override
    public ConfirmStatus checkDownloadTelecom(final CarrierParams params) {
        return super.checkDownloadTelecom(params);
    }

    @Override
    public ConfirmStatus checkDownloadUnicom(final CarrierParams params) {
        return super.checkDownloadUnicom(params);
    }

    @Override
    public ConfirmStatus checkDownloadMobile(final CarrierParams params) {
        return super.checkDownloadMobile(params);
    }

    @Override
    public ConfirmStatus checkDownloadDefault(final CarrierParams params) {
        return super.checkDownloadDefault(params);
    }

    @Override
    public ConfirmStatus checkDownloadAllTelecom(final CarrierParams params) {
        return super.checkDownloadAllTelecom(params);
    }

    @Override
    public ConfirmStatus checkDownloadAllUnicom(final CarrierParams params) {
        return super.checkDownloadAllUnicom(params);
    }

    @Override
    public ConfirmStatus checkDownloadAllMobile(final CarrierParams params) {
        return super.checkDownloadAllMobile(params);
    }

    @Override
    public ConfirmStatus checkDownloadAllDefault(final CarrierParams params) {
        return super.checkDownloadAllDefault(params);
    }

    @Override
    public ConfirmStatus checkExternalResourceTelecom(final CarrierParams params) {
        return super.checkExternalResourceTelecom(params);
    }

    @Override
    public ConfirmStatus checkExternalResourceUnicom(final CarrierParams params) {
        return super.checkExternalResourceUnicom(params);
    }

    @Override
    public ConfirmStatus checkExternalResourceMobile(final CarrierParams params) {
        return super.checkExternalResourceMobile(params);
    }

    @Override
    public ConfirmStatus checkExternalResourceDefault(final CarrierParams params) {
        return super.checkExternalResourceDefault(params);
    }

    @Override
    public ConfirmStatus checkPersistentConnectionTelecom(final CarrierParams params) {
        return super.checkPersistentConnectionTelecom(params);
    }

    @Override
    public ConfirmStatus checkPersistentConnectionUnicom(final CarrierParams params) {
        return super.checkPersistentConnectionUnicom(params);
    }

    @Override
    public ConfirmStatus checkPersistentConnectionMobile(final CarrierParams params) {
        return super.checkPersistentConnectionMobile(params);
    }

    @Override
    public ConfirmStatus checkPersistentConnectionDefault(final CarrierParams params) {
        return super.checkPersistentConnectionDefault(params);
    }
}
