package com.zalnera.androidphone.ui.discover;

import android.os.Bundle;

import com.zalnera.androidphone.R;
import com.zalnera.androidphone.base.activity.BaseFragmentActivity;

/**
 * The discover page opened from a link ("pptv://page/discover"): the discover tab's fragment,
 * with its back button.
 */
public class DiscoverActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discover);
        // Only on first creation. After a recreate the fragment manager restores the fragment with
        // its arguments, and adding again would stack a second one.
        if (savedInstanceState == null) {
            DiscoverFragment fragment = new DiscoverFragment();
            Bundle args = new Bundle();
            args.putBoolean("extra_should_show_back_bt", true);
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.content, fragment).commit();
        }
    }
}
