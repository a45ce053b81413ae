/*
 * Gates playback on mobile data behind a carrier confirm session and turns the session's status
 * changes into UI. play asks the carrier SDK for a session when the device is on a mobile network
 * and userConfirmed is false. The SDK sends statuses to a ConfirmStatusReceiver, which shows or
 * hides a progress view, removes the session once a final status arrives, and then either records
 * the confirmation or shows a stop dialog that cannot be cancelled. getVideoView registers the
 * player with PlaybackNetworkController and release unregisters it, so subclasses must call both
 * supers and supply context, isPlay and stop.
 */
package com.zalnera.androidphone.ui.selterel.player;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import cn.calvavel.player.common.PluMediaPlayer;

import com.zalnera.android.carrier.AlertDialogHelper;
import com.zalnera.android.carrier.ConfirmCallback;
import com.zalnera.android.util.ChannelDetailToastUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.androidphone.ui.unicom.PlaybackNetworkController;
import com.zalnera.sdk.carrieroperator.CarrierSDK;
import com.zalnera.sdk.carrieroperator.ConfirmSession;
import com.zalnera.sdk.carrieroperator.ConfirmType;
import com.zalnera.sdk.carrieroperator.PlayType;
import com.zalnera.sdk.carrieroperator.SourceType;
import com.zalnera.sdk.carrieroperator.StatusCallback;
import com.zalnera.sdk.carrieroperator.status.ConfirmChoiceStatus;
import com.zalnera.sdk.carrieroperator.status.ConfirmContinueStatus;
import com.zalnera.sdk.carrieroperator.status.ConfirmLoadingStatus;
import com.zalnera.sdk.carrieroperator.status.ConfirmStatus;
import com.zalnera.sdk.carrieroperator.status.ConfirmStopStatus;
import com.zalnera.sdk.carrieroperator.status.ShowViewStatus;
import com.zalnera.sdk.carrieroperator.ui.CarrierCommonDialog;

import java.lang.ref.WeakReference;

/**
 * Base for the SelteRel players: before anything plays over a mobile network, a carrier confirm
 * session is requested and its status changes drive the loading view, toasts and a stop dialog.
 */
public abstract class SelteRelBasePlayer implements PluMediaPlayer, PlaybackNetworkController.PlayerControl {

    /**
     * Shared static flag: one confirmation covers every player instance until
     * SelteRelTexturePlayer.play clears it on the next URL it plays.
     */
    public static boolean userConfirmed = false;

    /**
     * Set by the subclass in getVideoView; a session is requested and a stop dialog shown only
     * while this is an Activity that is not finishing.
     */
    protected Context context;
    /**
     * At most one stop dialog is kept; a new one is built only when none exists or the old one is
     * no longer showing.
     */
    private Dialog stopDialog;
    private ConfirmSession confirmSession;
    /**
     * Last status handled, used to drop repeats of the same status class; requestConfirmSession
     * resets it to null so the first status of a new session always gets through.
     */
    private ConfirmStatus currentStatus;

    /**
     * Holds the player weakly so the callback kept by the SDK does not keep the player reachable,
     * and every status is ignored once the player is gone. handleStopInternally chooses a stop
     * dialog over a toast for a stop status.
     */
    private static class ConfirmStatusReceiver extends ConfirmCallback {

        private WeakReference<SelteRelBasePlayer> playerRef;
        private boolean handleStopInternally = false;

        ConfirmStatusReceiver(SelteRelBasePlayer player, boolean handleStopInternally) {
            this.playerRef = new WeakReference<SelteRelBasePlayer>(player);
            this.handleStopInternally = handleStopInternally;
        }

        @Override
        public void onStatusChanged(boolean isFinish, ConfirmStatus status) {
            // Repeats are judged by class only: a second ConfirmLoadingStatus is dropped even if
            // its tip text differs. A null status is never dropped; it hides the progress view,
            // removes the session and matches no branch below.
            if (playerRef == null || playerRef.get() == null
                    || (status != null && playerRef.get().currentStatus != null && status.getClass() == playerRef.get().currentStatus.getClass())) {
                return;
            }

            playerRef.get().currentStatus = status;
            LogUtils.error("jsmith receiver onStatusChanged -> " + status);

            // Returning before hideProgress keeps the progress view up until a status of another
            // class arrives.
            if (status instanceof ConfirmLoadingStatus) {
                AlertDialogHelper.showProgress(playerRef.get().context);
                return;
            }

            AlertDialogHelper.hideProgress();

            // Choice and view statuses still wait on the user, so the session is kept.
            if (status instanceof ConfirmChoiceStatus || status instanceof ShowViewStatus) {
                return;
            }

            // Any other status ends this session, so it is removed before its outcome is acted on.
            removeSession(playerRef.get().context);

            if (status instanceof ConfirmContinueStatus) {
                ChannelDetailToastUtil.showCustomToast(playerRef.get().context, status.getTipText(), Toast.LENGTH_SHORT, true);
                // A player already playing needs nothing more; otherwise onUserConfirmed records
                // the confirmation.
                if (!playerRef.get().isPlay()) {
                    playerRef.get().onUserConfirmed();
                }
            } else if (status instanceof ConfirmStopStatus) {
                // With isFinish and an Activity context the screen is closed outright; otherwise
                // the stop becomes a dialog, or only a toast when handleStopInternally is false.
                if (isFinish && playerRef.get().context instanceof Activity) {
                    ((Activity) playerRef.get().context).finish();
                } else {
                    if (handleStopInternally) {
                        playerRef.get().handleConfirmStatus(status);
                    } else {
                        ChannelDetailToastUtil.showCustomToast(playerRef.get().context, status.getTipText(), Toast.LENGTH_SHORT, true);
                    }
                }
            }
        }

    }

    /**
     * Sets the shared flag read by play and closes a stop dialog left from an earlier refusal;
     * overriding subclasses call super to keep both.
     */
    protected void onUserConfirmed() {
        userConfirmed = true;
        hideStopDialog();
    }

    protected void onStopRequested() {
        stop();
    }

    /**
     * The dialog needs a live window, so it is skipped on a non-Activity or finishing Activity.
     * Its only button finishes the Activity and it cannot be cancelled, so leaving playback is the
     * only way out.
     */
    private void showStopDialog(final Context tempContext, ConfirmStopStatus status) {
        if (!(tempContext instanceof Activity) || ((Activity) tempContext).isFinishing()) {
            return;
        }

        try {
            if (stopDialog == null || !stopDialog.isShowing()) {
                CarrierCommonDialog.Builder builder = new CarrierCommonDialog.Builder(tempContext);
                builder.setText(status.getTipText());
                builder.setPositiveButton("退出播放", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((Activity) tempContext).finish();
                    }
                });
                stopDialog = builder.create();
                stopDialog.setCanceledOnTouchOutside(false);
                stopDialog.setCancelable(false);
                stopDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                stopDialog.show();
            }
        } catch (Exception e) {
            LogUtils.error("SelteRelBasePlayer has destroy mStopDialog");
        }
    }

    private void handleConfirmStatus(ConfirmStatus status) {
        if (status instanceof ConfirmStopStatus) {
            showStopDialog(context, (ConfirmStopStatus) status);
        }
    }

    private void hideStopDialog() {
        dismissStopDialog();
    }

    private void dismissStopDialog() {
        if (stopDialog != null && stopDialog.isShowing()) {
            stopDialog.dismiss();
        }
    }

    /**
     * Runs only on a live Activity. The previous session is removed before a new one is requested,
     * so one receiver at a time gets statuses. A status the new session already has is fed to the
     * receiver at once with isFinish false, so the UI matches it without waiting for a change.
     */
    private void requestConfirmSession() {
        if (context != null && context instanceof Activity && !((Activity) context).isFinishing()) {
            LogUtils.debug("selterel alert3G");
            CarrierSDK sdk = CarrierSDK.getInstance(context);
            currentStatus = null;
            StatusCallback callback = new ConfirmStatusReceiver(this, true);
            if (confirmSession != null) {
                sdk.removeConfirmSession(confirmSession);
            }
            confirmSession = sdk.getConfirmSession(SourceType.external_resource, true, callback, -1, null, ConfirmType.SESSION, false, PlayType.VIDEO, context);
            if (confirmSession != null && confirmSession.getCurrentStatus() != null) {
                callback.onStatusChanged(false, confirmSession.getCurrentStatus());
            }
        }
    }

    private void registerUnicomListener() {
        PlaybackNetworkController.setPlayer(this);
    }

    private void unregisterUnicomListener() {
        PlaybackNetworkController.clearPlayer(this);
    }

    @Override
    public void onNetworkLost() {
        // do nothing
    }

    @Override
    public void onMobileNetwork() {
        // do nothing
    }

    @Override
    public void onWifiNetwork() {
        // do nothing
    }

    /**
     * Called by PlaybackNetworkController; requests a session whatever userConfirmed holds.
     */
    @Override
    public void reconfirmSession() {
        requestConfirmSession();
    }

    /**
     * Goes through onStopRequested so subclasses can change how stopping is done.
     */
    @Override
    public void suspend() {
        onStopRequested();
    }

    /**
     * Only registers with the controller; the null result means subclasses must build and return
     * the view.
     */
    @Override
    public View getVideoView(Context tempContext) {
        registerUnicomListener();

        return null;
    }

    @Override
    public void pause(boolean stop) {
        pause();
    }

    /**
     * Only requests confirmation; starting the stream and clearing userConfirmed are left to the
     * subclass, which checks the same condition again.
     */
    @Override
    public void play(String uri) {
        if (NetworkUtils.isMobileNetwork(context) && !userConfirmed) {
            requestConfirmSession();
        }
    }

    /**
     * Unregisters first so the controller stops calling this player, then closes the stop dialog
     * and the helper's dialogs.
     */
    @Override
    public void release() {
        unregisterUnicomListener();

        hideStopDialog();
        AlertDialogHelper.dismissAll();
    }

}
