/*
 * Lets the player's controller views drive a VideoPlayerFragment through the PlayerController
 * interface, so they never reach into the fragment directly. Most calls branch on the fragment's
 * dmcMode flag: when it is set, work goes to the fragment's dmcController, and otherwise to the
 * local videoView. The state shared with the fragment is read and written straight through its
 * package-visible fields, such as callback, danmuSendDialog, the mode dimensions and the quality
 * and title values. This class holds only the danmu draft text and the time of the last accepted
 * danmu, and these two gate the send dialog. The lower half answers the interface's remaining
 * calls by delegating to the methods above.
 */
package com.zalnera.androidphone.layout;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.zalnera.android.data.EventTracker;
import com.zalnera.android.data.account.AccountManager2;
import com.zalnera.android.data.model.BoxPlay2;
import com.zalnera.android.data.model.ChannelDetailInfo;
import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.LiveList;
import com.zalnera.android.data.model.Video;
import com.zalnera.android.data.model.bip.BipManager;
import com.zalnera.android.data.settings.AppPreferences;
import com.zalnera.android.download.provider.DownloadHelper;
import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.auth.PPTVAuth;
import com.zalnera.androidphone.danmu.DanmuAPI;
import com.zalnera.androidphone.danmuv2.DanmuSendDialog;
import com.zalnera.androidphone.ui.detail.logic.DetailStats;
import com.zalnera.androidphone.ui.detail.logic.DetailUtils;
import com.zalnera.androidphone.ui.guessyoulike.view.ChannelTextureView;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.Commentator;
import com.zalnera.androidphone.ui.ms.dmc.cling.DmcManager;
import com.zalnera.androidphone.ui.singtoknown.chat.ChatMessageManager;
import com.zalnera.androidphone.ui.usercenter.vip.UserCenterVipActivity;
import com.zalnera.androidphone.ui.videoplayer.PlayItem;
import com.zalnera.androidphone.ui.videoplayer.layout.controller.PlayerController;
import com.zalnera.dlna.upnp.IUpnpDevice;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds one fragment reference for its whole life and reads the fragment's fields at call time.
 * Nothing is cached, so each answer follows whatever mode the fragment is in at that moment.
 */
class VideoPlayerFragmentController
  implements PlayerController
{
  /**
   * Package-visible draft text that is put back into each newly built send dialog. Within this
   * class it is only read when a dialog is built and set to empty by setVideo.
   */
  String danmuText;
  /**
   * elapsedRealtime value, in milliseconds, of the last accepted send. It stays 0 until the first
   * one.
   */
  private long lastCommentTime;
  /**
   * The fragment that every method below reads and calls into. It is final, so it is never
   * reassigned after construction.
   */
  final VideoPlayerFragment fragment;

  /**
   * Only stores the fragment; nothing is read from it until a method runs.
   */
  VideoPlayerFragmentController(VideoPlayerFragment paramVideoPlayerFragment)
  {
    this.fragment = paramVideoPlayerFragment;
  }

  /**
   * Static bridge that lets other classes in the package reach the private sendBarrage below. The
   * controller argument must not be null.
   */
  static void sendBarrage(VideoPlayerFragmentController controller, String text)
  {
    controller.sendBarrage(text);
  }

  // Sends a danmu message; a new one is allowed only 10 seconds after the last one
  private void sendBarrage(String text)
  {
    // elapsedRealtime is monotonic and unaffected by wall-clock changes. lastCommentTime starts at
    // 0, so the first send after boot passes the check once the device has been up for 10 seconds.
    long elapsed = SystemClock.elapsedRealtime() - this.lastCommentTime;
    // The window is 10,000 ms. At exactly 10,000 ms elapsed the send is accepted.
    if (elapsed < 10000L)
    {
      long secondsLeft = (10000L - elapsed) / 1000L;
      if (secondsLeft == 0L)
        secondsLeft = 1L;
      // Whole seconds left in the 10-second cooldown, rounded down and never below 1. With 8,400
      // ms elapsed, (10000 - 8400) / 1000 = 1; with 9,500 ms elapsed, 500 / 1000 = 0, which is
      // raised to 1 so the toast never says 0 seconds.
      String str = String.format(this.fragment.appContext.getString(R.string.danmu_timecheck), new Object[] { "" + secondsLeft });
      // A rejected send leaves the dialog open with its text intact.
      ToastUtil.showShortMsg(this.fragment.appContext, str);
    }
    else
    {
      // The message goes out before the dialog is cleared and dismissed, so the screen mode and
      // color are read from the dialog while it still holds them.
      this.fragment.playLiveVideo(text, this.fragment.danmuSendDialog.getScreenMode(), this.fragment.danmuSendDialog.getColor());
      // The accepted text is also added as a message through the shared ChatMessageManager
      // instance.
      ChatMessageManager localChatMessageManager = ChatMessageManager.getInstance();
      localChatMessageManager.addMessage(localChatMessageManager.buildMessage(this.fragment.appContext, text));
      ((TextView)this.fragment.danmuSendDialog.findViewById(R.id.reply_edit)).setText("");
      this.fragment.danmuSendDialog.dismiss();
      // The cooldown starts when a send succeeds; a rejected attempt inside the window does not
      // reset the timer.
      this.lastCommentTime = SystemClock.elapsedRealtime();
      // A DetailStats event is recorded after each accepted send and never after a rejected one.
      DetailStats.onEvent(this.fragment.appContext, "bip\u2014ad\u2014qp\u2014fadm");
    }
  }

  @Override
  public void closeDlna()
  {
    // Does nothing outside DMC mode, so callers may invoke it at any time.
    if (this.fragment.dmcMode)
    {
      LogUtils.error("pmdev dmc closeDlna() run");
      this.fragment.closeDlna();
    }
  }

  @Override
  public void onDmcPull()
  {
    // closeDmc runs first, then the play item is changed and the fragment restarts playback.
    // getPlayItem reads videoView, so the view must exist on this path.
    if (this.fragment.dmcMode)
    {
      LogUtils.error("pmdev dmc onDmcPull()->closeDmc()->play run");
      this.fragment.closeDmc();
      // Leaving DMC mode turns decoupled play off before local playback restarts, so the item
      // plays locally again.
      getPlayItem().mIsDecouplePlay = false;
      this.fragment.startPlayback();
    }
  }

  @Override
  public void stopPlayback()
  {
    // Stopping is left entirely to the host callback; without one, the call is ignored.
    if (this.fragment.callback != null)
      this.fragment.callback.stop();
  }

  @Override
  public void startPlayback()
  {
    // Playback is started only when there is a callback and the player is not already playing a
    // source, or has no controller, or is casting over DLNA. This stops a second start while a
    // local source is already running.
    if ((this.fragment.callback != null) && ((this.fragment.videoView == null) || (!this.fragment.videoView.isPlayStarted()) || (this.fragment.playerController == null) || (this.fragment.isDlnaPlaying())))
    {
      // If the view already holds a playable item, it is restarted directly; otherwise the
      // callback is asked to produce a new one.
      if ((this.fragment.videoView != null) && (this.fragment.videoView.isPlayItemValid()))
        this.fragment.startPlayback();
      else
        this.fragment.callback.start();
    }
  }

  @Override
  public boolean isDmcMode()
  {
    // The flag most methods here branch on to choose between the DMC controller and the local
    // view.
    return this.fragment.dmcMode;
  }

  @Override
  public int getBufferPercent()
  {
    // Reads the local view even in DMC mode and needs videoView to be non-null.
    return this.fragment.videoView.getBufferPercentage();
  }

  @Override
  public boolean isLive()
  {
    return this.fragment.videoView.isLive();
  }

  @Override
  public String getDmcTitle()
  {
    // Returns null outside DMC mode or when no DMC controller exists. The local title comes from
    // getCurrentTitle instead.
    return (this.fragment.dmcMode) && (this.fragment.dmcController != null) ? this.fragment.dmcController.getTitle() : null;
  }

  @Override
  public String getCurrentTitle()
  {
    // Plain field read; setTitle below is the writer in this class.
    return this.fragment.currentTitle;
  }

  @Override
  public boolean isVip()
  {
    return this.fragment.isVip;
  }

  @Override
  public void showDanmuSendDialog()
  {
    // The entry event is reported on every call, but the keyboard event only when the outer check
    // passes.
    EventTracker.getInstance(this.fragment.appContext.getApplicationContext()).reportInstantClick("play_barrage_enter");
    // While a dialog is already showing, or there is no activity, nothing else happens, so dialogs
    // are never stacked.
    if (((this.fragment.danmuSendDialog == null) || (!this.fragment.danmuSendDialog.isShowing())) && (this.fragment.activity != null))
    {
      // videoView is used here without its own null check, so it must be set whenever danmuView
      // is.
      if ((this.fragment.danmuView != null) && (this.fragment.videoView.isInPlaybackState()))
      {
        // The pause state is recorded before the dialog opens and handed to the dismiss listener,
        // so closing the dialog only resumes playback it paused itself. Valid live streams are
        // never paused here.
        boolean wasPaused = !this.fragment.videoView.isPlaying();
        boolean bool = this.fragment.videoView.isLive();
        if ((!wasPaused) && (!bool))
          this.fragment.videoView.pause();
        // A fresh dialog is built on every open, so text, hints and listeners are set again each
        // time. The fragment's danmuLoader is passed into it.
        this.fragment.danmuSendDialog = new DanmuSendDialog(this.fragment.activity, this.fragment.danmuLoader);
        // Unsent text from an earlier dialog is restored along with its length counter. The
        // counter shows length against the fixed 50-character limit, for example "12/50".
        if (!TextUtils.isEmpty(this.danmuText))
        {
          ((TextView)this.fragment.danmuSendDialog.findViewById(R.id.reply_edit)).setText(this.danmuText);
          this.fragment.danmuSendDialog.findViewById(R.id.reply_edit).requestFocus();
          ((TextView)this.fragment.danmuSendDialog.findViewById(R.id.reply_edit_size_hint)).setText(String.format("%s/%s", new Object[] { Integer.valueOf(this.danmuText.length()), Integer.valueOf(50) }));
        }
        else
        {
          ((TextView)this.fragment.danmuSendDialog.findViewById(R.id.reply_edit_size_hint)).setText(String.format("%s/%s", new Object[] { Integer.valueOf(0), Integer.valueOf(50) }));
        }
        // The send button goes through DanmuSendClickListener, which is given this controller.
        this.fragment.danmuSendDialog.findViewById(R.id.replybtn).setOnClickListener(new DanmuSendClickListener(this));
        // Both captured flags go to the dismiss listener. For example, a VOD that was playing
        // gives wasPaused=false and bool=false, which is exactly the case in which this method
        // paused it.
        this.fragment.danmuSendDialog.setOnDismissListener(new DanmuDialogDismissListener(this, wasPaused, bool));
      }
      // This check is needed because the dialog is only built when the danmu view exists and the
      // video is in a playback state. Otherwise a dialog from an earlier call may be shown, or
      // nothing.
      if (this.fragment.danmuSendDialog != null)
        this.fragment.danmuSendDialog.show();
      EventTracker.getInstance(this.fragment.appContext.getApplicationContext()).reportInstantClick("play_barrage_keyboard");
    }
  }

  @Override
  public List<DownloadInfo> getDownloadList()
  {
    // Returns null when there is no download item. Returns an empty or partial list when the query
    // throws partway through, because the exception is logged and the rows collected so far are
    // kept.
    if ((this.fragment.videoView.getPlayItem() != null) && (this.fragment.videoView.getPlayItem().downloadInfo != null))
    {
      // Rows are selected by the current download's channelType and channelVid.
      DownloadInfo localDownloadInfo = this.fragment.videoView.getPlayItem().downloadInfo;
      List<DownloadInfo> localList = new ArrayList<>();
      Cursor localCursor = null;
      try
      {
        localCursor = DownloadHelper.getDownloadPlayItemCursor(localDownloadInfo.channelType, localDownloadInfo.channelVid, this.fragment.appContext);
        // On an empty cursor, moveToFirst fails and isAfterLast is true at once, so the loop adds
        // nothing and an empty list is returned.
        localCursor.moveToFirst();
        while (!localCursor.isAfterLast())
        {
          // Each row becomes its own DownloadInfo, and the list keeps cursor order.
          localList.add(DownloadHelper.parseCursorToDownloadInfo(localCursor));
          localCursor.moveToNext();
        }
      }
      catch (Exception localException)
      {
        LogUtils.error("err get download videos->" + localException);
      }
      finally
      {
        // The cursor is closed on every path, including the exception path.
        if (localCursor != null)
          localCursor.close();
      }
      return localList;
    }
    return null;
  }

  @Override
  public boolean isControllerShown()
  {
    // True only if the flag is on, a controller exists and isReady holds. isReady is hasVideo, so
    // in DMC mode it depends on the DMC controller's isTrailer.
    return (this.fragment.controllerShown) && (this.fragment.playerController != null) && (isReady());
  }

  @Override
  public void toggleControllerShown()
  {
    // Flips only the flag; isControllerShown can still report false while its other conditions
    // fail.
    this.fragment.controllerShown = (!this.fragment.controllerShown);
  }

  @Override
  public boolean isAdShowing()
  {
    // Each link is null-checked, and any missing link counts as no ad.
    return (this.fragment.videoView != null) && (this.fragment.videoView.preAdWrapper != null) && (this.fragment.videoView.preAdWrapper.isAdActive());
  }

  @Override
  public boolean isFromOlt()
  {
    return this.fragment.isFromOlt;
  }

  @Override
  public void goBack()
  {
    // Skipped while the activity is finishing, so back is not dispatched to an activity already
    // closing.
    if ((this.fragment.activity != null) && (!this.fragment.activity.isFinishing()))
      this.fragment.activity.onBackPressed();
  }

  @Override
  public boolean isPlaybackRunning()
  {
    return this.fragment.playbackRunning;
  }

  @Override
  public boolean isVidMarked()
  {
    // A vid with no entry in the map counts as not marked.
    return (getChannelInfo() != null) && (this.fragment.vidMarkMap.containsKey(Long.valueOf(getChannelInfo().getVid())))
        ? this.fragment.vidMarkMap.get(Long.valueOf(getChannelInfo().getVid())).booleanValue() : false;
  }

  @Override
  public ChannelTextureView.LocalPlayItem getLocalPlayItem()
  {
    return this.fragment.videoView.getLocalPlayItem();
  }

  @Override
  public boolean isBuffering()
  {
    return this.fragment.videoView.isBuffering();
  }

  @Override
  public List<Commentator> getSportParades()
  {
    // Null when there is no play item. Otherwise the item's commentators list is returned as is,
    // and it may itself be null.
    return this.fragment.videoView.getPlayItem() == null ? null : this.fragment.videoView.getPlayItem().commentators;
  }

  @Override
  public boolean hasLiveSeekTime()
  {
    // Any nonzero timeOffset, positive or negative, counts as a live seek.
    return this.fragment.videoView.timeOffset != 0;
  }

  @Override
  public int getVideoType()
  {
    return this.fragment.videoView.getScreenType();
  }

  @Override
  public boolean isVrMode()
  {
    return this.fragment.vrMode;
  }

  @Override
  public boolean toggleVrDoubleScreen()
  {
    // With no VR surface, nothing is toggled and the stored preference is reported as is.
    // Otherwise the mode is flipped on the view and in preferences, and the new state is returned.
    boolean bool = true;
    if (this.fragment.vrSurfaceView == null)
    {
      bool = AppPreferences.isVrDoubleScreen(this.fragment.appContext);
    }
    else
    {
      boolean doubleScreen = this.fragment.vrSurfaceView.isDoubleScreen();
      this.fragment.vrSurfaceView.setDoubleScreen(!doubleScreen);
      AppPreferences.setVrDoubleScreen(this.fragment.appContext, !doubleScreen);
      // bool starts true and drops to false only when double screen was on, so it equals the new
      // state: on becomes false and off becomes true.
      if (doubleScreen)
        bool = false;
    }
    return bool;
  }

  @Override
  public void setScreenType(int type)
  {
    // Ignored in DMC mode; only the local view's screen type can change.
    if (!this.fragment.dmcMode)
      this.fragment.videoView.setScreenType(type);
  }

  @Override
  public void changeQuality(int ft, boolean preview)
  {
    if (this.fragment.dmcMode)
    {
      // In DMC mode the fragment's stored quality is not updated and preview is ignored.
      this.fragment.dmcController.switchQuality(ft);
    }
    else
    {
      // The fragment updates its stored quality before the view switches. The boolean is passed to
      // changeQuality both negated and as is.
      VideoPlayerFragment.setSelectedQuality(this.fragment, ft);
      this.fragment.videoView.switchQuality(ft, !preview, preview);
    }
  }

  @Override
  public void setVideo(Video paramVideo)
  {
    // In DMC mode the video is also sent to the controller; the OLT branch below still runs after
    // that.
    if (this.fragment.dmcMode)
      this.fragment.dmcController.playVideo(paramVideo);
    if (this.fragment.oltMode)
    {
      // A null video skips the not-started check and goes on to the play path.
      if ((paramVideo != null) && (!paramVideo.isVideoBegin()))
      {
        DetailUtils.showNotStartedTip(this.fragment.appContext, paramVideo.olt);
      }
      else
      {
        // The pending action and video are saved first, so a mobile-network confirmation can
        // resume them. If the network check passes at once, they are reset and the video plays
        // now.
        this.fragment.dialogPlay = VideoPlayerFragment.DialogPlay.PLAY_VIDEO;
        this.fragment.pendingVideo = paramVideo;
        if (this.fragment.checkMobileNetwork())
        {
          this.fragment.dialogPlay = VideoPlayerFragment.DialogPlay.PLAY;
          // danmuText is cleared so the next video's dialog does not restore the draft from the
          // previous one.
          this.fragment.pendingVideo = null;
          // The channel info is taken from the view itself, so only the video changes within the
          // current channel.
          this.fragment.videoView.setPlayChannel(this.fragment.videoView.getChannelInfo(), paramVideo, "" + this.fragment.playSource, null);
          this.fragment.videoView.playCurrent();
          this.danmuText = "";
        }
      }
    }
    else if (isReady())
    {
      // Outside OLT mode nothing is played here. When isReady holds, the host is asked to switch
      // to half-screen mode.
      setControllerMode(MediaControllerBase.ControllerMode.HALF);
    }
  }

  @Override
  public void setDownloadInfo(DownloadInfo paramDownloadInfo)
  {
    // Needs an existing play item; with none, or with a null download, nothing happens.
    if ((this.fragment.videoView != null) && (paramDownloadInfo != null) && (this.fragment.videoView.getPlayItem() != null))
    {
      if (this.fragment.dmcMode)
      {
        // In both branches the download is first set on the view. DMC mode then hands the rebuilt
        // play item to the remote controller instead of playing it locally.
        this.fragment.videoView.setPlayDownload(paramDownloadInfo, "" + this.fragment.playSource);
        if (this.fragment.dmcController != null)
          this.fragment.dmcController.playItem(this.fragment.videoView.getPlayItem());
      }
      else
      {
        this.fragment.videoView.setPlayDownload(paramDownloadInfo, "" + this.fragment.playSource);
        this.fragment.videoView.playCurrent();
      }
    }
  }

  @Override
  public void setDanmuSwitch(DanmuAPI.DanmuSwitch paramDanmuSwitch)
  {
    // The config is stored on playerController before the danmu layer is shown or hidden, so
    // playerController must be set. Any value other than ON is treated as off.
    this.fragment.playerController.setDanmuConfig(paramDanmuSwitch);
    if (paramDanmuSwitch == DanmuAPI.DanmuSwitch.ON)
    {
      this.fragment.showDanmu();
      EventTracker.getInstance(this.fragment.appContext.getApplicationContext()).reportInstantClick("play_barrage_open");
    }
    else
    {
      this.fragment.hideDanmu();
      EventTracker.getInstance(this.fragment.appContext.getApplicationContext()).reportInstantClick("play_barrage_close");
    }
  }

  @Override
  public void setControllerMode(MediaControllerBase.ControllerMode paramControllerMode)
  {
    // Mode changes are forwarded to the host; with no callback the request is dropped.
    if (this.fragment.callback != null)
      this.fragment.callback.onControllerModeChanged(paramControllerMode);
  }

  @Override
  public void setSportParade(Commentator paramCommentator)
  {
    // Nothing happens for a null commentator or when no live video exists.
    if ((paramCommentator != null) && (this.fragment.videoView.getLiveVideo() != null))
    {
      long vid = paramCommentator.videoId;
      // Picking the commentator already playing does nothing, so there is no stop, no restart and
      // no event.
      if (this.fragment.videoView.getLiveVideo().getVid() != vid)
      {
        // The old stream is stopped before the live video's vid is rewritten, then playback
        // restarts on the new commentator's stream. payType 0 marks the stream as free.
        this.fragment.videoView.stopPlayback(true);
        // With a play item, the updated live video is attached to it and the item is replayed.
        // Without one, the fragment builds playback from the live video alone.
        PlayItem localPlayItem = this.fragment.videoView.getPlayItem();
        if (localPlayItem != null)
        {
          LiveList.LiveVideo localLiveVideo = this.fragment.videoView.getLiveVideo();
          localLiveVideo.setVid(vid);
          localLiveVideo.setFreeInfo(paramCommentator.programPay == 0);
          localPlayItem.liveVideo = localLiveVideo;
          this.fragment.setPlayItem(localPlayItem);
          this.fragment.startPlayback();
        }
        else
        {
          LiveList.LiveVideo localLiveVideo = this.fragment.videoView.getLiveVideo();
          localLiveVideo.setVid(vid);
          localLiveVideo.setFreeInfo(paramCommentator.programPay == 0);
          this.fragment.setLiveVideo(localLiveVideo, this.fragment.playSource, null);
          this.fragment.startPlayback();
        }
        // This event counts one view per commentator switch, keyed by the commentator id.
        AccountManager2.onEvent(this.fragment.appContext, "competition_live_vv", "competition_live_vv_" + paramCommentator.programId);
      }
    }
  }

  @Override
  public void setDlnaDevice(IUpnpDevice paramIUpnpDevice)
  {
    // All connection work is done by the fragment.
    this.fragment.connectDevice(paramIUpnpDevice);
  }

  @Override
  public void playFile(String uri)
  {
    // A null uri is ignored in both modes.
    if (uri != null)
    {
      if (this.fragment.dmcMode)
      {
        // In DMC mode with no play item, the uri is dropped.
        if (this.fragment.videoView.getPlayItem() != null)
        {
          PlayItem localPlayItem = this.fragment.videoView.getPlayItem();
          // In DMC mode the file is only attached to the play item and handed to the controller,
          // not played locally.
          localPlayItem.fileUri = uri;
          if (this.fragment.dmcController != null)
            this.fragment.dmcController.playItem(localPlayItem);
        }
      }
      else
      {
        // Locally the string is parsed into a Uri and played at once, tagged with the current play
        // source.
        this.fragment.videoView.setPlayUri(Uri.parse(uri), "" + this.fragment.playSource);
        this.fragment.videoView.playCurrent();
      }
    }
  }

  @Override
  public void setDanmuFilter(boolean single)
  {
    if (this.fragment.danmuManager != null)
      this.fragment.danmuManager.setDebug(single);
    // The preference is written even when there is no danmu manager.
    AppPreferences.setDanmuSingle(this.fragment.appContext, single);
  }

  @Override
  public boolean hasVideo()
  {
    // In DMC mode the answer is the DMC controller's isTrailer, and that controller must exist.
    // Locally it needs a play item that holds a video.
    return this.fragment.dmcMode ? this.fragment.dmcController.isTrailer()
        : (this.fragment.videoView.getPlayItem() != null) && (this.fragment.videoView.getPlayItem().video != null);
  }

  @Override
  public boolean isInRange(int x, int y)
  {
    // Hit-testing is left to the H5 ad player; with none, no point counts as in range.
    return this.fragment.h5AdPlayer != null ? this.fragment.h5AdPlayer.isTouchIntercepted(x, y) : false;
  }

  @Override
  public boolean isDummyVideoSet()
  {
    PlayItem localPlayItem = this.fragment.videoView.getPlayItem();
    // A missing play item gives false here and null from getDummyVideoSet.
    return localPlayItem != null ? localPlayItem.isDummyVideoSet() : false;
  }

  @Override
  public List<Video> getDummyVideoSet()
  {
    PlayItem localPlayItem = this.fragment.videoView.getPlayItem();
    return localPlayItem != null ? localPlayItem.getDummyVideoSet() : null;
  }

  @Override
  public boolean isAudioOnlyMode()
  {
    return this.fragment.audioOnlyMode;
  }

  @Override
  public boolean isAudioSwitchEnabled()
  {
    return this.fragment.audioSwitchEnabled;
  }

  @Override
  public File getSnapShot()
  {
    // Null when there is no view; otherwise the result is whatever file the view returns.
    return this.fragment.videoView == null ? null : this.fragment.videoView.getSnapShot();
  }

  @Override
  public boolean showCaptureBtn()
  {
    return (this.fragment.videoView != null) && (this.fragment.videoView.showCaptureBtn());
  }

  @Override
  public boolean isMidRollAdHidden()
  {
    // Counts as hidden when no mid-roll ad object exists.
    return (this.fragment.midRollAd == null) || (!this.fragment.midRollAd.isAdShowing());
  }

  @Override
  public boolean hasSubtitle()
  {
    return (this.fragment.videoView != null) && (this.fragment.videoView.hasSubtitle());
  }

  @Override
  public boolean toggleVrGyro()
  {
    // Same pattern as toggleVrDoubleScreen: returns the new gyro state, or the stored preference
    // when there is no VR surface.
    boolean bool = true;
    if (this.fragment.vrSurfaceView == null)
    {
      bool = AppPreferences.isVrOpenGyro(this.fragment.appContext);
    }
    else
    {
      boolean openGyro = this.fragment.vrSurfaceView.isOpenGyro();
      this.fragment.vrSurfaceView.setOpenGyro(!openGyro);
      // Education is shown exactly when the gyro is being switched off.
      this.fragment.vrSurfaceView.setShowEducation(openGyro);
      AppPreferences.setVrOpenGyro(this.fragment.appContext, !openGyro);
      if (openGyro)
        bool = false;
    }
    return bool;
  }

  @Override
  public int getModeHeight(MediaControllerBase.ControllerMode paramControllerMode)
  {
    // Returns 0 for modes other than FULL and HALF, and for HALF while the view is buffering. FULL
    // ignores buffering.
    int i = 0;
    if (paramControllerMode == MediaControllerBase.ControllerMode.FULL)
      i = this.fragment.fullHeight;
    else if ((paramControllerMode == MediaControllerBase.ControllerMode.HALF) && ((this.fragment.videoView == null) || (!this.fragment.videoView.isBuffering())))
      i = this.fragment.halfHeight;
    return i;
  }

  @Override
  public void setPlayMode(int mode)
  {
    // Forwarded to the host callback only; without one it is dropped.
    if (this.fragment.callback != null)
      this.fragment.callback.setPlayMode(mode);
  }

  @Override
  public void seekTo(int position, boolean resume)
  {
    // The resume flag is recorded on the mid-roll ad before the seek happens.
    if (this.fragment.midRollAd != null)
      this.fragment.midRollAd.setHasPlayed(resume);
    // Play time is flushed before seeking, so time reported before the jump is not mixed with time
    // after it.
    if (this.fragment.playTimeReporter != null)
      this.fragment.playTimeReporter.flush();
    // The DMC controller takes seconds while the local view takes milliseconds, so 90,000 ms
    // becomes 90.
    if (this.fragment.dmcMode)
      this.fragment.dmcController.seekTo(position / 1000);
    else
      this.fragment.videoView.seekTo(position, resume);
    // The danmu timeline moves to the same millisecond position in both modes.
    if (this.fragment.danmuManager != null)
      this.fragment.danmuManager.seek((long)position);
    // h5AdPlayer must be non-null here; its view is hidden after every seek.
    this.fragment.h5AdPlayer.hideView();
  }

  @Override
  public void setAudioMode(boolean audioOnly)
  {
    this.fragment.setAudioMode(audioOnly);
  }

  @Override
  public boolean isFilePlay()
  {
    // DMC mode reads the controller's isDownloadPlay; locally the play item's own isFilePlay
    // decides.
    return this.fragment.dmcMode ? this.fragment.dmcController.isDownloadPlay()
        : (this.fragment.videoView.getPlayItem() != null) && (this.fragment.videoView.getPlayItem().isFilePlay());
  }

  @Override
  public int getModeWidth(MediaControllerBase.ControllerMode paramControllerMode)
  {
    // 8 is the fallback for modes other than HALF and FULL; margin and gravity use the same
    // fallback.
    int i = 8;
    if ((paramControllerMode == MediaControllerBase.ControllerMode.HALF) || (paramControllerMode == MediaControllerBase.ControllerMode.FULL))
      i = this.fragment.modeWidth;
    return i;
  }

  @Override
  public void updateProgress(int position)
  {
    // Each progress tick can trigger a pre-roll slot when the pre-roll controller allows it. The
    // fragment then checks the mid-roll at the same position.
    if ((this.fragment.preRollController != null) && (this.fragment.preRollController.canShow()))
      this.fragment.preRollController.onSlotTriggered(position);
    this.fragment.pauseMidRoll(position);
  }

  @Override
  public void setVolume(int level, boolean mute)
  {
    // Stream 3 is the music stream. A level of 0 is applied only when the flag is set; otherwise a
    // zero request is raised to 1.
    if (this.fragment.dmcMode)
      this.fragment.dmcController.setVolume(level);
    else if (level > 0)
      this.fragment.audioManager.setStreamVolume(3, level, 0);
    else if (!mute)
      this.fragment.audioManager.setStreamVolume(3, 1, 0);
    else
      this.fragment.audioManager.setStreamVolume(3, 0, 0);
  }

  @Override
  public boolean isLiveVideo()
  {
    // DMC mode answers with the controller's isAdPlaying. Locally, a play item that holds a
    // liveVideo counts as live.
    return this.fragment.dmcMode ? this.fragment.dmcController.isAdPlaying()
        : (this.fragment.videoView.getPlayItem() != null) && (this.fragment.videoView.getPlayItem().liveVideo != null);
  }

  @Override
  public int getModeMargin(MediaControllerBase.ControllerMode paramControllerMode)
  {
    // Uses the same HALF/FULL rule as getModeWidth, with modeMargin in place of modeWidth.
    int i = 8;
    if ((paramControllerMode == MediaControllerBase.ControllerMode.HALF) || (paramControllerMode == MediaControllerBase.ControllerMode.FULL))
      i = this.fragment.modeMargin;
    return i;
  }

  @Override
  public long getVid()
  {
    // Returns 0 when no video is set locally. Live videos are not consulted here, unlike in
    // openVipCenter.
    return this.fragment.dmcMode ? this.fragment.dmcController.getCurrentVideoId()
        : this.fragment.videoView.getVideo() != null ? this.fragment.videoView.getVideo().getVid() : 0L;
  }

  @Override
  public void setDanmuOpacity(int opacity)
  {
    // Opacity is clamped to 0..255, so -5 becomes 0 and 300 becomes 255.
    if (opacity < 0)
      opacity = 0;
    else if (opacity > 255)
      opacity = 255;
    // The clamped value is passed to the manager's setSpeed. Nothing is saved to preferences,
    // unlike filter and size.
    if (this.fragment.danmuManager != null)
      this.fragment.danmuManager.setSpeed(opacity);
  }

  @Override
  public int getDuration()
  {
    // DMC mode reports its duration through getDurationMs, matching getCurrentPosition's
    // getPositionMs.
    return this.fragment.dmcMode ? this.fragment.dmcController.getDurationMs() : this.fragment.videoView.getDuration();
  }

  @Override
  public int getModeGravity(MediaControllerBase.ControllerMode paramControllerMode)
  {
    // VR mode always gets 8, whatever controller mode is asked for.
    int i = 8;
    if (!this.fragment.vrMode)
    {
      if (paramControllerMode == MediaControllerBase.ControllerMode.HALF)
        i = this.fragment.halfGravity;
      else if (paramControllerMode == MediaControllerBase.ControllerMode.FULL)
        i = this.fragment.fullGravity;
    }
    return i;
  }

  @Override
  public void setDanmuPos(int pos)
  {
    // Passed to setStyle only; the position is not saved to preferences.
    if (this.fragment.danmuManager != null)
      this.fragment.danmuManager.setStyle(pos);
  }

  @Override
  public int getCurrentPosition()
  {
    return this.fragment.dmcMode ? this.fragment.dmcController.getPositionMs() : this.fragment.videoView.getCurrentPosition();
  }

  @Override
  public void setDanmuSize(int size)
  {
    // Applied as a line count when a manager exists, and saved to preferences either way.
    if (this.fragment.danmuManager != null)
      this.fragment.danmuManager.setLines(size);
    AppPreferences.setDanmuSize(this.fragment.appContext, size);
  }

  @Override
  public void login(int mode)
  {
    // Mode 1 maps to request code 12, and any other value maps to 22.
    PPTVAuth.login(this.fragment, mode == 1 ? 12 : 22, new Bundle[0]);
  }

  @Override
  public boolean isPaused()
  {
    return this.fragment.pausedFlag;
  }

  @Override
  public void onBackPressed()
  {
    // The fragment handles the back click first, and then BipManager's refer page is set.
    this.fragment.onBackClick();
    BipManager.getInstance(this.fragment.appContext).setReferPage();
  }

  @Override
  public void openVipCenter(int mode)
  {
    // A VOD video is preferred over a live video as the source vid.
    long l = 0L;
    if (this.fragment.videoView.getVideo() != null)
      l = this.fragment.videoView.getVideo().vid;
    else if (this.fragment.videoView.getLiveVideo() != null)
      l = this.fragment.videoView.getLiveVideo().getVid();
    Bundle localBundle = new Bundle();
    localBundle.putLong("fromvid", l);
    localBundle.putString("aid", "neirong");
    Intent localIntent = new Intent(this.fragment.activity, UserCenterVipActivity.class);
    localIntent.putExtras(localBundle);
    // Mode 1 replaces aid with "1080p" and uses request 11, and mode 2 uses request 21. Any other
    // mode builds the intent but never starts it. fromvid stays 0 when there is neither a video
    // nor a live video.
    if (1 == mode)
    {
      // putExtra overwrites the aid already copied in from the bundle.
      localIntent.putExtra("aid", "1080p");
      this.fragment.startActivityForResult(localIntent, 11);
    }
    else if (2 == mode)
    {
      this.fragment.startActivityForResult(localIntent, 21);
    }
  }

  @Override
  public boolean isAdFinished()
  {
    return this.fragment.isAdFinished();
  }

  @Override
  public boolean isPlaying()
  {
    // In DMC mode, playing means the remote renderer reports that it is playing.
    return this.fragment.dmcMode ? this.fragment.dmcController.isRemotePlaying() : this.fragment.videoView.isPlaying();
  }

  @Override
  public boolean isLocalPlayback()
  {
    return !this.fragment.dmcMode;
  }

  @Override
  public long getSvrTime()
  {
    // Always 0 in DMC mode.
    return this.fragment.dmcMode ? 0L : this.fragment.videoView.getSvrTime();
  }

  @Override
  public String getCurrentUrl()
  {
    return this.fragment.dmcMode ? this.fragment.dmcController.getPlayUrl() : this.fragment.videoView.getVideoUrl();
  }

  @Override
  public void pauseIfVideo()
  {
    // Unlike pause, it does nothing in DMC or audio-only mode and never shows a pause ad.
    if ((!this.fragment.dmcMode) && (!this.fragment.audioOnlyMode))
    {
      this.fragment.videoView.pause();
      if (this.fragment.taskManager != null)
        this.fragment.taskManager.pauseMonitor();
    }
  }

  @Override
  public void pause()
  {
    if (this.fragment.dmcMode)
    {
      // In DMC mode only polling is paused; the remote device gets no pause call here.
      this.fragment.dmcController.pausePolling();
    }
    else
    {
      // The audio animation runs only while audio-only mode shows its view. It is stopped on pause
      // and started again in start(), which keeps it in step with playback.
      if ((this.fragment.audioOnlyMode) && (this.fragment.audioView.getVisibility() == View.VISIBLE) && (this.fragment.audioAnimDrawable.isRunning()))
        this.fragment.audioAnimDrawable.stop();
      this.fragment.videoView.pause();
      // h5AdPlayer must be non-null on the local path.
      this.fragment.h5AdPlayer.pauseView();
      // The pause ad plays only once the controller is ready and no H5 ad is playing, so the two
      // ads never overlap.
      if ((isReady()) && (!this.fragment.h5AdPlayer.isShowing()))
        this.fragment.videoView.playPauseAd();
      if (this.fragment.taskManager != null)
        this.fragment.taskManager.pauseMonitor();
    }
  }

  @Override
  public void start()
  {
    // The audio animation check runs before the mode branch, so it applies in DMC mode too. The
    // task monitor resumes only on local playback.
    if ((this.fragment.audioOnlyMode) && (this.fragment.audioView.getVisibility() == View.VISIBLE) && (!this.fragment.audioAnimDrawable.isRunning()))
      this.fragment.audioAnimDrawable.start();
    if (this.fragment.dmcMode)
    {
      this.fragment.dmcController.resume();
    }
    else
    {
      this.fragment.videoView.start();
      if (this.fragment.taskManager != null)
        this.fragment.taskManager.resumeMonitor();
    }
  }

  @Override
  public void playNext()
  {
    if (this.fragment.dmcMode)
    {
      this.fragment.dmcController.playNext();
    }
    else if (this.fragment.oltMode)
    {
      // As in playVideo, the pending action is kept so the mobile-network dialog can finish it.
      // Outside DMC and OLT modes, playNext does nothing.
      this.fragment.dialogPlay = VideoPlayerFragment.DialogPlay.PLAY_NEXT;
      if (this.fragment.checkMobileNetwork())
      {
        this.fragment.dialogPlay = VideoPlayerFragment.DialogPlay.PLAY;
        this.fragment.videoView.playNext();
      }
    }
  }

  @Override
  public boolean isDlnaActive()
  {
    // DMC mode uses the same remote-playing check as isPlaying.
    return this.fragment.dmcMode ? this.fragment.dmcController.isRemotePlaying() : this.fragment.isDlnaPlaying();
  }

  @Override
  public int getCurrentQuality()
  {
    // When a render device exists outside DMC mode, its format type is reported ahead of the local
    // quality.
    return this.fragment.dmcMode ? this.fragment.dmcController.getFt()
        : DmcManager.getInstance().hasRenderDevice() ? DmcManager.getInstance().getFormatType()
        : this.fragment.videoView.getCurrentQuality();
  }

  @Override
  public ChannelDetailInfo getChannelInfo()
  {
    ChannelInfo localChannelInfo = this.fragment.videoView.getChannelInfo();
    // Returns null when the channel info is not a ChannelDetailInfo.
    return localChannelInfo instanceof ChannelDetailInfo ? (ChannelDetailInfo)localChannelInfo : null;
  }

  @Override
  public Video getVideo()
  {
    return this.fragment.videoView.getVideo();
  }

  @Override
  public LiveList.LiveVideo getLiveVideo()
  {
    return this.fragment.videoView.getLiveVideo();
  }

  @Override
  public BoxPlay2 getBoxPlay()
  {
    return this.fragment.dmcMode ? this.fragment.dmcController.getBoxPlay() : this.fragment.videoView.getBoxPlay();
  }

  @Override
  public boolean canShowPreRollAd()
  {
    // Uses the same ad check as isAdShowing, but videoView itself must exist here.
    return this.fragment.videoView.preAdWrapper == null ? false : this.fragment.videoView.preAdWrapper.isAdActive();
  }

  @Override
  public boolean isInPlaybackState()
  {
    // In DMC mode this always counts as being in a playback state.
    return this.fragment.dmcMode ? true : this.fragment.videoView.isInPlaybackState();
  }

  @Override
  public PlayItem getPlayItem()
  {
    // Reads the local view in every mode; several methods below use it as a shortcut.
    return this.fragment.videoView.getPlayItem();
  }

  // The controller views call the player by the interface's names: each one below answers with the
  // call of this controller that does that job (the button or state the views ask it for).

  @Override
  public boolean isReady()
  {
    // Readiness is hasVideo, so in DMC mode it follows the DMC controller's isTrailer.
    return hasVideo();
  }

  @Override
  public boolean canSeek()
  {
    return isFilePlay();
  }

  @Override
  public boolean isSeeking()
  {
    return isLiveVideo();
  }

  @Override
  public boolean isTrailer()
  {
    return isLiveVideo();
  }

  @Override
  public boolean hasPrevious()
  {
    // True for content that is not live, or for live content with a seek offset. For example, live
    // content with timeOffset 0 gives false.
    return !isLiveVideo() || hasLiveSeekTime();
  }

  @Override
  public boolean isCompleted()
  {
    // Delegates to isDummyVideoSet, so with no play item the answer is false.
    return isDummyVideoSet();
  }

  @Override
  public List<Video> getPlaylist()
  {
    return getDummyVideoSet();
  }

  @Override
  public void setItemState(int index, boolean b)
  {
    changeQuality(index, b);
  }

  @Override
  public int getPlaybackState()
  {
    // Returns the quality code from getCurrentQuality, so it takes the same DMC, render-device or
    // local path.
    return getCurrentQuality();
  }

  @Override
  public void onVideoComplete()
  {
    // Runs the same back handling as onBackPressed, including the refer page update.
    onBackPressed();
  }

  @Override
  public boolean isWifi()
  {
    return isPlaying();
  }

  @Override
  public void hideControls()
  {
    pause();
  }

  @Override
  public void hideError()
  {
    start();
  }

  @Override
  public void showControls()
  {
    pauseIfVideo();
  }

  @Override
  public void showLoading()
  {
    onDmcPull();
  }

  @Override
  public void hideLoading()
  {
    closeDlna();
  }

  // The cast button in half screen: the host shows its device list.
  @Override
  public void showError()
  {
    // Without a host callback the press is ignored.
    if (this.fragment.callback != null)
      this.fragment.callback.onBackRequested();
  }

  @Override
  public void refreshDownloads()
  {
    showDanmuSendDialog();
  }

  // The lock button: a locked screen ignores gestures and rotation.
  @Override
  public void showDanmu()
  {
    toggleControllerShown();
  }

  @Override
  public boolean isDanmuEnabled()
  {
    return isControllerShown();
  }

  @Override
  public boolean isLockedScreen()
  {
    return isControllerShown();
  }

  @Override
  public boolean isMuted()
  {
    // When a VR surface exists, each call toggles the double screen and saves it, and the result
    // is the new state.
    return toggleVrDoubleScreen();
  }

  @Override
  public boolean isAutoPlay()
  {
    // When a VR surface exists, each call toggles the gyro and its education view, and the result
    // is the new state.
    return toggleVrGyro();
  }

  // The audio-only switch.
  @Override
  public boolean isLoggedIn()
  {
    return isAudioOnlyMode();
  }

  @Override
  public void setSeekEnabled(boolean audioOnly)
  {
    setAudioMode(audioOnly);
  }

  // The screen ratio menu.
  @Override
  public void seekTo(int screenType)
  {
    setScreenType(screenType);
  }

  @Override
  public void setProgressFrom(int position, boolean resume)
  {
    seekTo(position, resume);
  }

  @Override
  public void setProgress(int position)
  {
    updateProgress(position);
  }

  @Override
  public long getPlayedTime()
  {
    return getSvrTime();
  }

  @Override
  public String getTitle()
  {
    return getDmcTitle();
  }

  @Override
  public String getSubtitle()
  {
    return getCurrentTitle();
  }

  @Override
  public void setTitle(String name)
  {
    // This stored title is what getCurrentTitle and getSubtitle return.
    this.fragment.currentTitle = name;
  }

  @Override
  public boolean isFullScreen()
  {
    // setFullScreen does not write this field; it only forwards the request to the host callback.
    return this.fragment.controllerMode == MediaControllerBase.ControllerMode.FULL;
  }

  @Override
  public boolean isLandscape()
  {
    return isFullScreen();
  }

  @Override
  public void setFullScreen(boolean full)
  {
    setControllerMode(full ? MediaControllerBase.ControllerMode.FULL : MediaControllerBase.ControllerMode.HALF);
  }

  @Override
  public boolean isPreparing()
  {
    return this.fragment.isPreparing();
  }

  @Override
  public boolean isPlayable()
  {
    // In DMC mode this is always true, because isInPlaybackState reports true there.
    return isInPlaybackState();
  }

  @Override
  public boolean isReplayMode()
  {
    // True whenever the fragment's playbackRunning flag is false.
    return !isPlaybackRunning();
  }

  @Override
  public boolean hasNext()
  {
    PlayItem localPlayItem = getPlayItem();
    // True only when a play item exists and reports a next video.
    return (localPlayItem != null) && (localPlayItem.getNextVideo() != null);
  }

  @Override
  public boolean isSubtitleOn()
  {
    return hasSubtitle();
  }

  @Override
  public boolean isDownloaded()
  {
    PlayItem localPlayItem = getPlayItem();
    return (localPlayItem != null) && (localPlayItem.downloadInfo != null);
  }

  @Override
  public boolean isChannelMode()
  {
    // True only when the view's channel info is a ChannelDetailInfo.
    return getChannelInfo() != null;
  }

  @Override
  public boolean isDlnaSupported()
  {
    // Disallowed in VR mode and in audio-only mode.
    return !isVrMode() && !isAudioOnlyMode();
  }

  @Override
  public boolean isHardwareDecode()
  {
    PlayItem localPlayItem = getPlayItem();
    // Any nonzero decodeMode counts; no play item gives false.
    return (localPlayItem != null) && (localPlayItem.decodeMode != 0);
  }

  @Override
  public int getVolume()
  {
    // Reads the local music stream in every mode, even though setVolume sends levels to the remote
    // device in DMC mode.
    return this.fragment.audioManager.getStreamVolume(3);
  }

  @Override
  public void setVolumeLevel(int level)
  {
    // mute is passed as false, so a level of 0 is raised to 1 on local playback.
    setVolume(level, false);
  }

  @Override
  public void setBrightnessLevel(int level)
  {
    if (this.fragment.activity != null)
    {
      // level is taken on a 0..255 scale and is not clamped here; for example, 128 gives about
      // 0.502.
      WindowManager.LayoutParams localLayoutParams = this.fragment.activity.getWindow().getAttributes();
      localLayoutParams.screenBrightness = level / 255.0F;
      // The changed attributes are set back on the window so the new brightness applies.
      this.fragment.activity.getWindow().setAttributes(localLayoutParams);
    }
  }

  // The progress views are the controllers' own; the player keeps none of these.
  @Override
  public void setDuration(int duration)
  {
  }

  @Override
  public void setSecondaryProgress(int position, boolean b)
  {
  }

  @Override
  public void setBufferProgress(int percentage)
  {
  }

  @Override
  public boolean canSwitchMode()
  {
    // Depends only on whether callback2 is set.
    return this.fragment.callback2 != null;
  }

  @Override
  public boolean isBusy()
  {
    // Busy while the fragment is preparing or while a pre-roll ad is active.
    return isPreparing() || isAdShowing();
  }

  @Override
  public boolean isGestureEnabled()
  {
    // Gestures need VR mode off and the fragment to report its ad as finished.
    return !isVrMode() && isAdFinished();
  }

  @Override
  public boolean isVipFtLimited()
  {
    // Always true, whatever the account or video.
    return true;
  }

  @Override
  public boolean isChargeFtLimited()
  {
    // The decision is left to BoxPlay2.isNeedPay on the current box play, DMC or local.
    return BoxPlay2.isNeedPay(getBoxPlay());
  }

  @Override
  public void sendAdError(int code)
  {
    // The error code is handed to the fragment unchanged.
    this.fragment.notifyAdError(code);
  }
}
