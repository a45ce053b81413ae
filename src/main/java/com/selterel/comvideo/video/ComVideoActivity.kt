/*
 * Playback activity that hosts one video fragment and takes over the back key. Setup adds the
 * fragment under a fixed tag only when none is found, so a fragment restored by the system is
 * kept. Back rotates a landscape screen to portrait and closes the activity only from portrait.
 * Repeated presses within one second are ignored.
 */
package com.selterel.comvideo.video

import android.content.pm.ActivityInfo
import android.view.KeyEvent
import com.selterel.comvideo.R
import com.selterel.livearch.activity.BaseActivity
import com.selterel.livearch.utils.Throttle
import com.selterel.livearch.utils.WindowUtils

/**
 * Describe：点播播放页面
 */
class ComVideoActivity : BaseActivity() {

    /**
     * Tag used to find a fragment that is already attached or restored.
     */
    private val fragmentTag = "video_fragment_tag"

    override fun getLayoutId() = R.layout.activity_com_video

    /**
     * If neither portrait nor landscape is reported, the press does nothing.
     */
    private fun handleBackPress() {
        if (WindowUtils.isPortrait(this)) {
            finish()
        } else if (WindowUtils.isLandscape(this)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    override fun initViews() {
        super.initViews()
        val fragmentManager = getSupportFragmentManager()
        val fragment = fragmentManager.findFragmentByTag(fragmentTag)
        // The fragment is built on every call but is committed only when no tagged fragment
        // exists.
        val videoFragment = ComVideoFragment.newInstance(intent?.extras)
        if (fragment == null) {
            fragmentManager.beginTransaction().replace(R.id.room_container, videoFragment, fragmentTag)
                    .commitAllowingStateLoss()
        }
    }

    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        //拦截返回键，1秒内重复按下忽略
        if (event?.getKeyCode() == KeyEvent.KEYCODE_BACK && event?.getAction() == KeyEvent.ACTION_DOWN && event?.getRepeatCount() == 0) {
            if (!Throttle.isRapidRepeat(1000)) {
                handleBackPress()
            }
            // The event is consumed even when throttled, so the base class never handles a first
            // back press.
            return true
        }
        return super.dispatchKeyEvent(event)
    }
}
