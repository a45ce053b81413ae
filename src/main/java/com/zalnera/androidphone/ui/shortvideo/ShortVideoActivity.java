package com.zalnera.androidphone.ui.shortvideo;

import android.os.Bundle;

import com.zalnera.androidphone.base.activity.BaseFragmentActivity;

/**
 * The short video list of a category (the link's name), each video playing in its list item.
 */
public class ShortVideoActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            String category = getIntent().getStringExtra("EXTRA_KEY_SELECTED_CATEGORY");
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, ShortVideoListFragment.newInstance(category, false)).commit();
        }
    }
}
