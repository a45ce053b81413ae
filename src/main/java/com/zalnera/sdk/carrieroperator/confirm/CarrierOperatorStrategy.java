/*
 * Decides whether video clips, playback, sports playback, downloads, external resources and
 * persistent connections may go ahead. Each check reads a CarrierParams and asks CmccPreferences,
 * UnicomUtils, TelecomUtils, CarrierTextHelper or NetworkUtils2 about the user. It may show a
 * toast at once, then returns a ConfirmStatus: continue with icon and stream, stop with a message,
 * a ShowViewStatus wrapping a choice view, a ConfirmChoiceStatus, or null on some paths. When the
 * user must choose, ConfirmChoice listeners report later through the params' StatusCallback, so
 * the decision comes back either as the return value or by callback. The download-all checks and
 * the default persistent-connection check only forward to sibling methods.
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
import com.zalnera.sdk.carrieroperator.PlayType;
import com.zalnera.sdk.carrieroperator.R;
import com.zalnera.sdk.carrieroperator.SourceType;
import com.zalnera.sdk.carrieroperator.StatusCallback;
import com.zalnera.sdk.carrieroperator.UnicomService;
import com.zalnera.sdk.carrieroperator.model.CarrierParams;
import com.zalnera.sdk.carrieroperator.status.ConfirmChoiceStatus;
import com.zalnera.sdk.carrieroperator.status.ConfirmChoiceStatus.ConfirmChoice;
import com.zalnera.sdk.carrieroperator.status.ConfirmContinueStatus;
import com.zalnera.sdk.carrieroperator.status.ConfirmStatus;
import com.zalnera.sdk.carrieroperator.status.ConfirmStopStatus;
import com.zalnera.sdk.carrieroperator.status.ShowViewStatus;
import com.zalnera.sdk.carrieroperator.helper.CarrierTextHelper;
import com.zalnera.sdk.carrieroperator.strategy.CarrierStrategy;
import com.zalnera.sdk.carrieroperator.ui.cmcc.CMChannelActivity;
import com.zalnera.sdk.carrieroperator.ui.cmcc.CMDifferentChannelActivity;
import com.zalnera.sdk.carrieroperator.ui.telecom.TelecomActivity;
import com.zalnera.sdk.carrieroperator.ui.unicom.UnicomChannelActivity;
import com.zalnera.sdk.carrieroperator.ui.unicom.UnicomWoPlusActivity;
import com.zalnera.sdk.carrieroperator.utils.ChannelUtils;
import com.zalnera.sdk.carrieroperator.utils.CmccPreferences;
import com.zalnera.sdk.carrieroperator.utils.NetworkUtils2;
import com.zalnera.sdk.carrieroperator.utils.TelecomUtils;
import com.zalnera.sdk.carrieroperator.utils.ToastUtils2;
import com.zalnera.sdk.carrieroperator.utils.UnicomUtils;

/**
 * Concrete CarrierStrategy whose overrides all branch on a few inputs: the virtual-channel flag,
 * the ConfirmType (BIT_STREAM and SESSION are the values tested), the auto-play or auto-download
 * permission, the PlayType and carrier-side flags. Go by the helper each method calls rather than
 * its suffix. Methods ending in Telecom read CmccPreferences and show the cmcc drawables with
 * mobile labels, while those ending in Mobile read TelecomUtils and show telecom drawables. The
 * class declares no fields, so every decision comes from params and from the helper calls made
 * during that one invocation.
 */
public class CarrierOperatorStrategy extends CarrierStrategy {

    /**
     * Package-private, so only code in the same package can create instances; it sets nothing.
     */
    CarrierOperatorStrategy() {
    }

    /**
     * Never blocks: whichever toast is shown, the result is a ConfirmContinueStatus with an empty
     * message. CmccPreferences.isPlayAllowed picks the toast: video_clips_free_hint when true,
     * video_clips_no_free_hint when false. The toast is shown during the check, before the caller
     * sees the status.
     */
    @Override
    public ConfirmStatus checkVideoClipsTelecom(final CarrierParams params) {
        final Context ctx = params.getCtx();
        if (CmccPreferences.isPlayAllowed(ctx)) {
            ToastUtils2.showToast(ctx, ctx.getString(R.string.video_clips_free_hint));
        } else {
            ToastUtils2.showToast(ctx, ctx.getString(R.string.video_clips_no_free_hint));
        }
        return new ConfirmContinueStatus("");
    }

    /**
     * Like the other video-clip checks, it always continues with an empty message and only chooses
     * a toast. The free hint first needs canOrderUnicom to be true. Then isUnicomCsUser users need
     * a requested bit stream that passes isDefaultOperatorType, and other orderable users need to
     * have no special product. Any other combination, including users who cannot order at all,
     * gets the no-free hint.
     */
    @Override
    public ConfirmStatus checkVideoClipsUnicom(final CarrierParams params) {
        final int bitStreamType = params.getBitStreamType();
        final Context ctx = params.getCtx();
        if (UnicomUtils.canOrderUnicom(ctx)) {//联通用户
            if (CarrierTextHelper.isUnicomCsUser(ctx)) {//常视用户
                // For this group only the requested stream matters; a stream that fails
                // isDefaultOperatorType gets the no-free hint even though the user belongs to the
                // group.
                if (CarrierTextHelper.isDefaultOperatorType(bitStreamType)) {
                    ToastUtils2.showToast(ctx, ctx.getString(R.string.video_clips_free_hint));
                } else {
                    ToastUtils2.showToast(ctx, ctx.getString(R.string.video_clips_no_free_hint));
                }
            } else {
                // hasSpecialProduct inverts the outcome: false gives the free hint, true gives the
                // no-free hint.
                if (!UnicomUtils.hasSpecialProduct(ctx)) {
                    ToastUtils2.showToast(ctx, ctx.getString(R.string.video_clips_free_hint));
                } else {
                    ToastUtils2.showToast(ctx, ctx.getString(R.string.video_clips_no_free_hint));
                }
            }
        } else {
            ToastUtils2.showToast(ctx, ctx.getString(R.string.video_clips_no_free_hint));
        }
        return new ConfirmContinueStatus("");
    }

    /**
     * Reads no carrier state and ignores every params field except the context: the no-free toast
     * is shown on each call and playback continues.
     */
    @Override
    public ConfirmStatus checkVideoClipsMobile(final CarrierParams params) {
        final Context ctx = params.getCtx();
        ToastUtils2.showToast(ctx, ctx.getString(R.string.video_clips_no_free_hint));
        return new ConfirmContinueStatus("");
    }

    /**
     * Same as the Mobile video-clip check: an unconditional no-free toast and an empty
     * ConfirmContinueStatus.
     */
    @Override
    public ConfirmStatus checkVideoClipsDefault(final CarrierParams params) {
        final Context ctx = params.getCtx();
        ToastUtils2.showToast(ctx, ctx.getString(R.string.video_clips_no_free_hint));
        return new ConfirmContinueStatus("");
    }

    /**
     * Returns null for every input without reading params.
     */
    @Override
    public ConfirmStatus checkStatus(final CarrierParams params) {
        return null;
    }

    /**
     * Extra entry point, not an override. A null SourceType short-circuits to null before the
     * inherited checker is touched. Otherwise params and type go unchanged to checker.check, and
     * its result, including null, is returned as is.
     */
    public ConfirmStatus sourceStatus(final CarrierParams params, final SourceType type) {
        if (type == null)
            return null;

        return checker.check(params, type);
    }

    /**
     * Playback decision that reads CmccPreferences and the network type. Virtual channels continue
     * on BIT_STREAM, stop when isPlayAllowed is true, and otherwise offer one start button.
     * Outside virtual channels, allowed users continue with the cmcc icon unless the network type
     * is not 3, which yields a settings view. Users who are not allowed continue on BIT_STREAM or
     * auto-play, and otherwise get a start-or-order view. Toasts fire during the check; views are
     * returned in a ShowViewStatus for the caller to place.
     */
    @Override
    public ConfirmStatus checkPlayTelecom(final CarrierParams params) {
        // Assigned exactly once on every branch. Java's definite-assignment rule rejects the final
        // return if any branch leaves it unset, so a new case must set it.
        ConfirmStatus confirmStatus;
        // These locals are final so the anonymous OnClickListener classes below can capture them.
        // A listener fired later uses the values read here, including the StatusCallback
        // reference, even if params changes afterwards.
        final boolean isVirtualChannel = params.isVirtualChannel();
        final ConfirmType confirmType = params.getConfirmType();
        final int bitStreamType = params.getBitStreamType();
        final StatusCallback statusCallback = params.getStatusCallback();
        final boolean isAllowAutoPlay = params.isAllowAutoPlay();
        final PlayType playType = params.getPlayType();
        final Context ctx = params.getCtx();

        if (isVirtualChannel) {
            if (confirmType == ConfirmType.BIT_STREAM) {//码流
                // A bit-stream confirmation in a virtual channel never prompts or checks the
                // carrier: it continues at the requested stream with the carrier_player_3g icon.
                ConfirmContinueStatus continueStatus = new ConfirmContinueStatus("");
                continueStatus.carrierIcon = R.drawable.carrier_player_3g;
                continueStatus.bitStream = bitStreamType;
                confirmStatus = continueStatus;
            } else {
                // In a virtual channel the roles flip compared with the non-virtual path. Users
                // for whom isPlayAllowed is true are stopped with telecom_virtual_play_hint, and
                // the others may still start after one click.
                if (CmccPreferences.isPlayAllowed(ctx)) {
                    confirmStatus = new ConfirmStopStatus(params.getCtx().getString(R.string.telecom_virtual_play_hint));
                } else {
                    // The single start button continues at the requested stream with the 3g icon
                    // and then toasts. With a null StatusCallback the click does nothing at all,
                    // so the caller never hears of the choice.
                    ConfirmChoice[] confirmChoices = new ConfirmChoice[]{
                            new ConfirmChoice(ctx.getString(R.string.unicom_play_start), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (statusCallback != null) {
                                        ConfirmContinueStatus continueStatus = new ConfirmContinueStatus("");
                                        continueStatus.carrierIcon = R.drawable.carrier_player_3g;
                                        continueStatus.bitStream = bitStreamType;
                                        statusCallback.onStatusChanged(true, continueStatus);

                                        // The toast follows the report, and both are skipped
                                        // together when there is no callback.
                                        ToastUtils2.showCarrierToast(ctx, R.drawable.carrier_player_cmcc_big_translucent,
                                                ctx.getString(R.string.china_mobile_user),
                                                ctx.getString(R.string.not_unicom_player_toast));
                                    }
                                }
                            })
                    };
                    // Only builds the view; nothing is shown here. The same title string goes to
                    // the ConfirmChoiceStatus inside the view and to the returned ShowViewStatus,
                    // so both carry the not_order_user_virtual_player text.
                    View view = ChannelUtils.createChoiceView(ctx,
                            new ConfirmChoiceStatus(ctx.getString(R.string.not_order_user_virtual_player), confirmChoices),
                            R.drawable.carrier_player_cmcc_translucent,
                            ctx.getString(R.string.china_mobile_user));
                    confirmStatus = new ShowViewStatus(ctx.getString(R.string.not_order_user_virtual_player), view);
                }
            }
        } else {
            // Non-virtual path. Users allowed by CmccPreferences continue with
            // carrier_player_icon_cmcc; everyone else gets carrier_player_3g on every continue
            // status below.
            if (CmccPreferences.isPlayAllowed(ctx)) {
                if (confirmType == ConfirmType.BIT_STREAM) {
                    ConfirmContinueStatus continueStatus = new ConfirmContinueStatus("");
                    // BIT_STREAM for an allowed user skips the network test entirely and continues
                    // at the requested stream.
                    continueStatus.carrierIcon = R.drawable.carrier_player_icon_cmcc;
                    continueStatus.bitStream = bitStreamType;
                    confirmStatus = continueStatus;
                } else {
                    // Any network type other than 3 from NetworkUtils2 blocks session playback
                    // with a view holding one settings button. That listener passes only the
                    // context to goToSettings and does not call the StatusCallback.
                    if (NetworkUtils2.getNetworkType(ctx) != 3) {
                        CarrierLog.log("cm can not play is 3g wap that need switch 3g net");
                        ConfirmChoice[] confirmChoices = new ConfirmChoice[]{
                                new ConfirmChoice(ctx.getString(R.string.go_to_settings), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        CarrierTextHelper.goToSettings(ctx);
                                    }
                                })
                        };
                        View view = ChannelUtils.createChoiceView(ctx,
                                new ConfirmChoiceStatus(ctx.getString(R.string.unicom_wap2), confirmChoices),
                                R.drawable.carrier_player_cmcc_translucent,
                                ctx.getString(R.string.cm_rwk_user));
                        confirmStatus = new ShowViewStatus(ctx.getString(R.string.unicom_wap2), view);
                    } else {
                        // The bought-play toast appears only for VIDEO; audio and other play types
                        // continue with the same status but silently.
                        if (playType == PlayType.VIDEO) {
                            ToastUtils2.showCarrierToast(ctx, R.drawable.carrier_player_cmcc_big_translucent, ctx.getString(R.string.cm_rwk_user),
                                    ctx.getString(R.string.cm_bought_play_hint));
                        }
                        ConfirmContinueStatus continueStatus = new ConfirmContinueStatus("");
                        continueStatus.carrierIcon = R.drawable.carrier_player_icon_cmcc;
                        continueStatus.bitStream = bitStreamType;
                        confirmStatus = continueStatus;
                    }
                }
            } else {
                // Users not allowed by CmccPreferences are not blocked on stream switches:
                // BIT_STREAM continues with the 3g icon.
                if (confirmType == ConfirmType.BIT_STREAM) {
                    ConfirmContinueStatus continueStatus = new ConfirmContinueStatus("");
                    continueStatus.carrierIcon = R.drawable.carrier_player_3g;
                    continueStatus.bitStream = bitStreamType;
                    confirmStatus = continueStatus;
                } else {
                    // isAllowAutoPlay lets playback continue without any prompt, toasting only for
                    // VIDEO. When it is false, the user has to press the start button in the view
                    // built below.
                    if (isAllowAutoPlay) {
                        if (playType == PlayType.VIDEO) {
                            ToastUtils2.showCarrierToast(ctx, R.drawable.carrier_player_cmcc_big_translucent, ctx.getString(R.string.china_mobile_user),
                                    ctx.getString(R.string.cm_unbought_play_hint));
                        }
                        ConfirmContinueStatus continueStatus = new ConfirmContinueStatus("");
                        continueStatus.carrierIcon = R.drawable.carrier_player_3g;
                        continueStatus.bitStream = bitStreamType;
                        confirmStatus = continueStatus;
                    } else {
                        // Read once and used twice: for the second button's label and for the
                        // prompt text. TextUtils.isEmpty is tested before equals, so a null or
                        // empty channel takes the ordinary wording instead of throwing. Only the
                        // exact literal "sdmobile" switches to buy_immediately and the sd prompt.
                        String channel = CmccPreferences.getChannel(ctx);
                        // Two choices. Start continues at the requested stream and toasts, but
                        // only when a StatusCallback exists. Order opens an ordering screen
                        // without reporting anything through the callback.
                        ConfirmChoice[] confirmChoices = new ConfirmChoice[]{
                                new ConfirmChoice(ctx.getString(R.string.unicom_play_start), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (statusCallback != null) {
                                            ConfirmContinueStatus continueStatus = new ConfirmContinueStatus("");
                                            continueStatus.carrierIcon = R.drawable.carrier_player_3g;
                                            continueStatus.bitStream = bitStreamType;
                                            statusCallback.onStatusChanged(true, continueStatus);
                                            ToastUtils2.showCarrierToast(ctx, R.drawable.carrier_player_cmcc_big_translucent, ctx.getString(R.string.china_mobile_user),
                                                    ctx.getString(R.string.cm_play_start_toast));
                                        }
                                    }
                                }),
                                new ConfirmChoice(!TextUtils.isEmpty(channel) && channel.equals("sdmobile") ? ctx.getString(R.string.buy_immediately) : ctx.getString(R.string.unicom_play_go_order), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The order target is chosen in priority order:
                                        // CMDifferentChannelActivity when isDifferentChannel is
                                        // true, else CMChannelActivity when a channel URL is
                                        // stored, else the SDK user center. For example, a stored
                                        // URL with isDifferentChannel true still opens
                                        // CMDifferentChannelActivity.
                                        if (CmccPreferences.isDifferentChannel(ctx)) {
                                            Intent intent = new Intent(ctx, CMDifferentChannelActivity.class);
                                            // Android requires FLAG_ACTIVITY_NEW_TASK when
                                            // startActivity is called on a Context that is not an
                                            // Activity, such as an application context. With an
                                            // Activity context the flag is left off and the screen
                                            // joins that activity's task.
                                            if (!(ctx instanceof Activity)) {
                                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            }
                                            ctx.startActivity(intent);
                                        } else if (!TextUtils.isEmpty(CmccPreferences.getChannelUrl(ctx))) {
                                            Intent intent = new Intent(ctx, CMChannelActivity.class);
                                            if (!(ctx instanceof Activity)) {
                                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            }
                                            ctx.startActivity(intent);
                                        } else {
                                            CarrierSDK.enterUserCenter(ctx);
                                        }
                                    }
                                })
                        };

                        // The "sdmobile" channel adds a third ConfirmChoice, passed to
                        // ConfirmChoiceStatus as a separate argument after the array. It also
                        // switches the prompt to not_unicom_player_sd_tips, and the returned
                        // ShowViewStatus carries that same prompt.
                        View view;
                        if (!TextUtils.isEmpty(channel) && channel.equals("sdmobile")) {
                            ConfirmChoice sdConfirmChoice = new ConfirmChoice("山东移动14元5G流量+7天会员包", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            });
                            view = ChannelUtils.createChoiceView(ctx,
                                    new ConfirmChoiceStatus(ctx.getString(R.string.not_unicom_player_sd_tips), confirmChoices, sdConfirmChoice),
                                    R.drawable.carrier_player_cmcc_translucent,
                                    ctx.getString(R.string.china_mobile_user));
                            confirmStatus = new ShowViewStatus(ctx.getString(R.string.not_unicom_player_sd_tips), view);
                        } else {
                            // Ordinary channels get only the two-choice array and the
                            // not_unicom_player_tips prompt.
                            view = ChannelUtils.createChoiceView(ctx,
                                    new ConfirmChoiceStatus(ctx.getString(R.string.not_unicom_player_tips), confirmChoices),
                                    R.drawable.carrier_player_cmcc_translucent,
                                    ctx.getString(R.string.china_mobile_user));
                            confirmStatus = new ShowViewStatus(ctx.getString(R.string.not_unicom_player_tips), view);
                        }
                    }
                }
            }
        }

        return confirmStatus;
    }

    /**
     * Playback decision for the Unicom helpers. Virtual channels follow the pattern of
     * checkPlayTelecom, with canOrderUnicom in place of isPlayAllowed. Orderable isUnicomCsUser
     * users are judged by ConfirmType.SESSION, PlayType, the requested stream and the offered
     * stream list. Other orderable users face the network-type test and then hasSpecialProduct.
     * Users who cannot order continue on BIT_STREAM or auto-play, and otherwise see a start view,
     * possibly with an order button.
     */
    @Override
    public ConfirmStatus checkPlayUnicom(final CarrierParams params) {
        ConfirmStatus confirmStatus;
        final boolean isVirtualChannel = params.isVirtualChannel();
        final ConfirmType confirmType = params.getConfirmType();
        final int bitStreamType = params.getBitStreamType();
        final StatusCallback statusCallback = params.getStatusCallback();
        final boolean isAllowAutoPlay = params.isAllowAutoPlay();
        final PlayType playType = params.getPlayType();
        // isSwitchStream and the stream array are consulted only in the isUnicomCsUser branch with
        // auto-play off. There they pick between showing a dialog and scanning for a free stream.
        final boolean isSwitchStream = params.isSwitchStream();
        // getBitStreamArray may return null; the scan below tests for null and for length 0 before
        // iterating.
        final int[] arrays = params.getBitStreamArray();
        final Context ctx = params.getCtx();

        if (isVirtualChannel) {
            if (confirmType == ConfirmType.BIT_STREAM) {
                ConfirmContinueStatus continueStatus = new ConfirmContinueStatus("");
                continueStatus.carrierIcon = R.drawable.carrier_player_3g;
                continueStatus.bitStream = bitStreamType;
                confirmStatus = continueStatus;
            } else {
                // Orderable users are stopped inside a virtual channel. Others may start after one
                // click, under a label from getCarrierUserLabel rather than a fixed string.
                if (UnicomUtils.canOrderUnicom(ctx)) {
                    confirmStatus = new ConfirmStopStatus(params.getCtx().getString(R.string.telecom_virtual_play_hint));
                } else {
                    ConfirmChoice[] confirmChoices = new ConfirmChoice[]{
                            new ConfirmChoice(ctx.getString(R.string.unicom_play_start), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (statusCallback != null) {
                                        ConfirmContinueStatus continueStatus = new ConfirmContinueStatus("");
                                        continueStatus.carrierIcon = R.drawable.carrier_player_3g;
                                        continueStatus.bitStream = bitStreamType;
                                        statusCallback.onStatusChanged(true, continueStatus);
                                        ToastUtils2.showCarrierToast(ctx, R.drawable.carrier_player_unicom_big_translucent,
                                                ctx.getString(R.string.china_unicom_user),
                                                ctx.getString(R.string.not_unicom_player_toast));
                                    }
                                }
                            })
                    };
                    View view = ChannelUtils.createChoiceView(ctx,
                            new ConfirmChoiceStatus(ctx.getString(R.string.not_order_user_virtual_player), confirmChoices),
                            R.drawable.carrier_player_unicom_translucent,
                            CarrierTextHelper.getCarrierUserLabel(ctx));
                    confirmStatus = new ShowViewStatus(ctx.getString(R.string.not_order_user_virtual_player), view);
                }
            }
        } else {
            // Non-virtual orderable users. The isUnicomCsUser group is tested first and never
            // reaches the network-type check that the remaining orderable users face.
            if (UnicomUtils.canOrderUnicom(ctx)) {
                if (CarrierTextHelper.isUnicomCsUser(ctx)) {
                    // This branch tests SESSION, not BIT_STREAM: a session confirmation continues
                    // at once with the 3g icon, before play type or stream is looked at.
                    if (confirmType == ConfirmType.SESSION) {
                        ConfirmContinueStatus continueStatus = new ConfirmContinueStatus("");
                        continueStatus.carrierIcon = R.drawable.carrier_player_3g;
                        continueStatus.bitStream = bitStreamType;
                        confirmStatus = continueStatus;
                    } else {
                        // Audio continues with the changshi icon at whatever stream was asked for,
                        // with no toast, even if that stream fails isDefaultOperatorType.
                        if (playType == PlayType.AUDIO) {
                            ConfirmContinueStatus continueStatus = new ConfirmContinueStatus("");
                            continueStatus.carrierIcon = R.drawable.carrier_player_changshi_icon;
                            continueStatus.bitStream = bitStreamType;
                            confirmStatus = continueStatus;
                        } else {
                            // A requested stream that passes isDefaultOperatorType plays with the
                            // free toast and the changshi icon.
                            if (CarrierTextHelper.isDefaultOperatorType(bitStreamType)) {
                                ToastUtils2.showCarrierToast(ctx, R.drawable.carrier_player_unicom_big_translucent,
                                        ctx.getString(R.string.unicom_cs_user),
                                        ctx.getString(R.string.unicom_free_cs_sd_toast));
                                ConfirmContinueStatus continueStatus = new ConfirmContinueStatus("");
                                continueStatus.carrierIcon = R.drawable.carrier_player_changshi_icon;
                                continueStatus.bitStream = bitStreamType;
                                confirmStatus = continueStatus;
                            } else {
                                // For other streams, auto-play continues at the requested stream
                                // after the switch-on hint toast, but with the 3g icon rather than
                                // the changshi one.
                                if (isAllowAutoPlay) {
                                    ToastUtils2.showCarrierToast(ctx, R.drawable.carrier_player_unicom_big_translucent,
                                            ctx.getString(R.string.unicom_cs_user),
                                            ctx.getString(R.string.unicom_switch_on_cs_hint));
                                    ConfirmContinueStatus continueStatus = new ConfirmContinueStatus("");
                                    continueStatus.carrierIcon = R.drawable.carrier_player_3g;
                                    continueStatus.bitStream = bitStreamType;
                                    confirmStatus = continueStatus;
                                } else {
                                    // When the request came from a stream switch, a two-choice
                                    // dialog is shown right here with a null callback. The
                                    // returned ConfirmChoiceStatus repeats its title and shares
                                    // its choice array. The continue button reports through the
                                    // captured StatusCallback, so passing null to the dialog does
                                    // not stop that report.
                                    if (isSwitchStream) {
                                        ConfirmChoice[] confirmChoices = new ConfirmChoice[]{
                                                new ConfirmChoice(ctx.getString(R.string.unicom_cs_sd_continue_play), new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        // Continue keeps the originally requested stream,
                                                        // not a free one, and reports the 3g icon.
                                                        if (statusCallback != null) {
                                                            ConfirmContinueStatus continueStatus = new ConfirmContinueStatus("");
                                                            continueStatus.carrierIcon = R.drawable.carrier_player_3g;
                                                            continueStatus.bitStream = bitStreamType;
                                                            statusCallback.onStatusChanged(true, continueStatus);

                                                            ToastUtils2.showCarrierToast(ctx, R.drawable.carrier_player_unicom_big_translucent,
                                                                    ctx.getString(R.string.unicom_cs_user),
                                                                    ctx.getString(R.string.not_unicom_player_toast));
                                                        }
                                                    }
                                                }),
                                                new ConfirmChoice(ctx.getString(R.string.unicom_cs_sd_upgrade), new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        // Upgrade opens UnicomWoPlusActivity with the "type"
                                                        // extra set to UnicomWoPlusActivity.TYPE_PHONE, and
                                                        // does not report through the StatusCallback.
                                                        Intent intent = new Intent(ctx, UnicomWoPlusActivity.class);
                                                        intent.putExtra("type", UnicomWoPlusActivity.TYPE_PHONE);
                                                        if (!(ctx instanceof Activity)) {
                                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                        }
                                                        ctx.startActivity(intent);
                                                    }
                                                })
                                        };
                                        ChannelUtils.showChoiceDialog(ctx,
                                                new ConfirmChoiceStatus(ctx.getString(R.string.unicom_cs_sd_choice_toast), confirmChoices),
                                                R.drawable.carrier_unicom_dialog_icon,
                                                ctx.getString(R.string.unicom_cs_user),
                                                null);
                                        confirmStatus = new ConfirmChoiceStatus(ctx.getString(R.string.unicom_cs_sd_choice_toast), confirmChoices);
                                    } else {
                                        // Not a stream switch: scan the offered streams for
                                        // entries that pass isDefaultOperatorType. The variable
                                        // starts at -1 and stays there for a null or empty array,
                                        // or when no entry passes.
                                        int maxBitStream = -1;
                                        if (arrays != null && arrays.length > 0) {
                                            for (int num : arrays) {
                                                if (CarrierTextHelper.isDefaultOperatorType(num)) {
                                                    int mBitStream = num;
                                                    // The first passing entry seeds the value, and each
                                                    // later passing entry replaces it only when smaller,
                                                    // so the scan ends with the smallest passing entry.
                                                    // For passing entries 5 then 3: 5 is seeded, and
                                                    // since 5 > 3 the value becomes 3; a later 8 leaves
                                                    // it at 3.
                                                    if (maxBitStream == -1) {
                                                        maxBitStream = mBitStream;
                                                    }
                                                    maxBitStream = maxBitStream > mBitStream ? mBitStream : maxBitStream;
                                                }
                                            }
                                        }
                                        // When any entry passed, the scan result is itself a
                                        // passing value, so play continues free at that stream.
                                        // When none passed, -1 is what gets tested here.
                                        if (CarrierTextHelper.isDefaultOperatorType(maxBitStream)) {
                                            ToastUtils2.showCarrierToast(ctx, R.drawable.carrier_player_unicom_big_translucent,
                                                    ctx.getString(R.string.unicom_cs_user),
                                                    ctx.getString(R.string.unicom_free_cs_sd_toast));
                                            ConfirmContinueStatus continueStatus = new ConfirmContinueStatus("");
                                            continueStatus.carrierIcon = R.drawable.carrier_player_changshi_icon;
                                            // The scanned stream replaces the requested
                                            // bitStreamType in the status, so the caller may
                                            // receive a different stream from the one it asked
                                            // for.
                                            continueStatus.bitStream = maxBitStream;
                                            confirmStatus = continueStatus;
                                        } else {
                                            // No free stream found: the same continue and upgrade
                                            // choices as the stream-switch case, but wrapped in a
                                            // ShowViewStatus instead of shown as a dialog.
                                            // Continuing keeps the requested stream.
                                            ConfirmChoice[] confirmChoices = new ConfirmChoice[]{
                                                    new ConfirmChoice(ctx.getString(R.string.unicom_cs_sd_continue_play), new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            if (statusCallback != null) {
                                                                ConfirmContinueStatus continueStatus = new ConfirmContinueStatus("");
                                                                continueStatus.carrierIcon = R.drawable.carrier_player_3g;
                                                                continueStatus.bitStream = bitStreamType;
                                                                statusCallback.onStatusChanged(true, continueStatus);

                                                                ToastUtils2.showCarrierToast(ctx, R.drawable.carrier_player_unicom_big_translucent,
                                                                        ctx.getString(R.string.unicom_cs_user),
                                                                        ctx.getString(R.string.not_unicom_player_toast));
                                                            }
                                                        }
                                                    }),
                                                    new ConfirmChoice(ctx.getString(R.string.unicom_cs_sd_upgrade), new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            Intent intent = new Intent(ctx, UnicomWoPlusActivity.class);
                                                            intent.putExtra("type", UnicomWoPlusActivity.TYPE_PHONE);
                                                            if (!(ctx instanceof Activity)) {
                                                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                            }
                                                            ctx.startActivity(intent);
                                                        }
                                                    })
                                            };
                                            View view = ChannelUtils.createChoiceView(ctx,
                                                    new ConfirmChoiceStatus(ctx.getString(R.string.unicom_cs_sd_choice_toast), confirmChoices),
                                                    R.drawable.carrier_player_unicom_translucent,
                                                    ctx.getString(R.string.unicom_cs_user));
                                            confirmStatus = new ShowViewStatus(ctx.getString(R.string.unicom_cs_sd_choice_toast), view);
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // Orderable users outside the isUnicomCsUser group: a bit-stream confirmation
                    // continues with the carrier_player_unicom icon, before the network check.
                    if (confirmType == ConfirmType.BIT_STREAM) {
                        ConfirmContinueStatus continueStatus = new ConfirmContinueStatus("");
                        continueStatus.carrierIcon = R.drawable.carrier_player_unicom;
                        continueStatus.bitStream = bitStreamType;
                        confirmStatus = continueStatus;
                    } else {
                        // A network type other than 3 yields a view with a single settings button.
                        // Its listener passes only the context on and leaves the StatusCallback
                        // untouched.
                        if (NetworkUtils2.getNetworkType(ctx) != 3) {
                            CarrierLog.log("unicom can not play is 3g wap that need switch 3g net");
                            ConfirmChoice[] confirmChoices = new ConfirmChoice[]{
                                    new ConfirmChoice(ctx.getString(R.string.go_to_settings), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            CarrierTextHelper.goToSettings(ctx);
                                        }
                                    })
                            };
                            View view = ChannelUtils.createChoiceView(ctx,
                                    new ConfirmChoiceStatus(ctx.getString(R.string.unicom_wap2), confirmChoices),
                                    R.drawable.carrier_player_unicom_translucent,
                                    CarrierTextHelper.getCarrierUserLabel(ctx));
                            confirmStatus = new ShowViewStatus(ctx.getString(R.string.unicom_wap2), view);
                        } else {
                            // Without a special product, play continues, with a free-play toast
                            // for VIDEO only. The icon is evaluated now: the changshi one when
                            // isUnicomCsOrPlusUser is true, the unicom one otherwise.
                            if (!UnicomUtils.hasSpecialProduct(ctx)) {
                                if (playType == PlayType.VIDEO) {
                                    ToastUtils2.showCarrierToast(ctx, R.drawable.carrier_player_unicom_big_translucent, CarrierTextHelper.getCarrierUserLabel(ctx),
                                            ctx.getString(R.string.unicom_free_play_toast));
                                }
                                ConfirmContinueStatus continueStatus = new ConfirmContinueStatus("");
                                continueStatus.carrierIcon = CarrierTextHelper.isUnicomCsOrPlusUser(ctx) ? R.drawable.carrier_player_changshi_icon : R.drawable.carrier_player_unicom;
                                continueStatus.bitStream = bitStreamType;
                                confirmStatus = continueStatus;
                            } else {
                                if (confirmType == ConfirmType.BIT_STREAM) {
                                    ConfirmContinueStatus continueStatus = new ConfirmContinueStatus("");
                                    continueStatus.carrierIcon = R.drawable.carrier_player_3g;
                                    continueStatus.bitStream = bitStreamType;
                                    confirmStatus = continueStatus;
                                } else {
                                    // With a special product, auto-play continues with the 3g icon
                                    // and a toast. Otherwise one start button is offered under the
                                    // unicom_local_user label.
                                    if (isAllowAutoPlay) {
                                        ToastUtils2.showCarrierToast(ctx, R.drawable.carrier_player_unicom_big_translucent, ctx.getString(R.string.china_unicom_user),
                                                ctx.getString(R.string.not_unicom_player_toast2));
                                        ConfirmContinueStatus continueStatus = new ConfirmContinueStatus("");
                                        continueStatus.carrierIcon = R.drawable.carrier_player_3g;
                                        continueStatus.bitStream = bitStreamType;
                                        confirmStatus = continueStatus;
                                    } else {
                                        ConfirmChoice[] confirmChoices = new ConfirmChoice[]{
                                                new ConfirmChoice(ctx.getString(R.string.unicom_play_start), new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        if (statusCallback != null) {
                                                            ConfirmContinueStatus continueStatus = new ConfirmContinueStatus("");
                                                            continueStatus.carrierIcon = R.drawable.carrier_player_3g;
                                                            continueStatus.bitStream = bitStreamType;
                                                            statusCallback.onStatusChanged(true, continueStatus);

                                                            ToastUtils2.showCarrierToast(ctx, R.drawable.carrier_player_unicom_big_translucent,
                                                                    ctx.getString(R.string.unicom_local_user),
                                                                    ctx.getString(R.string.not_unicom_player_toast));
                                                        }
                                                    }
                                                })
                                        };
                                        View view = ChannelUtils.createChoiceView(ctx,
                                                new ConfirmChoiceStatus(ctx.getString(R.string.not_unicom_player_tips), confirmChoices),
                                                R.drawable.carrier_player_unicom_translucent,
                                                ctx.getString(R.string.unicom_local_user));
                                        confirmStatus = new ShowViewStatus(ctx.getString(R.string.not_unicom_player_tips), view);
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                // Users who cannot order: BIT_STREAM and auto-play both continue with the 3g icon,
                // auto-play after a toast whatever the PlayType.
                if (confirmType == ConfirmType.BIT_STREAM) {
                    ConfirmContinueStatus continueStatus = new ConfirmContinueStatus("");
                    continueStatus.carrierIcon = R.drawable.carrier_player_3g;
                    continueStatus.bitStream = bitStreamType;
                    confirmStatus = continueStatus;
                } else {
                    if (isAllowAutoPlay) {
                        ToastUtils2.showCarrierToast(ctx, R.drawable.carrier_player_unicom_big_translucent, ctx.getString(R.string.china_unicom_user),
                                ctx.getString(R.string.not_unicom_player_toast2));
                        ConfirmContinueStatus continueStatus = new ConfirmContinueStatus("");
                        continueStatus.carrierIcon = R.drawable.carrier_player_3g;
                        continueStatus.bitStream = bitStreamType;
                        confirmStatus = continueStatus;
                    } else {
                        // Both helpers are asked again here. When both return true, the view
                        // offers only a start button under unicom_local_user; otherwise it offers
                        // start and order under china_unicom_user.
                        if (UnicomUtils.hasSpecialProduct(ctx) && UnicomUtils.canOrderUnicom(ctx)) {
                            ConfirmChoice[] confirmChoices = new ConfirmChoice[]{
                                    new ConfirmChoice(ctx.getString(R.string.unicom_play_start), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (statusCallback != null) {
                                                ConfirmContinueStatus continueStatus = new ConfirmContinueStatus("");
                                                continueStatus.carrierIcon = R.drawable.carrier_player_3g;
                                                continueStatus.bitStream = bitStreamType;
                                                statusCallback.onStatusChanged(true, continueStatus);

                                                ToastUtils2.showCarrierToast(ctx, R.drawable.carrier_player_unicom_big_translucent,
                                                        ctx.getString(R.string.unicom_local_user),
                                                        ctx.getString(R.string.not_unicom_player_toast));
                                            }
                                        }
                                    })
                            };
                            View view = ChannelUtils.createChoiceView(ctx,
                                    new ConfirmChoiceStatus(ctx.getString(R.string.not_unicom_player_tips), confirmChoices),
                                    R.drawable.carrier_player_unicom_translucent,
                                    ctx.getString(R.string.unicom_local_user));
                            confirmStatus = new ShowViewStatus(ctx.getString(R.string.not_unicom_player_tips), view);
                        } else {
                            ConfirmChoice[] confirmChoices = new ConfirmChoice[]{
                                    new ConfirmChoice(ctx.getString(R.string.unicom_play_start), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (statusCallback != null) {
                                                ConfirmContinueStatus continueStatus = new ConfirmContinueStatus("");
                                                continueStatus.carrierIcon = R.drawable.carrier_player_3g;
                                                continueStatus.bitStream = bitStreamType;
                                                statusCallback.onStatusChanged(true, continueStatus);
                                                // Only this start listener limits its toast to
                                                // VIDEO; the other start buttons in this method
                                                // toast on every click.
                                                if (playType == PlayType.VIDEO) {
                                                    ToastUtils2.showCarrierToast(ctx, R.drawable.carrier_player_unicom_big_translucent,
                                                            ctx.getString(R.string.china_unicom_user),
                                                            ctx.getString(R.string.not_unicom_player_toast));
                                                }
                                            }
                                        }
                                    }),
                                    new ConfirmChoice(ctx.getString(R.string.unicom_play_go_order), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // The order button prefers UnicomChannelActivity,
                                            // passing the stored channel URL as the "orderUrl"
                                            // extra. A null or empty URL falls back to the SDK
                                            // user center. Neither path reports through the
                                            // StatusCallback.
                                            String url = UnicomUtils.getUnicomChannelUrl(ctx);
                                            if (!TextUtils.isEmpty(url)) {
                                                Intent intent = new Intent(ctx, UnicomChannelActivity.class);
                                                intent.putExtra("orderUrl", url);
                                                if (!(ctx instanceof Activity)) {
                                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                }
                                                ctx.startActivity(intent);
                                            } else {
                                                CarrierSDK.enterUserCenter(ctx);
                                            }
                                        }
                                    })
                            };
                            View view = ChannelUtils.createChoiceView(ctx,
                                    new ConfirmChoiceStatus(ctx.getString(R.string.not_unicom_player_tips), confirmChoices),
                                    R.drawable.carrier_player_unicom_translucent,
                                    ctx.getString(R.string.china_unicom_user));
                            confirmStatus = new ShowViewStatus(ctx.getString(R.string.not_unicom_player_tips), view);
                        }
                    }
                }
            }
        }
        return confirmStatus;
    }

    /**
     * Playback decision for the TelecomUtils helper, shown with telecom drawables and the
     * china_telecom_user label. Virtual channels are stopped. Bit-stream confirmations and
     * auto-play continue with carrier_player_telecom_icon. Otherwise a start view is returned,
     * with a second order button only when TelecomUtils.getOrderAccount gives a non-empty string.
     */
    @Override
    public ConfirmStatus checkPlayMobile(final CarrierParams params) {
        ConfirmStatus confirmStatus;
        final boolean isVirtualChannel = params.isVirtualChannel();
        final ConfirmType confirmType = params.getConfirmType();
        final int bitStreamType = params.getBitStreamType();
        final StatusCallback statusCallback = params.getStatusCallback();
        final boolean isAllowAutoPlay = params.isAllowAutoPlay();
        final PlayType playType = params.getPlayType();
        final Context ctx = params.getCtx();

        if (isVirtualChannel) {//虚拟频道在电信不可播放
            CarrierLog.log("telecom can not play is in Virtual");
            // The stop is built before ConfirmType is read, so even a bit-stream switch is stopped
            // in a virtual channel.
            confirmStatus = new ConfirmStopStatus(ctx.getString(R.string.telecom_virtual_play_hint));
        } else {
            if (confirmType == ConfirmType.BIT_STREAM) {//码流
                ConfirmContinueStatus continueStatus = new ConfirmContinueStatus("");
                continueStatus.carrierIcon = R.drawable.carrier_player_telecom_icon;
                continueStatus.bitStream = bitStreamType;
                confirmStatus = continueStatus;
            } else {
                if (isAllowAutoPlay) {
                    // The toast is limited to VIDEO; other play types continue without it.
                    if (playType == PlayType.VIDEO) {
                        ToastUtils2.showCarrierToast(ctx, R.drawable.carrier_player_telecom_big_translucent, ctx.getString(R.string.china_telecom_user),
                                ctx.getString(R.string.not_unicom_player_toast2));
                    }
                    ConfirmContinueStatus continueStatus = new ConfirmContinueStatus("");
                    continueStatus.carrierIcon = R.drawable.carrier_player_telecom_icon;
                    continueStatus.bitStream = bitStreamType;
                    confirmStatus = continueStatus;
                } else {
                    // A null or empty order account leaves only the start button; a non-empty one
                    // adds telecom_to_order_btn2, which opens TelecomActivity. Both views use the
                    // same prompt and label, so only the button count differs.
                    String telecom = TelecomUtils.getOrderAccount(ctx);
                    if (!TextUtils.isEmpty(telecom)) {
                        ConfirmChoice[] confirmChoices = new ConfirmChoice[]{
                                new ConfirmChoice(ctx.getString(R.string.unicom_play_start), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (statusCallback != null) {
                                            ConfirmContinueStatus continueStatus = new ConfirmContinueStatus("");
                                            continueStatus.carrierIcon = R.drawable.carrier_player_telecom_icon;
                                            continueStatus.bitStream = bitStreamType;
                                            statusCallback.onStatusChanged(true, continueStatus);
                                            ToastUtils2.showCarrierToast(ctx, R.drawable.carrier_player_telecom_big_translucent,
                                                    ctx.getString(R.string.china_telecom_user),
                                                    ctx.getString(R.string.not_unicom_player_toast));
                                        }
                                    }
                                }),
                                new ConfirmChoice(ctx.getString(R.string.telecom_to_order_btn2), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(ctx, TelecomActivity.class);
                                        // Same non-Activity rule as in the other launches: Android
                                        // requires FLAG_ACTIVITY_NEW_TASK when starting
                                        // TelecomActivity from a context that is not an Activity.
                                        if (!(ctx instanceof Activity)) {
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        }
                                        ctx.startActivity(intent);
                                    }
                                })
                        };
                        View view = ChannelUtils.createChoiceView(ctx,
                                new ConfirmChoiceStatus(ctx.getString(R.string.not_unicom_player_tips), confirmChoices),
                                R.drawable.carrier_player_telecom_translucent,
                                ctx.getString(R.string.china_telecom_user));
                        confirmStatus = new ShowViewStatus(ctx.getString(R.string.not_unicom_player_tips), view);
                    } else {
                        ConfirmChoice[] confirmChoices = new ConfirmChoice[]{
                                new ConfirmChoice(ctx.getString(R.string.unicom_play_start), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (statusCallback != null) {
                                            ConfirmContinueStatus continueStatus = new ConfirmContinueStatus("");
                                            continueStatus.carrierIcon = R.drawable.carrier_player_telecom_icon;
                                            continueStatus.bitStream = bitStreamType;
                                            statusCallback.onStatusChanged(true, continueStatus);
                                            ToastUtils2.showCarrierToast(ctx, R.drawable.carrier_player_telecom_big_translucent,
                                                    ctx.getString(R.string.china_telecom_user),
                                                    ctx.getString(R.string.not_unicom_player_toast));
                                        }
                                    }
                                })
                        };
                        View view = ChannelUtils.createChoiceView(ctx,
                                new ConfirmChoiceStatus(ctx.getString(R.string.not_unicom_player_tips), confirmChoices),
                                R.drawable.carrier_player_telecom_translucent,
                                ctx.getString(R.string.china_telecom_user));
                        confirmStatus = new ShowViewStatus(ctx.getString(R.string.not_unicom_player_tips), view);
                    }
                }
            }
        }
        return confirmStatus;
    }

    /**
     * Fallback playback check that calls no carrier helper. The icon argument is 0 wherever other
     * checks pass a carrier drawable, and labels use respected_user. BIT_STREAM continues at once.
     * Virtual channels and non-auto-play requests get a one-button start view that differs only in
     * prompt text, and auto-play continues after a toast.
     */
    @Override
    public ConfirmStatus checkPlayDefault(final CarrierParams params) {
        ConfirmStatus confirmStatus;
        final boolean isVirtualChannel = params.isVirtualChannel();
        final ConfirmType confirmType = params.getConfirmType();
        final int bitStreamType = params.getBitStreamType();
        final StatusCallback statusCallback = params.getStatusCallback();
        final boolean isAllowAutoPlay = params.isAllowAutoPlay();
        final Context ctx = params.getCtx();

        // BIT_STREAM is tested before the virtual flag here, so stream switches continue even in
        // virtual channels, unlike checkPlayMobile, which stops them.
        if (confirmType == ConfirmType.BIT_STREAM) {
            ConfirmContinueStatus continueStatus = new ConfirmContinueStatus("");
            continueStatus.carrierIcon = R.drawable.carrier_player_3g;
            continueStatus.bitStream = bitStreamType;
            confirmStatus = continueStatus;
        } else {
            if (isVirtualChannel) {
                ConfirmChoice[] confirmChoices = new ConfirmChoice[]{
                        new ConfirmChoice(ctx.getString(R.string.unicom_play_start), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (statusCallback != null) {
                                    ConfirmContinueStatus continueStatus = new ConfirmContinueStatus("");
                                    continueStatus.carrierIcon = R.drawable.carrier_player_3g;
                                    continueStatus.bitStream = bitStreamType;
                                    statusCallback.onStatusChanged(true, continueStatus);
                                    ToastUtils2.showCarrierToast(ctx, 0,
                                            ctx.getString(R.string.respected_user),
                                            ctx.getString(R.string.not_unicom_player_toast));
                                }
                            }
                        })
                };
                View view = ChannelUtils.createChoiceView(ctx,
                        new ConfirmChoiceStatus(ctx.getString(R.string.not_order_user_virtual_player), confirmChoices),
                        0,
                        ctx.getString(R.string.respected_user));
                confirmStatus = new ShowViewStatus(ctx.getString(R.string.not_order_user_virtual_player), view);
            } else {
                // The toast is shown whatever the PlayType, since this method never reads it.
                if (isAllowAutoPlay) {
                    ToastUtils2.showCarrierToast(ctx, 0, ctx.getString(R.string.respected_user),
                            ctx.getString(R.string.not_unicom_player_toast));
                    ConfirmContinueStatus continueStatus = new ConfirmContinueStatus("");
                    continueStatus.carrierIcon = R.drawable.carrier_player_3g;
                    continueStatus.bitStream = bitStreamType;
                    confirmStatus = continueStatus;
                } else {
                    ConfirmChoice[] confirmChoices = new ConfirmChoice[]{
                            new ConfirmChoice(ctx.getString(R.string.unicom_play_start), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (statusCallback != null) {
                                        ConfirmContinueStatus continueStatus = new ConfirmContinueStatus("");
                                        continueStatus.carrierIcon = R.drawable.carrier_player_3g;
                                        continueStatus.bitStream = bitStreamType;
                                        statusCallback.onStatusChanged(true, continueStatus);

                                        ToastUtils2.showCarrierToast(ctx, 0,
                                                ctx.getString(R.string.respected_user),
                                                ctx.getString(R.string.not_unicom_player_toast));
                                    }
                                }
                            })
                    };
                    View view = ChannelUtils.createChoiceView(ctx,
                            new ConfirmChoiceStatus(ctx.getString(R.string.not_unicom_player_tips), confirmChoices),
                            0,
                            ctx.getString(R.string.respected_user));
                    confirmStatus = new ShowViewStatus(ctx.getString(R.string.not_unicom_player_tips), view);
                }
            }
        }
        return confirmStatus;
    }

    /**
     * Sports variant reading CmccPreferences. Instead of toasting itself, it stores the toast text
     * as the status message and sets toastIcon and carrierType on the ConfirmContinueStatus. The
     * settings prompt is a ConfirmChoiceStatus built with context, icon, label and
     * CmccApiClient.useLocalCache. When play is not allowed, the request is not a bit-stream
     * switch and auto-play is off, it returns null rather than a prompt.
     */
    @Override
    public ConfirmStatus checkSportsPlayTelecom(final CarrierParams params) {
        ConfirmStatus confirmStatus;
        final ConfirmType confirmType = params.getConfirmType();
        final int bitStreamType = params.getBitStreamType();
        params.getStatusCallback();
        final boolean isAllowAutoPlay = params.isAllowAutoPlay();
        final boolean isSwitchStream = params.isSwitchStream();
        final PlayType playType = params.getPlayType();

        if (CmccPreferences.isPlayAllowed(params.getCtx())) {
            // Only BIT_STREAM together with isSwitchStream skips the checks. BIT_STREAM without a
            // switch falls through to the network test like a session request.
            if (confirmType == ConfirmType.BIT_STREAM && isSwitchStream) {
                ConfirmContinueStatus continueStatus = new ConfirmContinueStatus(params.getCtx().getString(R.string.cm_bought_play_hint));
                continueStatus.carrierIcon = R.drawable.carrier_player_icon_cmcc;
                continueStatus.bitStream = bitStreamType;
                continueStatus.carrierType = params.getCtx().getString(R.string.cm_rwk_user);
                continueStatus.toastIcon = R.drawable.carrier_player_cmcc_big_translucent;
                confirmStatus = continueStatus;
            } else {
                // For a network type other than 3, the settings choice goes into the returned
                // status instead of a ShowViewStatus, and its listener only opens settings.
                if (NetworkUtils2.getNetworkType(params.getCtx()) != 3) {
                    CarrierLog.log("cm can not play is 3g wap that need switch 3g net");
                    ConfirmChoice[] confirmChoices = new ConfirmChoice[]{
                            new ConfirmChoice(params.getCtx().getString(R.string.go_to_settings), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    CarrierTextHelper.goToSettings(params.getCtx());
                                }
                            })
                    };
                    confirmStatus = new ConfirmChoiceStatus(params.getCtx(), params.getCtx().getString(R.string.unicom_wap2), confirmChoices, R.drawable.carrier_player_cmcc_translucent, params.getCtx().getString(R.string.cm_rwk_user), CmccApiClient.useLocalCache);
                } else {
                    // For VIDEO, the message comes from CarrierTextHelper.getAppSpecificString,
                    // given the array resource and a literal fallback; other play types get an
                    // empty message.
                    String toastText = playType == PlayType.VIDEO ? CarrierTextHelper.getAppSpecificString(params.getCtx(), R.array.array_sport_unicom_free_play_toast, "可享免流观看Acme影音资源") : "";
                    ConfirmContinueStatus continueStatus = new ConfirmContinueStatus(toastText);
                    continueStatus.carrierIcon = R.drawable.carrier_player_icon_cmcc;
                    continueStatus.bitStream = bitStreamType;
                    continueStatus.carrierType = params.getCtx().getString(R.string.cm_rwk_user);
                    continueStatus.toastIcon = R.drawable.carrier_player_cmcc_big_translucent;
                    confirmStatus = continueStatus;
                }
            }
        } else {
            if (confirmType == ConfirmType.BIT_STREAM && isSwitchStream) {
                ConfirmContinueStatus continueStatus = new ConfirmContinueStatus("");
                // Users who are not allowed get carrierIcon 0, while toastIcon and carrierType
                // still name the mobile branch.
                continueStatus.carrierIcon = 0;
                continueStatus.bitStream = bitStreamType;
                continueStatus.carrierType = params.getCtx().getString(R.string.china_mobile_user);
                continueStatus.toastIcon = R.drawable.carrier_player_cmcc_big_translucent;
                confirmStatus = continueStatus;
            } else {
                // Auto-play continues with cm_unbought_play_hint as the message for VIDEO and an
                // empty one otherwise.
                if (isAllowAutoPlay) {
                    String toastText = playType == PlayType.VIDEO ? params.getCtx().getString(R.string.cm_unbought_play_hint) : "";
                    ConfirmContinueStatus continueStatus = new ConfirmContinueStatus(toastText);
                    continueStatus.carrierIcon = 0;
                    continueStatus.bitStream = bitStreamType;
                    continueStatus.carrierType = params.getCtx().getString(R.string.china_mobile_user);
                    continueStatus.toastIcon = R.drawable.carrier_player_cmcc_big_translucent;
                    confirmStatus = continueStatus;
                } else {
                    // No start prompt is built in this method: with auto-play off, the caller
                    // receives null.
                    confirmStatus = null;
                }
            }
        }
        return confirmStatus;
    }

    /**
     * Sports variant for the Unicom helpers. It uses the message-in-status style of
     * checkSportsPlayTelecom and the ConfirmChoiceStatus constructor taking
     * UnicomService.useLocalCache. Orderable isUnicomCsUser users are judged by PlayType,
     * requested stream, auto-play, isSwitchStream and the stream list. Other orderable users are
     * judged by stream switch, network type, hasSpecialProduct and auto-play, and users who cannot
     * order continue on a switch or auto-play. Two paths return null, and choice listeners log
     * event codes through CarrierLog.onEvent.
     */
    @Override
    public ConfirmStatus checkSportsPlayUnicom(final CarrierParams params) {
        ConfirmStatus confirmStatus;
        final ConfirmType confirmType = params.getConfirmType();
        final int bitStreamType = params.getBitStreamType();
        final StatusCallback statusCallback = params.getStatusCallback();
        final boolean isAllowAutoPlay = params.isAllowAutoPlay();

        final PlayType playType = params.getPlayType();
        final boolean isSwitchStream = params.isSwitchStream();
        final int[] arrays = params.getBitStreamArray();

        if (UnicomUtils.canOrderUnicom(params.getCtx())) {//联通用户
            if (CarrierTextHelper.isUnicomCsUser(params.getCtx())) {//常视用户
                // Audio continues with the sports icon and an empty message, with no toast fields
                // set, whatever stream was asked for.
                if (playType == PlayType.AUDIO) {//音频
                    ConfirmContinueStatus continueStatus = new ConfirmContinueStatus("");
                    continueStatus.carrierIcon = R.drawable.carrier_player_sports_icon;
                    continueStatus.bitStream = bitStreamType;
                    confirmStatus = continueStatus;
                } else {
                    // A requested stream that passes isDefaultOperatorType continues with the free
                    // message and the sports icon.
                    if (CarrierTextHelper.isDefaultOperatorType(bitStreamType)) {
                        ConfirmContinueStatus continueStatus = new ConfirmContinueStatus(params.getCtx().getString(R.string.unicom_free_cs_sd_toast));
                        continueStatus.carrierIcon = R.drawable.carrier_player_sports_icon;
                        continueStatus.bitStream = bitStreamType;
                        continueStatus.carrierType = params.getCtx().getString(R.string.unicom_cs_user);
                        continueStatus.toastIcon = R.drawable.carrier_player_unicom_big_translucent;
                        confirmStatus = continueStatus;
                    } else {
                        // Auto-play on another stream continues with icon 0 and the switch-on hint
                        // as the message.
                        if (isAllowAutoPlay) {
                            ConfirmContinueStatus continueStatus = new ConfirmContinueStatus(params.getCtx().getString(R.string.unicom_switch_on_cs_hint));
                            continueStatus.carrierIcon = 0;
                            continueStatus.bitStream = bitStreamType;
                            continueStatus.carrierType = params.getCtx().getString(R.string.unicom_cs_user);
                            continueStatus.toastIcon = R.drawable.carrier_player_unicom_big_translucent;
                            confirmStatus = continueStatus;
                        } else {
                            // Stream switch with auto-play off: the returned ConfirmChoiceStatus
                            // holds continue and upgrade choices. No dialog is shown here, unlike
                            // the same case in checkPlayUnicom.
                            if (isSwitchStream) {
                                ConfirmChoice[] confirmChoices = new ConfirmChoice[]{
                                        new ConfirmChoice(params.getCtx().getString(R.string.unicom_cs_sd_continue_play), new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // Logged before the null check, so event code
                                                // 20000150 is recorded even when there is no
                                                // StatusCallback to report to.
                                                CarrierLog.onEvent(params.getCtx(), 20000150);
                                                if (statusCallback != null) {
                                                    ConfirmContinueStatus continueStatus = new ConfirmContinueStatus(params.getCtx().getString(R.string.not_unicom_player_toast));
                                                    continueStatus.carrierIcon = 0;
                                                    continueStatus.bitStream = bitStreamType;
                                                    continueStatus.carrierType = params.getCtx().getString(R.string.unicom_cs_user);
                                                    continueStatus.toastIcon = R.drawable.carrier_player_unicom_big_translucent;
                                                    statusCallback.onStatusChanged(true, continueStatus);
                                                }
                                            }
                                        }),
                                        new ConfirmChoice(params.getCtx().getString(R.string.unicom_cs_sd_upgrade), new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // The upgrade choice logs 20000151 before opening
                                                // UnicomWoPlusActivity with the TYPE_PHONE type
                                                // extra.
                                                CarrierLog.onEvent(params.getCtx(), 20000151);
                                                Intent intent = new Intent(params.getCtx(), UnicomWoPlusActivity.class);
                                                intent.putExtra("type", UnicomWoPlusActivity.TYPE_PHONE);
                                                if (!(params.getCtx() instanceof Activity)) {
                                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                }
                                                params.getCtx().startActivity(intent);
                                            }
                                        })
                                };
                                confirmStatus = new ConfirmChoiceStatus(params.getCtx(), params.getCtx().getString(R.string.unicom_cs_sd_choice_toast), confirmChoices, R.drawable.carrier_unicom_dialog_icon, params.getCtx().getString(R.string.unicom_cs_user), UnicomService.useLocalCache);
                            } else {
                                // Not a stream switch: the same smallest-passing-entry scan as in
                                // checkPlayUnicom, with -1 left for a null or empty array.
                                int mMaxBitStream = -1;
                                if (arrays != null && arrays.length > 0) {
                                    for (int num : arrays) {
                                        // Failing entries are skipped with continue rather than
                                        // wrapped in an if; the result is the same smallest
                                        // passing entry. For example, entries 6, 4 and 9 that all
                                        // pass: 6 is seeded, 4 replaces it, 9 does not, giving 4.
                                        if (!CarrierTextHelper.isDefaultOperatorType(num))
                                            continue;

                                        int mBitStream = num;
                                        if (mMaxBitStream == -1) {
                                            mMaxBitStream = mBitStream;
                                        }
                                        mMaxBitStream = mMaxBitStream > mBitStream ? mBitStream : mMaxBitStream;
                                    }
                                }
                                // Any passing entry makes the result pass, so play continues free
                                // at the scanned stream with the changshi icon; the status carries
                                // that stream, not the requested one.
                                if (CarrierTextHelper.isDefaultOperatorType(mMaxBitStream)) {
                                    ConfirmContinueStatus continueStatus = new ConfirmContinueStatus(params.getCtx().getString(R.string.unicom_free_cs_sd_toast));
                                    continueStatus.carrierIcon = R.drawable.carrier_player_changshi_icon;
                                    continueStatus.bitStream = mMaxBitStream;
                                    continueStatus.carrierType = params.getCtx().getString(R.string.unicom_cs_user);
                                    confirmStatus = continueStatus;
                                } else {
                                    // No free stream: continue keeps the requested stream with the
                                    // 3g icon and the unicom_cs_user label, and upgrade opens
                                    // UnicomWoPlusActivity. Both log their event codes first.
                                    ConfirmChoice[] confirmChoices = new ConfirmChoice[]{
                                            new ConfirmChoice(params.getCtx().getString(R.string.unicom_cs_sd_continue_play), new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    CarrierLog.onEvent(params.getCtx(), 20000150);
                                                    if (statusCallback != null) {
                                                        ConfirmContinueStatus continueStatus = new ConfirmContinueStatus(params.getCtx().getString(R.string.not_unicom_player_toast));
                                                        continueStatus.carrierIcon = R.drawable.carrier_player_3g;
                                                        continueStatus.bitStream = bitStreamType;
                                                        continueStatus.carrierType = params.getCtx().getString(R.string.unicom_cs_user);
                                                        statusCallback.onStatusChanged(true, continueStatus);
                                                    }
                                                }
                                            }),
                                            new ConfirmChoice(params.getCtx().getString(R.string.unicom_cs_sd_upgrade), new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    CarrierLog.onEvent(params.getCtx(), 20000151);
                                                    Intent intent = new Intent(params.getCtx(), UnicomWoPlusActivity.class);
                                                    intent.putExtra("type", UnicomWoPlusActivity.TYPE_PHONE);
                                                    if (!(params.getCtx() instanceof Activity)) {
                                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                    }
                                                    params.getCtx().startActivity(intent);
                                                }
                                            })
                                    };
                                    confirmStatus = new ConfirmChoiceStatus(params.getCtx(), params.getCtx().getString(R.string.unicom_cs_sd_choice_toast), confirmChoices, R.drawable.carrier_player_unicom_translucent, params.getCtx().getString(R.string.unicom_cs_user), UnicomService.useLocalCache);
                                }
                            }
                        }
                    }
                }
            } else {//非常视
                // Orderable users outside that group: a bit-stream switch continues with the
                // app-specific free message and the sports icon, before the network test.
                if (confirmType == ConfirmType.BIT_STREAM && isSwitchStream) {
                    String toastText = CarrierTextHelper.getAppSpecificString(params.getCtx(), R.array.array_sport_unicom_free_play_toast, "可享免流观看Acme影音资源");
                    ConfirmContinueStatus continueStatus = new ConfirmContinueStatus(toastText);
                    continueStatus.carrierIcon = R.drawable.carrier_player_sports_icon;
                    continueStatus.bitStream = bitStreamType;
                    continueStatus.carrierType = CarrierTextHelper.getCarrierUserLabel(params.getCtx());
                    continueStatus.toastIcon = R.drawable.carrier_player_unicom_big_translucent;
                    confirmStatus = continueStatus;
                } else {
                    // A network type other than 3 returns a one-choice settings status under
                    // getCarrierUserLabel.
                    if (NetworkUtils2.getNetworkType(params.getCtx()) != 3) {
                        CarrierLog.log("unicom can not play is 3g wap that need switch 3g net");
                        ConfirmChoice[] confirmChoices = new ConfirmChoice[]{
                                new ConfirmChoice(params.getCtx().getString(R.string.go_to_settings), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        CarrierTextHelper.goToSettings(params.getCtx());
                                    }
                                })
                        };
                        confirmStatus = new ConfirmChoiceStatus(params.getCtx(), params.getCtx().getString(R.string.unicom_wap2), confirmChoices, R.drawable.carrier_player_unicom_translucent, CarrierTextHelper.getCarrierUserLabel(params.getCtx()), UnicomService.useLocalCache);
                    } else {
                        // Without a special product, VIDEO continues with the app-specific free
                        // message and other play types with an empty one; both use the sports
                        // icon.
                        if (!UnicomUtils.hasSpecialProduct(params.getCtx())) {
                            String toastText = playType == PlayType.VIDEO ? CarrierTextHelper.getAppSpecificString(params.getCtx(), R.array.array_sport_unicom_free_play_toast, "可享免流观看Acme影音资源") : "";
                            ConfirmContinueStatus continueStatus = new ConfirmContinueStatus(toastText);
                            continueStatus.carrierIcon = R.drawable.carrier_player_sports_icon;
                            continueStatus.bitStream = bitStreamType;
                            continueStatus.carrierType = CarrierTextHelper.getCarrierUserLabel(params.getCtx());
                            continueStatus.toastIcon = R.drawable.carrier_player_unicom_big_translucent;
                            confirmStatus = continueStatus;
                        } else {
                            if (confirmType == ConfirmType.BIT_STREAM && isSwitchStream) {
                                ConfirmContinueStatus continueStatus = new ConfirmContinueStatus(params.getCtx().getString(R.string.not_unicom_player_toast));
                                continueStatus.carrierIcon = 0;
                                continueStatus.bitStream = bitStreamType;
                                continueStatus.carrierType = params.getCtx().getString(R.string.china_unicom_user);
                                continueStatus.toastIcon = R.drawable.carrier_player_unicom_big_translucent;
                                confirmStatus = continueStatus;
                            } else {
                                // With a special product and auto-play, playback continues with
                                // not_unicom_player_toast2 as the message and icon 0.
                                if (isAllowAutoPlay) {
                                    ConfirmContinueStatus continueStatus = new ConfirmContinueStatus(params.getCtx().getString(R.string.not_unicom_player_toast2));
                                    continueStatus.carrierIcon = 0;
                                    continueStatus.bitStream = bitStreamType;
                                    continueStatus.carrierType = params.getCtx().getString(R.string.china_unicom_user);
                                    continueStatus.toastIcon = R.drawable.carrier_player_unicom_big_translucent;
                                    confirmStatus = continueStatus;
                                } else {
                                    // Both helpers are asked again. When both are true, a single
                                    // start choice is returned under unicom_local_user; otherwise
                                    // the result is null.
                                    if (UnicomUtils.hasSpecialProduct(params.getCtx()) && UnicomUtils.canOrderUnicom(params.getCtx())) {
                                        ConfirmChoice[] confirmChoices = new ConfirmChoice[]{
                                                new ConfirmChoice(params.getCtx().getString(R.string.unicom_play_start), new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        CarrierLog.onEvent(params.getCtx(), 20000150);
                                                        if (statusCallback != null) {
                                                            ConfirmContinueStatus continueStatus = new ConfirmContinueStatus(params.getCtx().getString(R.string.not_unicom_player_toast));
                                                            continueStatus.carrierIcon = 0;
                                                            continueStatus.bitStream = bitStreamType;
                                                            continueStatus.carrierType = params.getCtx().getString(R.string.unicom_local_user);
                                                            continueStatus.toastIcon = R.drawable.carrier_player_unicom_big_translucent;
                                                            statusCallback.onStatusChanged(true, continueStatus);
                                                        }
                                                    }
                                                })
                                        };
                                        confirmStatus = new ConfirmChoiceStatus(params.getCtx(), params.getCtx().getString(R.string.not_unicom_player_tips), confirmChoices, R.drawable.carrier_player_unicom_translucent, params.getCtx().getString(R.string.unicom_local_user), UnicomService.useLocalCache);
                                    } else {
                                        confirmStatus = null;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } else {//非联通
            // Users who cannot order: a bit-stream switch continues with not_unicom_player_toast
            // and auto-play with not_unicom_player_toast2; anything else yields null.
            if (confirmType == ConfirmType.BIT_STREAM && isSwitchStream) {
                ConfirmContinueStatus continueStatus = new ConfirmContinueStatus(params.getCtx().getString(R.string.not_unicom_player_toast));
                continueStatus.carrierIcon = 0;
                continueStatus.bitStream = bitStreamType;
                continueStatus.carrierType = params.getCtx().getString(R.string.china_unicom_user);
                continueStatus.toastIcon = R.drawable.carrier_player_unicom_big_translucent;
                confirmStatus = continueStatus;
            } else {
                if (isAllowAutoPlay) {
                    ConfirmContinueStatus continueStatus = new ConfirmContinueStatus(params.getCtx().getString(R.string.not_unicom_player_toast2));
                    continueStatus.carrierIcon = 0;
                    continueStatus.bitStream = bitStreamType;
                    continueStatus.carrierType = params.getCtx().getString(R.string.china_unicom_user);
                    continueStatus.toastIcon = R.drawable.carrier_player_unicom_big_translucent;
                    confirmStatus = continueStatus;
                } else {
                    confirmStatus = null;
                }
            }
        }
        return confirmStatus;
    }

    /**
     * Sports variant with telecom drawables that calls no carrier helper. A bit-stream switch
     * continues with not_unicom_player_toast and a toastIcon. Auto-play continues, labelled
     * china_telecom_user, with not_unicom_player_toast2 for VIDEO and an empty message otherwise.
     * Everything else returns null.
     */
    @Override
    public ConfirmStatus checkSportsPlayMobile(final CarrierParams params) {
        ConfirmStatus confirmStatus;
        final ConfirmType confirmType = params.getConfirmType();
        final int bitStreamType = params.getBitStreamType();
        params.getStatusCallback();
        final boolean isAllowAutoPlay = params.isAllowAutoPlay();
        final boolean isSwitchStream = params.isSwitchStream();
        final PlayType playType = params.getPlayType();

        // A BIT_STREAM request without isSwitchStream falls through to the auto-play test like any
        // session request.
        if (confirmType == ConfirmType.BIT_STREAM && isSwitchStream) {
            ConfirmContinueStatus continueStatus = new ConfirmContinueStatus(params.getCtx().getString(R.string.not_unicom_player_toast));
            continueStatus.carrierIcon = 0;
            continueStatus.bitStream = bitStreamType;
            continueStatus.toastIcon = R.drawable.carrier_player_telecom_big_translucent;
            confirmStatus = continueStatus;
        } else {
            if (isAllowAutoPlay) {
                String toastText = playType == PlayType.VIDEO ? params.getCtx().getString(R.string.not_unicom_player_toast2) : "";
                ConfirmContinueStatus continueStatus = new ConfirmContinueStatus(toastText);
                continueStatus.carrierIcon = 0;
                continueStatus.bitStream = bitStreamType;
                continueStatus.carrierType = params.getCtx().getString(R.string.china_telecom_user);
                continueStatus.toastIcon = R.drawable.carrier_player_telecom_big_translucent;
                confirmStatus = continueStatus;
            } else {
                confirmStatus = null;
            }
        }
        return confirmStatus;
    }

    /**
     * Default sports variant. Stream switches and auto-play continue with not_unicom_player_toast,
     * icon 0 and carrier_player_3g as toastIcon. Unlike the other sports variants, auto-play off
     * returns a one-choice ConfirmChoiceStatus instead of null, built with false where the others
     * pass a useLocalCache flag.
     */
    @Override
    public ConfirmStatus checkSportsPlayDefault(final CarrierParams params) {
        ConfirmStatus confirmStatus;
        final boolean isSwitchStream = params.isSwitchStream();
        final ConfirmType confirmType = params.getConfirmType();
        final int bitStreamType = params.getBitStreamType();
        final StatusCallback statusCallback = params.getStatusCallback();
        final boolean isAllowAutoPlay = params.isAllowAutoPlay();

        // As in the other sports checks, BIT_STREAM alone does not take this shortcut;
        // isSwitchStream must also be true.
        if (confirmType == ConfirmType.BIT_STREAM && isSwitchStream) {
            ConfirmContinueStatus continueStatus = new ConfirmContinueStatus(params.getCtx().getString(R.string.not_unicom_player_toast));
            continueStatus.carrierIcon = 0;
            continueStatus.bitStream = bitStreamType;
            continueStatus.carrierType = params.getCtx().getString(R.string.respected_user);
            continueStatus.toastIcon = R.drawable.carrier_player_3g;
            confirmStatus = continueStatus;
        } else {
            if (isAllowAutoPlay) {
                String toastText = params.getCtx().getString(R.string.not_unicom_player_toast);
                ConfirmContinueStatus continueStatus = new ConfirmContinueStatus(toastText);
                continueStatus.carrierIcon = 0;
                continueStatus.bitStream = bitStreamType;
                continueStatus.carrierType = params.getCtx().getString(R.string.respected_user);
                continueStatus.toastIcon = R.drawable.carrier_player_3g;
                confirmStatus = continueStatus;
            } else {
                ConfirmChoice[] confirmChoices = new ConfirmChoice[]{
                        new ConfirmChoice(params.getCtx().getString(R.string.unicom_play_start), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Logged before the callback check, so the event is recorded
                                // whether or not a callback exists.
                                CarrierLog.onEvent(params.getCtx(), 20000150);
                                if (statusCallback != null) {
                                    ConfirmContinueStatus continueStatus = new ConfirmContinueStatus(params.getCtx().getString(R.string.not_unicom_player_toast));
                                    continueStatus.carrierIcon = 0;
                                    continueStatus.bitStream = bitStreamType;
                                    continueStatus.carrierType = params.getCtx().getString(R.string.respected_user);
                                    continueStatus.toastIcon = R.drawable.carrier_player_3g;
                                    statusCallback.onStatusChanged(true, continueStatus);
                                }
                            }
                        })
                };
                confirmStatus = new ConfirmChoiceStatus(params.getCtx(), params.getCtx().getString(R.string.not_unicom_player_tips), confirmChoices, R.drawable.carrier_player_3g, params.getCtx().getString(R.string.respected_user), false);
            }
        }
        return confirmStatus;
    }

    /**
     * Download decision reading CmccPreferences. BIT_STREAM continues with only the stream set.
     * For allowed users, virtual channels get a start/cancel dialog, a network type other than 3
     * gets a settings dialog, and otherwise a toast precedes continue. For other users,
     * isAllowDownload toasts and continues; without it a start/free-download/cancel dialog
     * appears. Dialogs are shown here with the StatusCallback, and a second ConfirmChoiceStatus
     * with the same title and choice array is returned.
     */
    @Override
    public ConfirmStatus checkDownloadTelecom(final CarrierParams params) {
        ConfirmStatus confirmStatus;
        final boolean isVirtualChannel = params.isVirtualChannel();
        final ConfirmType confirmType = params.getConfirmType();
        final int bitStreamType = params.getBitStreamType();
        final StatusCallback statusCallback = params.getStatusCallback();
        final boolean isAllowDownload = params.isAllowDownload();
        final Context ctx = params.getCtx();

        if (confirmType == ConfirmType.BIT_STREAM) {
            ConfirmContinueStatus continueStatus = new ConfirmContinueStatus("");
            // No carrierIcon is set for download stream changes; the status carries only the
            // requested stream.
            continueStatus.bitStream = bitStreamType;
            confirmStatus = continueStatus;
        } else {
            if (CmccPreferences.isPlayAllowed(ctx)) {
                if (isVirtualChannel) {
                    // Start reports an empty ConfirmContinueStatus and toasts; cancel reports a
                    // ConfirmStopStatus with user_choice_stop_download. Both do nothing without a
                    // StatusCallback.
                    ConfirmChoice[] confirmChoices = new ConfirmChoice[]{
                            new ConfirmChoice(ctx.getString(R.string.unicom_download_start), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (statusCallback != null) {
                                        statusCallback.onStatusChanged(true, new ConfirmContinueStatus(""));
                                        ToastUtils2.showCarrierToast(ctx, R.drawable.carrier_player_cmcc_big_translucent,
                                                ctx.getString(R.string.cm_rwk_user),
                                                ctx.getString(R.string.unicom_download_start));
                                    }
                                }
                            }),
                            new ConfirmChoice(ctx.getString(R.string.cancel), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (statusCallback != null) {
                                        statusCallback.onStatusChanged(true, new ConfirmStopStatus(ctx.getString(R.string.user_choice_stop_download)));
                                    }
                                }
                            })
                    };
                    // Flags the start button at index 0 with isDifferentColor. The index must stay
                    // within this two-element array, or an ArrayIndexOutOfBoundsException is
                    // thrown before the dialog opens.
                    confirmChoices[0].isDifferentColor = true;
                    // The dialog is shown immediately and also receives the StatusCallback. The
                    // returned status is a new ConfirmChoiceStatus with the same title, sharing
                    // the choice array and therefore the same listeners.
                    ChannelUtils.showChoiceDialog(ctx, new ConfirmChoiceStatus(ctx.getString(R.string.cm_bought_out_resource_toast), confirmChoices), R.drawable.carrier_mobile_dialog_icon, ctx.getString(R.string.china_mobile_user), statusCallback);
                    confirmStatus = new ConfirmChoiceStatus(ctx.getString(R.string.cm_bought_out_resource_toast), confirmChoices);
                } else {
                    // Non-virtual allowed users on a network type other than 3 get a settings
                    // dialog. Its only button opens settings, and its listener does not call the
                    // StatusCallback.
                    if (NetworkUtils2.getNetworkType(ctx) != 3) {
                        CarrierLog.log("cm user can not download because of 3g wap that need switch 3g net");
                        ConfirmChoice[] confirmChoices = new ConfirmChoice[]{
                                new ConfirmChoice(ctx.getString(R.string.go_to_settings), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        CarrierTextHelper.goToSettings(ctx);
                                    }
                                })
                        };
                        ChannelUtils.showChoiceDialog(ctx, new ConfirmChoiceStatus(ctx.getString(R.string.unicom_wap2), confirmChoices), R.drawable.carrier_mobile_dialog_icon, ctx.getString(R.string.china_mobile_user), statusCallback);
                        confirmStatus = new ConfirmChoiceStatus(ctx.getString(R.string.unicom_wap2), confirmChoices);
                    } else {
                        // Otherwise the bought-download toast is shown and the download continues
                        // with an empty status.
                        ToastUtils2.showCarrierToast(ctx, R.drawable.carrier_player_cmcc_big_translucent, ctx.getString(R.string.cm_rwk_user),
                                ctx.getString(R.string.cm_bought_download_hint));
                        confirmStatus = new ConfirmContinueStatus("");
                    }
                }
            } else {
                // Users not allowed by CmccPreferences: isAllowDownload continues after a toast
                // without asking.
                if (isAllowDownload) {
                    ToastUtils2.showCarrierToast(ctx, R.drawable.carrier_player_cmcc_big_translucent, ctx.getString(R.string.china_mobile_user),
                            ctx.getString(R.string.cm_unbought_download_hint));
                    confirmStatus = new ConfirmContinueStatus("");
                } else {

                    // Three choices in fixed order: start (index 0), free download (index 1),
                    // cancel (index 2). The isDifferentColor index below relies on this order.
                    ConfirmChoice[] confirmChoices = new ConfirmChoice[]{
                            new ConfirmChoice(ctx.getString(R.string.unicom_download_start), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (statusCallback != null) {
                                        statusCallback.onStatusChanged(true, new ConfirmContinueStatus(""));
                                        ToastUtils2.showCarrierToast(ctx, R.drawable.carrier_player_cmcc_big_translucent, ctx.getString(R.string.china_mobile_user),
                                                ctx.getString(R.string.unicom_download_start));
                                    }
                                }
                            }),
                            new ConfirmChoice(ctx.getString(R.string.unicom_free_download), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Opens the SDK user center only. The StatusCallback is not
                                    // told, so the caller gets no continue or stop from this
                                    // button.
                                    CarrierSDK.enterUserCenter(ctx);
                                }
                            }),
                            new ConfirmChoice(ctx.getString(R.string.cancel), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (statusCallback != null) {
                                        statusCallback.onStatusChanged(true, new ConfirmStopStatus(ctx.getString(R.string.user_choice_stop_download)));
                                    }
                                }
                            })
                    };
                    // Index 1 is the free-download button in the three-element array above.
                    confirmChoices[1].isDifferentColor = true;
                    ChannelUtils.showChoiceDialog(ctx, new ConfirmChoiceStatus(ctx.getString(R.string.cm_unbought_download_hint2), confirmChoices), R.drawable.carrier_mobile_dialog_icon, ctx.getString(R.string.china_mobile_user), statusCallback);
                    confirmStatus = new ConfirmChoiceStatus(ctx.getString(R.string.cm_unbought_download_hint2), confirmChoices);
                }
            }
        }
        return confirmStatus;
    }

    /**
     * Download decision for the Unicom helpers; ConfirmType and the bit stream are never read.
     * Orderable users on a network type other than 3 get a settings dialog first. An empty stored
     * Unicom number then leads to toast-and-continue or a three-choice dialog. With a number,
     * orderable users in a virtual channel are stopped or, for download_all, given a cancel-only
     * dialog. Elsewhere, isUnicomCsPlusUser users get toast-and-continue or a dialog, other
     * orderable users continue after a toast, and non-orderable users get toast-and-continue or
     * the dialog.
     */
    @Override
    public ConfirmStatus checkDownloadUnicom(final CarrierParams params) {
        ConfirmStatus confirmStatus;
        final boolean isVirtualChannel = params.isVirtualChannel();
        final StatusCallback statusCallback = params.getStatusCallback();
        final boolean isAllowDownload = params.isAllowDownload();
        // Only the virtual-channel branch reads this, to choose a cancel-only dialog over a plain
        // stop.
        final boolean isDownloadAll = params.getSourceType() == SourceType.download_all;
        final Context ctx = params.getCtx();

        // Both conditions must hold, so users for whom canOrderUnicom is false skip the network
        // test. It runs before the virtual-channel check, so it covers virtual channels as well.
        if (NetworkUtils2.getNetworkType(ctx) != 3
                && UnicomUtils.canOrderUnicom(ctx)) {
            CarrierLog.log("unicom user can not download because of 3g wap that need switch 3g net");
            ConfirmChoice[] confirmChoices = new ConfirmChoice[]{
                    new ConfirmChoice(ctx.getString(R.string.go_to_settings), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CarrierTextHelper.goToSettings(ctx);
                        }
                    })
            };
            ChannelUtils.showChoiceDialog(ctx, new ConfirmChoiceStatus(ctx.getString(R.string.unicom_wap2), confirmChoices), R.drawable.carrier_unicom_dialog_icon, CarrierTextHelper.getCarrierUserLabel(ctx), statusCallback);
            confirmStatus = new ConfirmChoiceStatus(ctx.getString(R.string.unicom_wap2), confirmChoices);
        } else {
            // A null or empty stored Unicom number is handled like a non-subscriber, before
            // canOrderUnicom is consulted again. isAllowDownload continues after a toast;
            // otherwise the start/free-download/cancel dialog opens.
            if (TextUtils.isEmpty(UnicomUtils.getUnicomNumber(ctx))) {
                if (isAllowDownload) {
                    ToastUtils2.showCarrierToast(ctx, R.drawable.carrier_player_unicom_big_translucent, ctx.getString(R.string.china_unicom_user),
                            ctx.getString(R.string.unicom_download_witch_on_hint));
                    confirmStatus = new ConfirmContinueStatus("");
                } else {
                    ConfirmChoice[] confirmChoices = new ConfirmChoice[]{
                            new ConfirmChoice(ctx.getString(R.string.unicom_download_start), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (statusCallback != null) {
                                        ToastUtils2.showCarrierToast(ctx, R.drawable.carrier_player_unicom_big_translucent,
                                                ctx.getString(R.string.china_unicom_user),
                                                ctx.getString(R.string.unicom_download_start));
                                        statusCallback.onStatusChanged(true, new ConfirmContinueStatus(""));
                                    }
                                }
                            }),
                            new ConfirmChoice(ctx.getString(R.string.unicom_free_download), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    CarrierSDK.enterUserCenter(ctx);
                                }
                            }),
                            new ConfirmChoice(ctx.getString(R.string.cancel), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (statusCallback != null) {
                                        statusCallback.onStatusChanged(true, new ConfirmStopStatus(ctx.getString(R.string.user_choice_stop_download)));
                                    }
                                }
                            })
                    };
                    confirmChoices[1].isDifferentColor = true;
                    ChannelUtils.showChoiceDialog(ctx, new ConfirmChoiceStatus(ctx.getString(R.string.cm_unbought_download_hint2), confirmChoices), R.drawable.carrier_unicom_dialog_icon, ctx.getString(R.string.china_unicom_user), statusCallback);
                    confirmStatus = new ConfirmChoiceStatus(ctx.getString(R.string.cm_unbought_download_hint2), confirmChoices);
                }
            } else {
                if (UnicomUtils.canOrderUnicom(ctx)) {
                    // With a stored number and canOrderUnicom true, virtual channels never
                    // continue directly: the outcome is a stop or a cancel-only dialog.
                    if (isVirtualChannel) {
                        // A special product stops the download with download_virtual_not_buy
                        // before the download_all flag is looked at.
                        if (UnicomUtils.hasSpecialProduct(ctx)) {
                            CarrierLog.log("unicom user of hunan can not download in 3g in virtual");
                            confirmStatus = new ConfirmStopStatus(ctx.getString(R.string.download_virtual_not_buy));
                        } else {
                            if (isDownloadAll) {
                                CarrierLog.log("unicom user of all can not download in 3g in virtual");
                                // The only choice cancels, reporting user_choice_stop_download;
                                // there is no button to continue from this dialog.
                                ConfirmChoice[] confirmChoices = new ConfirmChoice[]{
                                        new ConfirmChoice(ctx.getString(R.string.cancel), new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                if (statusCallback != null) {
                                                    statusCallback.onStatusChanged(true, new ConfirmStopStatus(ctx.getString(R.string.user_choice_stop_download)));
                                                }
                                            }
                                        })
                                };
                                ChannelUtils.showChoiceDialog(ctx, new ConfirmChoiceStatus(ctx.getString(R.string.download_startall_unicomm), confirmChoices), R.drawable.carrier_unicom_dialog_icon, CarrierTextHelper.getCarrierUserLabel(ctx), statusCallback);
                                confirmStatus = new ConfirmChoiceStatus(ctx.getString(R.string.download_startall_unicomm), confirmChoices);
                            } else {
                                // Single downloads in a virtual channel stop with
                                // unicom_virtual_download.
                                confirmStatus = new ConfirmStopStatus(ctx.getString(R.string.unicom_virtual_download));
                            }
                        }
                    } else {
                        // isUnicomCsPlusUser users: isAllowDownload continues after a toast
                        // labelled by getCarrierUserLabel. Otherwise the three-choice dialog
                        // appears, and its free-download button opens UnicomWoPlusActivity instead
                        // of the user center.
                        if (CarrierTextHelper.isUnicomCsPlusUser(ctx)) {
                            CarrierLog.log("unicom user can not download by changshi");
                            if (isAllowDownload) {
                                ToastUtils2.showCarrierToast(ctx, R.drawable.carrier_player_unicom_big_translucent, CarrierTextHelper.getCarrierUserLabel(ctx),
                                        ctx.getString(R.string.unicom_download_witch_on_hint));
                                confirmStatus = new ConfirmContinueStatus("");
                            } else {
                                ConfirmChoice[] confirmChoices = new ConfirmChoice[]{
                                        new ConfirmChoice(ctx.getString(R.string.unicom_download_start), new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                if (statusCallback != null) {
                                                    statusCallback.onStatusChanged(true, new ConfirmContinueStatus(""));
                                                    ToastUtils2.showCarrierToast(ctx, R.drawable.carrier_player_unicom_big_translucent,
                                                            ctx.getString(R.string.china_unicom_user),
                                                            ctx.getString(R.string.unicom_download_start));
                                                }
                                            }
                                        }),
                                        new ConfirmChoice(ctx.getString(R.string.unicom_free_download), new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Intent intent = new Intent(ctx, UnicomWoPlusActivity.class);
                                                // Passes UnicomWoPlusActivity.TYPE_PHONE under the
                                                // "type" key, as the play checks do.
                                                intent.putExtra("type", UnicomWoPlusActivity.TYPE_PHONE);
                                                if (!(ctx instanceof Activity)) {
                                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                }
                                                ctx.startActivity(intent);
                                            }
                                        }),
                                        new ConfirmChoice(ctx.getString(R.string.cancel), new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                if (statusCallback != null) {
                                                    statusCallback.onStatusChanged(true, new ConfirmStopStatus(ctx.getString(R.string.user_choice_stop_download)));
                                                }
                                            }
                                        })
                                };
                                confirmChoices[1].isDifferentColor = true;
                                ChannelUtils.showChoiceDialog(ctx, new ConfirmChoiceStatus(ctx.getString(R.string.unicom_not_unicom2), confirmChoices), R.drawable.carrier_unicom_dialog_icon, CarrierTextHelper.getCarrierUserLabel(ctx), statusCallback);
                                confirmStatus = new ConfirmChoiceStatus(ctx.getString(R.string.unicom_not_unicom2), confirmChoices);
                            }
                        } else {
                            // The remaining orderable users always continue; hasSpecialProduct
                            // picks both label and text. True gives not_unicom_player_toast under
                            // unicom_local_user; false gives unicom_free_download_toast under
                            // unicom_wo_user.
                            boolean hasSpecialProduct = UnicomUtils.hasSpecialProduct(ctx);
                            String toastStr = ctx.getString(hasSpecialProduct ? R.string.not_unicom_player_toast : R.string.unicom_free_download_toast);
                            ToastUtils2.showCarrierToast(ctx, R.drawable.carrier_player_unicom_big_translucent,
                                    hasSpecialProduct ? ctx.getString(R.string.unicom_local_user) : ctx.getString(R.string.unicom_wo_user),
                                    toastStr);
                            confirmStatus = new ConfirmContinueStatus("");
                        }
                    }
                } else {
                    // A stored number but canOrderUnicom false: the same toast-and-continue or
                    // three-choice dialog as the empty-number case, with china_unicom_user labels.
                    if (isAllowDownload) {
                        ToastUtils2.showCarrierToast(ctx, R.drawable.carrier_player_unicom_big_translucent, ctx.getString(R.string.china_unicom_user),
                                ctx.getString(R.string.unicom_download_witch_on_hint));
                        confirmStatus = new ConfirmContinueStatus("");
                    } else {
                        ConfirmChoice[] confirmChoices = new ConfirmChoice[]{
                                new ConfirmChoice(ctx.getString(R.string.unicom_download_start), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (statusCallback != null) {
                                            statusCallback.onStatusChanged(true, new ConfirmContinueStatus(""));
                                            ToastUtils2.showCarrierToast(ctx, R.drawable.carrier_player_unicom_big_translucent,
                                                    ctx.getString(R.string.china_unicom_user),
                                                    ctx.getString(R.string.unicom_download_start));
                                        }
                                    }
                                }),
                                new ConfirmChoice(ctx.getString(R.string.unicom_free_download), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        CarrierSDK.enterUserCenter(ctx);
                                    }
                                }),
                                new ConfirmChoice(ctx.getString(R.string.cancel), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (statusCallback != null) {
                                            statusCallback.onStatusChanged(true, new ConfirmStopStatus(ctx.getString(R.string.user_choice_stop_download)));
                                        }
                                    }
                                })
                        };
                        confirmChoices[1].isDifferentColor = true;
                        ChannelUtils.showChoiceDialog(ctx, new ConfirmChoiceStatus(ctx.getString(R.string.cm_unbought_download_hint2), confirmChoices), R.drawable.carrier_unicom_dialog_icon, ctx.getString(R.string.china_unicom_user), statusCallback);
                        confirmStatus = new ConfirmChoiceStatus(ctx.getString(R.string.cm_unbought_download_hint2), confirmChoices);
                    }
                }
            }
        }
        return confirmStatus;
    }

    /**
     * Download decision with telecom drawables that calls no carrier helper. Virtual channels
     * stop, and BIT_STREAM continues with only the stream set. isAllowDownload continues after a
     * toast. Otherwise a start/free-download/cancel dialog is shown here and returned as a
     * ConfirmChoiceStatus.
     */
    @Override
    public ConfirmStatus checkDownloadMobile(final CarrierParams params) {
        ConfirmStatus confirmStatus;
        final boolean isVirtualChannel = params.isVirtualChannel();
        final ConfirmType confirmType = params.getConfirmType();
        final int bitStreamType = params.getBitStreamType();
        final boolean isAllowDownload = params.isAllowDownload();
        final StatusCallback statusCallback = params.getStatusCallback();
        final Context ctx = params.getCtx();

        if (isVirtualChannel) {
            CarrierLog.log("telecom can not download in virtual");
            // Built before ConfirmType is read, so bit-stream changes are also stopped in a
            // virtual channel.
            confirmStatus = new ConfirmStopStatus(ctx.getString(R.string.download_virtual_not_buy));
        } else {
            if (confirmType == ConfirmType.BIT_STREAM) {
                ConfirmContinueStatus continueStatus = new ConfirmContinueStatus("");
                continueStatus.bitStream = bitStreamType;
                confirmStatus = continueStatus;
            } else {
                if (isAllowDownload) {
                    ToastUtils2.showCarrierToast(ctx, R.drawable.carrier_player_telecom_big_translucent, ctx.getString(R.string.china_telecom_user),
                            ctx.getString(R.string.unicom_download_witch_on_hint));
                    confirmStatus = new ConfirmContinueStatus("");
                } else {
                    ConfirmChoice[] confirmChoices = new ConfirmChoice[]{
                            new ConfirmChoice(ctx.getString(R.string.unicom_download_start), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (statusCallback != null) {
                                        statusCallback.onStatusChanged(true, new ConfirmContinueStatus(""));
                                        ToastUtils2.showCarrierToast(ctx, R.drawable.carrier_player_telecom_big_translucent,
                                                ctx.getString(R.string.china_telecom_user),
                                                ctx.getString(R.string.unicom_download_start));
                                    }
                                }
                            }),
                            new ConfirmChoice(ctx.getString(R.string.unicom_free_download), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    CarrierSDK.enterUserCenter(ctx);
                                }
                            }),
                            new ConfirmChoice(ctx.getString(R.string.cancel), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (statusCallback != null) {
                                        statusCallback.onStatusChanged(true, new ConfirmStopStatus(ctx.getString(R.string.user_choice_stop_download)));
                                    }
                                }
                            })
                    };
                    // Index 1 is the free-download button, which opens the SDK user center without
                    // reporting.
                    confirmChoices[1].isDifferentColor = true;
                    ChannelUtils.showChoiceDialog(ctx, new ConfirmChoiceStatus(ctx.getString(R.string.cm_unbought_download_hint2), confirmChoices), R.drawable.carrier_telecom_dialog_icon, ctx.getString(R.string.china_telecom_user), statusCallback);
                    confirmStatus = new ConfirmChoiceStatus(ctx.getString(R.string.cm_unbought_download_hint2), confirmChoices);
                }
            }
        }
        return confirmStatus;
    }

    /**
     * Default download check. BIT_STREAM continues with only the stream set; otherwise
     * isAllowDownload decides between a stop and a start/cancel dialog.
     */
    @Override
    public ConfirmStatus checkDownloadDefault(final CarrierParams params) {
        //不判断网络
        ConfirmStatus confirmStatus;
        final ConfirmType confirmType = params.getConfirmType();
        final int bitStreamType = params.getBitStreamType();
        final StatusCallback statusCallback = params.getStatusCallback();
        final boolean isAllowDownload = params.isAllowDownload();
        final Context ctx = params.getCtx();

        if (confirmType == ConfirmType.BIT_STREAM) {
            ConfirmContinueStatus continueStatus = new ConfirmContinueStatus("");
            continueStatus.bitStream = bitStreamType;
            confirmStatus = continueStatus;
        } else {
            // isAllowDownload works differently from the carrier checks. Here false stops with
            // prompt_setting_mobile_download_text and true still asks the user, whereas the
            // carrier checks continue without asking when it is true.
            if (!isAllowDownload) {
                confirmStatus = new ConfirmStopStatus(ctx.getString(R.string.prompt_setting_mobile_download_text));
            } else {
                ConfirmChoice[] confirmChoices = new ConfirmChoice[]{
                        new ConfirmChoice(ctx.getString(R.string.unicom_download_start), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (statusCallback != null) {
                                    statusCallback.onStatusChanged(true, new ConfirmContinueStatus(""));
                                    ToastUtils2.showCarrierToast(ctx, 0,
                                            ctx.getString(R.string.respected_user),
                                            ctx.getString(R.string.unicom_download_start));
                                }
                            }
                        }),
                        new ConfirmChoice(ctx.getString(R.string.cancel), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (statusCallback != null) {
                                    statusCallback.onStatusChanged(true, new ConfirmStopStatus(ctx.getString(R.string.user_choice_stop_download)));
                                }
                            }
                        })
                };
                // Index 0 is start here, since this dialog has only start and cancel.
                confirmChoices[0].isDifferentColor = true;
                // Icon 0 is passed in place of a dialog drawable, and the label is respected_user.
                ChannelUtils.showChoiceDialog(ctx, new ConfirmChoiceStatus(ctx.getString(R.string.cm_unbought_download_hint2), confirmChoices), 0, ctx.getString(R.string.respected_user), statusCallback);
                confirmStatus = new ConfirmChoiceStatus(ctx.getString(R.string.cm_unbought_download_hint2), confirmChoices);
            }
        }
        return confirmStatus;
    }

    //调用单片下载
    @Override
    public ConfirmStatus checkDownloadAllTelecom(final CarrierParams params) {
        // Forwards the same params unchanged. checkDownloadTelecom never reads SourceType, so
        // download-all and single downloads get identical results.
        return checkDownloadTelecom(params);
    }

    @Override
    public ConfirmStatus checkDownloadAllUnicom(final CarrierParams params) {
        // checkDownloadUnicom is the only forwarded check that reads SourceType. With
        // download_all, orderable users in a virtual channel without a special product get a
        // cancel-only dialog instead of a stop.
        return checkDownloadUnicom(params);
    }

    @Override
    public ConfirmStatus checkDownloadAllMobile(final CarrierParams params) {
        // Forwards unchanged; checkDownloadMobile ignores SourceType.
        return checkDownloadMobile(params);
    }

    @Override
    public ConfirmStatus checkDownloadAllDefault(final CarrierParams params) {
        // Forwards unchanged; checkDownloadDefault ignores SourceType and the virtual flag.
        return checkDownloadDefault(params);
    }

    /**
     * External-resource decision reading CmccPreferences; ConfirmType, bit stream and the virtual
     * flag are not read. Allowed users who also pass isBoughtPlay get a start/cancel dialog, and
     * other allowed users are stopped with dragon_bought_hint. Users who are not allowed get the
     * dialog when isUnboughtPlay is true and are stopped otherwise. Dialogs are shown here with
     * the StatusCallback and returned as a ConfirmChoiceStatus sharing the same choice array.
     */
    @Override
    public ConfirmStatus checkExternalResourceTelecom(final CarrierParams params) {
        ConfirmStatus confirmStatus;
        final StatusCallback statusCallback = params.getStatusCallback();
        final Context ctx = params.getCtx();

        if (CmccPreferences.isPlayAllowed(ctx)) {
            if (CmccPreferences.isBoughtPlay(ctx)) {
                ConfirmChoice[] confirmChoices = new ConfirmChoice[]{
                        new ConfirmChoice(ctx.getString(R.string.unicom_virtual_start), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (statusCallback != null) {
                                    statusCallback.onStatusChanged(true, new ConfirmContinueStatus(""));
                                    ToastUtils2.showCarrierToast(ctx, R.drawable.carrier_player_cmcc_big_translucent,
                                            ctx.getString(R.string.cm_rwk_user),
                                            ctx.getString(R.string.not_unicom_player_toast));
                                }
                            }
                        }),
                        new ConfirmChoice(ctx.getString(R.string.cancel), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (statusCallback != null) {
                                    // Cancel reports a ConfirmStopStatus whose message is the
                                    // cancel label itself, not user_choice_stop_download as in the
                                    // download checks.
                                    statusCallback.onStatusChanged(true, new ConfirmStopStatus(ctx.getString(R.string.cancel)));
                                }
                            }
                        })
                };
                // Flags the start button, index 0 of two.
                confirmChoices[0].isDifferentColor = true;
                ChannelUtils.showChoiceDialog(ctx, new ConfirmChoiceStatus(ctx.getString(R.string.cm_bought_out_resource_toast2), confirmChoices), R.drawable.carrier_mobile_dialog_icon, ctx.getString(R.string.cm_rwk_user), statusCallback);
                confirmStatus = new ConfirmChoiceStatus(ctx.getString(R.string.cm_bought_out_resource_toast2), confirmChoices);
            } else {
                confirmStatus = new ConfirmStopStatus(ctx.getString(R.string.dragon_bought_hint));
            }
        } else {
            // isUnboughtPlay alone gates users not allowed by CmccPreferences; the prompt becomes
            // unicom_not_unicom under china_mobile_user.
            if (CmccPreferences.isUnboughtPlay(ctx)) {
                ConfirmChoice[] confirmChoices = new ConfirmChoice[]{
                        new ConfirmChoice(ctx.getString(R.string.unicom_virtual_start), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (statusCallback != null) {
                                    statusCallback.onStatusChanged(true, new ConfirmContinueStatus(""));
                                    ToastUtils2.showCarrierToast(ctx, R.drawable.carrier_player_cmcc_big_translucent,
                                            ctx.getString(R.string.china_mobile_user),
                                            ctx.getString(R.string.not_unicom_player_toast));
                                }
                            }
                        }),
                        new ConfirmChoice(ctx.getString(R.string.cancel), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (statusCallback != null) {
                                    statusCallback.onStatusChanged(true, new ConfirmStopStatus(ctx.getString(R.string.cancel)));
                                }
                            }
                        })
                };
                confirmChoices[0].isDifferentColor = true;
                ChannelUtils.showChoiceDialog(ctx, new ConfirmChoiceStatus(ctx.getString(R.string.unicom_not_unicom), confirmChoices), R.drawable.carrier_mobile_dialog_icon, ctx.getString(R.string.china_mobile_user), statusCallback);
                confirmStatus = new ConfirmChoiceStatus(ctx.getString(R.string.unicom_not_unicom), confirmChoices);
            } else {
                CarrierLog.log("cm can not play visit resouce of out");
                confirmStatus = new ConfirmStopStatus(ctx.getString(R.string.dragon_bought_hint));
            }
        }
        return confirmStatus;
    }

    /**
     * Same structure as checkExternalResourceTelecom, with canOrderUnicom in place of
     * isPlayAllowed and UnicomUtils.isBoughtPlay and isUnboughtPlay as the gates. Orderable users
     * see unicom_cs_sd_external_resource_hint under getCarrierUserLabel; others see
     * unicom_not_unicom under china_unicom_user. Failing the gate stops with dragon_bought_hint.
     */
    @Override
    public ConfirmStatus checkExternalResourceUnicom(final CarrierParams params) {
        ConfirmStatus confirmStatus;
        final StatusCallback statusCallback = params.getStatusCallback();
        final Context ctx = params.getCtx();

        if (UnicomUtils.canOrderUnicom(ctx)) {//联通用户
            if (UnicomUtils.isBoughtPlay(ctx)) {
                ConfirmChoice[] confirmChoices = new ConfirmChoice[]{
                        new ConfirmChoice(ctx.getString(R.string.unicom_virtual_start), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (statusCallback != null) {
                                    statusCallback.onStatusChanged(true, new ConfirmContinueStatus(""));
                                    ToastUtils2.showCarrierToast(ctx, R.drawable.carrier_player_unicom_big_translucent,
                                            CarrierTextHelper.getCarrierUserLabel(ctx),
                                            ctx.getString(R.string.not_unicom_player_toast));
                                }
                            }
                        }),
                        new ConfirmChoice(ctx.getString(R.string.cancel), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (statusCallback != null) {
                                    statusCallback.onStatusChanged(true, new ConfirmStopStatus(ctx.getString(R.string.cancel)));
                                }
                            }
                        })
                };
                confirmChoices[0].isDifferentColor = true;
                // The prompt is fetched once and used for both the shown dialog and the returned
                // status, so both carry identical text.
                String toastStr = ctx.getString(R.string.unicom_cs_sd_external_resource_hint);
                ChannelUtils.showChoiceDialog(ctx, new ConfirmChoiceStatus(toastStr, confirmChoices), R.drawable.carrier_unicom_dialog_icon, CarrierTextHelper.getCarrierUserLabel(ctx), statusCallback);
                confirmStatus = new ConfirmChoiceStatus(toastStr, confirmChoices);
            } else {
                confirmStatus = new ConfirmStopStatus(ctx.getString(R.string.dragon_bought_hint));
            }
        } else {//非联通用户
            if (UnicomUtils.isUnboughtPlay(ctx)) {
                ConfirmChoice[] confirmChoices = new ConfirmChoice[]{
                        new ConfirmChoice(ctx.getString(R.string.unicom_virtual_start), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (statusCallback != null) {
                                    statusCallback.onStatusChanged(true, new ConfirmContinueStatus(""));
                                    ToastUtils2.showCarrierToast(ctx, R.drawable.carrier_player_unicom_big_translucent,
                                            ctx.getString(R.string.china_unicom_user),
                                            ctx.getString(R.string.not_unicom_player_toast));
                                }
                            }
                        }),
                        new ConfirmChoice(ctx.getString(R.string.cancel), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (statusCallback != null) {
                                    statusCallback.onStatusChanged(true, new ConfirmStopStatus(ctx.getString(R.string.cancel)));
                                }
                            }
                        })
                };
                confirmChoices[0].isDifferentColor = true;
                ChannelUtils.showChoiceDialog(ctx, new ConfirmChoiceStatus(ctx.getString(R.string.unicom_not_unicom), confirmChoices), R.drawable.carrier_unicom_dialog_icon, ctx.getString(R.string.china_unicom_user), statusCallback);
                confirmStatus = new ConfirmChoiceStatus(ctx.getString(R.string.unicom_not_unicom), confirmChoices);
            } else {
                CarrierLog.log("unicom can not play visit resouce of out");
                confirmStatus = new ConfirmStopStatus(ctx.getString(R.string.dragon_bought_hint));
            }
        }
        return confirmStatus;
    }

    /**
     * A single gate, TelecomUtils.isUnboughtPlay, decides between the start/cancel dialog with
     * telecom drawables and a stop with dragon_bought_hint.
     */
    @Override
    public ConfirmStatus checkExternalResourceMobile(final CarrierParams params) {
        ConfirmStatus confirmStatus;
        final StatusCallback statusCallback = params.getStatusCallback();
        final Context ctx = params.getCtx();

        if (TelecomUtils.isUnboughtPlay(ctx)) {
            ConfirmChoice[] confirmChoices = new ConfirmChoice[]{
                    new ConfirmChoice(ctx.getString(R.string.unicom_virtual_start), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (statusCallback != null) {
                                statusCallback.onStatusChanged(true, new ConfirmContinueStatus(""));
                                ToastUtils2.showCarrierToast(ctx, R.drawable.carrier_player_telecom_big_translucent,
                                        ctx.getString(R.string.china_telecom_user),
                                        ctx.getString(R.string.not_unicom_player_toast));
                            }
                        }
                    }),
                    new ConfirmChoice(ctx.getString(R.string.cancel), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (statusCallback != null) {
                                statusCallback.onStatusChanged(true, new ConfirmStopStatus(ctx.getString(R.string.cancel)));
                            }
                        }
                    })
            };
            confirmChoices[0].isDifferentColor = true;
            ChannelUtils.showChoiceDialog(ctx, new ConfirmChoiceStatus(ctx.getString(R.string.unicom_not_unicom), confirmChoices), R.drawable.carrier_telecom_dialog_icon, ctx.getString(R.string.china_telecom_user), statusCallback);
            confirmStatus = new ConfirmChoiceStatus(ctx.getString(R.string.unicom_not_unicom), confirmChoices);
        } else {
            CarrierLog.log("telecom can not play visit resouce of out");
            confirmStatus = new ConfirmStopStatus(ctx.getString(R.string.dragon_bought_hint));
        }
        return confirmStatus;
    }

    /**
     * Reads no carrier state and never stops. Every call shows the start/cancel dialog with icon 0
     * and respected_user, so repeated calls open repeated dialogs.
     */
    @Override
    public ConfirmStatus checkExternalResourceDefault(final CarrierParams params) {
        final StatusCallback statusCallback = params.getStatusCallback();
        final Context ctx = params.getCtx();

        ConfirmChoice[] confirmChoices = new ConfirmChoice[]{
                new ConfirmChoice(ctx.getString(R.string.unicom_virtual_start), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (statusCallback != null) {
                            statusCallback.onStatusChanged(true, new ConfirmContinueStatus(""));
                            ToastUtils2.showCarrierToast(ctx, 0,
                                    ctx.getString(R.string.respected_user),
                                    ctx.getString(R.string.not_unicom_player_toast));
                        }
                    }
                }),
                new ConfirmChoice(ctx.getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (statusCallback != null) {
                            statusCallback.onStatusChanged(true, new ConfirmStopStatus(ctx.getString(R.string.cancel)));
                        }
                    }
                })
        };
        confirmChoices[0].isDifferentColor = true;
        ChannelUtils.showChoiceDialog(ctx, new ConfirmChoiceStatus(ctx.getString(R.string.unicom_not_unicom), confirmChoices), 0, ctx.getString(R.string.respected_user), statusCallback);

        // The returned status is a second instance built from the same title and choice array as
        // the shown dialog.
        return new ConfirmChoiceStatus(ctx.getString(R.string.unicom_not_unicom), confirmChoices);
    }

    /**
     * Persistent-connection decision reading CmccPreferences. Allowed users continue on BIT_STREAM
     * with the cmcc icon, get a settings view on a network type other than 3, or continue with a
     * toast under auto-play. Otherwise they see a one-button start view under
     * cm_persistent_connection_title. Users who are not allowed continue on BIT_STREAM or
     * auto-play with the 3g icon, and otherwise see a start-or-order view whose order button
     * routes as in checkPlayTelecom.
     */
    @Override
    public ConfirmStatus checkPersistentConnectionTelecom(final CarrierParams params) {
        ConfirmStatus confirmStatus;
        final ConfirmType confirmType = params.getConfirmType();
        final int bitStreamType = params.getBitStreamType();
        final StatusCallback statusCallback = params.getStatusCallback();
        final boolean isAllowAutoPlay = params.isAllowAutoPlay();
        final Context ctx = params.getCtx();

        if (CmccPreferences.isPlayAllowed(ctx)) {
            if (confirmType == ConfirmType.BIT_STREAM) {//码流
                ConfirmContinueStatus continueStatus = new ConfirmContinueStatus("");
                continueStatus.carrierIcon = R.drawable.carrier_player_icon_cmcc;
                continueStatus.bitStream = bitStreamType;
                confirmStatus = continueStatus;
            } else {
                if (NetworkUtils2.getNetworkType(ctx) != 3) {
                    CarrierLog.log("cm is not 3g wap that can not play");
                    ConfirmChoice[] confirmChoices = new ConfirmChoice[]{
                            new ConfirmChoice(ctx.getString(R.string.go_to_settings), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    CarrierTextHelper.goToSettings(ctx);
                                }
                            })
                    };
                    View view = ChannelUtils.createChoiceView(ctx,
                            new ConfirmChoiceStatus(ctx.getString(R.string.unicom_wap2), confirmChoices),
                            R.drawable.carrier_player_cmcc_translucent,
                            ctx.getString(R.string.cm_rwk_user));
                    confirmStatus = new ShowViewStatus(ctx.getString(R.string.unicom_wap2), view);
                } else {
                    // Auto-play for allowed users continues with the 3g icon, while the start
                    // button below reports the cmcc icon; the toast text is cm_bought_play_hint.
                    if (isAllowAutoPlay) {
                        ToastUtils2.showCarrierToast(ctx, R.drawable.carrier_player_cmcc_big_translucent, ctx.getString(R.string.cm_rwk_user),
                                ctx.getString(R.string.cm_bought_play_hint));
                        ConfirmContinueStatus continueStatus = new ConfirmContinueStatus("");
                        continueStatus.carrierIcon = R.drawable.carrier_player_3g;
                        continueStatus.bitStream = bitStreamType;
                        confirmStatus = continueStatus;
                    } else {
                        // A single start choice; allowed users are not offered an order button
                        // here.
                        ConfirmChoice[] confirmChoices = new ConfirmChoice[]{
                                new ConfirmChoice(ctx.getString(R.string.unicom_play_start), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (statusCallback != null) {
                                            ConfirmContinueStatus continueStatus = new ConfirmContinueStatus("");
                                            continueStatus.carrierIcon = R.drawable.carrier_player_icon_cmcc;
                                            continueStatus.bitStream = bitStreamType;
                                            statusCallback.onStatusChanged(true, continueStatus);

                                            ToastUtils2.showCarrierToast(ctx, R.drawable.carrier_player_cmcc_big_translucent, ctx.getString(R.string.cm_rwk_user),
                                                    ctx.getString(R.string.cm_player_toast));
                                        }
                                    }
                                })
                        };
                        View view = ChannelUtils.createChoiceView(ctx,
                                new ConfirmChoiceStatus(ctx.getString(R.string.cm_persistent_connection_title), confirmChoices),
                                R.drawable.carrier_player_cmcc_translucent,
                                ctx.getString(R.string.cm_rwk_user));
                        confirmStatus = new ShowViewStatus(ctx.getString(R.string.cm_persistent_connection_title), view);
                    }
                }
            }
        } else {
            if (confirmType == ConfirmType.BIT_STREAM) {
                ConfirmContinueStatus continueStatus = new ConfirmContinueStatus("");
                continueStatus.carrierIcon = R.drawable.carrier_player_3g;
                continueStatus.bitStream = bitStreamType;
                confirmStatus = continueStatus;
            } else {
                if (isAllowAutoPlay) {
                    ToastUtils2.showCarrierToast(ctx, R.drawable.carrier_player_cmcc_big_translucent, ctx.getString(R.string.china_mobile_user),
                            ctx.getString(R.string.not_unicom_player_toast2));
                    ConfirmContinueStatus continueStatus = new ConfirmContinueStatus("");
                    continueStatus.carrierIcon = R.drawable.carrier_player_3g;
                    continueStatus.bitStream = bitStreamType;
                    confirmStatus = continueStatus;
                } else {
                    // Start continues with the 3g icon and cm_play_start_toast. Order routes to
                    // CMDifferentChannelActivity, CMChannelActivity or the user center, in that
                    // order of preference, without reporting.
                    ConfirmChoice[] confirmChoices = new ConfirmChoice[]{
                            new ConfirmChoice(ctx.getString(R.string.unicom_play_start), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (statusCallback != null) {
                                        ConfirmContinueStatus continueStatus = new ConfirmContinueStatus("");
                                        continueStatus.carrierIcon = R.drawable.carrier_player_3g;
                                        continueStatus.bitStream = bitStreamType;
                                        statusCallback.onStatusChanged(true, continueStatus);

                                        ToastUtils2.showCarrierToast(ctx, R.drawable.carrier_player_cmcc_big_translucent,
                                                ctx.getString(R.string.china_mobile_user),
                                                ctx.getString(R.string.cm_play_start_toast));
                                    }
                                }
                            }),
                            new ConfirmChoice(ctx.getString(R.string.unicom_play_go_order), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Same priority as the play check: isDifferentChannel first,
                                    // then a non-empty stored channel URL, then the SDK user
                                    // center.
                                    if (CmccPreferences.isDifferentChannel(ctx)) {
                                        Intent intent = new Intent(ctx, CMDifferentChannelActivity.class);
                                        if (!(ctx instanceof Activity)) {
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        }
                                        ctx.startActivity(intent);
                                    } else if (!TextUtils.isEmpty(CmccPreferences.getChannelUrl(ctx))) {
                                        Intent intent = new Intent(ctx, CMChannelActivity.class);
                                        if (!(ctx instanceof Activity)) {
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        }
                                        ctx.startActivity(intent);
                                    } else {
                                        CarrierSDK.enterUserCenter(ctx);
                                    }
                                }
                            })
                    };
                    View view = ChannelUtils.createChoiceView(ctx,
                            new ConfirmChoiceStatus(ctx.getString(R.string.not_unicom_player_tips), confirmChoices),
                            R.drawable.carrier_player_cmcc_translucent,
                            ctx.getString(R.string.china_mobile_user));
                    confirmStatus = new ShowViewStatus(ctx.getString(R.string.not_unicom_player_tips), view);
                }
            }
        }
        return confirmStatus;
    }

    /**
     * Persistent-connection decision for the Unicom helpers; the virtual flag and PlayType are not
     * read. Orderable isUnicomCsUser users follow the SESSION, stream, auto-play, switch and scan
     * steps of checkPlayUnicom. They get unicom_cs_sd_play_toast and
     * unicom_cs_sd_choice_download_toast texts and an order button that opens the user center.
     * Other orderable users face the network test and then hasSpecialProduct. Users who cannot
     * order continue on BIT_STREAM or auto-play, or see a start view.
     */
    @Override
    public ConfirmStatus checkPersistentConnectionUnicom(final CarrierParams params) {
        ConfirmStatus confirmStatus;
        final ConfirmType confirmType = params.getConfirmType();
        final int bitStreamType = params.getBitStreamType();
        final StatusCallback statusCallback = params.getStatusCallback();
        final boolean isAllowAutoPlay = params.isAllowAutoPlay();
        final boolean isSwitchStream = params.isSwitchStream();
        final int[] arrays = params.getBitStreamArray();
        final Context ctx = params.getCtx();

        if (UnicomUtils.canOrderUnicom(ctx)) {//联通用户
            if (CarrierTextHelper.isUnicomCsUser(ctx)) {//常视用户
                // SESSION continues at once with the 3g icon, before any stream test.
                if (confirmType == ConfirmType.SESSION) {
                    ConfirmContinueStatus continueStatus = new ConfirmContinueStatus("");
                    continueStatus.carrierIcon = R.drawable.carrier_player_3g;
                    continueStatus.bitStream = bitStreamType;
                    confirmStatus = continueStatus;
                } else {
                    // No PlayType split here: a stream passing isDefaultOperatorType continues
                    // with the changshi icon after the play toast, whatever is being played.
                    if (CarrierTextHelper.isDefaultOperatorType(bitStreamType)) {
                        ToastUtils2.showCarrierToast(ctx, R.drawable.carrier_player_unicom_big_translucent, ctx.getString(R.string.unicom_cs_user),
                                ctx.getString(R.string.unicom_cs_sd_play_toast));

                        ConfirmContinueStatus continueStatus = new ConfirmContinueStatus("");
                        continueStatus.carrierIcon = R.drawable.carrier_player_changshi_icon;
                        continueStatus.bitStream = bitStreamType;
                        confirmStatus = continueStatus;
                    } else {
                        // Auto-play on another stream keeps the changshi icon, unlike
                        // checkPlayUnicom, which uses the 3g icon in the same case.
                        if (isAllowAutoPlay) {
                            ToastUtils2.showCarrierToast(ctx, R.drawable.carrier_player_unicom_big_translucent, ctx.getString(R.string.unicom_cs_user),
                                    ctx.getString(R.string.unicom_switch_on_cs_hint));
                            ConfirmContinueStatus continueStatus = new ConfirmContinueStatus("");
                            continueStatus.carrierIcon = R.drawable.carrier_player_changshi_icon;
                            continueStatus.bitStream = bitStreamType;
                            confirmStatus = continueStatus;
                        } else {
                            // Stream switch: a dialog is shown at once with a null callback, and
                            // the same choices are returned. Start reports through the captured
                            // StatusCallback; order opens the user center without reporting.
                            if (isSwitchStream) {
                                ConfirmChoice[] confirmChoices = new ConfirmChoice[]{
                                        new ConfirmChoice(ctx.getString(R.string.unicom_play_start), new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                if (statusCallback != null) {
                                                    ConfirmContinueStatus continueStatus = new ConfirmContinueStatus("");
                                                    continueStatus.carrierIcon = R.drawable.carrier_player_3g;
                                                    continueStatus.bitStream = bitStreamType;
                                                    statusCallback.onStatusChanged(true, continueStatus);

                                                    ToastUtils2.showCarrierToast(ctx, R.drawable.carrier_player_unicom_big_translucent, ctx.getString(R.string.unicom_cs_user),
                                                            ctx.getString(R.string.not_unicom_player_toast));
                                                }
                                            }
                                        }),
                                        new ConfirmChoice(ctx.getString(R.string.unicom_play_go_order), new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                CarrierSDK.enterUserCenter(ctx);
                                            }
                                        })
                                };
                                ChannelUtils.showChoiceDialog(ctx,
                                        new ConfirmChoiceStatus(ctx.getString(R.string.unicom_cs_sd_choice_download_toast), confirmChoices),
                                        R.drawable.carrier_unicom_dialog_icon,
                                        ctx.getString(R.string.unicom_cs_user),
                                        null);
                                confirmStatus = new ConfirmChoiceStatus(ctx.getString(R.string.unicom_cs_sd_choice_download_toast), confirmChoices);
                            } else {
                                // Same scan as in the play checks: -1 until a passing entry
                                // appears, then the smallest passing entry. For example, passing
                                // entries 7 and 2 give 2, and a null or empty array leaves -1.
                                int mMaxBitStream = -1;
                                if (arrays != null && arrays.length > 0) {
                                    for (int num : arrays) {
                                        if (!CarrierTextHelper.isDefaultOperatorType(num))
                                            continue;

                                        int mBitStream = num;
                                        if (mMaxBitStream == -1) {
                                            mMaxBitStream = mBitStream;
                                        }
                                        mMaxBitStream = mMaxBitStream > mBitStream ? mBitStream : mMaxBitStream;
                                    }
                                }
                                if (CarrierTextHelper.isDefaultOperatorType(mMaxBitStream)) {
                                    ToastUtils2.showCarrierToast(ctx, R.drawable.carrier_player_unicom_big_translucent, ctx.getString(R.string.unicom_cs_user),
                                            ctx.getString(R.string.unicom_cs_sd_play_toast));

                                    ConfirmContinueStatus continueStatus = new ConfirmContinueStatus("");
                                    continueStatus.carrierIcon = R.drawable.carrier_player_changshi_icon;
                                    // The scanned stream, not the requested one, goes into the
                                    // status.
                                    continueStatus.bitStream = mMaxBitStream;
                                    confirmStatus = continueStatus;
                                } else {
                                    // No free stream: start toasts before reporting continue at
                                    // the requested stream with the 3g icon. The view is returned,
                                    // not shown.
                                    ConfirmChoice[] confirmChoices = new ConfirmChoice[]{
                                            new ConfirmChoice(ctx.getString(R.string.unicom_play_start), new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    if (statusCallback != null) {
                                                        ToastUtils2.showCarrierToast(ctx, R.drawable.carrier_player_unicom_big_translucent, ctx.getString(R.string.unicom_cs_user),
                                                                ctx.getString(R.string.not_unicom_player_toast));

                                                        ConfirmContinueStatus continueStatus = new ConfirmContinueStatus("");
                                                        continueStatus.carrierIcon = R.drawable.carrier_player_3g;
                                                        continueStatus.bitStream = bitStreamType;
                                                        statusCallback.onStatusChanged(true, continueStatus);
                                                    }
                                                }
                                            }),
                                            new ConfirmChoice(ctx.getString(R.string.unicom_play_go_order), new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    CarrierSDK.enterUserCenter(ctx);
                                                }
                                            })
                                    };
                                    View view = ChannelUtils.createChoiceView(ctx,
                                            new ConfirmChoiceStatus(ctx.getString(R.string.unicom_cs_sd_choice_download_toast), confirmChoices),
                                            R.drawable.carrier_player_unicom_translucent,
                                            ctx.getString(R.string.unicom_cs_user));
                                    confirmStatus = new ShowViewStatus(ctx.getString(R.string.unicom_cs_sd_choice_download_toast), view);
                                }
                            }
                        }
                    }
                }
            } else {
                // Orderable users outside the isUnicomCsUser group: BIT_STREAM continues with the
                // 3g icon, before the network test.
                if (confirmType == ConfirmType.BIT_STREAM) {//码流
                    ConfirmContinueStatus continueStatus = new ConfirmContinueStatus("");
                    continueStatus.carrierIcon = R.drawable.carrier_player_3g;
                    continueStatus.bitStream = bitStreamType;
                    confirmStatus = continueStatus;
                } else {
                    if (NetworkUtils2.getNetworkType(ctx) != 3) {
                        CarrierLog.log("unicom can not play is 3g wap that need switch 3g net");
                        ConfirmChoice[] confirmChoices = new ConfirmChoice[]{
                                new ConfirmChoice(ctx.getString(R.string.go_to_settings), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        CarrierTextHelper.goToSettings(ctx);
                                    }
                                })
                        };
                        View view = ChannelUtils.createChoiceView(ctx,
                                new ConfirmChoiceStatus(ctx.getString(R.string.unicom_wap2), confirmChoices),
                                R.drawable.carrier_player_unicom_translucent,
                                CarrierTextHelper.getCarrierUserLabel(ctx));
                        confirmStatus = new ShowViewStatus(ctx.getString(R.string.unicom_wap2), view);
                    } else {
                        // Without a special product, isUnicomCsOrPlusUser picks both strings of
                        // the auto-play toast. True gives the cs-plus text and label; false gives
                        // cm_persistent_connection_hint under unicom_wo_user. The continue icon is
                        // the changshi one either way.
                        if (!UnicomUtils.hasSpecialProduct(ctx)) {
                            if (isAllowAutoPlay) {
                                String toastText = CarrierTextHelper.isUnicomCsOrPlusUser(ctx) ? ctx.getString(R.string.unicom_free_cs_plus_toast) : ctx.getString(R.string.cm_persistent_connection_hint);
                                String nameText = CarrierTextHelper.isUnicomCsOrPlusUser(ctx) ? ctx.getString(R.string.unicom_cs_plus_user) : ctx.getString(R.string.unicom_wo_user);
                                ToastUtils2.showCarrierToast(ctx, R.drawable.carrier_player_unicom_big_translucent,
                                        nameText,
                                        toastText);

                                ConfirmContinueStatus continueStatus = new ConfirmContinueStatus("");
                                continueStatus.carrierIcon = R.drawable.carrier_player_changshi_icon;
                                continueStatus.bitStream = bitStreamType;
                                confirmStatus = continueStatus;
                            } else {
                                // Auto-play off: one start button under
                                // cm_persistent_connection_title.
                                ConfirmChoice[] confirmChoices = new ConfirmChoice[]{
                                        new ConfirmChoice(ctx.getString(R.string.unicom_play_start), new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                if (statusCallback != null) {
                                                    ConfirmContinueStatus continueStatus = new ConfirmContinueStatus("");
                                                    // isUnicomCsOrPlusUser is called inside the
                                                    // listener, so the icon and toast text are chosen
                                                    // when the button is clicked. They reflect the
                                                    // user's state at click time rather than at check
                                                    // time.
                                                    continueStatus.carrierIcon = CarrierTextHelper.isUnicomCsOrPlusUser(ctx) ? R.drawable.carrier_player_changshi_icon : R.drawable.carrier_player_unicom;
                                                    continueStatus.bitStream = bitStreamType;
                                                    statusCallback.onStatusChanged(true, continueStatus);

                                                    ToastUtils2.showCarrierToast(ctx, R.drawable.carrier_player_unicom_big_translucent,
                                                            ctx.getString(R.string.china_unicom_user),
                                                            CarrierTextHelper.isUnicomCsOrPlusUser(ctx) ? ctx.getString(R.string.unicom_cs_plus_play_hint) : ctx.getString(R.string.unicom_player_toast));
                                                }
                                            }
                                        })
                                };
                                View view = ChannelUtils.createChoiceView(ctx,
                                        new ConfirmChoiceStatus(ctx.getString(R.string.cm_persistent_connection_title), confirmChoices),
                                        R.drawable.carrier_player_unicom_translucent,
                                        CarrierTextHelper.getCarrierUserLabel(ctx));
                                confirmStatus = new ShowViewStatus(ctx.getString(R.string.cm_persistent_connection_title), view);
                            }
                        } else {
                            // With a special product, auto-play continues with the 3g icon after
                            // not_unicom_player_toast2; otherwise one start button is offered
                            // under unicom_local_user.
                            if (confirmType == ConfirmType.BIT_STREAM) {
                                ConfirmContinueStatus continueStatus = new ConfirmContinueStatus("");
                                continueStatus.carrierIcon = R.drawable.carrier_player_3g;
                                continueStatus.bitStream = bitStreamType;
                                confirmStatus = continueStatus;
                            } else {
                                if (isAllowAutoPlay) {
                                    ToastUtils2.showCarrierToast(ctx, R.drawable.carrier_player_unicom_big_translucent, ctx.getString(R.string.china_unicom_user),
                                            ctx.getString(R.string.not_unicom_player_toast2));
                                    ConfirmContinueStatus continueStatus = new ConfirmContinueStatus("");
                                    continueStatus.carrierIcon = R.drawable.carrier_player_3g;
                                    continueStatus.bitStream = bitStreamType;
                                    confirmStatus = continueStatus;
                                } else {
                                    ConfirmChoice[] confirmChoices = new ConfirmChoice[]{
                                            new ConfirmChoice(ctx.getString(R.string.unicom_play_start), new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    if (statusCallback != null) {
                                                        ToastUtils2.showCarrierToast(ctx, R.drawable.carrier_player_unicom_big_translucent,
                                                                ctx.getString(R.string.unicom_local_user),
                                                                ctx.getString(R.string.not_unicom_player_toast));

                                                        ConfirmContinueStatus continueStatus = new ConfirmContinueStatus("");
                                                        continueStatus.carrierIcon = R.drawable.carrier_player_3g;
                                                        continueStatus.bitStream = bitStreamType;
                                                        statusCallback.onStatusChanged(true, continueStatus);
                                                    }
                                                }
                                            })
                                    };
                                    View view = ChannelUtils.createChoiceView(ctx,
                                            new ConfirmChoiceStatus(ctx.getString(R.string.not_unicom_player_tips), confirmChoices),
                                            R.drawable.carrier_player_unicom_translucent,
                                            ctx.getString(R.string.unicom_local_user));
                                    confirmStatus = new ShowViewStatus(ctx.getString(R.string.not_unicom_player_tips), view);
                                }
                            }
                        }
                    }
                }
            }
        } else {//非联通
            if (confirmType == ConfirmType.BIT_STREAM) {//码流
                ConfirmContinueStatus continueStatus = new ConfirmContinueStatus("");
                continueStatus.carrierIcon = R.drawable.carrier_player_3g;
                continueStatus.bitStream = bitStreamType;
                confirmStatus = continueStatus;
            } else {
                if (isAllowAutoPlay) {
                    ToastUtils2.showCarrierToast(ctx, R.drawable.carrier_player_unicom_big_translucent, ctx.getString(R.string.china_unicom_user),
                            ctx.getString(R.string.not_unicom_player_toast2));
                    ConfirmContinueStatus continueStatus = new ConfirmContinueStatus("");
                    continueStatus.carrierIcon = R.drawable.carrier_player_3g;
                    continueStatus.bitStream = bitStreamType;
                    confirmStatus = continueStatus;
                } else {
                    // Both helpers are asked again. When both are true, the view offers only start
                    // under unicom_local_user; otherwise it offers start and order under
                    // china_unicom_user.
                    if (UnicomUtils.hasSpecialProduct(ctx) && UnicomUtils.canOrderUnicom(ctx)) {
                        ConfirmChoice[] confirmChoices = new ConfirmChoice[]{
                                new ConfirmChoice(ctx.getString(R.string.unicom_play_start), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (statusCallback != null) {
                                            ToastUtils2.showCarrierToast(ctx, R.drawable.carrier_player_unicom_big_translucent,
                                                    ctx.getString(R.string.unicom_local_user),
                                                    ctx.getString(R.string.not_unicom_player_toast));

                                            ConfirmContinueStatus continueStatus = new ConfirmContinueStatus("");
                                            continueStatus.carrierIcon = R.drawable.carrier_player_3g;
                                            continueStatus.bitStream = bitStreamType;
                                            statusCallback.onStatusChanged(true, continueStatus);
                                        }
                                    }
                                })
                        };
                        View view = ChannelUtils.createChoiceView(ctx,
                                new ConfirmChoiceStatus(ctx.getString(R.string.not_unicom_player_tips), confirmChoices),
                                R.drawable.carrier_player_unicom_translucent,
                                ctx.getString(R.string.unicom_local_user));
                        confirmStatus = new ShowViewStatus(ctx.getString(R.string.not_unicom_player_tips), view);
                    } else {
                        ConfirmChoice[] confirmChoices = new ConfirmChoice[]{
                                new ConfirmChoice(ctx.getString(R.string.unicom_play_start), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (statusCallback != null) {
                                            ConfirmContinueStatus continueStatus = new ConfirmContinueStatus("");
                                            continueStatus.carrierIcon = R.drawable.carrier_player_3g;
                                            continueStatus.bitStream = bitStreamType;
                                            statusCallback.onStatusChanged(true, continueStatus);

                                            ToastUtils2.showCarrierToast(ctx, R.drawable.carrier_player_unicom_big_translucent,
                                                    ctx.getString(R.string.china_unicom_user),
                                                    ctx.getString(R.string.not_unicom_player_toast));
                                        }
                                    }
                                }),
                                new ConfirmChoice(ctx.getString(R.string.unicom_play_go_order), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The order button prefers UnicomChannelActivity, with the
                                        // stored URL as "orderUrl", and falls back to the SDK user
                                        // center when the URL is null or empty.
                                        String url = UnicomUtils.getUnicomChannelUrl(ctx);
                                        if (!TextUtils.isEmpty(url)) {
                                            Intent intent = new Intent(ctx, UnicomChannelActivity.class);
                                            intent.putExtra("orderUrl", url);
                                            if (!(ctx instanceof Activity)) {
                                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            }
                                            ctx.startActivity(intent);
                                        } else {
                                            CarrierSDK.enterUserCenter(ctx);
                                        }
                                    }
                                })
                        };
                        View view = ChannelUtils.createChoiceView(ctx,
                                new ConfirmChoiceStatus(ctx.getString(R.string.not_unicom_player_tips), confirmChoices),
                                R.drawable.carrier_player_unicom_translucent,
                                ctx.getString(R.string.china_unicom_user));
                        confirmStatus = new ShowViewStatus(ctx.getString(R.string.not_unicom_player_tips), view);
                    }
                }
            }
        }
        return confirmStatus;
    }

    /**
     * Persistent-connection decision with telecom drawables, reading TelecomUtils. BIT_STREAM
     * continues with the telecom icon. A non-empty order account returns a start-or-order view
     * even when auto-play is allowed. Otherwise auto-play continues after a toast, and anything
     * else gets a one-button start view. Unlike checkPlayMobile there is no virtual-channel stop,
     * and the start buttons report without toasting.
     */
    @Override
    public ConfirmStatus checkPersistentConnectionMobile(final CarrierParams params) {
        ConfirmStatus confirmStatus;
        final ConfirmType confirmType = params.getConfirmType();
        final int bitStreamType = params.getBitStreamType();
        final StatusCallback statusCallback = params.getStatusCallback();
        final boolean isAllowAutoPlay = params.isAllowAutoPlay();
        final Context ctx = params.getCtx();

        if (confirmType == ConfirmType.BIT_STREAM) {
            ConfirmContinueStatus continueStatus = new ConfirmContinueStatus("");
            continueStatus.carrierIcon = R.drawable.carrier_player_telecom_icon;
            continueStatus.bitStream = bitStreamType;
            confirmStatus = continueStatus;
        } else {
            // Checked before isAllowAutoPlay, so the account decides first; a null or empty
            // account falls through to the auto-play test.
            String accountTelecom = TelecomUtils.getOrderAccount(ctx);
            if (!TextUtils.isEmpty(accountTelecom)) {
                ConfirmChoice[] confirmChoices = new ConfirmChoice[]{
                        new ConfirmChoice(ctx.getString(R.string.unicom_play_start), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Continues at the requested stream with the telecom icon; no
                                // toast is shown on this click.
                                if (statusCallback != null) {
                                    ConfirmContinueStatus continueStatus = new ConfirmContinueStatus("");
                                    continueStatus.carrierIcon = R.drawable.carrier_player_telecom_icon;
                                    continueStatus.bitStream = bitStreamType;
                                    statusCallback.onStatusChanged(true, continueStatus);
                                }
                            }
                        }),
                        new ConfirmChoice(ctx.getString(R.string.unicom_play_go_order), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // TelecomActivity is started without extras, with the same
                                // non-Activity flag rule as the other launches.
                                Intent intent = new Intent(ctx, TelecomActivity.class);
                                if (!(ctx instanceof Activity)) {
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                }
                                ctx.startActivity(intent);
                            }
                        })
                };
                View view = ChannelUtils.createChoiceView(ctx,
                        new ConfirmChoiceStatus(ctx.getString(R.string.telecom_to_order_tips), confirmChoices),
                        R.drawable.carrier_player_telecom_translucent,
                        ctx.getString(R.string.china_telecom_user));
                confirmStatus = new ShowViewStatus(ctx.getString(R.string.telecom_to_order_tips), view);
            } else {
                if (isAllowAutoPlay) {
                    ToastUtils2.showCarrierToast(ctx, R.drawable.carrier_player_telecom_big_translucent, ctx.getString(R.string.china_telecom_user),
                            ctx.getString(R.string.not_unicom_player_toast));
                    ConfirmContinueStatus continueStatus = new ConfirmContinueStatus("");
                    continueStatus.carrierIcon = R.drawable.carrier_player_telecom_icon;
                    continueStatus.bitStream = bitStreamType;
                    confirmStatus = continueStatus;
                } else {
                    ConfirmChoice[] confirmChoices = new ConfirmChoice[]{
                            new ConfirmChoice(ctx.getString(R.string.unicom_play_start), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (statusCallback != null) {
                                        ConfirmContinueStatus continueStatus = new ConfirmContinueStatus("");
                                        continueStatus.carrierIcon = R.drawable.carrier_player_telecom_icon;
                                        continueStatus.bitStream = bitStreamType;
                                        statusCallback.onStatusChanged(true, continueStatus);
                                    }
                                }
                            })
                    };
                    View view = ChannelUtils.createChoiceView(ctx,
                            new ConfirmChoiceStatus(ctx.getString(R.string.not_unicom_player_tips), confirmChoices),
                            R.drawable.carrier_player_telecom_translucent,
                            ctx.getString(R.string.china_telecom_user));
                    confirmStatus = new ShowViewStatus(ctx.getString(R.string.not_unicom_player_tips), view);
                }
            }
        }
        return confirmStatus;
    }

    @Override
    public ConfirmStatus checkPersistentConnectionDefault(final CarrierParams params) {
        // Forwards unchanged, so this check returns exactly what checkPlayDefault gives, including
        // its BIT_STREAM shortcut, virtual-channel view and auto-play toast.
        return checkPlayDefault(params);
    }

}
