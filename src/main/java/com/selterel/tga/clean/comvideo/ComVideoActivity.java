/*
 * Hosts one video fragment built from the launching intent's extras and gives the back key an
 * orientation-aware meaning: in portrait it closes the screen, and in landscape it rotates back to
 * portrait. The activity is its own lifecycle owner through a registry field. Its page name comes
 * from the replay router.
 */
package com.selterel.tga.clean.comvideo;

import android.arch.lifecycle.LifecycleRegistry;
import android.arch.lifecycle.LifecycleRegistryOwner;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;

import com.selterel.comvideo.data.router.ReplayRouter;
import com.selterel.comvideo.video.ComVideoFragment;
import com.selterel.livearch.utils.Throttle;
import com.selterel.livearch.utils.WindowUtils;
import com.selterel.tga.R;
import com.selterel.tga.clean.base.activity.BaseActivity;

public class ComVideoActivity extends BaseActivity implements LifecycleRegistryOwner {
    /**
     * Handed out by getLifecycle, which is how this activity acts as the LifecycleRegistryOwner.
     */
    LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);
    /**
     * Tag used to look up an existing video fragment, so that a recreated activity does not add a
     * second one.
     */
    String fragmentTag = "video_fragment_tag";

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_com_video);
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentByTag(fragmentTag);
        ComVideoFragment videoFragment = ComVideoFragment.Companion.newInstance(getIntent().getExtras());
        // Only adds when no fragment carries the tag yet; after a rotation, the fragment restored
        // by the manager stays in place.
        if (fragment == null){
            // commitAllowingStateLoss lets the transaction go through even if the activity's state
            // has already been saved.
            fragmentManager.beginTransaction().replace(R.id.room_container, videoFragment, fragmentTag).commitAllowingStateLoss();
        }

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean handled;
        // Only the first down event of a back press is taken here; key repeats, the up event and
        // all other keys go to the default dispatch.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0){
            //防重复处理
            if (!Throttle.isRapidRepeat(1000)){
                handleBackKey();
            }
            // Marked handled even when throttled, so a rapid second press never reaches the
            // default back handling.
            handled = true;
        }else {
            handled = super.dispatchKeyEvent(event);
        }
        return handled;
    }

    private void handleBackKey(){
        // The first back press from landscape only requests portrait, and a second press then
        // exits; if neither orientation matches, the press does nothing.
        if (WindowUtils.isPortrait(this)){
            finish();
        }else if (WindowUtils.isLandscape(this)){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public String getPageName() {
        return ReplayRouter.VideoRecordPath.Companion.getPageName();
    }

    @Override
    public LifecycleRegistry getLifecycle() {
        return lifecycleRegistry;
    }
}
