/*
 * A tap goes through three checks in turn: non-blank text, then login (which opens login instead
 * of posting), then an asynchronous real-name binding check whose onProceed alone posts the
 * captured text through sendBarrage. The fragment's realNameChecking and realNameCheckTime are
 * shared across taps and act as a 10-second busy guard.
 */
package com.zalnera.androidphone.layout;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.auth.PPTVAuth;
import com.zalnera.androidphone.ui.accountupgrade.UpgradeCallback;
import com.zalnera.androidphone.ui.detail.logic.DetailUtils;
import com.zalnera.androidphone.utils.AppUtils;

/**
 * Send-button listener for the reply panel: checks the text, the login state and real-name binding
 * before the reply is posted.
 */
class DanmuSendClickListener
  implements View.OnClickListener
{
  final VideoPlayerFragmentController outer;

  DanmuSendClickListener(VideoPlayerFragmentController outer)
  {
    this.outer = outer;
  }
  
  @Override
  public void onClick(View v)
  {
    // Read at click time; the callbacks below post this captured text, not whatever the field
    // holds later.
    final String str = ((TextView)this.outer.fragment.danmuSendDialog.findViewById(R.id.reply_edit)).getText().toString();
    // Whitespace-only input counts as empty and is rejected with a toast.
    if ((TextUtils.isEmpty(str)) || (str.trim().length() == 0))
    {
      ToastUtil.showShortMsg(this.outer.fragment.appContext, R.string.send_null);
      return;
    }
    if (!AccountPreferences.getLogin(this.outer.fragment.appContext))
    {
      AppUtils.sendCompetitorInfo(this.outer.fragment.activity);
      // Full-screen playback drops to half mode first, so the login screen is not shown over a
      // full-screen player.
      if ((this.outer.isFullScreen()) && (this.outer.isReady())) {
        // This is the same step as in onRedirect below: full-screen play drops to half mode only
        // when the controller reports it is ready.
        this.outer.setControllerMode(MediaControllerBase.ControllerMode.HALF);
      }
      // The text is not posted after a login, so the user has to tap send again.
      PPTVAuth.login(this.outer.fragment.activity, 10015, new Bundle[0]);
      return;
    }
    // A real-name check is still pending; ignore repeated taps for up to 10 seconds
    if ((this.outer.fragment.realNameChecking) && (System.currentTimeMillis() - this.outer.fragment.realNameCheckTime < 10000L))
    {
      // Example: a tap 3 s after a check started that has not answered lands here; a tap 11 s
      // after it fails the time test and starts a new check.
      ToastUtil.showShortMsg(this.outer.fragment.activity, "正在检测是否已实名");
      return;
    }
    // Set before the async check so taps during it hit the guard above; every callback path clears
    // it again.
    this.outer.fragment.realNameChecking = true;
    this.outer.fragment.realNameCheckTime = System.currentTimeMillis();
    DetailUtils.checkCommentBinding(this.outer.fragment.activity, "REG_PPTV_BARRAGE", new UpgradeCallback()
    {
      @Override
      public void onNoNetwork()
      {
        // Without a network the text is not sent and only the busy flag is cleared.
        outer.fragment.realNameChecking = false;
      }
      
      @Override
      public void onRedirect()
      {
        // The check sends the user elsewhere, so this path leaves full screen in the same way as
        // the login path.
        AppUtils.sendCompetitorInfo(outer.fragment.activity);
        if ((outer.isFullScreen()) && (outer.isReady())) {
          outer.setControllerMode(MediaControllerBase.ControllerMode.HALF);
        }
        outer.fragment.realNameChecking = false;
      }
      
      @Override
      public void onProceed()
      {
        outer.fragment.realNameChecking = false;
        // Only a confirmed binding posts the reply; failure or a needed upgrade drops it.
        VideoPlayerFragmentController.sendBarrage(outer, str);
      }
    });
  }
}
