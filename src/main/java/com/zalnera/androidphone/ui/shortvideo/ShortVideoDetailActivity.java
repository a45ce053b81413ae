package com.zalnera.androidphone.ui.shortvideo;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.zalnera.androidphone.base.activity.BaseFragmentActivity;
import com.zalnera.androidphone.layout.MediaControllerBase;

/**
 * The page of one short video: ShortVideoDetailFragment on the feed id that the link gives. Full
 * screen turns the page to landscape.
 */
public class ShortVideoDetailActivity extends BaseFragmentActivity implements ShortVideoDetailFragment.FragmentCallback {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs only on first creation; after a recreation the restored fragment is kept.
        if (savedInstanceState == null) {
            // When the link carries no id, the fragment gets feed id 0.
            long feedId = getIntent().getLongExtra("", 0L);
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, ShortVideoDetailFragment.newInstance(feedId)).commit();
        }
    }

    @Override
    public void onModeChanged(MediaControllerBase.ControllerMode mode) {
        // Every mode other than FULL goes back to portrait.
        setRequestedOrientation(mode == MediaControllerBase.ControllerMode.FULL
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void onBackRequested() {
        finish();
    }
}
