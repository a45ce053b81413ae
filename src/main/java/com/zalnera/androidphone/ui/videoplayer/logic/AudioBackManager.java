/*
 * Keeps one background-audio session for one VideoPlayerFragment at a time. It holds the current
 * fragment and shows an ongoing notification whose play, next and close buttons broadcast to
 * AudioBackPlayReceiver, and it starts AudioBackService together with that notification. A
 * call-state listener pauses audio-only playback when a call rings or is answered, and resumes it
 * when the line goes idle, but only if the call caused the pause. showNotification acts only for
 * the held fragment. The phone-listener methods act for the held fragment, or for any caller when
 * no fragment is held.
 */
package com.zalnera.androidphone.ui.videoplayer.logic;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.layout.VideoPlayerFragment;
import com.zalnera.androidphone.ui.FirstActivity;

public class AudioBackManager {
    
    private static AudioBackManager instance;
    
    /**
     * Application context captured by showNotification. restoreNotification needs it, so nothing
     * is cancelled there until a notification has been shown at least once.
     */
    private Context appContext;
    
    /**
     * The one fragment this manager controls. setFragment replaces it, and releaseFragment or
     * detachFragment clear it.
     */
    private VideoPlayerFragment fragment;
    
    /**
     * True from the first successful showNotification until cancelNotification. It decides whether
     * the service must be started and whether restoreNotification has anything to cancel.
     */
    private boolean notificationShown;
    
    /**
     * Set only when the call listener itself paused playback, so the idle state resumes that pause
     * and never a pause the user made.
     */
    private boolean pausedByCall;
    
    /**
     * Keeps the listener from being registered or unregistered twice with TelephonyManager.
     */
    private boolean phoneListening;
    
    private AudioBackManager() { }
    
    /**
     * Builds the shared instance on the first call; the second null check inside the lock keeps
     * two threads from each creating one.
     */
    public static AudioBackManager getInstance() {
        if (instance == null) {
            synchronized (AudioBackManager.class) {
                if (instance == null) {
                    instance = new AudioBackManager();
                }
            }
        }
        return instance;
    }
    
    
    /**
     * Ringing and off-hook both go through pauseOnCall, which ignores the second event because
     * pausedByCall is already set by the first.
     */
    private PhoneStateListener phoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            switch (state) {
            case TelephonyManager.CALL_STATE_RINGING:
                pauseOnCall();
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                pauseOnCall();
                break;
            case TelephonyManager.CALL_STATE_IDLE:
                if (pausedByCall && fragment != null) {
                    if (fragment.isAudioOnly() && fragment.isPlaybackState()) {
                        fragment.resumeStream();
                        // Cleared only after a resume. If the fragment has left audio-only mode by
                        // then, the flag stays set until unregisterPhoneListener clears it.
                        pausedByCall = false;
                    }
                }
                break;
            default:
                break;
            }
        }
    };
    
    /**
     * Cancels the notification and stops the service, but only when a notification was shown and
     * showNotification captured an application context.
     */
    private void restoreNotification() {
        if (notificationShown && appContext != null) {
            cancelNotification(appContext);
        }
    }
    
    
    /**
     * Pauses only an audio-only fragment that is in its playback state and actually playing; a
     * stream that is already paused is left alone, so idle will not start it.
     */
    private void pauseOnCall() {
        if (!pausedByCall && fragment != null) {
            if (fragment.isAudioOnly() && fragment.isPlaybackState()) {
                if (fragment.isVideoPlaying()) {
                    pausedByCall = true;
                    fragment.pauseStream();
                }
            }
        }
    }
    
    /**
     * Clears the flag first so that a later showNotification starts the service again. The tag and
     * id must match those used in showNotification. A null context does nothing and leaves the
     * flag set.
     */
    public void cancelNotification(Context context) {
        if (context != null) {
            notificationShown = false;
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel("PLAY_NOTIFY", 1656);
            context.stopService(new Intent(context, AudioBackService.class));
        }
    }
    
    /**
     * Registers for call-state changes at most once; a request from a fragment other than the held
     * one is ignored.
     */
    public void registerPhoneListener(Context context, VideoPlayerFragment videoPlayer) {
        if (!phoneListening && context != null && (fragment == null || videoPlayer == fragment)) {
            phoneListening = true;
            
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            tm.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
            LogUtils.error("~~~phone reg ~~~");
            
        }
    }
    
    /**
     * Before switching to a different fragment, stops the old one with stopAndExit. Passing null
     * only clears the holder and stops nothing.
     */
    public void setFragment(VideoPlayerFragment videoPlayer) {
        if (videoPlayer != null && fragment != null && fragment != videoPlayer) {
            fragment.stopAndExit();
        }
        fragment = videoPlayer;
    }
    
    /**
     * Posts or refreshes the ongoing notification, and returns false without touching it when the
     * caller is not the held fragment. showPlay true shows the pause icon on the play button;
     * false shows the play icon.
     */
    public boolean showNotification(VideoPlayerFragment videoPlayer, Context context, String title, boolean showPlay) {
        if (fragment != videoPlayer) {
            return false;
        }
        LogUtils.error("~~~~~send notify~~~~~");
        
        appContext = context.getApplicationContext();
        
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE); 
        Notification n = new Notification();

        n.icon = R.drawable.icon;
        n.defaults = 0;
        // The ongoing flag keeps the user from swiping the notification away while audio
        // continues.
        n.flags |= Notification.FLAG_ONGOING_EVENT;
        n.contentView = new RemoteViews(context.getPackageName(), R.layout.voiceplayer_notification);
        if (!TextUtils.isEmpty(title)) {
            n.contentView.setTextViewText(R.id.title, title);
        }
        if (showPlay) {
            n.contentView.setImageViewResource(R.id.play, R.drawable.player_pause);
        } else {
            n.contentView.setImageViewResource(R.id.play, R.drawable.player_play);
        }
        
        // Each button gets a broadcast PendingIntent with its own action. Because the actions
        // differ, the shared request code 0 still yields separate PendingIntents, and the receiver
        // tells them apart by action.
        Intent startIntent = new Intent("com.zalnera.androidphone.playstart");
        startIntent.setClass(context, AudioBackPlayReceiver.class);
        PendingIntent startPi = PendingIntent.getBroadcast(context, 0, startIntent, PendingIntent.FLAG_IMMUTABLE);
        n.contentView.setOnClickPendingIntent(R.id.play, startPi);

        Intent nextIntent = new Intent("com.zalnera.androidphone.playnext");
        nextIntent.setClass(context, AudioBackPlayReceiver.class);
        PendingIntent nextPi = PendingIntent.getBroadcast(context, 0, nextIntent, PendingIntent.FLAG_IMMUTABLE);
        n.contentView.setOnClickPendingIntent(R.id.next, nextPi);
        // The next button stays visible only when the stream is not live and is in live-ad mode;
        // both other cases hide it.
        if (videoPlayer.isLive()) {
            n.contentView.setViewVisibility(R.id.next, View.GONE);
        } else if (!videoPlayer.isLiveAdMode()) {
            n.contentView.setViewVisibility(R.id.next, View.GONE);
        }

        Intent closeIntent = new Intent("com.zalnera.androidphone.playclose");
        closeIntent.setClass(context, AudioBackPlayReceiver.class);
        PendingIntent closePi = PendingIntent.getBroadcast(context, 0, closeIntent, PendingIntent.FLAG_IMMUTABLE);
        n.contentView.setOnClickPendingIntent(R.id.close, closePi);
        
        // Tapping the notification body launches FirstActivity the way the launcher entry would.
        Intent restoreIntent = new Intent(context, FirstActivity.class);
        restoreIntent.setAction(Intent.ACTION_MAIN);
        restoreIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        PendingIntent restorePi = PendingIntent.getActivity(context, 0, restoreIntent, PendingIntent.FLAG_IMMUTABLE);
        n.contentIntent = restorePi;
        
        // Reusing the same tag and id replaces the existing notification instead of adding
        // another.
        nm.notify("PLAY_NOTIFY", 1656, n); 
        
        // The service is started only on the first show. Later calls, for example to flip the play
        // icon, only update the notification.
        boolean restart = notificationShown;
        notificationShown = true;
        if (!restart) {
            Intent serviceIntent = new Intent(context, AudioBackService.class);
            context.startService(serviceIntent);
        }
        return true;
    }
    
    /**
     * Stops and forgets the held fragment, then removes the notification if one is up. With no
     * fragment held, it still removes the notification.
     */
    public void releaseFragment() {
        if (fragment != null) {
            fragment.stopAndExit();
            fragment = null;
        }
        restoreNotification();
    }

    /**
     * Mirrors registerPhoneListener. It also clears pausedByCall so that a pause left over from a
     * call is not resumed later.
     */
    public void unregisterPhoneListener(Context context, VideoPlayerFragment videoPlayer) {
        if (phoneListening && context != null && (fragment == null || videoPlayer == fragment)) {
            phoneListening = false;
            
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            tm.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
            pausedByCall = false;
            LogUtils.error("~~~phone unreg ~~~");
        }
    }

    /**
     * Always stops the given fragment, but clears the holder and removes the notification only
     * when that fragment is the held one.
     */
    public void detachFragment(VideoPlayerFragment videoPlayer) {
        if (videoPlayer != null) {
            videoPlayer.stopAndExit();
            if (fragment == videoPlayer) {
                fragment = null;
                restoreNotification();
            }
        }
    }

    /**
     * Removes the notification when the held fragment reports a change; calls from other fragments
     * are ignored.
     */
    public void onFragmentChanged(VideoPlayerFragment videoPlayer) {
        if (fragment == videoPlayer) {
            restoreNotification();
        }
    }

    public boolean isNotificationShown() {
        return notificationShown;
    }

    public VideoPlayerFragment getFragment() {
        return fragment;
    }
    
    
    
    
}
